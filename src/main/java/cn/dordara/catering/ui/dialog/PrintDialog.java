/*
 * Offers print actions for one cart or order. The table receipt is printed locally through
 * PrinterManager from the order values in the arguments. The kitchen ticket is requested from the
 * server by cart name. The sign option is shown only when the "is_paid" argument is true. initView
 * reads the arguments before wiring the buttons, so every click handler relies on cartName, isPaid
 * and cartResultBean already being set. Each print path hides the progress indicator and shows a
 * toast with the outcome, and the table and kitchen paths then close the dialog.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.net.repository.PrintRepository;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintDialog extends BaseDialog {
    private TextView printTable;
    private TextView printKitchen;
    private TextView printSign;
    private TextView cancel;
    /**
     * Holds only the values read from the "retail_order" argument; the bean's other parts stay at
     * their defaults.
     */
    private DishCartResultBean cartResultBean;
    public static String CANCEL = "cancel";

    private boolean isPaid;
    private String cartName;
    public static String SURE = "sure";


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle safedInstance) {
        View view = inflater.inflate(R.layout.dialog_print_layout, null);
        printTable = (TextView) view.findViewById(R.id.tv_print_table);
        printKitchen = (TextView) view.findViewById(R.id.tv_print_kitchen);
        printSign = (TextView) view.findViewById(R.id.tv_print_sign);
        cancel = (TextView) view.findViewById(R.id.tv_cancel);
        initData();
        // isPaid defaults to false when the argument is absent, so the sign option stays hidden
        // unless the caller sets it.
        if (isPaid) {
            printSign.setVisibility(View.VISIBLE);
        } else {
            printSign.setVisibility(View.GONE);
        }
        initListener();
        return view;
    }

    private void initData() {
        setProgressCancelable(false);
        cartName = getArguments().getString("cart_name");
        isPaid = getArguments().getBoolean("is_paid", false);
        cartResultBean = new DishCartResultBean();
        // The cast requires the argument to be a DishCartResultBean.ValuesBean; any other
        // serializable type throws ClassCastException here, and a missing key leaves the values
        // null.
        cartResultBean.setValues((DishCartResultBean.ValuesBean) getArguments().getSerializable("retail_order"));
    }

    private void initListener() {
        printTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printTable();
            }
        });
        printKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are turned away with a toast, because each accepted tap would
                // send a separate kitchen print request to the server.
                if (CommonUtil.isPrintFastClick()) {
                    showShortToast(getString(R.string.print_so_fast));
                } else {
                    printKitchen(cartName);
                }
            }
        });
        printSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onBackMsg(CANCEL);
                dismiss();
            }
        });
    }

    /**
     * 开始打印小票
     */
    private void printTable() {
        Log.d("devlogPrint", "printTable" + cartResultBean.getValues().getCreate_time());
        // Table printing goes straight to the printer in PRINT_TABLE mode; both the error and the
        // finish callback close the dialog after their toast.
        PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                cancelProgress();
                showShortToast(msg);
                dismiss();
            }

            @Override
            public void onFinish() {
                cancelProgress();
                showShortToast("打印成功");
                dismiss();
            }
        }, getActivity(), cartResultBean, PrinterManager.PRINT_TABLE);
    }

    private void printKitchen(String cartName) {
        showProgress();
        printOrderToKitchen(cartName);
    }

    /**
     * First fetches sign print data for the cart and retail name, then prints whatever data comes
     * back. A data error only hides the progress, with no message, and neither outcome closes the
     * dialog.
     */
    private void printSign(String cartName, String retailName) {
        showProgress();
        PrinterDataManager.getInstance().getSignPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {
                        cancelProgress();
                        showShortToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        showShortToast("打印成功");
                    }
                }, getActivity(), printerData, 5);
            }

            @Override
            public void onGetPrintDataError(String errorMsg) {
                cancelProgress();
            }
        }, cartName, retailName);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 打印给厨房
     *
     * @param cartName
     */
    private void printOrderToKitchen(String cartName) {
        // The server does the kitchen printing for the named cart; this dialog only reports the
        // result.
        PrintRepository.getInstance().printCartToKitchen(cartName).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                cancelProgress();
                // Code 200 in the body counts as success, any other code shows the server's msg,
                // and a missing body shows the network-error text followed by the HTTP status, for
                // example 500.
                if (response.body() != null && response.body().getCode() == 200) {
                    showShortToast("打印成功");
                } else if (response.body() != null) {
                    showShortToast(response.body().getMsg());
                } else {
                    showShortToast("网络错误" + response.code());
                }
                dismiss();
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                // onFailure covers transport problems such as no connection; the exception message
                // is appended to the network-error text.
                cancelProgress();
                showShortToast("网络错误" + t.getMessage());
                dismiss();
            }
        });
    }

}
