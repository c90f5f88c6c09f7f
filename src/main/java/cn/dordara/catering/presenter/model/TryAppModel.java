/*
 * Handles a trial sign-in by text-message code. sendVerificationCode asks LoginRepository to text
 * a code to a phone, and tryout submits a shop id and login name and yields a LoginResultBean on
 * success. Neither call checks the HTTP status code: both branch on whether a body was parsed, and
 * business errors arrive as a message string through onOtherError. The two report transport
 * failures differently: sendVerificationCode uses onNetError and tryout uses onOtherError.
 */
package cn.dordara.catering.presenter.model;

import android.util.Log;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.net.repository.LoginRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机短信验证码试用
 */
public class TryAppModel {
    /**
     * Log tag used by tryout when writing the raw response.
     */
    private final String TAG = "TryAppModel";

    private static TryAppModel mInstance;
    /**
     * Public, so callers can also create separate instances. Those behave the same as the shared
     * one, since the model holds no per-call state.
     */
    public TryAppModel(){

    }
    public static TryAppModel getInstance() {
        if (mInstance == null) {
            mInstance = new TryAppModel();
        }
        return mInstance;
    }

    /**
     * 发送手机短信
     */
    public void   sendVerificationCode(final TryAppOnListener listener , String phone){
        LoginRepository.getInstance().sendVerificationCode(phone).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                // Retrofit leaves the body null for non-2xx responses, so HTTP errors end here
                // with the reason phrase.
                if (response.body() == null) {
                    listener.onNetError(response.message());
                    return;
                }
                if (response.body().getCode() == 200) {
                    // Success carries no data, because the code itself is sent to the phone.
                    listener.sendVerificationCodeSuccess();
                } else {
                    listener.onOtherError(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                // String.valueOf turns a null throwable message into the text "null", so the
                // listener does not receive a null string.
                listener.onNetError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 提交信息
     */
    public void tryout (final TryAppOnListener listener,String str_shopId, String str_loginName){
        LoginRepository.getInstance().tryApp(str_shopId,str_loginName).enqueue(new Callback<LoginResultBean>() {
            @Override
            public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {
                // Writes the whole Response object to the log before branching.
                Log.d(TAG, "response=" + response);
                // A missing body covers both non-2xx responses and empty replies, and both go to
                // onOtherError rather than onNetError.
                if (response != null &&  response.body() != null) {
                    if (response.body().getCode() == 200) {
                        listener.tryAppSuccess(response.body());
                    }else{
                        listener.onOtherError(response.body().getMsg());
                    }
                } else {
                    // A fixed message for the empty-data case, sent as an other-error.
                    listener.onOtherError("数据为空");
                }
            }

            @Override
            public void onFailure(Call<LoginResultBean> call, Throwable t) {
                // Transport failures go to onOtherError here, not onNetError, again passed through
                // String.valueOf.
                listener.onOtherError(String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Shared by both calls. sendVerificationCode uses onNetError and onOtherError, while tryout
     * never calls onNetError.
     */
    public interface TryAppOnListener {
        void tryAppSuccess(LoginResultBean Bean);
        void sendVerificationCodeSuccess(); //发送验证码成功
        void onOtherError(String errorMsg);
        void onNetError(String errorMsg);
    }
}
