/*
 * Shows the dishes picked for a table as an order summary and submits them. initData pulls the
 * dish list, table number, table id and diner count from the incoming bundle, and initView fills
 * the header and the list from those fields. Tapping the confirm button hands the same fields to
 * SubmitOrderPresenter, which answers through onSubmitOrderSuccess or onSubmitOrderError. On
 * success the activity may print a table ticket, then asks in a non-cancelable dialog whether to
 * pay now, opening either the unpaid order detail screen or the order screen.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.SubmitOrderPresenter;
import cn.dordara.catering.presenter.view.SubmitOrderView;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.utils.ButtonUtils;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderActivity extends MvpActivity<SubmitOrderPresenter> implements SubmitOrderView{

    /**
     * Assigned by SubmitOrderActivity_ViewBinding and set back to null by its unbind, so these
     * views are only usable between the two calls.
     */
    TextView mTvOperator;
    TextView mTvTableNum;
    TextView mTvPeopleNum;
    TextView mTvOrderTime;
    TextView mTvAllCost;
    TextView mTvSaleNum;
    TextView mTvRealCost;
    RecyclerView recyclerView;

    /**
     * Copied from the previous screen's bundle in initData; mTableId and mPeopleNum are sent with
     * the order, while mTableNum is only displayed and passed on to the payment screen.
     */
    String mTableNum, mTableId, mPeopleNum;
    List<DishBean> dishBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_submit_order);
    }

    @Override
    protected SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    protected void initData() {
        // The bundle entry under "dish_bean" is read as a raw list; getAllCost and the adapter
        // iterate it, so it must be present before initView runs.
        dishBeanList = (ArrayList) getPrevIntentBundle().getSerializable("dish_bean");
        mTableNum = getPrevIntentBundle().getString("table_num");
        mTableId = getPrevIntentBundle().getString("table_id");
        mPeopleNum = getPrevIntentBundle().getString("people_num");
    }

    @Override
    protected void initView() {
        // Reads the fields filled by initData, so initData must have run first.
        mTvTableNum.setText(mTableNum);
        mTvPeopleNum.setText("用餐人数：" + mPeopleNum);

        mTvOrderTime.setText(CommonUtil.getTimea_24());
        // Total over every dish from getAllCost, formatted for display by StringUtil.changeF2Y.
        mTvAllCost.setText(StringUtil.changeF2Y(getAllCost()));
        mTvOperator.setText(DevicePrefManager.getOperator());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses item_goods_detail and shows one DishBean from the same list that
        // getAllCost summed.
        recyclerView.setAdapter(new OrderDetailRecyclerAdapter(this,R.layout.item_goods_detail,dishBeanList));


    }

    @Override
    protected void initListener() {

    }

    /**
     * Back and continue-ordering both just close the screen; only the confirm button talks to the
     * presenter.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.defFinish();
                break;
            case R.id.tv_continue_order:
                this.defFinish();
                break;
            case R.id.tv_sure_order:
                // The request is sent only when ButtonUtils.isFastClick returns true; otherwise
                // the tap does nothing and no progress indicator appears.
                if (ButtonUtils.isFastClick()) {
                    showProgress();
                    mvpPresenter.submitOrder(mTableId, mPeopleNum, dishBeanList);
                }
                break;
        }
    }

    @Override
    public void onSubmitOrderSuccess(SubmitOrderResultBean resultBean) {
        cancelProgress();
        // Printing starts only when auto-print is enabled in DevicePrefManager; it runs through
        // callbacks, so the pay dialog below opens without waiting for the print to finish.
        if (DevicePrefManager.getIsAutoPrintTable()) {
            printTable(resultBean.getValues().getOrder_no());
        }
        openPayDialog(resultBean.getValues().getOrder_no());
    }

    /**
     * 打印点餐小票
     */
    private void printTable(final String orderNo) {
        // Two asynchronous steps: fetch ticket data for the order number, then on success hand it
        // to PrinterManager with type PRINT_TABLE. A failure at either step is shown as a toast
        // with the message passed back.
        PrinterDataManager.getInstance().getTablePrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String type) {
                        showShortToast(type);
                    }

                    @Override
                    public void onFinish() {

                    }

                }, SubmitOrderActivity.this, printerData, PrinterManager.PRINT_TABLE);

            }

            @Override
            public void onGetPrintDataError(String type) {
                cancelProgress();
                showShortToast(type);
            }
        }, orderNo);
    }

    /**
     * Cancelable is off, so the dialog closes only through its buttons. SURE opens the unpaid
     * order detail screen with the table number and both flags false; any other reply goes to
     * OrderActivity.
     */
    private void openPayDialog(String orderNo) {
        final NoticeDialog mNoticeDialog = new NoticeDialog();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putString("dialog_title", "下单成功，是否立即付款");
        mNoticeDialog.setCancelable(false);
        mNoticeDialog.setArguments(dialogArgs);
        mNoticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("desk_name", mTableNum);
                    bundle.putBoolean("is_paid", false);
                    bundle.putBoolean("is_vip", false);

                    openActivity(OrderDetailUnPaidActivity.class, bundle);
                } else {
                    openActivity(OrderActivity.class);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        mNoticeDialog.show(getFragmentManager(), "NoticeDialog");
    }

    @Override
    public void onSubmitOrderError(SubmitOrderResultBean responseBean) {
        cancelProgress();

        showShortToast(responseBean.getMsg());
    }

    /**
     * Sums (base price + selected add-on prices) × count for each dish, in the integer units that
     * changeF2Y formats. Example: a dish priced 1200 with one selected add-on of 300 and count 2
     * adds (1200 + 300) × 2 = 3000. An empty list gives 0.
     */
    private int getAllCost() {
        int cost = 0;
        for (DishBean bean : dishBeanList) {
            cost += (bean.getPrice() + getAllSubPrice(bean)) * bean.getCount();
        }
        return cost;
    }

    //计算附属项价格
    private int getAllSubPrice(DishBean dishBean) {
        int subPrice = 0;
        // Unselected add-ons are skipped, so a dish with none selected adds 0 here.
        for (DishBean.SubBean subBean : dishBean.getSub_list()) {
            if (subBean.isSeleced()) {
                subPrice += subBean.getPrice();
            }
        }
        return subPrice;
    }

    /**
     * Joins the names of selected add-ons, each followed by "-", then appends the dish remark:
     * add-ons A and B with remark R give "A-B-R". With no selected add-ons the result is the
     * remark alone.
     */
    private String getRemarks(DishBean dishBean) {
        String subName = "";
        for (DishBean.SubBean subBean : dishBean.getSub_list()) {
            if (subBean.isSeleced()) {
                subName = subName + subBean.getSub_name() + "-";
            }
        }
        return subName + dishBean.getRemark();
    }

    private class OrderDetailRecyclerAdapter extends CommonAdapter<DishBean> {

        private OrderDetailRecyclerAdapter(Context context, int layoutId, List<DishBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DishBean dishBean, int position) {
            holder.setText(R.id.tv_dish_name, dishBean.getGoods_name());
            holder.setText(R.id.tv_dish_count, "x" + dishBean.getCount());
            // getRemarks is computed twice; when its result is empty the row shows "无" instead.
            holder.setText(R.id.tv_dish_note, TextUtils.isEmpty(getRemarks(dishBean)) ? "无" : getRemarks(dishBean));
            // Unit price including selected add-ons, not multiplied by count, unlike getAllCost.
            holder.setText(R.id.tv_dish_price, StringUtil.changeF2Y(dishBean.getPrice() + getAllSubPrice(dishBean)));

        }
    }
}
