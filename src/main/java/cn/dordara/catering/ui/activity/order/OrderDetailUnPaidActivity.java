/*
 * Shows an unpaid dine-in order, looked up by cart name, and lets staff cancel, print or edit it,
 * change the table or headcount, view or drop the member, or go to payment. initData reads the
 * cart name from the previous intent. initView registers with EventBus and asks the presenter for
 * the cart. getCartDetailSuccee stores the reply in valuesBean, copies its goods into the
 * adapter's list and lets refreshUI total the prices and fill the header. Edits made in other
 * screens come back as CommonEvent messages that put the cart through the presenter, and
 * updateCartSuccess then reloads it from the server.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.presenter.CartDetailPresenter;
import cn.dordara.catering.presenter.view.OrderDetailView;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.PrintDialog;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailUnPaidActivity extends MvpActivity<CartDetailPresenter> implements OrderDetailView {

    /**
     * Backs the adapter. The same instance is cleared and refilled on each load so the adapter
     * keeps a valid reference, and it is serialized to JSON when the cart is put back.
     */
    private List<DishBean> list;
    /**
     * Starts as the intent's "desk_name" and is replaced by the server's cart name on each
     * successful load. Reloads, cancels and puts use it.
     */
    private String mCartName;
    /**
     * Null until the first successful load. onClick and receiveFromSelPeople check it before
     * reading member, headcount or goods data.
     */
    private OrderDetailResultBean.ValuesBean valuesBean;

    // Views below are bound by OrderDetailUnPaidActivity_ViewBinding
    RelativeLayout rl_search_mb;
    TextView tv_operator;
    TextView tv_order_time;
    TextView tv_table_num;
    TextView tv_update_table_num;
    TextView tv_people_num;
    TextView tv_update_people_num;
    RelativeLayout rl_mb_info;
    TextView tv_mb_name;
    TextView tv_mb_mobile;
    TextView tv_mb_detail;
    TextView tv_del_mb;
    RecyclerView recyclerView;
    TextView tv_price_totle;
    LinearLayout ll_pay;
    LinearLayout ll_cancle_cart;
    LinearLayout ll_print_cart;
    LinearLayout ll_scan;
    LinearLayout ll_update_cart;
    TextView tv_sure_pay;
    EditText et_search;
    LinearLayout ll_search;

    private OrderDetailRecyclerAdapter adapter;

    @Override
    protected CartDetailPresenter createPresenter() {
        return new CartDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_cart_detail);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        mCartName = getPrevIntentBundle().getString("desk_name");
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so edit events are only handled while
        // this activity exists.
        EventBus.getDefault().register(this);
        showProgress();
        // The member search panel stays hidden: refreshUI sets it to GONE in both of its branches
        // too.
        rl_search_mb.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the list instance itself, which is why getCartDetailSuccee refills
        // that instance instead of assigning a new one.
        adapter = new OrderDetailRecyclerAdapter(this, R.layout.item_goods_detail, list);
        recyclerView.setAdapter(adapter);
        // The progress shown above is cancelled by whichever callback answers:
        // getCartDetailSuccee, getCartDetailError or onNetError.
        mvpPresenter.getCartByName(mCartName);
    }

    @Override
    protected void initListener() {

    }

    public void onClick(View view) {
        // Before the first load only back and cancel respond. Cancel works without valuesBean
        // because it uses mCartName taken from the intent.
        if (valuesBean == null && view.getId() != R.id.back && view.getId() != R.id.ll_cancle_cart) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.ll_cancle_cart:
                openCancelOrderDialog();
                break;
            case R.id.ll_print_cart:
                // The print payload is built from the loaded order. order_amt is the priceTotal
                // that refreshUI accumulated, and delivery type 0 and the order type name are
                // fixed values.
                DishCartResultBean.ValuesBean retailOrder = new DishCartResultBean.ValuesBean();
                retailOrder.setGoods_info(valuesBean.getGoods_info());
                retailOrder.setDelivery_type(0);
                retailOrder.setOrder_type_name("挂单");
                retailOrder.setOrder_amt(valuesBean.getPriceTotal());
                retailOrder.setCart_name(valuesBean.getCart_name());
                retailOrder.setCreate_time(valuesBean.getCreate_time());
                retailOrder.setUrl(valuesBean.getUrl());
                retailOrder.setPrint_ext(valuesBean.getPrint_ext());
                openPrintDialog(mCartName, retailOrder);
                break;
            case R.id.ll_update_cart:
                openActivity(OrderDinnerActivity.class, currentCartInfo());
                break;
            case R.id.tv_del_mb:
                showProgress();
                // Puts the current list back with empty member name, id and mobile, which saves
                // the cart without its member. updateCartSuccess then reloads it.
                String jsonString = JSON.toJSONString(list);
                mvpPresenter.putCateringCart(valuesBean.getCart_name(), String.valueOf(valuesBean.getPeople()), jsonString, "", "", "");
                break;
            case R.id.tv_mb_detail:
                // Without a member id, a toast is shown and VipInfoActivity is not opened.
                if (TextUtils.isEmpty(valuesBean.getMb_id())) {
                    showShortToast("该单无会员信息");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("mbId", valuesBean.getMb_id());
                openActivity(VipInfoActivity.class, bundle);
                break;
            case R.id.tv_sure_pay:
                // The detail screen is finished before payment starts. The pay screen receives the
                // computed total and the whole valuesBean.
                defFinish();
                Bundle payBundle = new Bundle();
                payBundle.putInt("order_amt", valuesBean.getPriceTotal());
                payBundle.putSerializable("goods_info", valuesBean);
                openActivity(CateringPayActivity.class, payBundle);
                break;
            case R.id.tv_update_people_num:
                // No bundle is passed. The chosen headcount returns later as the "人数选择成功" event.
                openActivity(SelectPeopleNumActivity.class);
                break;
            case R.id.tv_update_table_num:
                openActivity(SelectTableNumActivity.class, currentCartInfo());
                break;
        }
    }

    /**
     * Packs the table, headcount, member and goods under the keys shared with OrderDinnerActivity
     * and SelectTableNumActivity. It reads valuesBean, so it must only run after a load.
     */
    private Bundle currentCartInfo() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dish_bean", valuesBean.getGoods_info());
        bundle.putString("desk_name", valuesBean.getCart_name());
        bundle.putString("people_num", String.valueOf(valuesBean.getPeople()));
        bundle.putString("vip_name", valuesBean.getMb_name());
        bundle.putString("mbId", valuesBean.getMb_id());
        bundle.putString("vip_phone_num", valuesBean.getMobile());
        return bundle;
    }

    @Override
    public void getCartDetailSuccee(OrderDetailResultBean bean) {
        cancelProgress();
        // Replaces the previous order object, so the totals that refreshUI adds up start from this
        // reply's values and not from earlier ones.
        valuesBean = bean.getValues();
        mCartName = valuesBean.getCart_name();
        // If goods_info is null, the list is simply left empty and the adapter shows no rows.
        list.clear();
        if (valuesBean.getGoods_info() != null) {
            list.addAll(valuesBean.getGoods_info());
        }
        adapter.notifyDataSetChanged();
        refreshUI();
    }

    private void refreshUI() {
        if (valuesBean.getGoods_info() != null) {
            for (DishBean dishBean : valuesBean.getGoods_info()) {
                // Adds (unit price + selected sub-item prices) × count to the existing total. For
                // example, price 1200 with selected subs 200 and 300 and count 2 adds (1200+500)×2
                // = 3400. The member total adds only m_price × count, so 2 × 1000 = 2000.
                valuesBean.setPriceTotal(valuesBean.getPriceTotal() + ((dishBean.getPrice() + getAllSubPrice(dishBean)) * dishBean.getCount()));
                valuesBean.setMbPriceTotal(valuesBean.getMbPriceTotal() + (dishBean.getM_price() * dishBean.getCount()));
            }
        }
        tv_operator.setText(valuesBean.getStaff_name());
        tv_order_time.setText(valuesBean.getCreate_time());
        tv_table_num.setText(valuesBean.getCart_name());
        tv_people_num.setText("人数：" + valuesBean.getPeople());
        // When the order carries a member id, the member's name and mobile are shown. Otherwise
        // the member block is hidden.
        if (!TextUtils.isEmpty(valuesBean.getMb_id())) {
            // 如果有会员，不显示搜索框，显示会员信息
            rl_search_mb.setVisibility(View.GONE);
            rl_mb_info.setVisibility(View.VISIBLE);
            tv_mb_name.setText(valuesBean.getMb_name());
            tv_mb_mobile.setText(valuesBean.getMobile());
        } else {
            rl_mb_info.setVisibility(View.GONE);
            rl_search_mb.setVisibility(View.GONE);
        }
        // The displayed total is priceTotal formatted through StringUtil.changeF2Y, the same
        // helper the adapter uses for unit prices.
        tv_price_totle.setText(StringUtil.changeF2Y(valuesBean.getPriceTotal()));
    }

    /**
     * Sums the prices of the sub-items marked selected. An empty sub list, or one with nothing
     * selected, gives 0.
     */
    private int getAllSubPrice(DishBean dishBean) {
        int subAll = 0;
        for (DishBean.SubBean subBean : dishBean.getSub_list()) {
            if (subBean.isSeleced()) {
                subAll += subBean.getPrice();
            }
        }
        return subAll;
    }

    @Override
    public void getCartDetailError(OrderDetailResultBean bean) {
        cancelProgress();
        showShortToast(bean.getMsg());
    }

    @Override
    public void findVipSuccess(FindVipOrderInfoResultBean bean) {

    }

    @Override
    public void findVipError(FindVipOrderInfoResultBean bean) {
        cancelProgress();
        showShortToast(bean.getMsg());
    }

    @Override
    public void updateCartSuccess(String msg) {
        cancelProgress();
        // Reloads the cart so valuesBean, the list and the totals reflect what the server saved.
        mvpPresenter.getCartByName(mCartName);
        showShortToast(msg);
    }

    @Override
    public void updateCartError(String msg) {
        cancelProgress();
        showShortToast(msg);
    }

    @Override
    public void cancelCartSuccess(CommonResultBean bean) {
        cancelProgress();
        showShortToast("取消成功");
        // Posts "cart取消成功" so other EventBus subscribers can react, then closes this screen.
        EventBus.getDefault().post(new CommonEvent("cart取消成功",""));
        defFinish();
    }

    @Override
    public void cancelCartError(CommonResultBean bean) {
        cancelProgress();
        showShortToast(bean.getMsg());
    }

    @Override
    public void onNetError(String errorMsg) {
        cancelProgress();
        showShortToast(errorMsg);
    }


    /**
     * Each row shows the dish name, "x" plus the count, and the unit price only. Selected sub-item
     * prices appear only in the header total.
     */
    private class OrderDetailRecyclerAdapter extends CommonAdapter<DishBean> {
        private OrderDetailRecyclerAdapter(Context context, int layoutId, List<DishBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DishBean dishBean, int position) {
            holder.setText(R.id.tv_dish_name, dishBean.getGoods_name());
            holder.setText(R.id.tv_dish_count, "x" + dishBean.getCount());
            holder.setText(R.id.tv_dish_price, StringUtil.changeF2Y(dishBean.getPrice()));
        }
    }

    /**
     * Asks for confirmation. Only the SURE reply starts the cancel, and its result arrives in
     * cancelCartSuccess or cancelCartError.
     */
    private void openCancelOrderDialog() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否取消当前订单");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)) {
                    showProgress();
                    mvpPresenter.cancelCart(mCartName);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }

    /**
     * Runs on the main thread and reacts to three message strings. The headcount and dish-edit
     * cases are ignored until valuesBean has been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromSelPeople(CommonEvent commonEvent) {
        if (commonEvent.getMsg().equals("人数选择成功") && valuesBean != null) {
            // The event data is the new headcount as a string. It is put with the current list and
            // the existing member fields, so only the headcount changes.
            String msg = (String) commonEvent.getData();
            showProgress();
            String jsonString = JSON.toJSONString(list);
            mvpPresenter.putCateringCart(mCartName, msg, jsonString, valuesBean.getMb_name(), valuesBean.getMb_id(), valuesBean.getMobile());
        }
        if (commonEvent.getMsg().equals("点餐成功了")) {
            showProgress();
            // Reloads by the cart name carried in the event, which can differ from the current
            // one. getCartDetailSuccee then adopts the server's cart name.
            String cartName = (String) commonEvent.getData();
            mvpPresenter.getCartByName(cartName);
        }
        if (commonEvent.getMsg().equals("加减菜完成") && valuesBean != null) {
            showProgress();
            // The event data is the edited dish list. It replaces the goods, while the headcount
            // and member are kept from valuesBean.
            ArrayList<DishBean> data = (ArrayList<DishBean>) commonEvent.getData();
            String jsonString = JSON.toJSONString(data);
            LogUtil.d("加减菜完成:" + jsonString);
            mvpPresenter.putCateringCart(mCartName, String.valueOf(valuesBean.getPeople()), jsonString, valuesBean.getMb_name(), valuesBean.getMb_id(), valuesBean.getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the print dialog marked as not paid. If the dialog replies CANCEL, the cart is
     * reloaded.
     */
    private void openPrintDialog(String cartName, DishCartResultBean.ValuesBean retailOrder) {
        PrintDialog dialog = new PrintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("cart_name", cartName);
        bundle.putBoolean("is_paid", false);
        bundle.putSerializable("retail_order", retailOrder);
        Log.d("debugPrint", "openPrintDialog" + retailOrder.getCart_name());
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(PrintDialog.CANCEL)) {
                    showProgress();
                    mvpPresenter.getCartByName(mCartName);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        dialog.show(getFragmentManager(), "PrintDialog");
    }
}
