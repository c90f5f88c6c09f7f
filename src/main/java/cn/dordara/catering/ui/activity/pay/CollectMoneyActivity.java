/*
 * Runs a collect-money screen: a single-tab pager holding NormCollectMoneyFragment, plus a member
 * lookup panel. Clicks start member lookups by phone number, card read or scanned code through
 * VipInfoModel, with this activity as the listener. A successful lookup is posted on EventBus and
 * shown in the member panel, replacing the search area. onActivityResult turns results from
 * terminal payment screens and scanners into ReceiveEvent or NewCommonEvent posts, or into further
 * member lookups.
 */
package cn.dordara.catering.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.TabAdapter;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.event.NewCommonEvent;
import cn.dordara.catering.bean.event.ReceiveEvent;
import cn.dordara.catering.presenter.model.VipInfoModel;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.ui.activity.order.TradeRecordActivity;
import cn.dordara.catering.ui.activity.vip.RecognizeVipActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.fragment.NormCollectMoneyFragment;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectMoneyActivity extends BaseActivity implements VipInfoModel.OnGetVipInfoListener {

    /**
     * These view fields are read by onClick and the lookup callbacks, so they must refer to live
     * views before either runs.
     */
    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    EditText etSearch;
    RelativeLayout rlSearchMb;
    RelativeLayout rlMbInfo;//会员信息
    TextView tvName;
    SimpleDraweeView ivPortrait;//头像
    TextView tvMobile;//会员手机号
    TextView tvDeposit;//余额
    TextView tvPoint;//积分

    /**
     * mTitles and mFragments are parallel lists: the title at index i labels the fragment at index
     * i in the tab strip.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TabAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity's layout to the base class right after the framework's onCreate;
        // the rest of setup comes from the base class hooks.
        binding(R.layout.activity_collect_money);
    }

    @Override
    protected void initView() {
        initFragment();
    }

    /**
     * Appends to the title and fragment lists rather than replacing them, so a second call would
     * add a duplicate tab. The adapter is set on the pager before setViewPager because the tab
     * layout reads the pager's adapter to build its tabs.
     */
    private void initFragment() {
        mTitles.add("自由收钱");
        mFragments.add(new NormCollectMoneyFragment());
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mTabAdapter.setTitleList(mTitles);
        viewPager.setAdapter(mTabAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles clicks by view id. The bundle is only filled for the scan case. The scanned code is
     * read back in onActivityResult only when ScanPayActivity finishes with result code 1001,
     * because that branch switches on resultCode.
     */
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.ll_scan:
                bundle.clear();
                bundle.putInt("scan_type_code", 1001);
                openActivityForResult(ScanPayActivity.class, bundle, 1001);
                break;
            case R.id.ll_card:
                // Card reading runs only on the listed terminal models. Any other device gets a
                // toast and no activity starts. A card number comes back under request code 1004.
                if (DeviceUtils.isShengBen() || DeviceUtils.isA90ICBC() || DeviceUtils.isVerifone() || DeviceUtils.isNewland() || DeviceUtils.isHisense()) {
                    openActivityForResult(RecognizeVipActivity.class, 1004);
                } else {
                    showShortToast("该终端暂不支持此功能");
                }
                break;
            case R.id.ll_search:
                // Empty input only shows a toast. Non-empty text is sent as the mobile number,
                // with empty card-number and QR arguments.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    getVipInfo(etSearch.getText().toString(), "", "");
                } else {
                    showShortToast("请输入会员手机号");
                }
                break;
            case R.id.tv_trade_list:
                openActivity(TradeRecordActivity.class);
                break;
        }
    }

    @Override
    public void onGetVipInfoSuccess(VipCenterResultBean response) {
        // The full response is posted before the UI updates, so subscribers such as the hosted
        // fragment receive the member even if a later step here throws.
        EventBus.getDefault().post(response);
        cancelProgress();
        rlMbInfo.setVisibility(View.VISIBLE);
        rlSearchMb.setVisibility(View.GONE);
        ivPortrait.setImageURI(response.getValues().getPortrait());
        tvName.setText(response.getValues().getMb_name());
        tvMobile.setText(response.getValues().getMobile());
        // Concatenating with "" makes the point value text, so the CharSequence overload of
        // setText is used rather than one taking a resource id.
        tvPoint.setText("" + response.getValues().getPoint());
        // Levels 0 to 5 each pick their icon. setBounds is needed because setCompoundDrawables
        // draws with the drawable's current bounds. Any other level leaves whatever icon tvName
        // already had.
        switch (response.getValues().getCard_rank_level()) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.icon_mb_level_0);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 1:
                drawable = getResources().getDrawable(R.drawable.icon_mb_level_1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.icon_mb_level_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.icon_mb_level_3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.icon_mb_level_4);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 5:
                drawable = getResources().getDrawable(R.drawable.icon_mb_level_5);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                break;
        }
        // The deposit is converted with Integer.valueOf and StringUtil.changeF2Y, then prefixed
        // with the yuan sign.
        tvDeposit.setText("￥" + StringUtil.changeF2Y(Integer.valueOf(response.getValues().getDeposit())));
    }

    @Override
    public void onGetVipInfoError(VipCenterResultBean response) {
        // The error and network-failure callbacks only dismiss the progress dialog and toast the
        // message. The member panel keeps its previous state.
        cancelProgress();
        showShortToast(response.getMsg());
    }

    @Override
    public void onNetError(String msg) {
        cancelProgress();
        showShortToast(msg);
    }

    /**
     * 调接口查询会员信息
     */
    private void getVipInfo(String mobile, String cardNo, String qrCode) {
        // Exactly one identifier is meant to be non-empty at each call site. The progress dialog
        // shown here is dismissed by whichever of the three listener callbacks VipInfoModel
        // invokes.
        showProgress();
        VipInfoModel.getInstance().getVipInfo(this,mobile, cardNo, qrCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent switches follow: the first keys on requestCode for terminal payment
        // results, the second on resultCode. A single result can go through both.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("resultCode" + resultCode);
        Bundle bundle = null;
        String orderNo = "", msgType = "";
        switch (requestCode) {
            case AppConstant.VERIFONE_REQUEST_CODE:
                // A missing result Intent still posts a ReceiveEvent, with code "-1" and empty
                // order data, so subscribers are always notified.
                if (data == null) {
                    EventBus.getDefault().post(new ReceiveEvent("-1", "", "", requestCode));
                    break;
                }
                String reCode = data.getStringExtra("resultCode");
                orderNo = data.getStringExtra("transId");
                msgType = data.getStringExtra("transData");
                LogUtil.d("reCode" + reCode);
                // Forwards the terminal's resultCode, transId and transData extras unchanged,
                // tagged with the request code.
                EventBus.getDefault().post(new ReceiveEvent(reCode, orderNo, msgType, requestCode));
                break;

            case AppConstant.NEWLAND_REQUEST_CODE:// 新大陆
                // Both the extras bundle and msg_tp may be null here, and the null msg_tp is
                // posted as is.
                bundle = data == null ? null : data.getExtras();
                String newlandReCode = "";
                String newlandTraceNo = "";
                String newlandMsgType = bundle == null ? null : bundle.getString("msg_tp");
                // newlandReCode becomes the result code as a string on both branches. Only RESULT_OK
                // parses txndetail for the trace number; otherwise newlandTraceNo stays "".
                if (Activity.RESULT_OK == resultCode && bundle != null) {
                    String txnDetail = bundle.getString("txndetail");
                    // The trace number comes from the JSON in the txndetail extra, parsed into
                    // BankTxnDetail.
                    BankTxnDetail bankTxnDetail = GsonUtils.parseJson(txnDetail, BankTxnDetail.class);
                    newlandTraceNo = bankTxnDetail.getSystraceno();
                    LogUtil.d("liuwei_log新大陆onActivityResult" + newlandTraceNo);
                    newlandReCode = resultCode + "";
                } else {
                    newlandReCode = resultCode + "";
                }
                EventBus.getDefault().post(new ReceiveEvent(newlandReCode, newlandTraceNo, newlandMsgType, requestCode));
                break;
        }

        // These branches read extras from data directly, so they rely on the launched activity
        // returning a result Intent.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // For RESULT_OK, only request 1004 (the card reader) triggers a lookup, and an
                // empty card number only shows a toast.
                if (requestCode == 1004)
                    if (TextUtils.isEmpty(data.getStringExtra("vip_card_no"))) {
                        showShortToast("会员卡号为空");
                    } else {
                        getVipInfo("", data.getStringExtra("vip_card_no"), "");
                    }
                break;
            case 1004:
                // A result code of 1004 looks up the card number with no emptiness check, unlike
                // the RESULT_OK path above.
                getVipInfo("", data.getStringExtra("vip_card_no"), "");
                break;
            case 1001:
                //扫描会员码
                getVipInfo("", "", data.getStringExtra("qr_result"));
                break;
            case Constant.WX_RESULTE_CODE:
                String wxQRCode = data.getStringExtra("qr_result");
                String wxOrderNo = data.getStringExtra("order_id");//order_id就是orderNo
                LogUtil.d("WX_RESULTE_CODE" + wxOrderNo + "\n" + wxQRCode);
                // Forwards the scanned payment code and order id as a NewCommonEvent tagged with
                // the WeChat result code, for whichever subscriber handles that payment.
                EventBus.getDefault().post(new NewCommonEvent(Constant.WX_RESULTE_CODE, wxQRCode, wxOrderNo));
                break;
            case Constant.ALI_RESULTE_CODE:
                String aliQRCode = data.getStringExtra("qr_result");
                String aliOrderNo = data.getStringExtra("order_id");//order_id就是orderNo
                LogUtil.d("ALI_RESULTE_CODE" + aliOrderNo + "\n" + aliQRCode);
                // Same as the WeChat branch, but tagged with the Alipay result code.
                EventBus.getDefault().post(new NewCommonEvent(Constant.ALI_RESULTE_CODE, aliQRCode, aliOrderNo));
                break;
            default:
                break;
        }
    }

    /**
     * 跳会员中心
     */
    private void cardNojumpToVipCenter(String vipCardNo) {
        // Opens the member center with the card number in the bundle under vip_card_no.
        Bundle vipBundle = new Bundle();
        vipBundle.putString("vip_card_no", vipCardNo);
        openActivity(VipInfoActivity.class, vipBundle);
    }
}
