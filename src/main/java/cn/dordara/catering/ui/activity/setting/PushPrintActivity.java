/*
 * Prompts the user to print an order that arrived by push, offering a table receipt, a kitchen
 * ticket or a sign slip. initData takes the PushBean stored under "push_bean" in the launching
 * bundle and keeps its order number. It also uses whether a trade uid is present to choose the
 * title and whether the sign option shows. Each print path shows progress, asks PrinterDataManager
 * for the order's print data, then hands that data to PrinterManager with a print type; every
 * failure and success callback hides progress and shows a toast.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.PushBean;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.third.tts.TTSManager;
import cn.dordara.catering.utils.CommonUtil;

public class PushPrintActivity extends BaseActivity {
    /**
     * The two TextViews are filled in by PushPrintActivity_ViewBinding; mOrderNo stays null when
     * no PushBean arrived and is passed to the print requests unchanged.
     */
    TextView mTvPrintSign;
    TextView mTvTitle;
    PushBean pushBean;
    String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_push_print);
    }

    @Override
    protected void initData() {
        pushBean = (PushBean) getPrevIntentBundle().getSerializable("push_bean");
        if (pushBean != null) {
            mOrderNo = pushBean.getData().getMb_order_no();
            // A null or empty trade uid is treated as unpaid: the sign option is hidden and the
            // title says an unpaid order was received; otherwise the title announces a payment and
            // the sign option is shown.
            if (TextUtils.isEmpty(pushBean.getData().getTrade_uid())) {
                mTvPrintSign.setVisibility(View.GONE);
                mTvTitle.setText("收到一个订单(未支付)，请选择打印");
            } else {
                mTvPrintSign.setVisibility(View.VISIBLE);
                mTvTitle.setText("收到一条付款，请选择打印");
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Speaks a new-order notice through the shared TTSManager when the screen sets up.
        TTSManager.getInstance().speak("您有一条新订单消息");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any progress indicator left by a print request that has not reported back before
        // the screen closes.
        cancelProgress();
    }

    /**
     * Two asynchronous steps: fetch table print data for the order, then print it as PRINT_TABLE;
     * the progress shown here is hidden by whichever callback ends the chain.
     */
    private void printTable(String orderNo) {
        showProgress();
        PrinterDataManager.getInstance().getTablePrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    // Nothing is shown at print start because progress is already visible from the
                    // data request.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {
                        cancelProgress();
                        showShortToast(msg);
                        //打印失败
                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        showShortToast("打印成功");
                    }

                }, PushPrintActivity.this, printerData, PrinterManager.PRINT_TABLE);

            }

            @Override
            public void onGetPrintDataError(String msg) {
                cancelProgress();
                showShortToast(msg);
            }
        }, orderNo);
    }

    /**
     * Same chain as printTable, using kitchen print data and PRINT_KITCHEN.
     */
    private void printKitchen(String orderNo) {
        showProgress();
        PrinterDataManager.getInstance().getKitchenPrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {
                        cancelProgress();
                        //打印失败
                        showShortToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        showShortToast("打印成功");
                    }

                }, PushPrintActivity.this, printerData, PrinterManager.PRINT_KITCHEN);
            }

            @Override
            public void onGetPrintDataError(String msg) {
                cancelProgress();
                showShortToast(msg);
            }
        }, orderNo);
    }

    /**
     * Same chain again with sign print data; otherStr is passed through to the data request, and
     * the print type is given as the literal 5 rather than a named constant.
     */
    private void printSign(String orderNo, String otherStr) {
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
                        //打印失败
                        cancelProgress();
                        showShortToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        showShortToast("打印成功");
                    }

                }, PushPrintActivity.this, printerData, 5);
            }

            @Override
            public void onGetPrintDataError(String msg) {
                cancelProgress();
                showShortToast(msg);
            }
        }, orderNo, otherStr);
    }

    /**
     * Handles the four buttons wired by the view binding. Only the kitchen ticket is throttled:
     * when isPrintFastClick reports a too-quick repeat, a toast is shown and nothing prints.
     * Cancel closes the screen through defFinish.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_print_sign:
                printSign(mOrderNo, "");
                break;
            case R.id.tv_print_table:
                printTable(mOrderNo);
                break;
            case R.id.tv_print_kitchen:
                if(CommonUtil.isPrintFastClick()){
                    showShortToast(getString(R.string.print_so_fast));
                    return;
                }
                printKitchen(mOrderNo);
                break;
            case R.id.tv_cancel:
                defFinish();
                break;
        }
    }

}
