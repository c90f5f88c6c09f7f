/*
 * Runs the checkout screen for a dine-in order. The subtotal and dish list come from the launching
 * intent. The cashier can attach a member (by phone, card reader or QR result), a coupon and a
 * manual discount or round-off, and refreshLayout redraws every amount from that state. All
 * amounts are integers in hundredths, as the ×100 in setMaLing shows, and the derived getters
 * recompute from mbInfoBean, isDeposit, CouponAmt and changePriceAmt on each call. Payments build
 * a PayBean for NewPosServerPayManager, whose callbacks come back through the
 * OnCateringPayListener methods; card-terminal results return through onActivityResult and are
 * settled against the order id kept by resultOrderId.
 */
package cn.dordara.catering.ui.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.listener.OnCateringPayListener;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.presenter.model.VipInfoModel;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;
import cn.dordara.catering.ui.activity.vip.RecognizeVipActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnCateringPayListener so payment results from NewPosServerPayManager arrive here. It
 * also implements VipInfoModel.OnGetVipInfoListener so member lookups started by getVipInfo report
 * back here.
 */
public class CateringPayActivity extends BaseActivity implements OnCateringPayListener, VipInfoModel.OnGetVipInfoListener {
    private static String TAG = "CateringPayActivity";
    /**
     * Coupon amount used in every calculation. getCouponAmt returns this field, getCoupon sets it
     * from the chosen coupon, and onGetVipInfoSuccess clears it to 0 when a member is loaded.
     */
    int CouponAmt;
    @Bind(R.id.ll_scan)
    LinearLayout llScan;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.ll_card)
    LinearLayout llCard;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Read once from the "order_amt" extra in onCreate. The level discount is a percentage of this
     * value, not of the amount left after member prices.
     */
    private int orderAmt = 0;//小计金额是个固定值,在其他的任何地方都不能去更改他
    private int memberPriceDiscountAmt = 0;//会员调价优惠金额
    private int cardRankDiscountAmt = 0;//会员等级优惠金额
    private int couponAmt = 0;//获取优惠券金额
    /**
     * Written by getBeforeChangePriceAmt on each call; readers call that method rather than this
     * field.
     */
    private int beforeChangePriceAmt = 0;//改价前的金额
    /**
     * Set only by updateData when the popup's OK is pressed. It is cleared by resetChangePriceAmt
     * whenever the member or coupon changes, because it was computed against the old base.
     */
    private int changePriceAmt = 0;//改价金额 所有金额都是扣除了改价才是实际的
    private int depositPayAmt = 0;//账户支付金额
    private int leftAmt = 0;
    /**
     * Target amount the change-price popup is building. setDiscount and setMaLing overwrite it,
     * and updateData turns it into changePriceAmt.
     */
    private int now_order_amt=0;
    private String now_order_amt_str;
    @Bind(R.id.tvOrderPrice)
    TextView tvOrderPrice;//订单金额
    @Bind(R.id.tvDiscountAmt)
    TextView tvDiscountAmt;
    @Bind(R.id.rl_change_price)
    RelativeLayout rlChangePrice;
    //会员信息
    @Bind(R.id.rl_mb_discounnt)
    RelativeLayout rlMbDiscounnt;
    @Bind(R.id.tv_mb_discount)
    TextView tvMbDiscount;
    @Bind(R.id.tv_mb_discount_amt)
    TextView tvMbDiscountAmt;
    @Bind(R.id.rl_level_discount)
    RelativeLayout rlLevelDiscount;
    @Bind(R.id.tv_level_discount)
    TextView tvLevelDiscount;
    @Bind(R.id.tv_level_discount_amt)
    TextView tvLevelDiscountAmt;
    @Bind(R.id.rl_counpon)
    RelativeLayout rlCounpon;
    @Bind(R.id.tv_coupon_show)
    TextView tvCouponShow;
    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;
    @Bind(R.id.tv_change_price_discount)
    TextView tvChangePriceDiscount;
    @Bind(R.id.tv_change_price_discount_amt)
    TextView tvChangePriceDiscountAmt;
    @Bind(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @Bind(R.id.sc_deposit_pay)
    SwitchCompat scDepositPay;

    EditText etSearch;
    Button btn_ok;

    EditText et_discount;
    EditText et_maling;

    TextView tv_six_discount;
    TextView tv_seven_discount;
    TextView tv_eight_discount;
    TextView tv_nine_discount;
    TextView tv_nine_five_discount;
    TextView tv_real_money;
    PopupWindow popupWindow;
    @Bind(R.id.iv_portrait)
    SimpleDraweeView ivPortrait;
    @Bind(R.id.tv_deposit_amt)
    TextView tvDepositAmt;
    @Bind(R.id.tv_need_pay)
    TextView tvNeedPay;
    @Bind(R.id.line_center)
    View lineCenter;
    private VipCenterResultBean mbInfoBean;
    @Bind(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @Bind(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @Bind(R.id.iv_cash_pay)
    ImageView ivCashPay;
    @Bind(R.id.iv_union_pay)
    ImageView ivUnionPay;
    @Bind(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @Bind(R.id.tv_cart_name)
    TextView tvCartName;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.rl_mb_info)
    RelativeLayout rlMbInfo;
    @Bind(R.id.rl_search_mb)
    RelativeLayout rlSearchMb;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_deposit)
    TextView tvDeposit;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    /**
     * Mirrors the balance switch. getDepositAmt returns 0 unless this is true and a member is
     * loaded.
     */
    boolean isDeposit = false;
    private OrderDetailResultBean.ValuesBean valuesBean;
    private ArrayList<DishBean> goodsInfo = new ArrayList<>();
    private String orderId;
    private int deposit;
    private String couponId;
    private String orderAmtStr;
    /**
     * Last discount factor on a ten-point scale, so 8.0 means the target is 80% of the base. It is
     * shown in et_discount by both setDiscount and setMaLing.
     */
    private float now_discount;
    private int isMPrice;
    private int levelDiscountRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_catering_pay);
        // The caller must supply "order_amt" and a serializable "goods_info" ValuesBean; if
        // goods_info is absent, valuesBean is null and the next line fails.
        orderAmt = getPrevIntentBundle().getInt("order_amt");
        valuesBean = (OrderDetailResultBean.ValuesBean) getPrevIntentBundle().getSerializable("goods_info");
        // goodsInfo is the list getGoodsInfoJson serialises, while the member-price total reads
        // valuesBean's list directly.
        goodsInfo.addAll(valuesBean.getGoods_info());
        orderAmtStr = StringUtil.changeF2Y(orderAmt);
        tvOrderPrice.setText(orderAmtStr);
        tvCartName.setText(valuesBean.getCart_name());
        // No member is known yet, so only the shared rows are filled: level discount and deposit
        // show 0 and need pay equals the subtotal.
        refreshLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Registration lets getCoupon receive coupon events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        scDepositPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch changes getDepositAmt and hence getNeedPay and which pay controls
                // show, so the layout is redrawn at once. setVip also checks this switch in code,
                // which fires this listener too.
                isDeposit = isChecked;
                refreshLayout();
                LogUtils.i("=====" + isDeposit);
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showMbInfo(VipCenterResultBean centerResultBean) {
        cancelProgress();
        setVip(centerResultBean);
    }

    @Override
    public void bankPaySuccess(DishCartResultBean cartResultBean, String orderCount, String orderAmt) {
        printOrder(cartResultBean, "");
        cancelProgress();
        defFinish();
        showShortToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("retail_order", cartResultBean);
        openActivity(RetailOrderDetailActivity.class, bundle);
        EventBus.getDefault().post(new CommonEvent("餐饮订单支付成功", ""));
    }

    @Override
    public void paySuccess(DishCartResultBean cartResultBean) {
        printOrder(cartResultBean, "");
        cancelProgress();
        defFinish();
        showShortToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("retail_order", cartResultBean);
        openActivity(RetailOrderDetailActivity.class, bundle);
        EventBus.getDefault().post(new CommonEvent("餐饮订单支付成功", ""));
    }

    @Override
    public void onError(String err, String orderId) {
        LogUtil.d("devuser_log新大陆" + err);
        cancelProgress();
        if (!TextUtils.isEmpty(orderId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("retail_order_id", orderId);
            openActivity(RetailOrderDetailActivity.class, bundle);
            defFinish();
        } else {
            showShortToast(err);
        }
    }

    @OnClick({R.id.back, R.id.btn_sure, R.id.ll_scan, R.id.ll_coupon, R.id.ll_card, R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_cash_pay, R.id.iv_union_pay, R.id.rl_change_price
            , R.id.ll_search})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_search:
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    getVipInfo(etSearch.getText().toString(), "", "");
                } else {
                    showShortToast("请输入会员手机号");
                }
                break;
            case R.id.iv_wx_pay:
                Pay(this, 2);
                break;
            case R.id.iv_ali_pay:
                Pay(this, 3);
                break;
            case R.id.iv_cash_pay:
                openCashPayDialog();
                break;
            case R.id.iv_union_pay:
                // Bank card payment is offered only where DeviceUtils.isBankPay is true; other
                // devices just get a toast.
                if (DeviceUtils.isBankPay()) {
                    Pay(this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }
                break;
            case R.id.rl_change_price:
                showBottomWindow(rlChangePrice);
                break;
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_sure:
                Pay(this, 0);
                break;
            case R.id.ll_scan:
                bundle.clear();
                bundle.putInt("scan_type_code", 1001);
                // The scan screen's answer is recognised in onActivityResult's second switch by
                // resultCode 1001, which looks the member up by "qr_result".
                openActivityForResult(ScanPayActivity.class, bundle, 1001);
                break;
            case R.id.ll_coupon:
                // Coupons belong to a member, so mbInfoBean must be set. The coupon screen
                // receives the fixed subtotal as "real_amt", not the amount after discounts.
                if (mbInfoBean == null) {
                    showShortToast("请登入会员");
                    return;
                }
                bundle.clear();
                bundle.putString("mbId", mbInfoBean.getValues().getMb_id());
                bundle.putInt("real_amt", orderAmt);
                openActivity(CouponUseActivity.class, bundle);
                break;
            case R.id.ll_card:
                // Card reading is offered only on the listed terminal types. The card number comes
                // back with request code 1004 under "vip_card_no".
                if (DeviceUtils.isNewland() || DeviceUtils.isShengBen() || DeviceUtils.isA90ICBC() || DeviceUtils.isVerifone() || DeviceUtils.isHisense()) {
                    openActivityForResult(RecognizeVipActivity.class, 1004);
                } else {
                    showShortToast("该终端暂不支持此功能");
                }
                break;
        }

    }

    /**
     * 支付
     */
    private void Pay(final OnCateringPayListener listener, int payType) {
        // Builds the order request from the current derived amounts: need pay, balance part,
        // change price and coupon id. Each getter recomputes from member, coupon and change-price
        // state, so the request always reflects what refreshLayout last showed unless state
        // changed since.
        PayBean payBean = new PayBean();
        payBean.setChangePriceAmt(changePriceAmt);
        payBean.setCardPwd("");
        payBean.setCartName(valuesBean.getCart_name());
        payBean.setPeople(valuesBean.getPeople());
        // An empty string marks "no coupon", here and in doCashPay alike.
        payBean.setCouponId(TextUtils.isEmpty(couponId) ? "" : couponId);
        payBean.setNeedPay(getNeedPay());
        payBean.setDepositPayAmt(getDepositAmt());
        payBean.setGoods_info(getGoodsInfoJson());
        payBean.setMbId((mbInfoBean != null) ? mbInfoBean.getValues().getMb_id() : "");
        payBean.setOrderAmt(orderAmt);
        payBean.setUseBalance(isDeposit ? 1 : 0);
        payBean.setPayType(payType);
        // The order kind is "catering". Each callback casts the returned PrinterData to
        // DishCartResultBean and forwards it to listener, which every caller in this class passes
        // as this activity.
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                listener.paySuccess(newOrderResultBean);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderCount, String orderAmt) {
                DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                listener.bankPaySuccess(newOrderResultBean, orderCount, orderAmt);
            }

            @Override
            public void PayError(String err, String orderId) {
                listener.onError(err, orderId);
            }

            @Override
            public void resultOrderId(String orderId) {
                // Keeping the server order id lets a later card-terminal result in
                // onActivityResult be settled against the same order through orderBankPay.
                CateringPayActivity.this.orderId = orderId;
            }

        }, "catering", payBean, this);

    }

    /**
     * Member-only rows are touched only when mbInfoBean is set. The level, change-price, deposit,
     * need-pay and total-discount rows are rewritten on every call.
     */
    private void refreshLayout() {
        //会员信息存在
        if (mbInfoBean != null) {
            rlDeposit.setVisibility(View.VISIBLE);
            tvCouponShow.setText("优惠券（" + mbInfoBean.getValues().getCoupon_count() + "张）");
            if (mbInfoBean.getValues().getIs_m_price() == 1) {
                tvMbDiscountAmt.setText("¥" + StringUtil.changeF2Y(getMemberPriceDiscountAmt()));
            }
            // A consume_rate of 100 leaves the level label as laid out; otherwise the rate is
            // shown divided by ten, so 85 is shown as 8.5.
            if (mbInfoBean.getValues().getConsume_rate() != 100)
                tvLevelDiscount.setText("等级优惠（" + StringUtil.divide(mbInfoBean.getValues().getConsume_rate(), 10.0, 1) + "折）");
            // When the balance covers the whole real amount, need pay is 0 and only the confirm
            // button (payType 0) shows. Example: real 8000 with a deposit of 9000 gives a balance
            // part of 8000, so the button replaces the pay icons.
            if (isDeposit && realAmt() == getDepositAmt()) {
                btnSure.setVisibility(View.VISIBLE);
                llPayWay.setVisibility(View.GONE);
            } else {
                btnSure.setVisibility(View.GONE);
                llPayWay.setVisibility(View.VISIBLE);
            }
        }
        tvLevelDiscountAmt.setText("¥" + StringUtil.changeF2Y(getCardRankDiscountAmt()));//等级优惠
        // A zero change shows an empty field with a hint instead of an amount.
        if (changePriceAmt > 0) {
            tvChangePriceDiscountAmt.setText("￥" + StringUtil.changeF2Y(changePriceAmt));
        } else {
            tvChangePriceDiscountAmt.setText("");
            tvChangePriceDiscountAmt.setHint("点击抹零");
        }
        tvDepositAmt.setText("¥" + StringUtil.changeF2Y(getDepositAmt()));
        tvNeedPay.setText("¥" + StringUtil.changeF2Y(getNeedPay()));
        tvDiscountAmt.setText("¥" + StringUtil.changeF2Y(getDiscountAmt()));
    }

    /**
     * Sends the same request as Pay but with payType 1. It runs only after the cashier confirms
     * the dialog in openCashPayDialog.
     */
    private void doCashPay(final OnCateringPayListener listener) {
        PayBean payBean = new PayBean();
        payBean.setChangePriceAmt(changePriceAmt);
        payBean.setCardPwd("");
        if (!TextUtils.isEmpty(couponId))
            payBean.setCouponId(couponId);
        else
            payBean.setCouponId("");
        LogUtil.d("doCashPay" + valuesBean.getPeople());
        payBean.setCartName(valuesBean.getCart_name());
        payBean.setPeople(valuesBean.getPeople());
        payBean.setNeedPay(getNeedPay());
        payBean.setDepositPayAmt(getDepositAmt());
        payBean.setGoods_info(getGoodsInfoJson());
        payBean.setMbId((mbInfoBean != null) ? mbInfoBean.getValues().getMb_id() : "");
        payBean.setOrderAmt(orderAmt);
        payBean.setUseBalance(isDeposit ? 1 : 0);
        payBean.setPayType(1);
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                listener.paySuccess(newOrderResultBean);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderCount, String orderAmt) {
                DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                listener.bankPaySuccess(newOrderResultBean, orderCount, orderAmt);
            }

            @Override
            public void PayError(String err, String orderId) {
                listener.onError(err, orderId);
            }

            @Override
            public void resultOrderId(String orderId) {
                CateringPayActivity.this.orderId = orderId;
            }

        }, "catering", payBean, this);

    }


    /**
     * 会员价优惠
     */
    private int getMemberPriceDiscountAmt() {

        // Member prices apply only when is_m_price is 1. The sum is each dish's (price − m_price)
        // × count; two dishes at 3000 with m_price 2500 give 1000. The field is overwritten on
        // every call.
        if (mbInfoBean != null && mbInfoBean.getValues().getIs_m_price() == 1) {
            int tmp = 0;
            for (int i = 0; i < valuesBean.getGoods_info().size(); i++) {
                DishBean goodsBean = valuesBean.getGoods_info().get(i);
                tmp += (goodsBean.getPrice() - goodsBean.getM_price()) * goodsBean.getCount();
            }
            memberPriceDiscountAmt = tmp;
        } else {
            memberPriceDiscountAmt = 0;
        }
        return memberPriceDiscountAmt;

    }

    /**
     * 等级优惠
     *
     * @return
     */
    private int getCardRankDiscountAmt() {
        // Example: consume_rate 90 and orderAmt 10000 give (100 − 90) × 10000 / 100 = 1000. A rate
        // of 100 gives 0, and the integer division drops any fraction.
        if (mbInfoBean != null) {
            int level = mbInfoBean.getValues().getConsume_rate();
            return (100 - level) * orderAmt / 100;  //计算出要打折的金额
        }

        return 0;

    }

    /**
     * 优惠券优惠
     */
    private int getCouponAmt() {
        return this.CouponAmt;

    }

    /**
     * 改价后此时剩余实际金额
     */
    private int realAmt() {
        // Example: subtotal 10000, member price 500, level 1000, coupon 300 and change 200 give
        // 8000.
        int tmp = orderAmt - getMemberPriceDiscountAmt() - getCardRankDiscountAmt() - getCouponAmt() - changePriceAmt;
        // Clamped at 0 when discounts exceed the subtotal, so the balance part and need pay built
        // on it cannot go below zero from here.
        return tmp < 0 ? 0 : tmp;
    }

    /**
     * 账户抵扣金额
     */
    private int getDepositAmt() {
        // The balance part is the smaller of the member's deposit and realAmt. With a real amount
        // of 8000, a deposit of 5000 gives 5000 and a deposit of 9000 gives 8000.
        if (mbInfoBean != null && isDeposit) {
            if (mbInfoBean.getValues().getDeposit() > realAmt()) {
                return realAmt();
            } else {
                return mbInfoBean.getValues().getDeposit();
            }
        } else
            return 0;
    }

    /**
     * 菜品信息json
     *
     * @return
     */
    private String getGoodsInfoJson() {
        // The new list holds the same DishBean objects. Clearing img_path therefore also changes
        // the entries in goodsInfo before they are turned into JSON.
        ArrayList<DishBean> list = new ArrayList<>();
        list.clear();
        for (DishBean goodsBean : goodsInfo) {
            goodsBean.setImg_path("");
            list.add(goodsBean);
        }
        return GsonUtils.toJson(list);
    }

    /**
     * 优惠总金额
     */
    private int getDiscountAmt() {
        // Sum of every reduction shown as the discount total. It is not clamped, so it can exceed
        // the subtotal while realAmt stays at 0.
        return getMemberPriceDiscountAmt() + getCardRankDiscountAmt() + getCouponAmt() + changePriceAmt;
    }

    /**
     * 改价抹零之前的真实金额
     */
    private int getBeforeChangePriceAmt() {
        // Base for the change-price popup: the subtotal less member, level and coupon discounts,
        // without realAmt's clamp at 0.
        beforeChangePriceAmt = orderAmt - getMemberPriceDiscountAmt() - getCardRankDiscountAmt() - getCouponAmt();
        return beforeChangePriceAmt;
    }

    /**
     * 此时剩余金额
     */
    private int getNeedPay() {
        // Never negative, because getDepositAmt is at most realAmt. Example: real 8000 with a 5000
        // balance part leaves 3000.
        return realAmt() - getDepositAmt();
    }

    /**
     * The title shows the amount to collect. Only a NoticeDialog.SURE reply starts doCashPay, and
     * its progress indicator stays until a listener callback cancels it.
     */
    private void openCashPayDialog() {
        final NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(getNeedPay()) + "元");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    showProgress();
                    doCashPay(CateringPayActivity.this);
                    LogUtil.d("goods_info" +getGoodsInfoJson());
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("devuser_log新大陆" + "requestCode" + requestCode + "resultCode" + resultCode);

        switch (requestCode) {
            case AppConstant.VERIFONE_REQUEST_CODE:
                String retCode;                                        //交易返回码
                String transData;                                      //交易返回内容
                String transId;                                        //交易类型
                // A missing intent is reported as a failure. retCode may still be null below.
                if (data == null) {
                    onError("支付失败", this.orderId);
                    break;
                }
                retCode = data.getStringExtra("resultCode");
                transId = data.getStringExtra("transId");
                transData = data.getStringExtra("transData");
                data.getStringExtra("order_id");
                LogUtil.d("reCode" + retCode);
                // "0" is success. transId's text picks the pay type and the reference sent on:
                // "支付宝" gives 3 and "微信" gives 2, both using the order number; "消费" gives 4 and
                // any other text gives 0, both using the check number.
                if ("0".equals(retCode)) {
                    ThirdPayEntity thirdPayEntity = new ThirdPayEntity();
                    VerifoneEntity entity = GsonUtils.parseJson(transData, VerifoneEntity.class);
                    LogUtil.d("支付方式：" + transId);
                    String orderNo;
                    int payType;
                    if (transId.contains("支付宝")) {
                        orderNo = entity.getOrderNo();
                        thirdPayEntity.bank_type = "3";
                        payType = 3;
                    } else if (transId.contains("微信")) {
                        thirdPayEntity.bank_type = "2";
                        orderNo = entity.getOrderNo();
                        payType = 2;
                    } else if (transId.contains("消费")) {
                        thirdPayEntity.bank_type = "1";
                        orderNo = entity.getCheckNo();
                        payType = 4;
                    } else {
                        orderNo = entity.getCheckNo();
                        thirdPayEntity.bank_type = "0";
                        payType = 0;
                    }
                    Log.d("devuser_log农行", transData);
                    // Settles the order created earlier by Pay (this.orderId) for getNeedPay as
                    // computed now. Only BankPaySuccess and PayError reach this screen.
                    NewPosServerPayManager.getInstance().orderBankPay(payType, new NewPosServerPayManager.OnPayResultListener() {
                        @Override
                        public void PaySuccess(PrinterData printerData) {

                        }

                        @Override
                        public void BankPaySuccess(PrinterData printerData, String orderCount, String orderAmt) {
                            DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                            bankPaySuccess(newOrderResultBean, orderCount, orderAmt);
                        }

                        @Override
                        public void PayError(String err, String orderId) {
                            onError(err, orderId);
                        }

                        @Override
                        public void resultOrderId(String orderId) {

                        }
                    }, "cateringOrder", this.orderId, getNeedPay(), orderNo);
                } else if ("-1".equals(retCode)) {
                    onError("支付失败", this.orderId);
                } else if ("-99".equals(retCode)) {
                    onError("支付失败-99", this.orderId);
                } else {
                    onError("支付失败", this.orderId);
                }
                break;
            case AppConstant.NEWLAND_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        // RESULT_OK without extras returns from onActivityResult at once, so the
                        // second switch is skipped as well.
                        Bundle orderData = data == null ? null : data.getExtras();
                        if (orderData == null) return;
                        String status = orderData.getString("msg_tp");//交易状态 0210
                        BankTxnDetail bankTxnDetail = GsonUtils.parseJson(orderData.getString("txndetail"), BankTxnDetail.class);
                        String orderNo = bankTxnDetail.getSystraceno();//商户订单号
                        String systraceno = orderData.getString("order_no");//系统订单号
                        LogUtil.d("devuser_log" + "新大陆" + status);
                        // Only msg_tp "0210" is treated as success and settled with pay type 4.
                        // Any other status under RESULT_OK is reported as a failed transaction.
                        if (TextUtils.equals(status, "0210")) {//成功就0210
                            NewPosServerPayManager.getInstance().orderBankPay(4, new NewPosServerPayManager.OnPayResultListener() {
                                @Override
                                public void PaySuccess(PrinterData printerData) {

                                }

                                @Override
                                public void BankPaySuccess(PrinterData printerData, String orderCount, String orderAmt) {
                                    DishCartResultBean newOrderResultBean = (DishCartResultBean) printerData;
                                    bankPaySuccess(newOrderResultBean, orderCount, orderAmt);
                                }

                                @Override
                                public void PayError(String err, String orderId) {
                                    onError(err, orderId);
                                }

                                @Override
                                public void resultOrderId(String orderId) {

                                }
                            }, "cateringOrder", this.orderId, getNeedPay(), orderNo);
                        } else {
                            onError("交易失败", this.orderId);
                        }

                        break;
                    // Result codes other than RESULT_OK and RESULT_CANCELED pass through with no
                    // message.
                    case RESULT_CANCELED:
                        onError("交易失败", this.orderId);
                        break;
                }
                break;
        }

        // This switch sees the resultCode of every request, including the terminal requests
        // handled above.
        switch (resultCode) {
            case RESULT_OK:
                // A card read counts only under RESULT_OK with request code 1004; an empty number
                // only shows a toast.
                if (requestCode == 1004) {
                    String vipCardNo = data.getStringExtra("vip_card_no");
                    if (!TextUtils.isEmpty(vipCardNo)) {
                        getVipInfo("", vipCardNo, "");
                    } else {
                        showShortToast("会员卡号为空");
                    }
                }
                break;
            // Here 1001 and 1004 are result codes set by the called screen, not request codes;
            // their extras carry the scanned code or card number for the lookup.
            case 1001:
                String qrResultCode = data.getStringExtra("qr_result");
                getVipInfo("", "", qrResultCode);
                break;
            case 1004:
                String vipCardCode = data.getStringExtra("vip_card_no");
                getVipInfo("", vipCardCode, "");
                break;
            // The result code itself is passed on as the pay type, together with the order id and
            // payment code from the extras.
            case Constant.WX_RESULTE_CODE:
                String wxQRCode = data.getStringExtra("qr_result");
                String wxOrderId = data.getStringExtra("order_id");
                LogUtil.d("WX_RESULTE_CODE" + wxOrderId + "\n" + wxQRCode);
                scanCateringOrderPay(this, wxOrderId, Constant.WX_RESULTE_CODE, wxQRCode);
                break;
            case Constant.ALI_RESULTE_CODE:
                String aliQRCode = data.getStringExtra("qr_result");
                String aliOrderId = data.getStringExtra("order_id");
                LogUtil.d("ALI_RESULTE_CODE" + aliOrderId + "\n" + aliQRCode);
                scanCateringOrderPay(this, aliOrderId, Constant.ALI_RESULTE_CODE, aliQRCode);
                break;
            default:
                break;
        }
    }

    /**
     * Each caller fills exactly one of mobile, card id or code. The progress shown here is
     * cancelled by setVip or by either error callback.
     */
    private void getVipInfo(String mobile, String mbCardId, String codeId) {
        showProgress();
        VipInfoModel.getInstance().getVipInfo(this, mobile, mbCardId, codeId);
    }

    @Override
    public void onGetVipInfoSuccess(VipCenterResultBean vipCenterResultBean) {
        // A new member brings new member-price, level and coupon rules, so the old change amount
        // and coupon are cleared before setVip recomputes.
        resetChangePriceAmt();
        couponId = null;
        CouponAmt = 0;
        tvCouponName.setText("选择优惠券");
        setVip(vipCenterResultBean);
    }


    @Override
    public void onGetVipInfoError(VipCenterResultBean vipCenterResultBean) {
        cancelProgress();
        showShortToast(vipCenterResultBean.getMsg());

    }

    @Override
    public void onNetError(String error) {
        cancelProgress();
        showShortToast(error);

    }

    /**
     * Stores the member, swaps the search row for the info row and fills name, mobile, points,
     * level badge and balance. It ends with refreshLayout so every amount follows the member's
     * rules.
     */
    private void setVip(VipCenterResultBean vipCenterResultBean) {
        cancelProgress();
        mbInfoBean = vipCenterResultBean;
        rlMbInfo.setVisibility(View.VISIBLE);
        rlSearchMb.setVisibility(View.GONE);
        ivPortrait.setImageURI(vipCenterResultBean.getValues().getPortrait());
        tvName.setText(vipCenterResultBean.getValues().getMb_name());
        tvMobile.setText(vipCenterResultBean.getValues().getMobile());
        tvPoint.setText(vipCenterResultBean.getValues().getPoint() + "");

        // Levels 0 to 5 each get a badge to the right of the name; any other level leaves the
        // current drawable.
        switch (vipCenterResultBean.getValues().getCard_rank_level()) {
            case 0:
                Drawable drawable0 = getResources().getDrawable(R.drawable.icon_mb_level_0);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable0, null);
                break;
            case 1:
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_mb_level_1);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable1, null);
                break;
            case 2:
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_mb_level_2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable2, null);
                break;
            case 3:
                Drawable drawable3 = getResources().getDrawable(R.drawable.icon_mb_level_3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable3, null);
                break;
            case 4:
                Drawable drawable4 = getResources().getDrawable(R.drawable.icon_mb_level_4);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable4, null);
                break;
            case 5:
                Drawable drawable5 = getResources().getDrawable(R.drawable.icon_mb_level_5);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable5, null);
                break;
        }

        tvDeposit.setText("￥" + StringUtil.changeF2Y(vipCenterResultBean.getValues().getDeposit()));

        tvDeposit.setText("￥" + StringUtil.changeF2Y(vipCenterResultBean.getValues().getDeposit()));

        // A nonzero balance checks the switch, whose listener sets isDeposit and redraws before
        // the refreshLayout below. A zero balance leaves the switch as it was.
        if (mbInfoBean.getValues().getDeposit() != 0) {
            scDepositPay.setChecked(true);
        }
        refreshLayout();
    }

    /**
     * Receives any CouponListBean.ListBean posted on the default EventBus, on the main thread. The
     * coupon id goes with the next payment and its amount is subtracted in realAmt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoupon(CouponListBean.ListBean couponItem) {
        couponId = couponItem.getCoupon_id();
        CouponAmt = couponItem.getCoupon_amt();
        tvCouponName.setText("¥" + StringUtil.changeF2Y(CouponAmt));
        tvCouponName.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The change amount was derived from the old base, so it is cleared and must be entered
        // again.
        resetChangePriceAmt();

        refreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pays an existing order with a scanned code. Only PaySuccess and PayError reach payListener,
     * and any order id the server returns replaces the stored one.
     */
    public void scanCateringOrderPay(final OnCateringPayListener payListener, String orderId, int payType, String payCode) {
        NewPosServerPayManager.getInstance().scanCateringOrderPay(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                DishCartResultBean cartResultBean = (DishCartResultBean) printerData;
                payListener.paySuccess(cartResultBean);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderCount, String orderAmt) {

            }

            @Override
            public void PayError(String err, String orderId) {
                payListener.onError(err, orderId);
            }

            @Override
            public void resultOrderId(String orderId) {
                CateringPayActivity.this.orderId = orderId;
            }

        }, payType, orderId, payCode);
    }

    /**
     * 获取修改后的价格
     */
    private void updateData() {
        // now_order_amt holds whatever setDiscount or setMaLing last produced, and opening the
        // popup starts it at the current amount after any earlier price change.
        // The change-price amount is the base minus that target. Example: base 8500 and target
        // 6800 give 1700.
        changePriceAmt = getBeforeChangePriceAmt() - now_order_amt;
        tvChangePriceDiscountAmt.setText("￥" + StringUtil.changeF2Y(changePriceAmt));
    }
    /**
     * 重置改价的金额
     */
    private void resetChangePriceAmt(){
        changePriceAmt = 0;
    }
    /**
     * 打印订单
     */
    private void printOrder(final DishCartResultBean cartResultBean, final String orderId) {
        // Printing runs only when auto print is on. With a bean it prints at once; with null it
        // first fetches the order by orderId and reports a failed fetch through onError.
        if (DevicePrefManager.getAutoPrintOrder()) {
            if (cartResultBean != null) {
                PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(String errMsg) {
                        showShortToast(errMsg);
                    }
                }, this, cartResultBean, PrinterManager.PRINT_TABLE);
            } else {
                OrderRepository.getInstance().getRetailOrderDetailById(orderId).enqueue(new retrofit2.Callback<DishCartResultBean>() {

                    @Override
                    public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onError(String errMsg) {
                                    showShortToast(errMsg);
                                }
                            }, CateringPayActivity.this, response.body(), PrinterManager.PRINT_TABLE);
                        } else {
                            onError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                        }
                    }

                    @Override
                    public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                        onError("网络错误" + t.getMessage(), orderId);
                    }
                });
            }
        }
    }
    private void showBottomWindow(View v) {
        // Only one popup at a time: a tap while it is showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.pop_catering_activity_bottom_layout, null);
            popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 点击其他地方消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //防止虚拟软键盘被弹出菜单遮住
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //计算父布局位置

            int parentLocation[] = new int[2];
            v.getLocationOnScreen(parentLocation);
            // The popup fills the screen and is placed at the bottom-left, shifted by minus the
            // anchor's top edge on screen.
            popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, -parentLocation[1]);
            setViewListeners(layout);
        }
    }

    /**
     * Preset buttons call setDiscount with 6, 7, 8, 9 or 9.5 on the ten-point scale. OK dismisses,
     * then updateData turns now_order_amt into changePriceAmt and refreshLayout redraws.
     * tv_real_money is registered but matches no case.
     */
    View.OnClickListener popViewListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_six_discount:
                    setDiscount(6.0f);
                    break;
                case R.id.tv_seven_discount:
                    setDiscount(7.0f);
                    break;
                case R.id.tv_eight_discount:
                    setDiscount(8.0f);
                    break;
                case R.id.tv_nine_discount:
                    setDiscount(9.0f);
                    break;
                case R.id.tv_nine_five_discount:
                    setDiscount(9.5f);
                    break;
                case R.id.btn_ok:
                    popupWindow.dismiss();
                    updateData();
                    refreshLayout();
                    break;
            }
        }
    };
    /**
     * 装载dialog的布局，并且给他们逐个的下达命令
     */
   private void setViewListeners(LinearLayout layout){

         // A new layout is inflated each time the popup opens, so these fields always point at the
         // latest one.
         tv_six_discount = (TextView) layout.findViewById(R.id.tv_six_discount);
         tv_seven_discount = (TextView) layout.findViewById(R.id.tv_seven_discount);
         tv_eight_discount = (TextView) layout.findViewById(R.id.tv_eight_discount);
         tv_nine_discount = (TextView) layout.findViewById(R.id.tv_nine_discount);
         tv_nine_five_discount = (TextView) layout.findViewById(R.id.tv_nine_five_discount);
         et_discount = (EditText) layout.findViewById(R.id.et_discount);
        et_maling = (EditText) layout.findViewById(R.id.et_maling);
         tv_real_money = (TextView) layout.findViewById(R.id.tv_real_money);
         btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        et_maling.setFocusable(true);
        et_maling.setFocusableInTouchMode(true);
        et_maling.requestFocus();
        // On losing focus, a value from 0 to 10 is applied as the factor; a value outside that
        // range, or an empty field, applies 0, which makes the target 0. Text that is not a number
        // makes Double.parseDouble throw.
        et_discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"et_discount onFocusChange hasFocus="+hasFocus);
                if(!hasFocus){
                    String discount = et_discount.getText().toString();
                    if(!TextUtils.isEmpty(discount)){
                        Log.d(TAG,"et_discount onFocusChange: "+discount);
                        if(10>=Double.parseDouble(discount)&&Double.parseDouble(discount)>=0) {
                            setDiscount(Float.parseFloat(discount));
                        }else{
                            setDiscount(0.00f);
                        }
                    }else {
                        setDiscount(0.00f);
                    }
                }
            }
        });
        et_maling.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"et_maling onFocusChange hasFocus="+hasFocus);
                if(!hasFocus){
                    String maling = et_maling.getText().toString();
                    if(!TextUtils.isEmpty(maling)){
                        Log.d(TAG,"et_maling onFocusChange: "+maling);
                        // The typed round-off is scaled by 100 and truncated so it can be compared
                        // with the base amount. The check is against the amount after discounts,
                        // not against the fixed subtotal.
                        int now_maling_order_amt=(int)(Double.parseDouble(maling)*100);
                        Log.d(TAG,"et_maling now_maling_order_amt: "+now_maling_order_amt);
                       if(now_maling_order_amt<=getBeforeChangePriceAmt()){
                           setMaLing(Double.parseDouble(maling));
                       }else {
                           // A round-off larger than the base amount is not applied. The field is
                           // reset to the subtotal text instead, and this setText leaves
                           // now_order_amt unchanged.
                           et_maling.setText(orderAmtStr);
                       }
                    }else {
                       setMaLing(0.00);
                    }
                }
            }
        });
        // Starts the target at base minus the current change, so pressing OK without edits keeps
        // the same changePriceAmt: base − (base − change) = change.
        now_order_amt = getBeforeChangePriceAmt() - changePriceAmt;
        tv_real_money.setText("￥" + StringUtil.changeF2Y(getBeforeChangePriceAmt()));
         tv_six_discount.setOnClickListener(popViewListener);
         tv_seven_discount.setOnClickListener(popViewListener);
         tv_eight_discount.setOnClickListener(popViewListener);
         tv_nine_discount.setOnClickListener(popViewListener);
         tv_nine_five_discount.setOnClickListener(popViewListener);
         tv_real_money.setOnClickListener(popViewListener);
         btn_ok.setOnClickListener(popViewListener);
         // Touching the popup background makes both fields unfocusable for a moment, which drops
         // their focus and fires their commit listeners, hides the keyboard, then restores
         // focusability. Returning false leaves the touch unconsumed.
         layout.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 Log.d(TAG,"layout view=="+v);
                 Log.d(TAG,"layout view.getId()=="+v.getId());
                 et_discount.setFocusable(false);
                 et_discount.setFocusableInTouchMode(false);
                 et_maling.setFocusable(false);
                 et_maling.setFocusableInTouchMode(false);
                 hideSoftInput(CateringPayActivity.this);
                 et_discount.setFocusable(true);
                 et_discount.setFocusableInTouchMode(true);
                 et_maling.setFocusable(true);
                 et_maling.setFocusableInTouchMode(true);
                 return false;
             }
         });
         }

    /**
     * 强制隐藏输入法键盘
     *
     * @param context
     */
    public void hideSoftInput(Activity context) {
        // The window token comes from et_discount, which lives in the popup, so this needs the
        // popup's views to have been set up.
        InputMethodManager inputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow((et_discount).getWindowToken(),
                0);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
    /**
     * Example: base 8500 and factor 8.0 give (int)(8500 × 0.8) = 6800, and the round-off field
     * then shows 8500 − 6800 = 1700. The int cast truncates, so float error can cost one unit.
     */
    private void setDiscount(float discount) {

        now_order_amt=(int)(getBeforeChangePriceAmt()*(discount/10));
        Log.d(TAG,"now_order_amt=="+now_order_amt);
        now_order_amt_str=StringUtil.changeF2Y(now_order_amt);
        Log.d(TAG,"now_order_amt_str=="+now_order_amt_str);
        now_discount=discount;
        Log.d(TAG,"now_discount=="+now_discount);
        et_discount.setText(StringUtil.formatFloat(now_discount,"0.00"));
        // Setting text here does not fire the focus listeners; values are committed only when a
        // field loses focus.
        et_maling.setText(StringUtil.changeF2Y(getBeforeChangePriceAmt()-now_order_amt)+"");
        tv_real_money.setText("￥" + now_order_amt_str);
    }
    /**
     * Inverse of setDiscount. Example: base 8500 and a round-off of 12.5 give 8500 − 1250 = 7250,
     * and the factor 72500 / 8500 ≈ 8.53. A base of 0 makes the float division give NaN or
     * infinity rather than throw.
     */
    private void setMaLing(double  maLingAmt) {
        // This rounds the scaled round-off, while et_maling's limit check truncates it, so near
        // the limit the two can differ by one unit.
        now_order_amt=(getBeforeChangePriceAmt()-(int)Math.round(maLingAmt*100));
        Log.d(TAG,"now_order_amt=="+now_order_amt);
        Log.d(TAG,"orderAmt=="+orderAmt);
        now_discount=(now_order_amt*10)/((float) getBeforeChangePriceAmt());
        Log.d(TAG,"now_discount=="+now_discount);
        now_order_amt_str=StringUtil.changeF2Y(now_order_amt);
        Log.d(TAG,"now_order_amt_str=="+now_order_amt_str);
        et_discount.setText(StringUtil.formatFloat(now_discount,"0.00"));
        et_maling.setText(StringUtil.changeF2Y(getBeforeChangePriceAmt()-now_order_amt)+"");
        tv_real_money.setText("￥" + now_order_amt_str);
    }
}
