/*
 * Callbacks for a member search: showVipInfo receives a found member, and searchVipError receives
 * the failed SearchVipResultBean.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.SearchVipResultBean;

public interface MainView extends BaseView {
    void showVipInfo(SearchVipResultBean resultBean);

    void searchVipError(SearchVipResultBean resultBean);
}
