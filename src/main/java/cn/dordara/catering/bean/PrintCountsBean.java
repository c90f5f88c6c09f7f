package cn.dordara.catering.bean;

/**
 * The answer to /pos/updatePrintCounts.
 */
public class PrintCountsBean extends BaseResp {
}
