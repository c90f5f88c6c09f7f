package cn.dordara.catering.bean;

/**
 * Envelope of a command's answer (print, cancel, update).
 */
public class CommonResultBean extends BaseResp {
}
