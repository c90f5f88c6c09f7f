/*
 * A dialog that asks for a phone number to look up a member. Confirm sends the field's text back
 * through the onDialogListener inherited from BaseDialog and closes the dialog; cancel just closes
 * it.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class FindVipDialog extends BaseDialog {
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化控件
        View view = inflater.inflate(R.layout.dialog_find_vip_layout, null);

        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Captured by the confirm listener and read only on tap, so the latest typed text is sent.
        EditText phoneNum = (EditText) view.findViewById(R.id.et_phone_num);

        //设置监听
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed without checks, so an empty field sends an empty string.
                // onDialogListener must be set before the user taps confirm.
                onDialogListener.onBackMsg(phoneNum.getText().toString());
                FindVipDialog.this.dismiss();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so the caller gets no callback on cancel.
                FindVipDialog.this.dismiss();
            }
        });

        return view;
    }
}
