/*
 * Asks a yes-or-no question whose title comes from the "dialog_title" argument. Tapping either
 * button reports SURE or CANCEL through onDialogListener.onBackMsg and then closes the dialog.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class NoticeDialog extends BaseDialog {

    private TextView left;
    private TextView right;
    private TextView title;

    private String mTitle;
    public static String CANCEL = "cancel";
    public static String SURE = "sure";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle safedInstance) {
        View view = inflater.inflate(R.layout.dialog_notice_layout,null);
        right = (TextView) view.findViewById(R.id.tv_sure);
        left = (TextView) view.findViewById(R.id.tv_cancel);
        title = (TextView) view.findViewById(R.id.tv_title);
        // initData has to run before setText because mTitle is only filled here; without a
        // "dialog_title" key the title shows empty.
        initData();
        title.setText(mTitle);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before dismiss, so the receiver sees the choice while the
                // dialog is still attached.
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
