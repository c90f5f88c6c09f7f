/*
 * Lets the user switch tables. The table list is fetched asynchronously through SelectTableModel
 * with this dialog as the listener, and the grid is filled only when onGetTableListSuccess
 * arrives. Tapping a table returns its cart_name and id as a Bundle via onBackBundle, while the
 * confirm button returns the typed text as a string via onBackMsg. The caller tells the two paths
 * apart by which callback fires.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.presenter.model.SelectTableModel;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;

import java.util.List;

public class UpdateTableDialog extends BaseDialog implements SelectTableModel.OnSelectTableListener{

    /**
     * Stays null until the fetch succeeds; the item click handler reads positions from it.
     */
    List<TableListResultBean.ValuesBean> list;
    SelectTableNumActivity.TableListRecyclerAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_update_table_num_layout, null);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        final EditText num = dialogView.findViewById(R.id.et_num);
        recyclerView = dialogView.findViewById(R.id.recyclerView);

        initData();

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onBackMsg(num.getText().toString());
                dismiss();
            }
        });
        return dialogView;
    }

    private void initData() {
        // The request starts as soon as the view is built, and the RecyclerView has no layout
        // manager or adapter until it returns.
        SelectTableModel.getInstance().getTableList(this);
    }

    @Override
    public void onGetTableListSuccess(TableListResultBean msg) {
        list = msg.getValues();
        // A fresh adapter is built for each successful fetch, bound to the list just received.
        adapter = new SelectTableNumActivity.TableListRecyclerAdapter(getActivity(), R.layout.item_dialog_select_num, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cart_name", list.get(position).getCart_name());
                bundle.putString("id", list.get(position).getId());
                // Both the name and the id are sent, so the caller need not look the table up
                // again.
                onDialogListener.onBackBundle(bundle);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * This dialog does not use the results for table replacement or table adding.
     */
    @Override
    public void onPutOrReplaceSuccess(String msg) {

    }

    @Override
    public void onAddTableSuccess() {

    }

    @Override
    public void onNetError(String msg) {
        // Error callbacks may arrive after the dialog has left its activity, so the toast is shown
        // only while it is still attached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchError(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
