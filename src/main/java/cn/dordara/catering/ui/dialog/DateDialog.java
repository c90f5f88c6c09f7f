/*
 * A date picker with confirm and cancel. Confirm formats the picker's current day, passes it to
 * onDialogListener.onBackMsg and then closes; cancel only closes. The listener comes from
 * BaseDialog and must be set by the caller before confirm.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

import java.util.Locale;

/**
 * Picks a date (a member's birthday). On confirm the date goes to onDialogListener.onBackMsg as
 * yyyy-MM-dd and the dialog closes.
 */
public class DateDialog extends BaseDialog {

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker counts months from 0, so the month gets +1: a month index of 2 is
                // written as 03, and a day of 5 is padded to 05. Locale.CHINA fixes the formatting
                // rather than leaving it to the device locale.
                onDialogListener.onBackMsg(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                DateDialog.this.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog.this.dismiss();
            }
        });
        return view;
    }
}
