/*
 * Checks the mobile and the code on the device, shows progress, and asks TryAppPresenter either to
 * send a code or to log in. The presenter answers through the TryAppView callbacks, and each of
 * them cancels the progress first. A successful try saves the returned account and store values in
 * DevicePrefManager, sets the login flag, and moves on to MainActivity.
 */
package cn.dordara.catering.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.presenter.TryAppPresenter;
import cn.dordara.catering.presenter.view.TryAppView;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.utils.DevicePrefManager;

/**
 * Try the app with a mobile number and its SMS code: logs into the demo store and opens the home
 * screen.
 */
public class TryAppActivity extends MvpActivity<TryAppPresenter> implements TryAppView, View.OnClickListener {

    EditText mEtMobile;
    EditText mEtCode;
    TextView mTvSendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_try_app);
    }

    @Override
    protected TryAppPresenter createPresenter() {
        return new TryAppPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mEtMobile = findViewById(R.id.et_mobile);
        mEtCode = findViewById(R.id.et_verf);
        mTvSendCode = findViewById(R.id.tv_send_verf);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The mobile is read on every tap, including back, although only the send and submit cases
        // use it.
        String mobile = mEtMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_send_verf:
                // Only the length is checked: any 11 characters pass, while 10 or 12 characters
                // get a toast and no request is sent.
                if (mobile.length() != 11) {
                    showShortToast("电话号码不正确");
                    return;
                }
                showProgress();
                mvpPresenter.sendVerificationCode(mobile);
                break;
            case R.id.btn_submit:
                String code = mEtCode.getText().toString().trim();
                // Submitting needs both an 11-character mobile and a non-empty code; otherwise
                // only a toast is shown.
                if (mobile.length() != 11 || TextUtils.isEmpty(code)) {
                    showShortToast("请填写手机号和验证码");
                    return;
                }
                showProgress();
                mvpPresenter.tryApp(mobile, code);
                break;
        }
    }

    @Override
    public void sendCodeSuccess() {
        cancelProgress();
        showShortToast("短信已发送成功");
    }

    @Override
    public void tryAppSuccess(LoginResultBean resultBean) {
        cancelProgress();
        LoginResultBean.ValuesBean values = resultBean.getValues();
        // Every value is stored before the login flag and before MainActivity opens, because
        // MainActivity's initView reads the store and POS names from DevicePrefManager.
        DevicePrefManager.setAuthKey(values.getAuth_key());
        DevicePrefManager.setPosCode(values.getPos_code());
        DevicePrefManager.setPosName(values.getPos_name());
        DevicePrefManager.setStoreCode(values.getStore_code());
        DevicePrefManager.setStoreName(values.getStore_name());
        DevicePrefManager.setMchCode(values.getMch_code());
        DevicePrefManager.setMchName(values.getMch_name());
        DevicePrefManager.setMobile(values.getMobile());
        DevicePrefManager.setIsTest(values.getIs_test());
        DevicePrefManager.setIsLogin(true);
        openActivity(MainActivity.class);
        // Leaves this screen with the same defFinish call that back uses.
        defFinish();
    }

    @Override
    public void onOtherError(String msg) {
        cancelProgress();
        showShortToast(msg);
    }

    @Override
    public void onNetError(String msg) {
        cancelProgress();
        // The presenter's message is dropped and a fixed network-error toast is shown instead,
        // whereas onOtherError shows the message it is given.
        showShortToast("网络错误");
    }
}
