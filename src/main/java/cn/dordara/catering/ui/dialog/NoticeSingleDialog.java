/*
 * Works the same way as the two-button notice: the title comes from the "dialog_title" argument,
 * and the tv_sure and tv_cancel views report SURE or CANCEL through onDialogListener.onBackMsg
 * before dismissing. It differs only in the layout it inflates, and its buttons are locals because
 * nothing else reads them.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class NoticeSingleDialog extends BaseDialog {

    private TextView title;


    private String mTitle;
    public static String CANCEL = "cancel";
    public static String SURE = "sure";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle safedInstance) {
        View view = inflater.inflate(R.layout.dialog_notice_single_layout, null);
        TextView right = (TextView) view.findViewById(R.id.tv_sure);
        TextView left = (TextView) view.findViewById(R.id.tv_cancel);
        title = (TextView) view.findViewById(R.id.tv_title);
        initData();
        // mTitle is set by initData just above, so this order must be kept.
        title.setText(mTitle);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onBackMsg(SURE);
                dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onBackMsg(CANCEL);
                dismiss();
            }
        });
        return view;
    }

    private void initData() {
        mTitle = getArguments().getString("dialog_title");
    }
}
