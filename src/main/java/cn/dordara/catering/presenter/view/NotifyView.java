/*
 * Callbacks that hand the screen a NotifyListResp, either to show, to add as loaded, or as an
 * error.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.NotifyListResp;

public interface NotifyView extends BaseView {
    void showNotifyMsg(NotifyListResp bean);

    void showErrorMsg(NotifyListResp bean);

    void showNotifyLoadMsg(NotifyListResp bean);
}
