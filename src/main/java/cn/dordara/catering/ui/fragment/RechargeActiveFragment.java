/*
 * Lets a cashier pick one member recharge activity from a two-column grid and collect its price by
 * WeChat, Alipay, bank card or cash. initData loads the activities through VipRechargePresenter
 * into list, and rechargePosition holds the single selection that getRealCost, getDiscountId and
 * the row styling all read. Wallet and card payments go through Pay to
 * NewPosServerPayManager.createOrder, while cash goes through a confirm dialog to
 * PosServerPayManager.recharge; both report back through the PayListener methods. On success a
 * receipt prints when auto print is on, RechargeOrderDetailActivity opens and the host activity
 * finishes, while a failure is posted on EventBus as RechargePayErrorEvent.
 */
package cn.dordara.catering.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpFragment;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.event.RechargeEvent;
import cn.dordara.catering.bean.event.RechargePayErrorEvent;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.presenter.VipRechargePresenter;
import cn.dordara.catering.presenter.view.VipRechargeView;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.RechargeActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.NoticeSingleDialog;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 依靠活动充值
 */

public class RechargeActiveFragment extends MvpFragment<VipRechargePresenter> implements VipRechargeView, PosServerPayManager.PayListener {


    /**
     * These view fields are not private because RechargeActiveFragment_ViewBinding, in the same
     * package, assigns them directly when ButterKnife.bind runs in onCreateView and sets them back
     * to null on unbind.
     */
    ImageView ivWxPay;
    ImageView ivAliPay;
    ImageView ivUnionPay;
    ImageView ivCashPay;
    LinearLayout llRechargeContrl;
    RecyclerView recyclerView;

