/*
 * Drives the operator sign-in screen. It prefills the number and password fields from
 * DevicePrefManager when both were saved. The login button sends both fields to
 * CheckRegStatusModel, with this activity as the listener for the reply. A success reply is copied
 * into DevicePrefManager, the remember box decides whether the typed credentials are kept or
 * blanked, and MainActivity is opened before this screen finishes. The other links open local web
 * pages in CustomServiceActivity, built from the stored pos code and auth key, or an external page
 * in a browser. LoginActivity_ViewBinding fills the view fields and routes every clickable view to
 * onClick.
 */
package cn.dordara.catering.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.presenter.model.CheckRegStatusModel;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.android.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements CheckRegStatusModel.OnLoginStatusListener {
    EditText mEtOperatorNum;
    EditText mEtOperatorPsw;
    CheckBox mCbRemberPsw;
    TextView tv_regist_store;
    TextView tv_function_introduced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_login);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The remember box is checked only when both a saved operator and a saved password are
        // non-empty. A saved number without a password leaves both fields blank and the box
        // unchecked.
        if (TextUtils.isEmpty(DevicePrefManager.getOperator()) || TextUtils.isEmpty(DevicePrefManager.getOperatorPwd())) {
            mCbRemberPsw.setChecked(false);
        } else {
            mCbRemberPsw.setChecked(true);
            mEtOperatorNum.setText(DevicePrefManager.getOperator());
            mEtOperatorPsw.setText(DevicePrefManager.getOperatorPwd());
        }

    }

    @Override
    protected void initListener() {

    }

    //检测输入
    private void checkEdit() {
        // Both fields are tested on their raw text, so a single space counts as input. If either
        // is empty nothing happens and no message is shown. The progress shown here is cleared by
        // whichever of the three listener callbacks fires.
        if (!TextUtils.isEmpty(mEtOperatorNum.getText().toString()) && !TextUtils.isEmpty(mEtOperatorPsw.getText().toString())) {
            showProgress();
            // The stored push serial is sent along with the credentials, and the reply arrives in
            // onLoginSuccess, onLoginError or onNetError.
            CheckRegStatusModel.getInstance().login(mEtOperatorNum.getText().toString(), mEtOperatorPsw.getText().toString(), this,DevicePrefManager.getPushSn());
        }
    }

    //	记住账号密码
    private void saveOperator() {
        // Stores trimmed values, whereas saveSignData stores the text exactly as typed.
        DevicePrefManager.setOperator(mEtOperatorNum.getText().toString().trim());
        DevicePrefManager.setOperatorPwd(mEtOperatorPsw.getText().toString().trim());
    }

    //保存登录之后获取的认证
    private void saveSignData(LoginResultBean resultBean) {
        // Each field of the reply's values object is copied into its own DevicePrefManager entry;
        // the auth key stored here is one of the two things SplashActivity checks on the next
        // launch.
        DevicePrefManager.setAuthKey(resultBean.getValues().getAuth_key());
        DevicePrefManager.setPosCode(resultBean.getValues().getPos_code());
        DevicePrefManager.setPosName(resultBean.getValues().getPos_name());
        DevicePrefManager.setStoreCode(resultBean.getValues().getStore_code());
        DevicePrefManager.setStoreName(resultBean.getValues().getStore_name());
        DevicePrefManager.setMchCode(resultBean.getValues().getMch_code());
        DevicePrefManager.setMchName(resultBean.getValues().getMch_name());
        DevicePrefManager.setMobile(resultBean.getValues().getMobile());
        DevicePrefManager.setIsTest(resultBean.getValues().getIs_test());
        DevicePrefManager.setLogoUrl(resultBean.getValues().getLogo_url());
        DevicePrefManager.setPayDirectly(resultBean.getValues().getPay_directly());
        DevicePrefManager.setPrintUrl(resultBean.getValues().getPrint_url());
        DevicePrefManager.setPrintExt(resultBean.getValues().getPrint_ext());

        // Unchecking the box erases any previously remembered credentials, so the next initView
        // shows empty fields and an unchecked box.
        if (mCbRemberPsw.isChecked()) {

            DevicePrefManager.setOperator(mEtOperatorNum.getText().toString());
            DevicePrefManager.setOperatorPwd(mEtOperatorPsw.getText().toString());

        } else {

            DevicePrefManager.setOperator("");
            DevicePrefManager.setOperatorPwd("");
        }
        // Together with the non-empty auth key stored above, this flag makes SplashActivity open
        // MainActivity directly instead of this screen.
        DevicePrefManager.setIsLogin(true);

        Log.i("devtag2", "need_upate:" + resultBean.getValues().getNeed_update());
        // The need_update value is forwarded unchanged to MainActivity under the bundle key
        // app_url.
        String app_url = resultBean.getValues().getNeed_update();

        Bundle bundle = new Bundle();
        bundle.putString("app_url", app_url);
        openActivity(MainActivity.class,bundle);
        defFinish();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls Retail.exit() and the event is then still passed to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Retail.exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View view) {
        // Both query pieces are rebuilt from stored values on every click, even for buttons that
        // do not use them. For example, pos code P01 and auth key abc give posCode=P01 and
        // sign=abc.
        String token_sign="posCode="+DevicePrefManager.getPosCode();
        String sign="sign="+DevicePrefManager.getAuthKey();
        // One bundle serves all cases; each web case fills web_url and h5_title before opening
        // CustomServiceActivity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_login:

                checkEdit();

                break;

            case R.id.tv_try_app:

                openActivity(TryAppActivity.class);
                break;

            case R.id.tv_forget_pwd:
                openActivity(ForgetPasswordActivity.class);
                break;

            case R.id.tv_protocol:


                // The query sits after the hash of a local asset URL, e.g.
                // index.html#/serviceLicense?posCode=P01&sign=abc, so the page route and its
                // parameters are both carried in the fragment.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/serviceLicense?"+token_sign+"&"+sign);
                bundle.putString("h5_title", "服务协议");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.tv_privacy:


                bundle.putString("web_url", "file:///android_asset/h5/index.html#/servicePrivacy?"+token_sign+"&"+sign);
                bundle.putString("h5_title", "隐私协议");

                openActivity(CustomServiceActivity.class, bundle);

                break;

            case R.id.tv_regist_store:
                String tele="mobile="+ DevicePrefManager.getMobile();
                // The mobile piece and the three Constant values are appended verbatim, joined by
                // ampersands, with no key names added here.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/specifiedVersion?"+token_sign+"&"+sign+"&"+tele+"&"+Constant.H5_PLATFORM_NO+"&"+Constant.H5_MARKET_TYPE+"&"+Constant.H5_AGENT_CODE);
                bundle.putString("h5_title", "注册我的店");
                openActivity(CustomServiceActivity.class,bundle);
                break;

            case R.id.tv_function_introduced:
                Uri uri = Uri.parse("https://www.vendor.example/index.php?m=page&f=view&pageID=99");
                // ACTION_VIEW leaves the choice of app that opens the page to the system.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onLoginSuccess(LoginResultBean resultBean) {
        // Progress is cancelled first, because saveSignData ends by opening MainActivity.
        cancelProgress();
        saveSignData(resultBean);
    }

    @Override
    public void onLoginError(LoginResultBean resultBean) {
        cancelProgress();
        // The reply's msg is both logged and shown as a short toast, and the fields keep their
        // text so the operator can try again.
        Log.d("devtag1", "onLoginError：" + resultBean.getMsg().toString());
        ToastUtils.showShortToast(this, resultBean.getMsg().toString());

    }


    @Override
    public void onNetError(String err) {
        // A network failure is only logged; no toast is shown to the operator.
        Log.d("devtag1", "onNetError：" + err);
        cancelProgress();
        LogUtil.e(err);
    }
}
