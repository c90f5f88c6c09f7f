package cn.dordara.catering.bean;

/**
 * One order of a merge, as mergeOrderNoDetails sends the list (JSON). The screens build the list
 * but put no order in it, so it has no fields.
 */
public class MergeOrderRequestBean {
}
