/*
 * Runs the trial sign-up form. The get-code link checks the phone field, starts a 60-second
 * countdown on itself, and asks TrialPresenter to send a message code. The submit button sends
 * company, user name, phone and code once all four are filled. Presenter results come back through
 * the TrialView callbacks, which clear the progress indicator and show a toast. A successful
 * submit stores the trial pos code and key, turns on trial mode and opens MainActivity.
 */
package cn.dordara.catering.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.presenter.TrialPresenter;
import cn.dordara.catering.presenter.view.TrialView;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.utils.DevicePrefManager;

public class TrialActivity extends MvpActivity<TrialPresenter> implements TrialView {


    EditText mEtCompanyName;
    EditText mEtUserName;
    EditText mEtPhoneNum;
    EditText mEtMsgCode;
    TextView mTvGetMsgCode;

    /**
     * Counts 60 000 ms in 1 000 ms steps. One instance is reused, so each request for a code
     * restarts the same countdown.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_trial);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected TrialPresenter createPresenter() {
        return new TrialPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update the label after the activity
        // is destroyed.
        if (myCountDownTimer != null)
            myCountDownTimer.cancel();
    }

    //提交试用信息
    private void checkEidtInfo() {

        // All four fields must be non-empty as typed (spaces count); any empty field gives the
        // same single prompt.
        if (!TextUtils.isEmpty(mEtCompanyName.getText().toString()) && !TextUtils.isEmpty(mEtUserName.getText().toString()) && !TextUtils.isEmpty(mEtPhoneNum.getText().toString()) && !TextUtils.isEmpty(mEtMsgCode.getText().toString())) {

            showProgress();
            mvpPresenter.submitTrial(mEtCompanyName.getText().toString(), mEtUserName.getText().toString(), mEtPhoneNum.getText().toString(), mEtMsgCode.getText().toString());

        } else {
            showShortToast("请填写完整信息");
        }


    }

    //获取验证码
    private void checkPhoneNum() {

        if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
            showShortToast("请填写手机号");
        } else {
            showProgress();
            // The countdown starts before the send result is known, so the link stays unclickable
            // for the full minute whatever the reply is.
            myCountDownTimer.start();
            mvpPresenter.sendMsgCode(mEtPhoneNum.getText().toString());

        }


    }


    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_get_msg_code:
                checkPhoneNum();
                break;
            case R.id.btn_submit:
                checkEidtInfo();
                break;

        }


    }

    @Override
    public void onSubmitTrialSuccess(SubmitTrialResultBean resultBean) {
        DevicePrefManager.setTrialPosCode(resultBean.getValues().getPos_code());
        DevicePrefManager.setTrialMbAuthKey(resultBean.getValues().getMb_auth_key());
        DevicePrefManager.setIsTrialMode(true);
        // The trial values are stored before MainActivity opens; this activity is not finished
        // here.
        cancelProgress();
        openActivity(MainActivity.class);
    }

    @Override
    public void onSubmitTrialError(SubmitTrialResultBean resultBean) {
        cancelProgress();
        // The server's msg is shown as given.
        showShortToast(resultBean.getMsg());

    }

    @Override
    public void sendMsgCodeSuccess(CommonResultBean resultBean) {
        cancelProgress();
        showShortToast("短信已发送成功");
    }

    @Override
    public void sendMsgCodeError(CommonResultBean resultBean) {
        cancelProgress();
        showShortToast(resultBean.getMsg());
    }


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {


            // Clicks are blocked again on every tick; only onFinish makes the link clickable
            // again.
            mTvGetMsgCode.setClickable(false);
            // Integer division drops the fraction, e.g. 45 800 ms left shows (45s).
            mTvGetMsgCode.setText("(" + millisUntilFinished / 1000 + "s)");

            mTvGetMsgCode.setTextColor(getResources().getColor(R.color.textcolor2));


        }

        @Override
        public void onFinish() {
            // Restores the label text, clickability and primary colour once the countdown ends.
            mTvGetMsgCode.setText("获取验证码");
            mTvGetMsgCode.setClickable(true);
            mTvGetMsgCode.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
    }
}
