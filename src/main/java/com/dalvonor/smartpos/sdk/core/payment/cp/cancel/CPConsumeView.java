/*
 * View callbacks the consume presenter uses around its loading indicator.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

public interface CPConsumeView extends CpCallbackBase {

    void showLoading();

    void hideLoading();

    void hideLoadingOnError();
}
