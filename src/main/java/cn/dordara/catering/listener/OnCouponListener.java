package cn.dordara.catering.listener;

/**
 * OnCouponTplListener with an error callback, for the screen that reports failures.
 */
public interface OnCouponListener extends OnCouponTplListener {

    void onError(String errorMsg);
}
