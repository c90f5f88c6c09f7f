/*
 * Callbacks for trying the app: a code was sent, login data arrived, or an error occurred, with
 * errors split into other errors and network errors.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.LoginResultBean;

public interface TryAppView extends BaseView {
    void sendCodeSuccess();

    void tryAppSuccess(LoginResultBean resultBean);

    void onOtherError(String msg);

    void onNetError(String msg);
}
