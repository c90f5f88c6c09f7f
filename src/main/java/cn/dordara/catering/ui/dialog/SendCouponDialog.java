/*
 * Asks the user to confirm sending a coupon. It shows the phone number and coupon name passed in
 * the arguments. Either button passes SURE or CANCEL to onDialogListener.onBackMsg and then
 * dismisses the dialog.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class SendCouponDialog extends BaseDialog {

    private String mPhoneNum;
    private String mCouponName;

    /**
     * The two message values handed to onBackMsg; a listener tells the buttons apart by these
     * strings.
     */
    public static String SURE = "sure";
    public static String CANCEL = "cancel";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_coupon_layout, null, false);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvVipPhoneNum = view.findViewById(R.id.tv_vip_phone_num);
        TextView tvCouponName = view.findViewById(R.id.tv_coupon_name);
        // Must run before the setText calls below; a missing key falls back to an empty string, so
        // the phone line then shows only its label.
        initData();
        tvVipPhoneNum.setText("手机号："+mPhoneNum);
        tvCouponName.setText(mCouponName);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onBackMsg(SURE);
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListener.onBackMsg(CANCEL);
                dismiss();
            }
        });
        return view;
    }

    private void initData() {
        mPhoneNum = getArguments().getString("vip_phone_num", "");
        mCouponName = getArguments().getString("coupon_name", "");
    }
}
