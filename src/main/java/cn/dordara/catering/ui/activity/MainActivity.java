package cn.dordara.catering.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.presenter.MainPresenter;
import cn.dordara.catering.presenter.view.MainView;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyActivity;
import cn.dordara.catering.ui.activity.pay.FreeRechargeActivity;
import cn.dordara.catering.ui.activity.pay.KouBeiActivity;
import cn.dordara.catering.ui.activity.vip.BindCardActivity;
import cn.dordara.catering.ui.fragment.SendCouponFragment;
import cn.dordara.catering.ui.fragment.VipCouponFragment;
import cn.dordara.catering.ui.activity.setting.GoodsManagerActivity;
import cn.dordara.catering.ui.activity.setting.ReconClearActivity;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

/**
 * Home screen: the store and the operator, a member search, and an entry to each area. A member
 * found can have a card bound, and shows their coupons or the coupons to send them.
 */
public class MainActivity extends MvpActivity<MainPresenter> implements MainView, View.OnClickListener {

    TextView mTvStoreName;
    TextView mTvOperator;
    EditText mEtSearchVip;
    TextView mTvVipInfo;
    /** The member that the search found last. */
    SearchVipResultBean.ValuesBean mVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_main);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvOperator = findViewById(R.id.tv_operator);
        mEtSearchVip = findViewById(R.id.et_search_vip);
        mTvVipInfo = findViewById(R.id.tv_vip_info);
        mTvStoreName.setText(DevicePrefManager.getStoreName());
        mTvOperator.setText("收银员：" + DevicePrefManager.getPosName());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_search_vip).setOnClickListener(this);
        findViewById(R.id.btn_bind_card).setOnClickListener(this);
        findViewById(R.id.btn_vip_coupon).setOnClickListener(this);
        findViewById(R.id.btn_send_coupon).setOnClickListener(this);
        findViewById(R.id.btn_goods_manager).setOnClickListener(this);
        findViewById(R.id.btn_recon_clear).setOnClickListener(this);
        findViewById(R.id.btn_tables).setOnClickListener(this);
        findViewById(R.id.btn_collect_money).setOnClickListener(this);
        findViewById(R.id.btn_orders).setOnClickListener(this);
        findViewById(R.id.btn_free_recharge).setOnClickListener(this);
        findViewById(R.id.btn_koubei).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_vip:
                String key = mEtSearchVip.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showShortToast("请输入会员手机号或卡号");
                    return;
                }
                // An 11-digit key is a mobile number, anything else a card number.
                boolean isMobile = key.length() == 11;
                mvpPresenter.searchVip(isMobile ? key : "", isMobile ? "" : key);
                break;
            case R.id.btn_tables:
                openActivity(SelectTableNumActivity.class);
                break;
            case R.id.btn_bind_card:
                Bundle bundle = new Bundle();
                bundle.putString("vip_id", mVip.getMb_id());
                openActivity(BindCardActivity.class, bundle);
                break;
            case R.id.btn_vip_coupon:
                showVipFragment(new VipCouponFragment());
                break;
            case R.id.btn_send_coupon:
                showVipFragment(new SendCouponFragment());
                break;
            case R.id.btn_goods_manager:
                openActivity(GoodsManagerActivity.class);
                break;
            case R.id.btn_recon_clear:
                openActivity(ReconClearActivity.class);
                break;
            case R.id.btn_collect_money:
                openActivity(CollectMoneyActivity.class);
                break;
            case R.id.btn_orders:
                openActivity(OrderActivity.class);
                break;
            case R.id.btn_free_recharge:
                openActivity(FreeRechargeActivity.class);
                break;
            case R.id.btn_koubei:
                openActivity(KouBeiActivity.class);
                break;
        }
    }

    @Override
    public void showVipInfo(SearchVipResultBean resultBean) {
        SearchVipResultBean.ValuesBean vip = resultBean.getValues();
        mTvVipInfo.setText(vip.getMb_name() + "  " + vip.getMobile() + "  余额：" + StringUtil.changeF2Y(vip.getBalance()));
        mVip = vip;
        // the coupon fragments read the member's mobile from their host's intent
        getIntent().putExtra("vip_phone_num", vip.getMobile());
        findViewById(R.id.ll_vip_actions).setVisibility(View.VISIBLE);
    }

    /** Shows the found member's coupons or the coupons to send below the member. */
    private void showVipFragment(Fragment fragment) {
        findViewById(R.id.fl_vip_coupon).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_vip_coupon, fragment).commit();
    }

    @Override
    public void searchVipError(SearchVipResultBean resultBean) {
        mTvVipInfo.setText(resultBean.getMsg());
        findViewById(R.id.ll_vip_actions).setVisibility(View.GONE);
    }
}
