/*
 * Shows one retail catering order and lets staff pay, close, refund, print or ship it. The order
 * comes either as a serialized DishCartResultBean in the launch bundle or from a fetch by id, and
 * setUi draws the header, status controls, discount line and goods list from it. The network and
 * payment helpers report back through the OnGetRetailDetailListener methods that this activity
 * implements: successes reload or redraw the order, and every failure goes to onError. Results
 * from external payment or refund screens arrive in onActivityResult and end in those same
 * callbacks. Nearly every action reads the shared orderId and dishCartResultBean, so both must be
 * loaded before any control is used.
 */
package cn.dordara.catering.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.listener.OnGetRetailDetailListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.net.repository.PrintRepository;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.PreferenceManager;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailOrderDetailActivity extends BaseActivity implements OnGetRetailDetailListener, View.OnClickListener {
    /**
     * None of these view fields is assigned in this class (only the popup views are, in
     * setViewListeners). initData and setUi dereference them, so they must be populated before
     * initData runs.
     */
    TextView tvOperator, tvSerialNumber, tvCartName, tvTime, tvOrderStatusName, tvKitchenPrintStatus,
            tvPrintKitchen, tvMbName, tvOrderTypeName, tvOrderDeliveryMbName, tvOrderDeliveryMobile,
            tvOrderDeliveryAddress, tvOrderDeliveryPostTime, tvOrderDeliveryCreateTime,tvPrint;
    TextView tvOpenMbDetail, tvOpenMbNameDetail;
    TextView llDiscount, tvOrderAmt, tvPersonNum;
    TextView tvCancel, tvRefund, tvDeliverGoods;
    RecyclerView recyclerView;
    RelativeLayout rlGoodsInfoTitle;
    LinearLayout llGoodsInfoTitle, llPayWay, llOrderCart, llOrderDelivery, llContral;
    PullToRefreshLayout refreshLayout;
    ImageView ivWxPay, ivAliPay, ivUnionPay, ivCashPay,ivLogistics,ivHorseman,ivTheirDelivery;
    TextView tvTheirDelivery,tvHorseman,tvLogistics,tvTips;
    /**
     * Order id sent with every server action. It comes from the launch bundle or the loaded bean,
     * and onPaySuccess replaces it.
     */
    private String orderId;
    /**
     * Built up again on each setUi call as a " , "-joined summary of the discounts and payments.
     */
    private String discountStr = "";
    /**
     * The most recently loaded order. Payment, refund, printing and the delivery-status checks all
     * read it, and getRetailDetailSuccess replaces it after every reload.
     */
    private DishCartResultBean dishCartResultBean;
    private GoodsInfoOrderRecyclerAdapter adapter;
    /**
     * The same list instance is handed to the adapter. setUi clears and refills it in place, so
     * the adapter keeps pointing at the current data.
     */
    private List<DishBean> goodsInfoData = new ArrayList<>();
    /**
     * Created in initRefreshLayout. resetList only switches it back to refresh mode before each
     * pull-to-refresh reload.
     */
    private LoadMoreView loadMoreView;
    /**
     * The delivery-method popup. The delivery success callbacks and onError dismiss it and set it
     * to null, so the next tap builds a fresh one.
     */
    PopupWindow popupWindow;
    /**
     * These stay null until setViewListeners looks them up inside the inflated popup.
     * setDeliveryTypeUi dereferences them, so it may only run after that lookup.
     */
    LinearLayout llTheirDelivery,llHorseman,llLogistics;
    Button btnCancel,btnOk;
    EditText etLogisticsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_retail_order_detail);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter is set up before any order is loaded because setUi calls
        // notifyDataSetChanged on it, including in the synchronous path below.
        adapter = new GoodsInfoOrderRecyclerAdapter(this, R.layout.item_detail_goods_info, goodsInfoData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Callers pass either the id under "retail_order_id" or the full bean under
        // "retail_order". The bean is read directly, with no network call.
        orderId = getPrevIntentBundle().getString("retail_order_id");
        dishCartResultBean = (DishCartResultBean) getPrevIntentBundle().getSerializable("retail_order");
        // When no id was passed, it falls back to the id inside the bean, checking each level for
        // null first.
        if (TextUtils.isEmpty(orderId)) {
            if (dishCartResultBean != null) {
                if (dishCartResultBean.getValues() != null) {
                    if (!TextUtils.isEmpty(dishCartResultBean.getValues().getOrder_id())) {
                        orderId = dishCartResultBean.getValues().getOrder_id();
                    }
                }
            }
        }
        // A passed bean wins: its order id replaces the bundle id and the screen is drawn at once.
        // Without a bean, the order is fetched asynchronously and drawn in getRetailDetailSuccess.
        if (dishCartResultBean != null) {
            orderId = dishCartResultBean.getValues().getOrder_id();
            setUi(dishCartResultBean);

        } else {
            if (!TextUtils.isEmpty(orderId)) {
                getRetailOrderDetail(this, orderId);
            } else {
                orderId = dishCartResultBean.getValues().getOrder_id();
                setUi(dishCartResultBean);
            }

        }
        // The refresh layout is set up last. Every pull re-fetches using whatever orderId holds at
        // that moment.
        initRefreshLayout();
    }

    @Override
    protected void initListener() {

    }

    private void initRefreshLayout() {
        loadMoreView = new LoadMoreView(this);
        Log.d("devone_order", "load" + loadMoreView);
        // Load-more is turned off, so the only gesture handled is pull-to-refresh.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Each pull resets the load view, then re-fetches. Both getRetailDetailSuccess and
                // onError call finishRefresh, so the spinner stops on success or failure.
                resetList();
                Log.d("devone_refresh", "刷新订单");
                getRetailOrderDetail(RetailOrderDetailActivity.this, orderId);
            }

            @Override
            public void loadMore() {
            }
        });
    }

    //重置返回列表到刷新状态
    private void resetList() {
        loadMoreView.setSwitchtype(false);
    }

    @Override
    public void onBackPressed() {
        // MainActivity is opened before this screen finishes, so Back always lands on the main
        // screen.
        openActivity(MainActivity.class);
        super.onBackPressed();
        defFinish();
    }

    /**
     * Draws the whole order from the bean. values must be non-null, and for any delivery type
     * other than 0 so must delivery_addr. Type 0 is dine-in, 1 is takeaway, and every other value
     * is shown as a reservation. discountStr is cleared first because setUi runs again after a
     * refresh or payment.
     */
    private void setUi(DishCartResultBean dishCartResultBean) {
        discountStr = "";
        DishCartResultBean.ValuesBean values = dishCartResultBean.getValues();
        // Delivery type 0 fills the dine-in block. The other branch fills the delivery block and
        // labels type 1 as takeaway and any other type as a reservation.
        if (values.getDelivery_type() == 0) {      //  堂食
            llOrderCart.setVisibility(View.VISIBLE);
            tvOrderTypeName.setText("堂食");
            tvCartName.setText(values.getCart_name());
            tvPersonNum.setText(values.getPeople() + "人");
            tvOperator.setText(values.getStaff_name());
            tvTime.setText(values.getCreate_time());
            tvMbName.setText(values.getMb_name());
        } else {       //   外卖 / 预定
            DishCartResultBean.ValuesBean.DeliveryAddrBean deliveryAddrBean = values.getDelivery_addr();
            llOrderDelivery.setVisibility(View.VISIBLE);
            tvOrderTypeName.setText(values.getDelivery_type()==1?"外卖":"预定");
            tvOrderDeliveryMbName.setText(deliveryAddrBean.getName());
            tvOrderDeliveryMobile.setText(deliveryAddrBean.getMobile());
            tvOrderDeliveryAddress.setText(deliveryAddrBean.getAddr());
            tvOrderDeliveryPostTime.setText(values.getStart_time());
            tvOrderDeliveryCreateTime.setText(values.getCreate_time());
        }
        // changeStatus compares strings, so the numeric status is converted first; order_status 1
        // becomes "1".
        changeStatus(String.valueOf(values.getOrder_status()));
        // Once the kitchen ticket has been printed, the note turns orange and the kitchen button
        // is relabelled as a reprint. Otherwise only the note text is set.
        if (values.getKitchen_print_status()) {
            tvKitchenPrintStatus.setText("(后厨单已打印)");
            tvKitchenPrintStatus.setTextColor(Color.parseColor("#FF6600"));
            tvPrintKitchen.setText("打印后厨单(重印)");
        } else {
            tvKitchenPrintStatus.setText("(后厨单未打印)");
        }
        // Delivery status 1 shows the ship button only on paid orders. Statuses 2 and 3 then
        // override that choice, showing the button as pickup or sign-off whatever the order
        // status; for example, delivery_status 3 always shows "签收".
        if(values.getOrder_status()==Constant.ORDER_STATUS_PAYED && values.getDelivery_status() == 1){
            tvDeliverGoods.setVisibility(View.VISIBLE);
        }else{
            tvDeliverGoods.setVisibility(View.GONE);
        }
        if(values.getDelivery_status() == 2){
            tvDeliverGoods.setVisibility(View.VISIBLE);
            tvDeliverGoods.setText("提货");
        }else if(values.getDelivery_status() == 3){
            tvDeliverGoods.setVisibility(View.VISIBLE);
            tvDeliverGoods.setText("签收");
        }
        tvSerialNumber.setText("#" + values.getSerial_number());
        tvOrderStatusName.setText(values.getOrder_status_name());
        // An unpaid order prompts the user and enables pull-to-refresh. A paid order turns refresh
        // off and colours its status green. Any other status leaves the refresh setting as it was.
        if (values.getOrder_status() == Constant.ORDER_STATUS_UNPAY) {
            showShortToast("未支付订单，请继续支付或关闭订单");
            refreshLayout.setCanRefresh(true);
        }
        if (values.getOrder_status() == Constant.ORDER_STATUS_PAYED) {
            refreshLayout.setCanRefresh(false);
            tvOrderStatusName.setTextColor(Color.GREEN);
        }
        // The member links appear only when mb_id is non-empty. onViewClicked passes that same
        // mb_id to VipInfoActivity.
        if (TextUtils.isEmpty(dishCartResultBean.getValues().getMb_id())) {
            tvOpenMbDetail.setVisibility(View.GONE);
            tvOpenMbNameDetail.setVisibility(View.GONE);
        } else {
            tvOpenMbDetail.setVisibility(View.VISIBLE);
            tvOpenMbNameDetail.setVisibility(View.VISIBLE);
        }
        tvOrderAmt.setText("¥" + StringUtil.changeF2Y(values.getOrder_amt()));

        // Parts are added in a fixed order: member price, card rank, coupon, price change,
        // stored-value deposit, then the paid amount. A part is added only when its amount is
        // above zero. For example, a member discount of 200 and a pay amount of 1800 under pay
        // type name "微信" gives "会员价减免 ￥x , 微信 ￥y", with x and y formatted by changeF2Y.
        if (values.getMember_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "会员价减免 ￥" + StringUtil.changeF2Y(values.getMember_discount_amt());
            } else {
                discountStr = discountStr + " , " + "会员价减免 ￥" + StringUtil.changeF2Y(values.getMember_discount_amt());
            }
        }
        if (values.getCard_rank_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "等级优惠 ￥" + StringUtil.changeF2Y(values.getCard_rank_discount_amt());
            } else {
                discountStr = discountStr + " , " + "等级优惠 ￥" + StringUtil.changeF2Y(values.getCard_rank_discount_amt());
            }
        }
        if (values.getCoupon_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "优惠券抵扣 ￥" + StringUtil.changeF2Y(values.getCoupon_discount_amt());
            } else {
                discountStr = discountStr + " , " + "优惠券抵扣 ￥" + StringUtil.changeF2Y(values.getCoupon_discount_amt());
            }
        }
        if (values.getChange_price_discount_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "抹零金额 ￥" + StringUtil.changeF2Y(values.getChange_price_discount_amt());
            } else {
                discountStr = discountStr + " , " + "抹零金额 ￥" + StringUtil.changeF2Y(values.getChange_price_discount_amt());
            }
        }
        if (values.getDeposit_amt() > 0) {
            if (discountStr.isEmpty()) {
                discountStr = "储值支付 ￥" + StringUtil.changeF2Y(values.getDeposit_amt());
            } else {
                discountStr = discountStr + " , " + "储值支付 ￥" + StringUtil.changeF2Y(values.getDeposit_amt());
            }
        }

        // The paid part needs both a positive pay_amt and a non-empty pay type name. A cash-only
        // order without a name shows no pay part.
        if (values.getPay_amt() > 0 && !TextUtils.isEmpty(values.getPay_type_name())) {
            if (discountStr.isEmpty()) {
                discountStr = values.getPay_type_name() + " ￥" + StringUtil.changeF2Y(values.getPay_amt());
            } else {
                discountStr = discountStr + " , " + values.getPay_type_name() + " ￥" + StringUtil.changeF2Y(values.getPay_amt());
            }
        }
        llDiscount.setText(discountStr);
        // ArrayList.addAll throws on null, so goods_info must be non-null here, even when it is an
        // empty list.
        goodsInfoData.clear();
        goodsInfoData.addAll(dishCartResultBean.getValues().getGoods_info());
        adapter.notifyDataSetChanged();
    }

    /**
     * Status "1" (paid) shows refund and print and hides cancel and the pay icons. "0" (unpaid)
     * shows cancel and the pay icons and hides refund and print. "-2" keeps the control bar but
     * hides refund, pay and cancel, leaving print as it was. Any other status hides the whole bar.
     */
    private void changeStatus(String status) {
        if (status.equals("1")) {
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvRefund.setVisibility(View.VISIBLE);
            tvPrint.setVisibility(View.VISIBLE);
            llPayWay.setVisibility(View.GONE);
        } else if (status.equals("0")) {
            llContral.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            tvPrint.setVisibility(View.GONE);
            llPayWay.setVisibility(View.VISIBLE);
        } else if (status.equals("-2")) {
            llContral.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            llContral.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Success means a non-null body with code 200. A non-200 body passes the server's msg to
     * onError, while a null body or a transport failure gives "网络错误". The request helpers below
     * all follow this pattern.
     */
    private void getRetailOrderDetail(OnGetRetailDetailListener listener, String orderId) {
        OrderRepository.getInstance().getRetailOrderDetailById(orderId).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.getRetailDetailSuccess(response.body());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }

    public void onViewClicked(View view) {
        // Pay icons map to pay types 2 (WeChat), 3 (Alipay) and 4 (bank card); bank card is
        // allowed only where DeviceUtils.isBankPay is true. Cash goes through a confirmation
        // dialog that then pays with type 1.
        switch (view.getId()) {
            // Same exit as onBackPressed, but it calls the superclass directly so the override is
            // not run twice.
            case R.id.back:
                openActivity(MainActivity.class);
                super.onBackPressed();
                defFinish();
                break;
            case R.id.iv_wx_pay:
                pay(this, 2);
                break;
            case R.id.iv_ali_pay:
                pay(this, 3);
                break;
            case R.id.iv_union_pay:
                if (DeviceUtils.isBankPay()) {
                    pay(this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.iv_cash_pay:
                openCashPayDialog();
                break;
            case R.id.tv_open_mb_name_detail:
            case R.id.tv_open_mb_detail:
                Bundle bundle = new Bundle();
                bundle.putString("mbId", dishCartResultBean.getValues().getMb_id());
                openActivity(VipInfoActivity.class, bundle);
                break;
            case R.id.tv_cancel:
                openNoticeDialog("是否关闭订单", 0);
                break;
            // Delivery statuses 2 and 3 ask for confirmation and both end in orderSignDelivery.
            // Any other status opens the delivery-method popup, only on API 23 or later, because
            // setDeliveryTypeUi uses Context.getColor, which was added in API 23.
            case R.id.tv_deliver_goods:
                if(dishCartResultBean.getValues().getDelivery_status() == 2){
                    openNoticeDialog("确认客户已取货吗？", 2);
                }else if(dishCartResultBean.getValues().getDelivery_status() == 3){
                    openNoticeDialog("确认已经送达给客户吗？", 3);
                }else{
                    if(Build.VERSION.SDK_INT>=23){
                        showDeleverGoodsdialog(view);
                    }
                }
                break;
            case R.id.tv_refund:
                openNoticeDialog("是否退款", 1);
                break;
            case R.id.tv_print:
                printData();
                break;
            case R.id.tv_print_kitchen:
                // isPrintFastClick throttles repeated taps so the kitchen print request is not
                // sent several times in a row.
                if (CommonUtil.isPrintFastClick()) {
                    showShortToast(getString(R.string.print_so_fast));
                    return;
                }
                printOrderToKitchen();
                break;
        }
    }

    /**
     * Prints the loaded bean locally in PRINT_CATERING mode. Only errors reach the user; start and
     * finish are ignored.
     */
    private void printData() {
        PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onFinish() {

            }
        }, this, dishCartResultBean, PrinterManager.PRINT_CATERING);
    }

    /**
     * Asks the server to print the kitchen ticket for the loaded order. The progress dialog is
     * cancelled in both callbacks. The printed-status note is not updated until the order is
     * reloaded.
     */
    private void printOrderToKitchen() {
        showProgress();
        PrintRepository.getInstance().printKitchenOrder(dishCartResultBean.getValues().getOrder_id()).enqueue(new Callback<CommonResultBean>() {
            @Override
            public void onResponse(Call<CommonResultBean> call, Response<CommonResultBean> response) {
                cancelProgress();
                if (response.body() != null && response.body().getCode() == 200) {
                    showShortToast("打印成功");
                } else {
                    onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<CommonResultBean> call, Throwable t) {
                cancelProgress();
                onError("网络错误" + t.getMessage());
            }
        });
    }
    /**
     * A second tap while the popup is showing is ignored. Otherwise a full-screen, focusable popup
     * is built each time, with a background drawable so outside touches can dismiss it and with
     * resize mode so the keyboard does not cover the tracking-number field.
     */
    private void showDeleverGoodsdialog(View v) {
        if(popupWindow!=null && popupWindow.isShowing()){
            return;
        }
        LinearLayout ll = (LinearLayout)getLayoutInflater().inflate(R.layout.pop_deliver_goods_layout,null);
        popupWindow = new PopupWindow(ll,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the bottom-left of the tapped view's window, with the y offset
        // taken from the negative on-screen y of that view.
        int loc[] = new int[2];//获取view所在位置
        v.getLocationOnScreen(loc);
        //显示
        popupWindow.showAtLocation(v,Gravity.BOTTOM | Gravity.LEFT,0,-loc[1]);
        // The views must be looked up before setDeliveryTypeUi runs because it dereferences them.
        // The last saved delivery type is then preselected.
        setViewListeners(ll);
        setDeliveryTypeUi(PreferenceManager.getDeliveryType());
    }
    /**
     * Binds the popup's views to fields. The activity itself handles their clicks, and onClick
     * dispatches on the view id.
     */
    private void setViewListeners(View v) {
        llTheirDelivery = v.findViewById(R.id.ll_their_delivery);
        ivTheirDelivery = v.findViewById(R.id.iv_their_delivery);
        tvTheirDelivery = v.findViewById(R.id.tv_their_delivery);
        llHorseman = v.findViewById(R.id.ll_horseman);
        ivHorseman = v.findViewById(R.id.iv_horseman);
        tvHorseman = v.findViewById(R.id.tv_horseman);
        llLogistics = v.findViewById(R.id.ll_logistics);
        ivLogistics = v.findViewById(R.id.iv_logistics);
        tvLogistics = v.findViewById(R.id.tv_logistics);
        tvTips = v.findViewById(R.id.tv_tips);
        etLogisticsNumber = v.findViewById(R.id.et_logistics_number);
        btnCancel = v.findViewById(R.id.btn_cancel);
        btnOk = v.findViewById(R.id.btn_ok);

        llTheirDelivery.setOnClickListener(this);
        llHorseman.setOnClickListener(this);
        llLogistics.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }
    /**
     * Saves the choice so the next popup opens preselected and the OK button reads the same type.
     */
    private void handleDeliveryType(int type){
        PreferenceManager.setDeliveryType(type);
        setDeliveryTypeUi(type);
    }
    /**
     * Type 1 is own delivery, 2 is a rider and 3 is express with the tracking-number field shown.
     * Any other value, such as the -1 that onClick also maps to 1, is saved as 1 and drawn as type
     * 1.
     */
    private void setDeliveryTypeUi(int type){
        if(type ==1){
            ivTheirDelivery.setBackgroundResource(R.mipmap.their_delivery_selected);
            tvTheirDelivery.setTextColor(getColor(R.color.c_FF7700));
            ivHorseman.setBackgroundResource(R.mipmap.horseman_unselected);
            tvHorseman.setTextColor(getColor(R.color.c_999999));
            ivLogistics.setBackgroundResource(R.mipmap.logistics_unselected);
            tvLogistics.setTextColor(getColor(R.color.c_999999));
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("客户将收到派送微信提醒，请尽快将货物送达客户手中");
            etLogisticsNumber.setVisibility(View.GONE);
        }else if(type ==2 ){
            ivHorseman.setBackgroundResource(R.mipmap.horseman_selected);
            tvHorseman.setTextColor(getColor(R.color.c_FF7700));
            ivTheirDelivery.setBackgroundResource(R.mipmap.their_delivery_unselected);
            tvTheirDelivery.setTextColor(getColor(R.color.c_999999));
            ivLogistics.setBackgroundResource(R.mipmap.logistics_unselected);
            tvLogistics.setTextColor(getColor(R.color.c_999999));
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("请打包好快递的物品，骑手接单后会尽快到店取货");
            etLogisticsNumber.setVisibility(View.GONE);
        }else if(type ==3){
            ivLogistics.setBackgroundResource(R.mipmap.logistics_selected);
            tvLogistics.setTextColor(getColor(R.color.c_FF7700));
            ivTheirDelivery.setBackgroundResource(R.mipmap.their_delivery_unselected);
            tvTheirDelivery.setTextColor(getColor(R.color.c_999999));
            ivHorseman.setBackgroundResource(R.mipmap.horseman_unselected);
            tvHorseman.setTextColor(getColor(R.color.c_999999));
            etLogisticsNumber.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
        }else {
            PreferenceManager.setDeliveryType(1);
            ivTheirDelivery.setBackgroundResource(R.mipmap.their_delivery_selected);
            tvTheirDelivery.setTextColor(getColor(R.color.c_FF7700));
            ivHorseman.setBackgroundResource(R.mipmap.horseman_unselected);
            tvHorseman.setTextColor(getColor(R.color.c_999999));
            ivLogistics.setBackgroundResource(R.mipmap.logistics_unselected);
            tvLogistics.setTextColor(getColor(R.color.c_999999));
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("客户将收到派送微信提醒，请尽快将货物送达客户手中");
            etLogisticsNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 退款
     *
     * @param orderId
     */
    private void refundOrder(OnGetRetailDetailListener listener, String orderId) {
        LogUtil.d("orderId:" + orderId);
        NewPosServerPayManager.getInstance().bankRefundOrder(this, dishCartResultBean.getValues().getPay_amt(), dishCartResultBean.getValues().getPay_type(), dishCartResultBean.getValues().getChannel_type(), "refund_catering_order", dishCartResultBean.getValues().getChannel_trade_no(), dishCartResultBean.getValues().getOrder_id(), new NewPosServerPayManager.OnRefundOrderListener() {
            @Override
            public void onRefundSuccess() {
                listener.refundOrderSuccess();
            }

            @Override
            public void onRefundError(String msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * 关闭没有支付的订单
     *
     * @param orderId
     */
    private void cancelOrder(OnGetRetailDetailListener listener, String orderId) {
        OrderRepository.getInstance().cancelCateringOrder(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.cancelOrderSuccess();
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }
    /**
     * One request serves both the pickup (2) and sign-off (3) confirmations. The server's message
     * is shown on success.
     */
    private void orderSignDelivery(OnGetRetailDetailListener listener, String orderId) {
        OrderRepository.getInstance().orderSignDelivery(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.orderSignDeliverySuccess(response.body().getMsg());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }
    /**
     * Delivery type 1, own delivery. Success closes the popup and shows the server's message.
     */
    private void theirDelivery(OnGetRetailDetailListener listener, String orderId) {
        OrderRepository.getInstance().theirDelivery(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.theirDeliverySuccess(response.body().getMsg());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }
    /**
     * Delivery type 2, a rider. It follows the same success and failure handling as own delivery.
     */
    private void orderMeituanDelivery(OnGetRetailDetailListener listener, String orderId) {
        OrderRepository.getInstance().orderMeituanDelivery(orderId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.orderMeituanDeliverySuccess(response.body().getMsg());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }
    /**
     * Delivery type 3, express. The tracking number typed into the popup is sent with the order
     * id.
     */
    private void orderCompanyDelivery(OnGetRetailDetailListener listener, String orderId,String number) {
        OrderRepository.getInstance().orderCompanyDelivery(orderId,number).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.orderCompanyDeliverySuccess(response.body().getMsg());
                } else {
                    listener.onError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onError("网络错误");
            }
        });
    }

    /**
     * The bean is stored before setUi so that later payments, refunds and prints use the refreshed
     * data. Progress and refresh are stopped whether or not either was active.
     */
    @Override
    public void getRetailDetailSuccess(DishCartResultBean dishCartResultBean) {
        cancelProgress();
        this.dishCartResultBean = dishCartResultBean;
        setUi(dishCartResultBean);
        refreshLayout.finishRefresh();
    }

    /**
     * Left empty: bank payments started here reload the order through getRetailOrderDetail
     * instead.
     */
    @Override
    public void onBankPaySuccess(DishCartResultBean dishCartResultBean, String orderId, String status) {

    }

    /**
     * A scan payment returns the updated order. orderId is replaced first so that later refreshes
     * and actions target the order that was actually paid.
     */
    @Override
    public void onPaySuccess(DishCartResultBean dishCartResultBean) {
        orderId = dishCartResultBean.getValues().getOrder_id();
        getRetailDetailSuccess(dishCartResultBean);
    }

    @Override
    public void cancelOrderSuccess() {
        // Posts the Integer 3 on the default EventBus so subscribers elsewhere can react, then
        // finishes this screen.
        showShortToast("订单关闭成功");
        EventBus.getDefault().post(3);
        defFinish();
    }

    @Override
    public void orderSignDeliverySuccess(String msg) {
        cancelProgress();
        showShortToast(msg);
    }
    /**
     * The delivery success callbacks share one pattern: stop progress, dismiss and drop the popup
     * so a new one can be built, then show the server's message.
     */
    @Override
    public void theirDeliverySuccess(String msg) {
        cancelProgress();
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShortToast(msg);
    }
    @Override
    public void orderMeituanDeliverySuccess(String msg) {
        cancelProgress();
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShortToast(msg);
    }
    @Override
    public void orderCompanyDeliverySuccess(String msg) {
        cancelProgress();
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShortToast(msg);
    }

    @Override
    public void refundOrderSuccess() {
        // Like a cancel, a refund posts Integer 3 on EventBus and finishes, so the refunded order
        // is not shown again.
        showShortToast("订单退款成功");
        EventBus.getDefault().post(3);
        defFinish();
    }

    /**
     * Every failure path ends here, whether or not progress, refresh or the popup is active, so
     * each of them is reset before the message is shown.
     */
    @Override
    public void onError(String msg) {
        cancelProgress();
        refreshLayout.finishRefresh();
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShortToast(msg);
        Log.d("devtwo", "RetailOrderDetailActivity onError msg=" + msg);
    }

    /**
     * Handles clicks inside the delivery popup. The three rows change the saved type. Cancel
     * dismisses but keeps the reference, which the isShowing check tolerates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_their_delivery:
                handleDeliveryType(1);
                break;
            case R.id.ll_horseman:
                handleDeliveryType(2);
                break;
            case R.id.ll_logistics:
                handleDeliveryType(3);
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn_ok:
                // -1 from preferences is treated as own delivery, the same default that
                // setDeliveryTypeUi applies. Only type 1 shows progress before its request, and
                // the later callbacks cancel progress either way.
                int type = PreferenceManager.getDeliveryType();
                if(type == -1){
                    type =1;
                }
                if(type ==1){
                    //我家派送
                    showProgress();
                    theirDelivery(this,orderId);
                }else if(type ==2){
                    //美团
                    orderMeituanDelivery(this,orderId);
                }else if(type ==3){
                    //快递
                    if(TextUtils.isEmpty(etLogisticsNumber.getText())){
                        showShortToast("快递单号为空");
                        return;
                    }
                    orderCompanyDelivery(this,orderId,etLogisticsNumber.getText().toString());

                }
                break;
        }
    }

    /**
     * Binds each goods line: name, quantity as text, remark hidden when empty, and unit price
     * formatted with changeF2Y.
     */
    private class GoodsInfoOrderRecyclerAdapter extends CommonAdapter<DishBean> {

        public GoodsInfoOrderRecyclerAdapter(Context context, int layoutId, List<DishBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DishBean dishBean, int position) {
            holder.setText(R.id.tv_goods_name, dishBean.getGoods_name());
            holder.setText(R.id.tv_goods_num, dishBean.getNumber() + "");
            if (TextUtils.isEmpty(dishBean.getRemark())) {
                holder.setVisible(R.id.tv_remark, false);
            } else {
                holder.setVisible(R.id.tv_remark, true);
                holder.setText(R.id.tv_remark, dishBean.getRemark());
            }

            holder.setText(R.id.tv_goods_price, "¥" + StringUtil.changeF2Y(dishBean.getPrice()));
        }
    }

    /**
     * Type codes: 0 closes the order, 1 refunds, 2 confirms pickup, 3 confirms sign-off. Only the
     * SURE reply acts; any other message is ignored.
     */
    private void openNoticeDialog(String title, int type) {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", title);
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    if (type == 0) {
                        cancelOrder(RetailOrderDetailActivity.this, orderId);
                    } else if (type == 1) {
                        refundOrder(RetailOrderDetailActivity.this, orderId);
                    } else if(type == 2){
                        showProgress();
                        orderSignDelivery(RetailOrderDetailActivity.this,orderId);
                    }else if(type == 3){
                        showProgress();
                        orderSignDelivery(RetailOrderDetailActivity.this,orderId);
                    }
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "");

    }

    /**
     * Continues payment of the existing order ("continue_pay") for the loaded pay amount. A bank
     * success reloads the order, and errors go to onError. Only the cash path shows progress
     * before this call.
     */
    private void pay(OnGetRetailDetailListener listener, int payType) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        // orderId and pay_amt come from the current state, so an order must already be loaded; the
        // amount is the whole remaining pay_amt.
        payBean.setPayAmt(dishCartResultBean.getValues().getPay_amt());
        payBean.setOrderType("cateringOrder");
        payBean.setPayType(payType);
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData bean) {
            }

            @Override
            public void BankPaySuccess(PrinterData bean, String orderId, String status) {
                // The manager supplies the order id used for the reload, which also redraws the
                // status and hides the pay icons once paid.
                getRetailOrderDetail(listener, orderId);
            }

            @Override
            public void PayError(String msg, String code) {
                listener.onError(msg);
            }

            @Override
            public void resultOrderId(String orderId) {

            }
        }, "continue_pay", payBean, this);
    }

    /**
     * The prompt shows pay_amt formatted with changeF2Y. Confirming shows progress and pays with
     * type 1, and the progress ends in getRetailDetailSuccess or onError.
     */
    private void openCashPayDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(dishCartResultBean.getValues().getPay_amt()) + "元");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    showProgress();
                    pay(RetailOrderDetailActivity.this, 1);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(), "NoticeDialog");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent switches follow: the first is keyed on requestCode for terminal refund
        // and payment results, and the second is keyed on resultCode for scan results.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For this refund request, a resultCode extra of "0" means the terminal refunded, and
            // the server is then told through refundCateringOrder. "-99" gets its own message.
            // Null data gives a null code, which falls to the generic failure.
            case 3001: {   //退款结果
                String resCode = data == null ? null : data.getStringExtra("resultCode");
                String result = data == null ? null : data.getStringExtra("transData");
                LogUtil.d("reCode" + resCode);

                if ("0".equals(resCode)) {
                    VerifoneEntity transData = GsonUtils.parseJson(result, VerifoneEntity.class);
                    NewPosServerPayManager.getInstance().refundCateringOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                        @Override
                        public void onRefundSuccess() {
                            refundOrderSuccess();
                        }

                        @Override
                        public void onRefundError(String msg) {
                            onError(msg);
                        }
                    }, dishCartResultBean.getValues().getOrder_id());
                } else if ("-1".equals(resCode)) {
                    onError("退款失败");
                } else if ("-99".equals(resCode)) {
                    onError("退款失败-99");
                } else {
                    onError("退款失败");
                }
                break;
            }
            // For this refund request only Activity.RESULT_OK and RESULT_CANCELED are handled. Any
            // other result code does nothing and leaves any progress running.
            case Constant.NEWLAND_REFUND_RESULT: {   //退款结果
                if (resultCode == Activity.RESULT_OK) {
                    NewPosServerPayManager.getInstance().refundCateringOrder(new NewPosServerPayManager.OnRefundOrderListener() {
                        @Override
                        public void onRefundSuccess() {
                            refundOrderSuccess();
                        }

                        @Override
                        public void onRefundError(String msg) {
                            onError(msg);
                        }
                    }, dishCartResultBean.getValues().getOrder_id());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    onError("退款失败");
                }
                break;
            }
            // A "0" resultCode means the terminal took payment. The transId text picks the kind:
            // Alipay maps to 3 and WeChat to 2, both using orderNo as the trade number; "消费" maps
            // to 4 and anything else to 0, both using checkNo.
            case AppConstant.VERIFONE_REQUEST_CODE: {   //支付结果
                String resCode = data == null ? null : data.getStringExtra("resultCode");
                String msg = data == null ? null : data.getStringExtra("transId");
                String result = data == null ? null : data.getStringExtra("transData");
                LogUtil.d("reCode" + resCode);

                if ("0".equals(resCode)) {
                    ThirdPayEntity payEntity = new ThirdPayEntity();
                    VerifoneEntity transData = GsonUtils.parseJson(result, VerifoneEntity.class);
                    LogUtil.d("支付方式：" + msg);
                    int i = 0;
                    String tradNo;
                    if (msg.contains("支付宝")) {
                        tradNo = transData.getOrderNo();
                        payEntity.bank_type = "3";
                        i = 3;
                    } else if (msg.contains("微信")) {
                        tradNo = transData.getOrderNo();
                        payEntity.bank_type = "2";
                        i = 2;
                    } else if (msg.contains("消费")) {
                        tradNo = transData.getCheckNo();
                        payEntity.bank_type = "1";
                        i = 4;
                    } else {
                        tradNo = transData.getCheckNo();
                        payEntity.bank_type = "0";
                    }
                    int finalI = i;
                    // Records the terminal payment against orderId for the full pay_amt. Success
                    // reloads the order by the id the manager returns.
                    NewPosServerPayManager.getInstance().orderBankPay(finalI, new NewPosServerPayManager.OnPayResultListener() {
                        @Override
                        public void PaySuccess(PrinterData bean) {
                        }

                        @Override
                        public void BankPaySuccess(PrinterData bean, String orderId, String status) {
                            getRetailOrderDetail(RetailOrderDetailActivity.this, orderId);
                        }

                        @Override
                        public void PayError(String msg, String code) {
                            onError(msg);
                        }

                        @Override
                        public void resultOrderId(String orderId) {

                        }
                    },"cateringOrder",orderId,dishCartResultBean.getValues().getPay_amt(),tradNo);

                } else if ("-1".equals(resCode)) {
                    onError("支付失败");
                } else if ("-99".equals(resCode)) {
                    onError("支付失败-99");
                } else {
                    onError("支付失败");
                }
                break;
            }
            // A RESULT_OK with extras parses txndetail and uses its system trace number as the
            // trade reference. Missing extras report "交易失败". Only message type "0210" records a
            // type-4 payment; other types return silently.
            case AppConstant.NEWLAND_REQUEST_CODE: {   //新大陆银行卡支付结果
                if(resultCode == Activity.RESULT_OK){
                    Bundle bundle = data==null? null :data.getExtras();
                    if (bundle == null) {
                        onError("交易失败");
                        break;
                    }
                    String type = bundle.getString("msg_tp");
                    String txndetail = bundle.getString("txndetail"); //交易明细
                    BankTxnDetail payDetail = GsonUtils.parseJson(txndetail,BankTxnDetail.class);
                    String outerNo = payDetail.getSystraceno();
                    String tradno = bundle.getString("order_no"); //账单ID
                    LogUtil.d("devone_log新大陆"+type);
                    if (TextUtils.equals(type,"0210")){
                        NewPosServerPayManager.getInstance().orderBankPay(4, new NewPosServerPayManager.OnPayResultListener() {
                            @Override
                            public void PaySuccess(PrinterData bean) {

                            }

                            @Override
                            public void BankPaySuccess(PrinterData bean, String orderId, String status) {
                                getRetailOrderDetail(RetailOrderDetailActivity.this, orderId);
                            }

                            @Override
                            public void PayError(String msg, String code) {
                                onError(msg);
                            }

                            @Override
                            public void resultOrderId(String orderId) {

                            }
                        },"cateringOrder",orderId,dishCartResultBean.getValues().getPay_amt(),outerNo);
                    }
                }else if(resultCode == Activity.RESULT_CANCELED){
                    onError("交易失败");
                }
                break;
            }
        }

        //扫码支付结果
        switch (resultCode) {
            case Constant.WX_RESULTE_CODE:
                String wxQRCode = data.getStringExtra("qr_result");
                String wxOrderId = data.getStringExtra("order_id");
                LogUtil.d("WX_RESULTE_CODE" + wxOrderId + "\n" + wxQRCode);
                scanOrderPay(this, wxOrderId, Constant.WX_RESULTE_CODE, wxQRCode);
                break;
            case Constant.ALI_RESULTE_CODE:
                String aliQRCode = data.getStringExtra("qr_result");
                String aliOrderId = data.getStringExtra("order_id");
                LogUtil.d("ALI_RESULTE_CODE" + aliOrderId + "\n" + aliQRCode);
                scanOrderPay(this, aliOrderId, Constant.ALI_RESULTE_CODE, aliQRCode);
                break;
        }

    }


    /**
     * Success casts the returned bean to DishCartResultBean, so the manager must return that type.
     * onPaySuccess then updates orderId and redraws the screen. Bank and order-id callbacks are
     * ignored on this path.
     */
    public void scanOrderPay(OnGetRetailDetailListener listener, String orderId, int payType, String cardCode) {

        NewPosServerPayManager.getInstance().scanCateringOrderPay(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData bean) {
                listener.onPaySuccess((DishCartResultBean) bean);
            }

            @Override
            public void BankPaySuccess(PrinterData bean, String orderId, String status) {

            }

            @Override
            public void PayError(String msg, String code) {
                listener.onError(msg);
            }

            @Override
            public void resultOrderId(String orderId) {

            }
        }, payType, orderId, cardCode);
    }

}
