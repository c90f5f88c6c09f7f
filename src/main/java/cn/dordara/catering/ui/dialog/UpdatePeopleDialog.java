/*
 * Lets the user pick a party size, either by tapping one of twelve preset numbers in a four-column
 * grid or by typing one and confirming. Either way the chosen text goes back through
 * onDialogListener.onBackMsg and the dialog closes. The grid reuses the people-count adapter from
 * SelectPeopleNumActivity.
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

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.ui.activity.order.SelectPeopleNumActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdatePeopleDialog extends BaseDialog{

    /**
     * The twelve presets "1" to "12" fill three rows of the four-column grid.
     */
    String nums[] = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};
    List<String> list = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_update_people_num_layout, null);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        final EditText num = dialogView.findViewById(R.id.et_num);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);

        // initData must run before the adapter is built, since it replaces list with the view over
        // nums that the adapter receives.
        initData();
        SelectPeopleNumActivity.PeopleNumRecyclerAdapter adapter = new SelectPeopleNumActivity.PeopleNumRecyclerAdapter(getActivity(), R.layout.item_dialog_select_num, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position maps straight to the preset, e.g. tapping position 4 sends "5".
                onDialogListener.onBackMsg(list.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent unchanged, so an empty field sends an empty string.
                onDialogListener.onBackMsg(num.getText().toString());
                dismiss();
            }
        });
        return dialogView;
    }

    private void initData() {
        // Arrays.asList returns a fixed-size list backed by nums, so adding to or removing from
        // list would throw.
        list = Arrays.asList(nums);
    }
}
