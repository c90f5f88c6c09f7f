/*
 * Handles device login and registration status queries, and each kind reports to its own listener
 * interface. login and checkRegStatus use Retrofit through LoginRepository, with the usual checks
 * of HTTP 200, a present body and the body code. checkRegStatus2 instead posts the hardware serial
 * as a form field through OkHttpUtils and parses the raw string with Gson, so it makes no HTTP
 * status check of its own. Both registration checks call OnCheckRegStatusListener, so a caller can
 * switch between them without changing its callbacks.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CheckRegStatusResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.net.repository.LoginRepository;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登陆与注册状态查询
 */

public class CheckRegStatusModel {
    private static CheckRegStatusModel mInstance;
    public static CheckRegStatusModel getInstance(){
        if (mInstance == null) {
            mInstance = new CheckRegStatusModel();
        }
        return mInstance;
    }

    /**
     * The listener sits between the code and device number parameters; the three strings are
     * passed to LoginRepository in the order code, baseAppId, deviceNo.
     */
    public void login(String code,String baseAppId,final OnLoginStatusListener onListener,String deviceNo){
        LoginRepository.getInstance().login(code, baseAppId, deviceNo)
                .enqueue(new Callback<LoginResultBean>() {
                    @Override
                    public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {
                        if(response.code() == 200 && response.body() != null){
                            if(response.body().getCode() == 200){
                                onListener.onLoginSuccess(response.body());
                            }else {
                                onListener.onLoginError(response.body());
                            }
                        }else {
                            // A non-200 status or a missing body yields only the HTTP status
                            // message, not the login body.
                            onListener.onNetError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResultBean> call, Throwable t) {
                        onListener.onNetError(t.getMessage());
                    }
                });
    }

    /**
     * Sends only the hardware serial, and the listener learns the outcome asynchronously.
     */
    public void checkRegStatus(final OnCheckRegStatusListener onListener,String hardwareSn){
        LoginRepository.getInstance().checkRegStatus(hardwareSn)
                .enqueue(new Callback<CheckRegStatusResultBean>() {
                    @Override
                    public void onResponse(Call<CheckRegStatusResultBean> call, Response<CheckRegStatusResultBean> response) {
                        if(response.code() == 200 && response.body() != null){
                            if(response.body().getCode() == 200){
                                onListener.onCheckRegStatusSuccess(response.body());
                            }else {
                                onListener.onCheckRegStatusError(response.body());
                            }
                        }else {
                            onListener.onNetError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckRegStatusResultBean> call, Throwable t) {
                        onListener.onNetError(t.getMessage());
                    }
                });
    }


    public void checkRegStatus2(final OnCheckRegStatusListener onListener,String hardwareSn){
        OkHttpUtils.post().url("https://api.dining-service.example/pDish/v1/checkRegStatus")
                .addParams("hardwareSn", hardwareSn)
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Passes the exception's toString, which includes its class name, while the
                // Retrofit paths pass only getMessage.
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // Success or error is decided only by the parsed code field; for example, a body
                // whose code is 500 goes to onCheckRegStatusError.
                CheckRegStatusResultBean bean = GsonUtils.parseJson(response, CheckRegStatusResultBean.class);
                if(bean.getCode() == 200){
                    onListener.onCheckRegStatusSuccess(bean);
                }else {
                    onListener.onCheckRegStatusError(bean);
                }
                // The raw response is logged after the listener has been called.
                LogUtil.i(response);
            }
        });

    }

    public interface OnLoginStatusListener{
        void onLoginSuccess(LoginResultBean result);
        void onLoginError(LoginResultBean result);
        void onNetError(String errorMsg);
    }

    public interface OnCheckRegStatusListener{
        void onCheckRegStatusSuccess(CheckRegStatusResultBean result);
        void onCheckRegStatusError(CheckRegStatusResultBean result);
        void onNetError(String errorMsg);
    }
}
