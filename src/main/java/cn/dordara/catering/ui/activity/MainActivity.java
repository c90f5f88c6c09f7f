/*
 * The presenter runs the member search and answers through showVipInfo or searchVipError, which
 * show or hide the member actions and the coupon area. PosLoginModel reports the terminal sign-in
 * through the OnPosLoginListener methods, and those methods store what it returns in
 * DevicePrefManager. mVip is the state these paths share: showVipInfo sets it, and the info and
 * bind-card handlers read it. A single onClick serves every button and tells them apart by view
 * id.
 */
package cn.dordara.catering.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.PosLoginResultBean;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.presenter.MainPresenter;
import cn.dordara.catering.presenter.model.PosLoginModel;
import cn.dordara.catering.presenter.view.MainView;
import cn.dordara.catering.ui.activity.login.ActiviateDeviceActivity;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyRecordActivity;
import cn.dordara.catering.ui.activity.pay.FreeRechargeActivity;
import cn.dordara.catering.ui.activity.pay.KouBeiActivity;
import cn.dordara.catering.ui.activity.vip.BindCardActivity;
import cn.dordara.catering.ui.activity.vip.CreateVipActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.activity.vip.VipListActivity;
import cn.dordara.catering.ui.dialog.FindVipDialog;
import cn.dordara.catering.ui.fragment.SendCouponFragment;
import cn.dordara.catering.ui.fragment.VipCouponFragment;
import cn.dordara.catering.ui.activity.setting.ReconClearActivity;
import cn.dordara.catering.ui.activity.order.OrderDinnerActivity;
import cn.dordara.catering.ui.activity.order.TableNumActivity;
import cn.dordara.catering.ui.activity.pay.UnPayOrderActivity;
import cn.dordara.catering.ui.activity.notify.NotifyActivity;
import cn.dordara.catering.ui.activity.setting.SettingActivity;
import cn.dordara.catering.ui.activity.setting.NetPrintActivity;
import cn.dordara.catering.ui.activity.setting.OrderPrintSettingActivity;
import cn.dordara.catering.ui.dialog.UpdateDialog;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

/**
 * Home screen: the store and the operator, a member search, and an entry to each area. A member
 * found opens their profile, can have a card bound, and shows their coupons or the coupons to
 * send them. Shows UpdateDialog when login hands over an app_url; on an activated device it signs
 * the terminal in to the payment switch, which gives its keys, batch and trace numbers.
 */
public class MainActivity extends MvpActivity<MainPresenter> implements MainView, View.OnClickListener, PosLoginModel.OnPosLoginListener {

