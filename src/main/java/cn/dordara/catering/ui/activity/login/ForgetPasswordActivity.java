/*
 * Resets a staff password by SMS verification. Sending a code checks that the mobile field holds
 * 11 characters, requests the code, and starts a 60-second countdown only when the reply code is
 * 200. During the countdown the send label shows the remaining seconds and cannot be clicked.
 * Submitting validates the mobile, the code and both password fields, then calls forgetPwd and
 * reports the reply as a toast or an alert. The timer is cancelled in onDestroy.
 */
package cn.dordara.catering.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.net.repository.LoginRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verf)
    EditText etVerf;
    @BindView(R.id.tv_send_verf)
    TextView tvSendVerf;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Runs for 60000 ms with ticks every 1000 ms; a tick at 45300 ms remaining shows "(45s)"
     * because of integer division.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_forget_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.back, R.id.btn_submit, R.id.tv_send_verf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_submit:
                retrievedStaffPassword();
                break;
            case R.id.tv_send_verf:
                sendCode();
                break;
        }
    }


    private void retrievedStaffPassword() {
        // Only the length is checked, so any 11 characters pass, digits or not.
        if (TextUtils.isEmpty(etMobile.getText().toString()) || etMobile.getText().toString().length() != 11) {
            showShortToast("电话号码不正确");
            return;
        }

        if (TextUtils.isEmpty(etVerf.getText().toString())) {
            showShortToast("未填写验证码");
            return;
        }

        // The confirmation is checked before the new password, so when both are empty the
        // confirmation message is the one shown.
        if (TextUtils.isEmpty(etConfirmPwd.getText().toString())) {
            showShortToast("未填写确认密码");
            return;
        }

        if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
            showShortToast("未填写新密码");
            return;
        }

        // Runs only after both fields are known to be non-empty, so it compares two real entries.
        if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            showShortToast("确认密码与新密码不符");
            return;
        }

        LoginRepository.getInstance().forgetPwd(etMobile.getText().toString(), etVerf.getText().toString(),
                etNewPwd.getText().toString()).enqueue(new Callback<LoginResultBean>() {
            @Override
            public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {

               // Retrofit leaves the body null for unsuccessful HTTP replies, and those are
               // reported like a network error; 200 here is the code field in the body, not the
               // HTTP status.
               if (response.body() == null) {
                   showShortToast("网络错误");
               } else if (response.body().getCode()==200){
                   showAlertMessage("密码修改成功");
               }else {
                   showShortToast(response.body().getMsg());
               }

            }

            @Override
            public void onFailure(Call<LoginResultBean> call, Throwable t) {
                showShortToast("网络错误");
            }
        });
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // When isFinish() is true the tick returns before touching any view.
            if (isFinish()) {
                return;
            }
            // The label is made unclickable during the countdown, which keeps the timer from being
            // started again before onFinish restores it.
            tvSendVerf.setClickable(false);
            tvSendVerf.setText("(" + millisUntilFinished / 1000 + "s)");
            tvSendVerf.setTextColor(getResources().getColor(R.color.textcolor2));
        }

        @Override
        public void onFinish() {
            if (isFinish()) {
                return;
            }
            tvSendVerf.setText("获取验证码");
            tvSendVerf.setClickable(true);
            tvSendVerf.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void sendCode() {
        // Same 11-character rule as on submit; no request is sent otherwise.
        if (!TextUtils.isEmpty(etMobile.getText().toString()) && etMobile.getText().toString().length() == 11) {
            LoginRepository.getInstance().sendVerificationCode(etMobile.getText().toString()).enqueue(new Callback<BaseResultBean>() {
                @Override
                public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                    if (response.body() == null) {
                        showShortToast("网络错误");
                    } else if (response.body().getCode()==200){
                        myCountDownTimer.start();
                    }else {
                        showShortToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<BaseResultBean> call, Throwable t) {
                    showShortToast("网络错误");
                }
            });

        } else {
            showShortToast("电话号码不正确");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks or onFinish from running after the activity is
        // destroyed.
        myCountDownTimer.cancel();
    }
}
