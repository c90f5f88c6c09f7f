/*
 * Creates a member account through VipRepository and reports the outcome to a listener
 * asynchronously. The seven profile values are passed to the repository in the same order. An HTTP
 * 200 with a body is split by the body code into success or error, each carrying the body, while
 * other responses and failed calls reach onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员管理
 */

public class CreatVipModel {
    private static CreatVipModel mInstance;
    public static CreatVipModel getInstance(){
        if (mInstance == null) {
            mInstance = new CreatVipModel();
        }
        return mInstance;
    }

    /**
     * No value is checked or converted before sending, so empty strings go out exactly as given.
     */
    public void creatVip(final OnCreatVipListener onListener, String masterName,String phone,String sex,String birthday,String newCardNo,String levelNo,String password){
        VipRepository.getInstance().creatVip(masterName, phone, sex, birthday, newCardNo, levelNo, password).enqueue(new Callback<CreatVipResultBean>() {
            @Override
            public void onResponse(Call<CreatVipResultBean> call, Response<CreatVipResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onCreatVipSuccess(response.body());
                    }else {
                        onListener.onCreatVipError(response.body());
                    }
                }else {
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CreatVipResultBean> call, Throwable t) {
                onListener.onNetError(t.getMessage());
            }
        });
    }


    /**
     * onNetError receives either the HTTP status message or the throwable's message, never a body.
     */
    public interface OnCreatVipListener{
        void onCreatVipSuccess(CreatVipResultBean result);
        void onCreatVipError(CreatVipResultBean result);
        void onNetError(String errorMsg);
    }
}