    private RechargeActiveRecyclerAdapter adapter;
    /**
     * The adapter is built over this same list object, so items added here appear after
     * notifyDataSetChanged, and indexes into it are the values rechargePosition takes.
     */
    private List<RechargeDiscountListResp.ValuesBean.ListBean> list = new ArrayList<>();
    /**
     * Read by getRealCost, getDiscountId and selectRechargeActive; only the item click listener in
     * initData changes it.
     */
    private int rechargePosition = -1;//选中的充值活动位置，-1 为未选中
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_active;
    }

    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to run on the view returned here, because every bound field is looked up
        // inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RechargeActiveRecyclerAdapter(getContext(), R.layout.item_recharge, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles the selection: tapping the selected card clears it to -1, and tapping
                // any other card moves the selection there. For example, with 1 selected, tapping
                // 1 gives -1 and tapping 3 gives 3.
                if (rechargePosition == -1) {
                    rechargePosition = position;
                } else {
                    if (position == rechargePosition) {
                        rechargePosition = -1;
                    } else {
                        rechargePosition = position;
                    }
                }

                // Rebinds every row so convert reapplies the selected or unselected styling
                // through selectRechargeActive, including the row that just lost the selection.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The result arrives in getRechargeListSuccess or getRechargeListError.
        mvpPresenter.getRechargeList();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected VipRechargePresenter createPresenter() {
        return new VipRechargePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reached from the four pay icons through the binding class. Types 2, 3 and 4 go to Pay, and
     * cash asks for confirmation first. The wallet and card paths are guarded inside Pay by the
     * amount, but cash is guarded here by the selection alone, so a selected activity with pay_amt
     * 0 still reaches the cash dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_pay:
                Pay(this, 2);
                break;
            case R.id.iv_ali_pay:
                Pay(this, 3);
                break;
            case R.id.iv_union_pay:
                // Card payment goes ahead only when DeviceUtils.isBankPay() returns true;
                // otherwise only a toast is shown.
                if (DeviceUtils.isBankPay()) {
                    Pay(this, 4);
                } else {
                    showShortToast("非专用设备，请联系客服购买");
                }

                break;
            case R.id.iv_cash_pay:
                if (rechargePosition == -1) {
                    showShortToast("请先选择一个活动");
                    return;
                }
                openCashPayDialog();
                break;
        }
    }

    /**
     * 现金支付确认框
     */
    private void openCashPayDialog() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        // The title shows the amount to collect, which is the selected activity's pay_amt
        // formatted by StringUtil.changeF2Y.
        bundle.putString("dialog_title", "请确认收款" + StringUtil.changeF2Y(getRealCost()) + "元");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the confirm result starts the cash recharge; any other message does nothing
                // here.
                if (msg.equals(NoticeDialog.SURE)) {
                    //确定了 现金支付
                    showProgress();
                    doCashPay();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "NoticeDialog");
    }

    /**
     * 执行现金充值
     */
    private void doCashPay() {
        // Recharges the member held in RechargeActivity.vip, which must already be set, with pay
        // type 1 and the selected amount and discount id. The outcome comes back through this
        // fragment's PayListener methods.
        PosServerPayManager.getInstance().recharge(this, "", RechargeActivity.vip.getValues().getMb_id(), getRealCost(), 1, getDiscountId());
    }

    /**
     * 获取收款金额
     */
    private int getRealCost() {
        // Returns 0 when nothing is selected or the list is empty, and Pay treats 0 as no
        // selection.
        if (rechargePosition >= 0 && list.size() > 0) {
            return list.get(rechargePosition).getPay_amt();
        } else {
            return 0;
        }
    }

    @Override
    public void getRechargeListSuccess(RechargeDiscountListResp resp) {
        // Appends without clearing, so each successful load adds its items to whatever is already
        // shown.
        list.addAll(resp.getValues().getList());
        adapter.notifyDataSetChanged();
        cancelProgress();
    }

    @Override
    public void getRechargeListError(RechargeDiscountListResp resp) {
        showShortToast(resp.getMsg());
    }


    @Override
    public void onPaySuccess(RechargePrinterResp resp) {
        // This response already carries the print detail, so it is printed directly and the empty
        // order id goes unused.
        printOrder(resp, "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        openActivity(RechargeOrderDetailActivity.class, bundle);
        // The host activity finishes right after the detail screen starts, which is why printOrder
        // captures the activity before any asynchronous work.
        getActivity().finish();
    }

    @Override
    public void BankPaySuccess(RechargePrinterResp resp, String orderId, String message) {
        // No detail is passed here, so printOrder fetches it by orderId before printing; the
        // detail screen still receives resp exactly as the pay manager delivered it.
        printOrder(null, orderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_order", resp);
        openActivity(RechargeOrderDetailActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("ActiveOnStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("ActiveOnStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPosPayError(String message, String orderId) {
        // Failures from the pay managers and from the receipt fetch in printOrder both end here,
        // so RechargePayErrorEvent listeners see all of them; for fetch failures the order id is
        // empty.
        EventBus.getDefault().post(new RechargePayErrorEvent(message, orderId));
    }

    /**
     * Rows are reused, so convert must set every styled property for both the selected and the
     * unselected state, and selectRechargeActive does that.
     */
    private class RechargeActiveRecyclerAdapter extends CommonAdapter<RechargeDiscountListResp.ValuesBean.ListBean> {

        public RechargeActiveRecyclerAdapter(Context context, int layoutId, List<RechargeDiscountListResp.ValuesBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, RechargeDiscountListResp.ValuesBean.ListBean item, int position) {
            // Builds the benefits text with one line for each non-empty field, in the order
            // deposit, points, coupon, card rank. Empty fields add no blank line, but the last
            // line shown keeps its trailing newline.
            StringBuffer contentSb = new StringBuffer();
            if (!TextUtils.isEmpty(item.getAdd_deposit_amt())) {
                contentSb.append(item.getAdd_deposit_amt() + "\n");
            }
            if (!TextUtils.isEmpty(item.getAdd_point())) {
                contentSb.append(item.getAdd_point() + "\n");
            }
            if (!TextUtils.isEmpty(item.getCoupon_amt())) {
                contentSb.append(item.getCoupon_amt() + "\n");
            }
            if (!TextUtils.isEmpty(item.getCard_rank_name())) {
                contentSb.append(item.getCard_rank_name() + "\n");
            }
            holder.setText(R.id.tv_disc_name, item.getDisc_name());
            StringBuffer sb = new StringBuffer();
            sb.append("支付 ¥" + StringUtil.changeF2Y(item.getPay_amt()));
            // Points are appended only when positive; with pay_point 50 the label reads 支付 ¥
            // followed by the formatted amount and +50积分.
            if (item.getPay_point() > 0) {
                sb.append("+" + item.getPay_point() + "积分");
            }
            holder.setText(R.id.tv_recharge_amt, sb.toString());
            holder.setText(R.id.tv_content, contentSb.toString());
            selectRechargeActive(position, holder);
        }
    }

    /**
     * 选中或取消选中充值活动
     */
    private void selectRechargeActive(int position, ViewHolder holder) {
        // The disc name colour is the same in both branches; only the background and the amount
        // and content colours change.
        if (rechargePosition == position) {
            holder.setBackgroundRes(R.id.rl_item_recharge, R.drawable.bg_select_recharge_active);
            holder.setTextColorRes(R.id.tv_recharge_amt, R.color.white);
            holder.setTextColorRes(R.id.tv_content, R.color.textcolor1);
            holder.setTextColorRes(R.id.tv_disc_name, R.color.textcolor1);
        } else {
            holder.setBackgroundRes(R.id.rl_item_recharge, R.drawable.bg_unselect_recharge_active);
            holder.setTextColorRes(R.id.tv_recharge_amt, R.color.colorPrimary);
            holder.setTextColorRes(R.id.tv_content, R.color.textcolor2);
            holder.setTextColorRes(R.id.tv_disc_name, R.color.textcolor1);
        }
    }

    /**
     * Returns an empty string when nothing is selected. Unlike getRealCost it does not check the
     * list size, so both callers reach it only after a selection check.
     */
    private String getDiscountId() {
        if (rechargePosition >= 0) {
            return list.get(rechargePosition).getId();
        } else {
            return "";
        }
    }

    /**
     * Cancels the progress indicator, then shows a single-button 收款成功 notice whose callbacks do
     * nothing.
     */
    private void openPaySuccessDialog(RechargePrinterResp resp) {
        cancelProgress();
        NoticeSingleDialog dialog = new NoticeSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "收款成功");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {

            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "NoticeSingleDialog");
    }

    /**
     * 支付
     */
    private void Pay(PosServerPayManager.PayListener listener, int payType) {
        // An amount of 0 covers both no selection and an empty list, and the same toast is shown
        // for both.
        if (getRealCost() <= 0) {
            showShortToast("请先选择一个活动");
            return;
        }
        PayBean payBean = new PayBean();
        payBean.setCardPwd("");
        payBean.setCouponId("");
        payBean.setMbId(RechargeActivity.vip.getValues().getMb_id());
        payBean.setRechargeAmt(getRealCost());
        payBean.setDiscountId(getDiscountId());
        payBean.setPayType(payType);
        // Each outcome is relayed to the passed listener, and the print data is cast to
        // RechargePrinterResp, so for recharge orders the manager must deliver that type or the
        // cast throws ClassCastException.
        NewPosServerPayManager.getInstance().createOrder(new NewPosServerPayManager.OnPayResultListener() {
            @Override
            public void PaySuccess(PrinterData printerData) {
                listener.onPaySuccess((RechargePrinterResp) printerData);
            }

            @Override
            public void BankPaySuccess(PrinterData printerData, String orderId, String message) {
                listener.BankPaySuccess((RechargePrinterResp) printerData, orderId, message);
            }

            @Override
            public void PayError(String errorMessage, String orderId) {
                listener.onPosPayError(errorMessage, orderId);
            }

            @Override
            public void resultOrderId(String orderId) {
                // Posts the new order id together with getRealCost() as read at the moment this
                // callback fires.
                EventBus.getDefault().post(new RechargeEvent(orderId, getRealCost()));
            }
        }, "recharge", payBean, getActivity());
    }

    /**
     * 打印小票
     */
    private void printOrder(RechargePrinterResp resp, String orderId) {
        // Taken now, because the screen is finished right after this call and the detail or a
        // printer error may arrive once the fragment has left it.
        final Activity activity = getActivity();
        // Receipts are handled only when auto print is enabled; otherwise no detail is fetched
        // either.
        if (DevicePrefManager.getAutoPrintOrder()) {
            if (resp != null) {
                print(resp, activity);
            } else {
                // Asynchronous fetch that prints only on body code 200. A missing body or any
                // other code is reported through onPosPayError with an empty order id.
                OrderRepository.getInstance().getRechargeOrderDetailById(orderId).enqueue(new Callback<RechargePrinterResp>() {
                    @Override
                    public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                        if (response.body() == null) {
                            onPosPayError("网络错误" + response.code(), "");
                        } else if (response.body().getCode() == 200) {
                            print(response.body(), activity);
                        } else {
                            onPosPayError(response.body().getMsg(), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                        onPosPayError("网络错误" + t.getMessage(), "");
                    }
                });
            }
        }
    }

    /**
     * 打印小票
     */
    private void print(RechargePrinterResp resp, final Activity activity) {
        PrinterManager.getInstance().printData(new PrinterManager.PrinterListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String error) {
                // Shows the toast on the UI thread through the captured activity, whatever thread
                // reports the printer error.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(activity, error);
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        }, activity, resp, PrinterManager.PRINT_RECHARGE);
    }
}
