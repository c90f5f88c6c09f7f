/*
 * A dialog of preset date filters for members: one unlimited row, nine last-trade ranges from 15
 * days to 1 year, and three upcoming-birthday ranges. Each row works out its bounds from the
 * current date when tapped and passes them to setClickData. setClickData packs them with a display
 * label into one bundle for onBackBundle and closes the dialog. Last-trade bounds are yyyy-MM-dd
 * dates ending today; birthday bounds are MM-dd strings starting today. Each row fills either the
 * trade pair or the birthday pair and leaves the other pair as empty strings.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemberTimeDialog extends BaseDialog {

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化控件
        View view = inflater.inflate(R.layout.dialog_member_time, null);
        RelativeLayout rl_unlimited=(RelativeLayout)view.findViewById(R.id.rl_unlimited);
        TextView tv_15d = (TextView) view.findViewById(R.id.tv_15d);
        TextView tv_1m = (TextView) view.findViewById(R.id.tv_1m);
        TextView tv_2m = (TextView) view.findViewById(R.id.tv_2m);
        TextView tv_3m = (TextView) view.findViewById(R.id.tv_3m);
        TextView tv_4m = (TextView) view.findViewById(R.id.tv_4m);
        TextView tv_5m = (TextView) view.findViewById(R.id.tv_5m);
        TextView tv_6m = (TextView) view.findViewById(R.id.tv_6m);
        TextView tv_7m = (TextView) view.findViewById(R.id.tv_7m);
        TextView tv_1y = (TextView) view.findViewById(R.id.tv_1y);

        TextView tv_birthday_7d = (TextView) view.findViewById(R.id.tv_birthday_7d);
        TextView tv_birthday_15d = (TextView) view.findViewById(R.id.tv_birthday_15d);
        TextView tv_birthday_1m = (TextView) view.findViewById(R.id.tv_birthday_1m);

        rl_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four bounds are empty strings; only the label is set.
                setClickData("","","","","不限");
            }
        });

        tv_15d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLastDayString(15) moves back 14 days and getLastDayString(1) is today, so the
                // range covers 15 calendar days counting today.
                setClickData("",
                        getLastDayString(15),
                        getLastDayString(1),
                        "","15天");
            }
        });

        tv_1m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start is one calendar month before today and the end is today; the 2 to 7
                // month rows below follow the same pattern.
                setClickData("",
                        getLastMonthString(1),
                        getLastDayString(1),
                        "","1个月");
            }
        });

        tv_2m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(2),getLastDayString(1),"","2个月");
            }
        });
        tv_3m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(3),getLastDayString(1),"","3个月");
            }
        });
        tv_4m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(4),getLastDayString(1),"","4个月");
            }
        });
        tv_5m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(5),getLastDayString(1),"","5个月");
            }
        });
        tv_6m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(6),getLastDayString(1),"","6个月");
            }
        });
        tv_7m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickData("",getLastMonthString(7),getLastDayString(1),"","7个月");
            }
        });
        tv_1y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start is the same day one year earlier; a leap-day start is clamped to the
                // last day of that month.
                setClickData("",getLastYearString(1),getLastDayString(1),"","1年");
            }
        });

        tv_birthday_7d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The birthday arguments go first and fourth: getBirthDayString(7) is today plus 6
                // days and becomes the end, and getBirthDayString(1) is today and becomes the
                // start, giving a 7-day window counting today.
                setClickData(getBirthDayString(7),"","",getBirthDayString(1),"7天");
            }
        });
        tv_birthday_15d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end is today plus 14 days and the start is today, giving a 15-day window.
                setClickData(getBirthDayString(15),"","",getBirthDayString(1),"15天");
            }
        });
        tv_birthday_1m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end is today plus one calendar month and the start is today.
                setClickData(getBirthDayMonthString(1),"","",getBirthDayString(1),"1个月");
            }
        });
        return view;
    }

    /**
     * The parameter order differs from the key order: the first parameter is the birthday end and
     * the fourth is the birthday start, and the callers follow the parameter order. Every key is
     * written on each call, even when it is empty.
     */
    private void setClickData(String endBirthday,String startLastTradeTime,String endLastTradeTime,String startBirthday,String timeStr){
        Bundle bundle = new Bundle();
        bundle.putString("select_member_start_birthday",startBirthday);
        bundle.putString("select_member_end_birthday",endBirthday);
        bundle.putString("select_member_start_last_trade_time",startLastTradeTime);
        bundle.putString("select_member_end_last_trade_time",endLastTradeTime);
        bundle.putString("select_member_time_str",timeStr);
        onDialogListener.onBackBundle(bundle);
        // Closes only after the bundle has been delivered.
        MemberTimeDialog.this.dismiss();
    }

    private String getLastDayString(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // -(days - 1) makes the count include today: days=1 gives today, and days=15 goes back 14
        // days.
        calendar.add(Calendar.DATE, -(days - 1));
        return sdf.format(calendar.getTime());
    }

    private String getBirthDayString(int days) {
        // The MM-dd pattern drops the year, so the value holds only month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moves forward: days=7 adds 6 days, and days=1 gives today.
        calendar.add(Calendar.DATE, days - 1);
        return sdf.format(calendar.getTime());
    }

    private String getLastMonthString(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day of month: going back one month from the 31st into a 30-day month
        // gives the 30th.
        calendar.add(Calendar.MONTH, -months);
        return sdf.format(calendar.getTime());
    }

    private String getBirthDayMonthString(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moves forward by whole months, with the same day-of-month clamping.
        calendar.add(Calendar.MONTH, months);
        return sdf.format(calendar.getTime());
    }

    private String getLastYearString(int years) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moves back by whole years in the default time zone, using the current time from
        // Calendar.getInstance.
        calendar.add(Calendar.YEAR, -years);
        return sdf.format(calendar.getTime());
    }
}