    TextView mTvStoreName;
    TextView mTvOperator;
    EditText mEtSearchVip;
    /**
     * Shows either the found member or the search's error message, and is clickable only in the
     * first case.
     */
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
        // Passing this activity lets the presenter call back showVipInfo and searchVipError.
        return new MainPresenter(this);
    }

    @Override
    protected void initData() {
        // Login may pass app_url. TextUtils.isEmpty treats both a missing and an empty value as no
        // update, so no dialog is shown.
        String appUrl = getIntent().getStringExtra("app_url");
        if (!TextUtils.isEmpty(appUrl)) {
            UpdateDialog dialog = new UpdateDialog();
            Bundle args = new Bundle();
            args.putString("app_url", appUrl);
            // The name shown is the URL's last path segment; for example, a URL ending in
            // /download/pos.apk gives pos.apk.
            args.putString("app_name", Uri.parse(appUrl).getLastPathSegment());
            dialog.setArguments(args);
            // Both callbacks are empty, so nothing here reacts to what the dialog reports back.
            dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
                @Override
                public void onBackMsg(String msg) {
                }

                @Override
                public void onBackBundle(Bundle bundle) {
                }
            });
            dialog.show(getFragmentManager(), "UpdateDialog");
        }
        // The sign-in runs only on an activated device. It sends the stored merchant code, an
        // empty second argument, the POS code, the hardware serial, the operator and its password,
        // and the app's version code. The result comes back to this activity through
        // onGetPosLoginInfoSuccess or onGetPosLoginInfoError.
        if (DevicePrefManager.getIsActivate()) {
            PosLoginModel.getInstance().posSignLogin(this, DevicePrefManager.getMchCode(), "", DevicePrefManager.getPosCode(),
                    DevicePrefManager.getHardWareSn(), DevicePrefManager.getOperator(), DevicePrefManager.getOperatorPwd(), CommonUtil.getVersionCode(this));
        }
    }

    @Override
    protected void initView() {
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvOperator = findViewById(R.id.tv_operator);
        mEtSearchVip = findViewById(R.id.et_search_vip);
        mTvVipInfo = findViewById(R.id.tv_vip_info);
        // Store and POS names come from DevicePrefManager, as the last login saved them, and the
        // POS name is shown after the cashier label.
        mTvStoreName.setText(DevicePrefManager.getStoreName());
        mTvOperator.setText("收银员：" + DevicePrefManager.getPosName());
    }

    @Override
    protected void initListener() {
        // Every button shares this activity as its listener. tv_vip_info is left out here and gets
        // its listener only once a member has been found.
        findViewById(R.id.btn_search_vip).setOnClickListener(this);
        findViewById(R.id.btn_vip_list).setOnClickListener(this);
        findViewById(R.id.btn_find_vip).setOnClickListener(this);
        findViewById(R.id.btn_create_vip).setOnClickListener(this);
        findViewById(R.id.btn_bind_card).setOnClickListener(this);
        findViewById(R.id.btn_vip_coupon).setOnClickListener(this);
        findViewById(R.id.btn_send_coupon).setOnClickListener(this);
        findViewById(R.id.btn_recon_clear).setOnClickListener(this);
        findViewById(R.id.btn_order_dinner).setOnClickListener(this);
        findViewById(R.id.btn_unpaid_order).setOnClickListener(this);
        findViewById(R.id.btn_add_dish).setOnClickListener(this);
        findViewById(R.id.btn_order_print_setting).setOnClickListener(this);
        findViewById(R.id.btn_net_print).setOnClickListener(this);
        findViewById(R.id.btn_activate).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        findViewById(R.id.btn_notify).setOnClickListener(this);
        findViewById(R.id.btn_collect_money).setOnClickListener(this);
        findViewById(R.id.btn_orders).setOnClickListener(this);
        findViewById(R.id.btn_collect_record).setOnClickListener(this);
        findViewById(R.id.btn_free_recharge).setOnClickListener(this);
        findViewById(R.id.btn_koubei).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_vip:
                String key = mEtSearchVip.getText().toString().trim();
                // An empty or all-blank key shows a toast and sends no search.
                if (TextUtils.isEmpty(key)) {
                    showShortToast("请输入会员手机号或卡号");
                    return;
                }
                // An 11-digit key is a mobile number, anything else a card number.
                boolean isMobile = key.length() == 11;
                // The presenter takes mobile and card as two arguments and leaves the unused one
                // empty. For example, a 10-character key goes as the card with an empty mobile,
                // while an 11-character key goes as the mobile.
                mvpPresenter.searchVip(isMobile ? key : "", isMobile ? "" : key);
                break;
            case R.id.btn_vip_list:
                openActivity(VipListActivity.class);
                break;
            case R.id.btn_find_vip:
                openFindVipDialog();
                break;
            case R.id.btn_create_vip:
                openActivity(CreateVipActivity.class);
                break;
            case R.id.tv_vip_info:
                Bundle info = new Bundle();
                // This case is reachable only after showVipInfo has registered the listener, so
                // mVip holds a found member. VipInfoActivity receives the member's id under mbId.
                info.putString("mbId", mVip.getMb_id());
                openActivity(VipInfoActivity.class, info);
                break;
            case R.id.btn_order_dinner:
                openActivity(OrderDinnerActivity.class);
                break;
            case R.id.btn_unpaid_order:
                openActivity(UnPayOrderActivity.class);
                break;
            case R.id.btn_add_dish:
                openActivity(TableNumActivity.class);
                break;
            case R.id.btn_bind_card:
                Bundle bundle = new Bundle();
                // Uses the member from the last successful search. BindCardActivity gets the same
                // id under vip_id, not under mbId.
                bundle.putString("vip_id", mVip.getMb_id());
                openActivity(BindCardActivity.class, bundle);
                break;
            case R.id.btn_vip_coupon:
                // Each tap builds a new fragment, which replaces whatever fl_vip_coupon already
                // shows.
                showVipFragment(new VipCouponFragment());
                break;
            case R.id.btn_send_coupon:
                showVipFragment(new SendCouponFragment());
                break;
            case R.id.btn_recon_clear:
                openActivity(ReconClearActivity.class);
                break;
            case R.id.btn_order_print_setting:
                openActivity(OrderPrintSettingActivity.class);
                break;
            case R.id.btn_net_print:
                openActivity(NetPrintActivity.class);
                break;
            case R.id.btn_activate:
                openActivity(ActiviateDeviceActivity.class);
                break;
            case R.id.btn_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.btn_notify:
                openActivity(NotifyActivity.class);
                break;
            case R.id.btn_collect_money:
                openActivity(CollectMoneyActivity.class);
                break;
            case R.id.btn_orders:
                openActivity(OrderActivity.class);
                break;
            case R.id.btn_collect_record:
                openActivity(CollectMoneyRecordActivity.class);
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
        // The balance goes through StringUtil.changeF2Y before it is shown next to the name and
        // mobile.
        mTvVipInfo.setText(vip.getMb_name() + "  " + vip.getMobile() + "  余额：" + StringUtil.changeF2Y(vip.getBalance()));
        mVip = vip;
        // Only now does the info line become clickable, opening the profile of mVip.
        mTvVipInfo.setOnClickListener(this);
        // the coupon fragments read the member's mobile from their host's intent
        getIntent().putExtra("vip_phone_num", vip.getMobile());
        // Shows the member actions and hides any coupon fragment left from the previous member, so
        // a new result never shows the old member's coupons.
        findViewById(R.id.ll_vip_actions).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_vip_coupon).setVisibility(View.GONE);
    }

    /** Asks for a phone number and lists the members that it finds. */
    private void openFindVipDialog() {
        FindVipDialog dialog = new FindVipDialog();
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // The number typed in the dialog goes to VipListActivity under the same
                // vip_phone_num key.
                Bundle bundle = new Bundle();
                bundle.putString("vip_phone_num", msg);
                openActivity(VipListActivity.class, bundle);
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        dialog.show(getFragmentManager(), "FindVipDialog");
    }

    /** Shows the found member's coupons or the coupons to send below the member. */
    private void showVipFragment(Fragment fragment) {
        // The container is made visible before the replace, because showVipInfo and searchVipError
        // both hide it.
        findViewById(R.id.fl_vip_coupon).setVisibility(View.VISIBLE);
        // commit schedules the transaction, so the fragment appears after this method returns, not
        // during it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_vip_coupon, fragment).commit();
    }

    @Override
    public void searchVipError(SearchVipResultBean resultBean) {
        // The server's message takes the member's place, and the listener is removed so the line
        // no longer opens a profile. The actions and the coupon area are hidden as well.
        mTvVipInfo.setText(resultBean.getMsg());
        mTvVipInfo.setOnClickListener(null);
        findViewById(R.id.ll_vip_actions).setVisibility(View.GONE);
        findViewById(R.id.fl_vip_coupon).setVisibility(View.GONE);
    }

    @Override
    public void onGetPosLoginInfoSuccess(PosLoginResultBean bean) {
        // Stores each returned value in DevicePrefManager, replacing what the previous sign-in
        // saved.
        DevicePrefManager.setMbAuthKey(bean.getMb_auth_key());
        DevicePrefManager.setSignWorkKey(bean.getSign_work_key());
        DevicePrefManager.setWorkKey(bean.getWork_key());
        DevicePrefManager.setPinKey(bean.getPin_key());
        DevicePrefManager.setTrackKey(bean.getTrack_key());
        DevicePrefManager.setBatchNo(bean.getBatch_no());
        DevicePrefManager.setBatchStartTime(bean.getBatch_start_time());
        // trace_no arrives as a string and is stored as an int. A non-numeric value throws
        // NumberFormatException here, after the values above have already been saved and before
        // the ones below.
        DevicePrefManager.setTraceNo(Integer.parseInt(bean.getTrace_no()));
        DevicePrefManager.setCardMifareKey(bean.getCard_mifare_key());
        DevicePrefManager.setCardPrefixrefix(bean.getCard_prefix());
        DevicePrefManager.setPointExchangeRate(bean.getPoint_exchange_rate());
        DevicePrefManager.setPosParams(bean.getPos_params());
        DevicePrefManager.setMchParams(bean.getMch_params());
    }

    @Override
    public void onGetPosLoginInfoError(PosLoginResultBean bean) {
        // The switch's own response message is shown as a toast.
        showShortToast(bean.getResp_msg());
    }

    @Override
    public void onNetError(String errorMsg) {
        // Network errors are only logged, and the user sees no message.
        LogUtil.e(errorMsg);
    }
}
