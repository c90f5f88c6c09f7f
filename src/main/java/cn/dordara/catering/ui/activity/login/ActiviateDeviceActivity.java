/*
 * Drives device activation: it shows the registration state, opens registration, and submits the
 * init code to obtain and store POS credentials. initData reads the stored status and asks the
 * server for the current one. onCheckRegStatusSuccess saves the returned status and redraws the
 * screen through checkStatus, and a successful return from RegisterActivity starts another check.
 * The init button validates both fields, saves them, shows progress and calls posInit. On success
 * the returned values are written to DevicePrefManager, and only if TormeRixLoadKey accepts the
 * main key is the device marked activated and LoginActivity opened.
 */
package cn.dordara.catering.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.CheckRegStatusResultBean;
import cn.dordara.catering.bean.PosInitResultBean;
import cn.dordara.catering.presenter.model.CheckRegStatusModel;
import cn.dordara.catering.presenter.model.PosInitModel;
import cn.dordara.catering.third.pay.shengben.TormeRixLoadKey;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

public class ActiviateDeviceActivity extends BaseActivity implements PosInitModel.OnPosInitListener, CheckRegStatusModel.OnCheckRegStatusListener {

    @BindView(R.id.et_init_url)
    EditText mEtInitUrl;
    @BindView(R.id.et_init_code)
    EditText mEtInitCode;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;

    /**
     * Registration status read from DevicePrefManager in initData, then as the server answers the
     * status check. checkStatus handles 0, 1, 2 and -1.
     */
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_activiate_device);
    }

    @Override
    protected void initData() {
        mStatus = DevicePrefManager.getRegStatus();
        CheckRegStatusModel.getInstance().checkRegStatus(this, DevicePrefManager.getHardWareSn());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        checkStatus();
    }

    /**
     * 检查激活状态
     */
    private void checkStatus() {
        // Values 0 and 1 show different status images, 2 only shows a toast and leaves the image
        // as it was, and -1 hides the image; any other value changes nothing here.
        switch (mStatus) {
            case 0:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.register_status1);
                break;
            case 1:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.register_status3);
                break;
            case 2:
                showShortToast("已经初始化过");
                break;
            case -1:
                mIvStatus.setVisibility(View.GONE);
                showShortToast("注册失败，请重新注册!");
                break;
        }
        // Runs on every status update, so text typed but not yet saved is replaced by the stored
        // URL and code when a status reply arrives.
        mEtInitUrl.setText(DevicePrefManager.getInitUrl());
        mEtInitCode.setText(DevicePrefManager.getInitCode());
    }

    /**
     * 激活
     */
    private void initActivate() {
        // The URL field is checked here but not passed; onClick stores it in DevicePrefManager
        // before this call, and the third argument is an empty string.
        if (!TextUtils.isEmpty(mEtInitUrl.getText()) && !TextUtils.isEmpty(mEtInitCode.getText())) {
            PosInitModel.getInstance().posInit(this, DevicePrefManager.getHardWareSn(), "", CommonUtil.getVersionCode(this), mEtInitCode.getText().toString());
        }
    }

    private boolean checkEdit() {
        if (TextUtils.isEmpty(mEtInitUrl.getText().toString()) || TextUtils.isEmpty(mEtInitCode.getText().toString())) {
            showShortToast("请填写完整内容");
            return false;
        }
        return true;
    }

    /**
     * 检查注册成功
     */
    private boolean checkIsLogin() {
        if (mStatus == 1) {
            return true;
        } else {
            showShortToast("请先注册再初始化");
            return false;
        }
    }

    @OnClick({R.id.btn_init, R.id.tv_register,R.id.ll_introduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduce:
                openActivity(TrialActivity.class);
                break;
            case R.id.btn_init:
                // When validation fails, checkEdit has already shown its toast and no progress is
                // started; the soft keyboard is hidden in both cases.
                if (checkEdit()) {
                    DevicePrefManager.setInitUrl(mEtInitUrl.getText().toString());
                    DevicePrefManager.setInitCode(mEtInitCode.getText().toString());
                    showProgress();
                    initActivate();
                }
                CommonUtil.hideSoftInput(this);
                break;
            case R.id.tv_register:
                // The result comes back through onActivityResult, which checks only resultCode and
                // not this request code.
                openActivityForResult(RegisterActivity.class, 10010);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image shows the registration under way until the status check answers.
        if (resultCode == RESULT_OK) {
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setImageResource(R.drawable.register_status1);
            CheckRegStatusModel.getInstance().checkRegStatus(this, DevicePrefManager.getHardWareSn());
        }
    }

    @Override
    public void onCheckRegStatusSuccess(CheckRegStatusResultBean result) {
        // The status is stored first and then read back, so mStatus always matches the persisted
        // value that checkStatus draws.
        DevicePrefManager.setRegStatus(result.getValues().getReg_status());
        mStatus = DevicePrefManager.getRegStatus();
        checkStatus();
    }

    @Override
    public void onCheckRegStatusError(CheckRegStatusResultBean result) {
        showShortToast(result.getMsg());
    }

    @Override
    public void onGetPosInitInfoSuccess(PosInitResultBean posInitResultBean) {
        // Progress is dismissed before anything else, so the dialog closes even if key loading
        // later fails.
        cancelProgress();

        DevicePrefManager.setPosCode(posInitResultBean.getPos_code());
        DevicePrefManager.setMchCode(posInitResultBean.getMch_code());
        DevicePrefManager.setPosName(posInitResultBean.getPos_name());
        DevicePrefManager.setMainKey(posInitResultBean.getMain_key());
        // The sign key is decrypted with a fixed key string before it is stored, while the main
        // key is stored exactly as received.
        DevicePrefManager.setSignMainKey(SignUtil.decryptKey(posInitResultBean.getSign_main_key(), "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));
        DevicePrefManager.setMchName(posInitResultBean.getMch_name());
        DevicePrefManager.setMchShortName(posInitResultBean.getMch_sort_name());
        DevicePrefManager.setMchAddr(posInitResultBean.getMch_addr());
        DevicePrefManager.setBussinessServerUrl(posInitResultBean.getBusiness_server_url());
        DevicePrefManager.setPospPushApikey(posInitResultBean.getPosp_push_apikey());


        // If loading the key returns false, all the fields above stay saved but the screen stays
        // open and shows no message.
        if (TormeRixLoadKey.loadMainKey(posInitResultBean.getMain_key())) {
            DevicePrefManager.setIsActivate(true);
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void onGetPosInitInfoError(PosInitResultBean posInitResultBean) {
        cancelProgress();
        showShortToast(posInitResultBean.getResp_msg());
    }

    @Override
    public void onNetError(String err) {
        cancelProgress();
        // Any transport failure is shown as a request to check the entered address, and the raw
        // error goes only to the log.
        showShortToast("请检查填写地址是否正确");
        LogUtil.e(err);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls Retail.exit and then still passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Retail.exit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
