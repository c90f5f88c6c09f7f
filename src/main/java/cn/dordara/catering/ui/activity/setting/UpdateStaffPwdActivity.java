/*
 * Takes over the confirm button of the operator settings screen to change the password, and leaves
 * every other click to the parent. The input is checked locally first: all three fields must be
 * filled and the new password must equal the repeated one. Only then is the request queued. The
 * progress shown before the call is cancelled in both callbacks.
 */
package cn.dordara.catering.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.net.repository.LoginRepository;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the operator's password (settings → 密码修改): the operator screen's old, new and again
 * fields, whose confirm button sends /pos/updateStaffPassword.
 */
public class UpdateStaffPwdActivity extends OperatorSettingActivity {

    @Override
    public void onClick(View view) {
        // Only btn_sure is handled here; super still handles every other view.
        if (view.getId() != R.id.btn_sure) {
            super.onClick(view);
            return;
        }
        final String oldPwd = mEtOperatorPwdOld.getText().toString();
        final String newPwd = mEtOperatorPwd.getText().toString();
        // Any empty field stops with a prompt, and no request is sent.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(mEtOperatorPwdAgain.getText().toString())) {
            showShortToast("请填写完整内容");
            return;
        }
        // A mismatch, for example a new password of "1234" with "1243" typed again, stops here.
        if (!newPwd.equals(mEtOperatorPwdAgain.getText().toString())) {
            showShortToast("确认密码与新密码不符");
            return;
        }
        showProgress();
        LoginRepository.getInstance().updateStaffPassword(oldPwd, newPwd).enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                cancelProgress();
                BaseResp resp = response.body();
                // Retrofit gives no body for a non-2xx status, so such an answer is reported as a
                // network error.
                if (resp == null) {
                    showShortToast("网络错误");
                    return;
                }
                if (resp.getCode() == 200) {
                    // a remembered password is the login screen's prefill
                    if (!TextUtils.isEmpty(DevicePrefManager.getOperatorPwd())) {
                        // Only a password that is already remembered is overwritten; if none is
                        // stored, none is stored afterwards.
                        DevicePrefManager.setOperatorPwd(newPwd);
                    }
                    showShortToast("密码修改成功");
                    defFinish();
                    return;
                }
                // A 410 signs the device out and returns to login. There is no return, so the
                // server's message is still shown after.
                if (resp.getCode() == 410) {
                    DevicePrefManager.logout();
                    openActivity(LoginActivity.class);
                    finish();
                }
                // Any code other than 200 ends here with the server's message; only a 200 closes
                // the screen.
                showShortToast(resp.getMsg());
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable t) {
                cancelProgress();
                showShortToast("网络错误");
            }
        });
    }
}
