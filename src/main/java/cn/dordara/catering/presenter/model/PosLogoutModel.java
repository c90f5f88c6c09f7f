/*
 * Logs the POS session out through the login repository and reports the outcome. The asynchronous
 * reply is judged by HTTP status, body presence and the body's code. The listener receives the
 * body typed as BaseResultBean.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.PosLogoutResp;
import cn.dordara.catering.net.repository.LoginRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosLogoutModel {

    private static PosLogoutModel mInstance;

    public static PosLogoutModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosLogoutModel();
        }
        return mInstance;
    }


    public void posSignLogout(final OnPosLogoutListener onListener) {
        LoginRepository.getInstance().logout().enqueue(new Callback<PosLogoutResp>() {
            @Override
            public void onResponse(Call<PosLogoutResp> call, Response<PosLogoutResp> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Code 200 and code 410 both count as a completed logout; a body with code
                    // 410, for example, goes to onGetPosLogoutInfoSuccess just as 200 does.
                    if (response.body().getCode() == 200) {
                        onListener.onGetPosLogoutInfoSuccess(response.body());
                    } else if (response.body().getCode() == 410) {
                        onListener.onGetPosLogoutInfoSuccess(response.body());
                    } else {
                        // Any other server code, such as 500, reaches the error callback with the
                        // body.
                        onListener.onGetPosLogoutInfoError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<PosLogoutResp> call, Throwable e) {
                onListener.onNetError(e.getMessage());
            }
        });

    }

    public interface OnPosLogoutListener {

        /**
         * Takes BaseResultBean, so the PosLogoutResp passed in arrives as that supertype.
         */
        void onGetPosLogoutInfoSuccess(BaseResultBean baseResultBean);

        void onGetPosLogoutInfoError(BaseResultBean baseResultBean);

        void onNetError(String errorMsg);
    }
}
