/*
 * Callbacks for table selection: the table list, adding a table, and putting or replacing.
 * Failures are split into server messages and network messages.
 */
package cn.dordara.catering.presenter.view;

import cn.dordara.catering.base.BaseView;
import cn.dordara.catering.bean.TableListResultBean;

public interface SelectTableView extends BaseView {
    void getTableListSuccess(TableListResultBean bean);

    void addTableSuccess();

    void putOrReplaceSuccess(String msg);

    void fetchError(String msg);

    void netError(String msg);
}
