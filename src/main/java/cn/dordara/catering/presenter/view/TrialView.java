/*
 * Callbacks for a trial sign-up. Sending a message code answers with CommonResultBean, and
 * submitting the trial answers with SubmitTrialResultBean, each in success and error forms.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;

public interface TrialView extends BaseView {
    void sendMsgCodeSuccess(CommonResultBean bean);

    void sendMsgCodeError(CommonResultBean bean);

    void onSubmitTrialSuccess(SubmitTrialResultBean bean);

    void onSubmitTrialError(SubmitTrialResultBean bean);
}
