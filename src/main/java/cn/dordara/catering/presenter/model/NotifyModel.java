/*
 * Loads pages of notification messages through one synchronized shared instance. Both methods send
 * the same page and pageSize request to the notify repository and differ only in which success
 * callback they fire. That lets the listener tell a first page from a further one. Server errors
 * and network failures go to the same callbacks in both cases.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.NotifyListResp;
import cn.dordara.catering.net.repository.NotifyRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyModel {

    private static NotifyModel mInstance;


    /**
     * Synchronized, so two threads calling at once on first use still get a single instance.
     */
    public synchronized static NotifyModel getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyModel();
        }
        return mInstance;
    }

    /**
     * Fetches a page and reports it through onNotifySuccess; page and pageSize go to the
     * repository without checks.
     */
    public void getNotifyMsg(final OnNotifyListener notifyListener, int page, int pageSize) {
        NotifyRepository.getInstance().getNotify(page, pageSize).enqueue(new Callback<NotifyListResp>() {
            @Override
            public void onResponse(Call<NotifyListResp> call, Response<NotifyListResp> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        notifyListener.onNotifySuccess(response.body());
                    } else {
                        notifyListener.onNotifyError(response.body());
                    }
                } else {
                    notifyListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<NotifyListResp> call, Throwable e) {
                notifyListener.onNetError(e.getMessage());
            }
        });

    }

    /**
     * Same request as getNotifyMsg, but a good reply goes to onNotifyLoadSuccess, which lets the
     * listener treat it as an additional page rather than a replacement.
     */
    public void getNotifyLoadMsg(final OnNotifyListener notifyListener, int page, int pageSize) {
        NotifyRepository.getInstance().getNotify(page, pageSize).enqueue(new Callback<NotifyListResp>() {
            @Override
            public void onResponse(Call<NotifyListResp> call, Response<NotifyListResp> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Server code 200 is success; any other code sends the whole body to
                    // onNotifyError, the same error callback getNotifyMsg uses.
                    if (response.body().getCode() == 200) {
                        notifyListener.onNotifyLoadSuccess(response.body());
                    } else {
                        notifyListener.onNotifyError(response.body());
                    }
                } else {
                    notifyListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<NotifyListResp> call, Throwable e) {
                notifyListener.onNetError(e.getMessage());
            }
        });

    }

    public interface OnNotifyListener {
        void onNotifySuccess(NotifyListResp notifyListResp);

        void onNotifyLoadSuccess(NotifyListResp notifyListResp);

        void onNotifyError(NotifyListResp notifyListResp);

        void onNetError(String errorMsg);
    }
}
