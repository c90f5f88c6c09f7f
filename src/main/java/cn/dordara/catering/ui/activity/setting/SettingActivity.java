/*
 * Runs the store settings screen: one click handler maps each menu row to a native screen, a
 * bundled H5 page shown in CustomServiceActivity, a device reset or a logout. H5 pages receive the
 * terminal's posCode and a sign fragment built from the stored auth key in their URL. Logout goes
 * through PosLogoutModel, which calls back into this activity. A settlement in the reply is
 * printed first, and every path of that print ends by clearing the login and opening
 * LoginActivity. When the device's test flag is 1, two rows are relabelled and open different
 * pages.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.PosLogoutResp;
import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.presenter.model.PosLogoutModel;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.login.SplashActivity;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.EncodingUtil;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.PreferenceManager;

/**
 * Implements the logout listener so signLogout can pass this activity as the callback target.
 */
public class SettingActivity extends BaseActivity implements PosLogoutModel.OnPosLogoutListener {

    /**
     * Setup for this screen is done in onCreate; this hook and the next two are left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }
    /**
     * Row labels that onCreate renames when the test flag is 1.
     */
    TextView kaitong;
    TextView zhuce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_setting1);
        // In test mode the two labels take the same titles as the pages that the ll_zaixiangoumai
        // and ll_fuwuyudingdan branches of OnClick open in that mode.
        if(DevicePrefManager.getIsTest()==1){
            zhuce.setText("注册我的店");
            kaitong.setText("耗材购买");
        }
    }

    /**
     * 重置设备
     */
    private void initDevice() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "将重置您所有的资料数据，是否确认");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String str_back) {
                // Only the confirm reply acts; any other reply leaves the stored data in place.
                if (str_back.equals(NoticeDialog.SURE)) {
                    // Stored device data is cleared before SplashActivity opens, so the splash
                    // screen sees the cleared data; this activity is not finished here.
                    DevicePrefManager.clearData();
                    openActivity(SplashActivity.class);
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        dialog.show(getFragmentManager(), "NoticeDialog");
    }

    /**
     * Fetches the settlement data, then prints it. When printing finishes or fails, or the data
     * itself can't be fetched, local login state is cleared and the app moves on to login.
     */
    private void printSettle(PosLogoutResultBean bean) {
        // The progress shown here is cancelled in each of the three callbacks below before the
        // user is sent to login.
        showProgress();
        PrinterDataManager.getInstance().getSettlePrintData(new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        cancelProgress();
                        // Logout follows a finished or a failed print alike, so a printer fault
                        // cannot keep the terminal logged in.
                        DevicePrefManager.logout();
                        openActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        cancelProgress();
                        showShortToast(errorMsg);
                        DevicePrefManager.logout();
                        openActivity(LoginActivity.class);
                        finish();
                    }
                }, SettingActivity.this, printerData, 5);
            }

            @Override
            public void onGetPrintDataError(String errorMsg) {
                cancelProgress();
                showShortToast(errorMsg);
                DevicePrefManager.logout();
                openActivity(LoginActivity.class);
                finish();
            }
        }, bean);
    }


    /**
     * Starts the server sign-out; the progress shown here is cancelled by whichever of the three
     * listener callbacks runs.
     */
    private void signLogout() {
        showProgress();
        PosLogoutModel.getInstance().posSignLogout(this);
    }

    /**
     * Dispatches on the clicked view's id, and ids without a case do nothing. Both query fragments
     * are built before the switch, even for rows that do not use them.
     */
    public void OnClick(View view) {
        String posCode = "posCode=" + DevicePrefManager.getPosCode();
        String sign = "sign=" + DevicePrefManager.getAuthKey() + "&platformNo=catering";

        // One bundle is created per click and filled by at most one case before being handed to
        // openActivity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zaixianzixun:
                // Only the inner field list is passed through encodeURIComponent, and the
                // surrounding braces are added as plain text. The customer value is therefore a
                // brace-wrapped, URI-encoded set of name and value pairs taken from the stored
                // store name, mobile and posCode, the app source constant and the platform number.
                String customer = "{" + EncodingUtil.encodeURIComponent("\"名称\":\"" + DevicePrefManager.getStoreName() +
                        "\",\"手机\":\"" + DevicePrefManager.getMobile() +
                        "\",\"终端号\":\"" + DevicePrefManager.getPosCode() +
                        "\",\"门店号\":\"" +
                        "\",\"来源\":\"" + Constant.APP_SOURCE +
                        "\",\"版本\":\"" + PreferenceManager.getPlatformNo() + "\"") + "}";
                bundle.clear();
                bundle.putString("web_url", "https://service.example/chat.html?customer=" + customer + "&time=" + CommonUtil.getTimea());
                bundle.putString("h5_title", "在线客服");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_kaitongzhifu:
                bundle.clear();
                // Each H5 case follows this pattern: a page route under the bundled asset
                // index.html, the posCode and sign fragments after a question mark, and a title
                // for the web screen.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/openPayment" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "开通收款");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_liebianguanli:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/comissionList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "裂变营销");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_zhuotaiguanli:
                openActivity(SelectTableNumActivity.class);
                break;
            case R.id.ll_guanyu:
                openActivity(AboutActivity.class);
                break;
            case R.id.ll_houchudayin:
                // A click that isPrintFastClick reports as too quick only shows a toast, and the
                // kitchen print screen is not opened.
                if (CommonUtil.isPrintFastClick()) {
                    showShortToast(getString(R.string.print_so_fast));
                } else {
                    openActivity(KitchenPrintActivity.class);
                }
                break;
            case R.id.ll_xiaofeimanjian:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/consumeCoupon" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "消费送券");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_chongzhisonge:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/rechargeList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "储值卡管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_dengjixiaoshou:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/rankBuyList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "折扣卡管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_youhuiquanguanli:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/couponList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "优惠券管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_duanxintongzhi:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/smsConfigList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "短信通知");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_mendianxinxi:
                bundle.clear();
                // This page also gets platformNo=catering ahead of the sign fragment, so its query
                // carries that pair twice:
                // posCode=P1&platformNo=catering&sign=K&platformNo=catering.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/storeSetting" + "?" + posCode + "&platformNo=catering" + "&" + sign);
                bundle.putString("h5_title", "门店信息");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_caipinguanli:
                openActivity(GoodsManagerActivity.class);
                break;
            case R.id.ll_jifenhuanli:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/pointList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "积分换礼");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_mendianerweima:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/qrList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "门店二维码");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_tuangouguanli:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/groupList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "团购管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_huiyuandengji:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/rankList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "等级管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_fuwuyudingdan:
                bundle.clear();
                // In test mode this row opens the consumables purchase page; otherwise it opens
                // the services and orders page.
                if (DevicePrefManager.getIsTest() == 1) {
                    bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList" + "?" + posCode + "&" + sign);
                    bundle.putString("h5_title", "耗材购买");
                    openActivity(CustomServiceActivity.class, bundle);
                } else {
                    bundle.putString("web_url", "file:///android_asset/h5/index.html#/myOrder" + "?" + posCode + "&" + sign);
                    bundle.putString("h5_title", "服务与订单");
                    openActivity(CustomServiceActivity.class, bundle);
                }

                break;
            case R.id.ll_dianyuanguanli:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/staffList" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "店员管理");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_mimaxiugai:
                openActivity(UpdateStaffPwdActivity.class);
                break;
            case R.id.ll_chongzhishebei:
                // Asks for confirmation first; the data is cleared only from the dialog's confirm
                // reply.
                initDevice();
                break;
            case R.id.btn_logout:
                // Sign-out is asked of the server first; local login state is cleared only on the
                // success path of the callbacks.
                signLogout();
                break;
            case R.id.ll_dayinshezhi:
                openActivity(PrintSettingActivity.class);
                break;
            case R.id.ll_setting_shop:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/h5Front" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "商城设置");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_xinrenlibao:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/registSetting" + "?" + posCode + "&" + sign);
                bundle.putString("h5_title", "新人礼包");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_zaixiangoumai:
                bundle.clear();
                // In test mode this row opens the store registration page and adds the stored
                // mobile and the two H5 constants to the query. Otherwise it opens the consumables
                // page that ll_fuwuyudingdan opens in test mode.
                if (DevicePrefManager.getIsTest() == 1) {
                    String mobile = "mobile=" + DevicePrefManager.getMobile();
                    bundle.putString("web_url", "file:///android_asset/h5/index.html#/specifiedVersion" + "?" + posCode + "&" + sign + "&" + mobile + "&" + Constant.H5_MARKET_TYPE + "&" + Constant.H5_AGENT_CODE);
                    bundle.putString("h5_title", "注册我的店");
                    openActivity(CustomServiceActivity.class, bundle);
                } else {
                    bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList" + "?" + posCode + "&" + sign);
                    bundle.putString("h5_title", "耗材购买");
                    openActivity(CustomServiceActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onGetPosLogoutInfoSuccess(BaseResultBean posLogoutInfoBean) {
        cancelProgress();
        // The cast expects the model to deliver a PosLogoutResp here; any other subtype throws
        // ClassCastException.
        PosLogoutResultBean settle = ((PosLogoutResp) posLogoutInfoBean).getValues();
        if (settle != null) {
            // The shift's settlement slip names the terminal, so it is made before that is
            // cleared; printing clears it and opens login when it ends.
            printSettle(settle);
            return;
        }
        // With no settlement values the slip is skipped and logout runs at once.
        DevicePrefManager.logout();
        openActivity(LoginActivity.class);
        finish();
    }


    @Override
    public void onGetPosLogoutInfoError(BaseResultBean posLogoutInfoBean) {
        cancelProgress();
        showShortToast(posLogoutInfoBean.getMsg());
    }

    @Override
    public void onNetError(String errorMsg) {
        cancelProgress();
        // The user sees a fixed network-error toast while the raw message goes to the log.
        showShortToast("网络错误");
        LogUtil.e(errorMsg);
    }
}
