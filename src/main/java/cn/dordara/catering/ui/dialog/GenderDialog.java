/*
 * A two-choice dialog that reports the tapped option as a code string through the inherited
 * onDialogListener, then closes itself. Nothing is stored between taps.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class GenderDialog extends BaseDialog {

    String mGender;

    private void initData(){
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化控件
        View view = inflater.inflate(R.layout.dialog_gender_layout, null);
        TextView tvMan = (TextView) view.findViewById(R.id.tv_man);
        TextView tvWomen = (TextView) view.findViewById(R.id.tv_women);

        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_man sends "1", so the receiver gets a code, not a label.
                onDialogListener.onBackMsg("1");
                GenderDialog.this.dismiss();
            }
        });

        tvWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_women sends "2"; each tap sends its code and then dismisses the dialog.
                onDialogListener.onBackMsg("2");
                GenderDialog.this.dismiss();
            }
        });

        return view;
    }

}
