package cn.dordara.catering.bean;

/**
 * Envelope of an answer that carries no values the app reads.
 */
public class BaseResultBean extends BaseResp {
}
