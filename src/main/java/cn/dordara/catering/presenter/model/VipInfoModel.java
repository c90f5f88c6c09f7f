/*
 * Looks up a member record through VipRepository and delivers it as a VipCenterResultBean to an
 * OnGetVipInfoListener. Two lookups share that listener and the same three-way outcome. getVipInfo
 * searches by mobile, external card number or code, and getMbInfo fetches by member id and
 * project. Both queue the call asynchronously, so results arrive on the callback later. The shared
 * instance from getInstance keeps no per-request state.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks a member up, by mobile, card or e-card code, or by member id.
 */
public class VipInfoModel {

    private static VipInfoModel mInstance;

    public static VipInfoModel getInstance() {
        if (mInstance == null) {
            mInstance = new VipInfoModel();
        }
        return mInstance;
    }

    /**
     * All three keys go to the repository unchanged; this method does not check which of them are
     * filled.
     */
    public void getVipInfo(final OnGetVipInfoListener onListener, String mobile, String cardNoExt, String code) {
        VipRepository.getInstance().getVipInfo(mobile, cardNoExt, code).enqueue(new Callback<VipCenterResultBean>() {
            @Override
            public void onResponse(Call<VipCenterResultBean> call, Response<VipCenterResultBean> response) {
                // An HTTP 200 with a body is required before the body's own code is read, and only
                // body code 200 counts as found.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetVipInfoSuccess(response.body());
                    } else {
                        onListener.onGetVipInfoError(response.body());
                    }
                } else {
                    // A non-200 HTTP status or a missing body reports the HTTP reason phrase as a
                    // network error.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<VipCenterResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Uses the same outcome mapping and listener methods as getVipInfo, so a listener cannot tell
     * which of the two lookups produced a result.
     */
    public void getMbInfo(final OnGetVipInfoListener onListener, String mbId, String project) {
        VipRepository.getInstance().mbInfo(mbId, project).enqueue(new Callback<VipCenterResultBean>() {
            @Override
            public void onResponse(Call<VipCenterResultBean> call, Response<VipCenterResultBean> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        onListener.onGetVipInfoSuccess(response.body());
                    } else {
                        onListener.onGetVipInfoError(response.body());
                    }
                } else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<VipCenterResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }

    public interface OnGetVipInfoListener {
        void onGetVipInfoSuccess(VipCenterResultBean resultBean);

        void onGetVipInfoError(VipCenterResultBean resultBean);

        void onNetError(String errorMsg);
    }
}
