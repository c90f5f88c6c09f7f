/*
 * Searches members for a shop by a search key through VipRepository and reports the result
 * asynchronously through OnSearchVipListener. There are three outcomes: success with the parsed
 * body, a business-level error that also carries the body, or a network error that carries only a
 * message. The model keeps no state apart from its lazily created shared instance.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.net.repository.VipRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVipModel {

    /**
     * Shared instance, created on the first call to getInstance and reused after that.
     */
    private static SearchVipModel mInstance;

    public static SearchVipModel getInstance() {
        if (mInstance == null) {
            mInstance = new SearchVipModel();
        }
        return mInstance;
    }

    /**
     * Returns at once after queuing the request, and the listener is called later from the
     * Retrofit callback. Success needs both the HTTP status and the body's own code to equal 200.
     * For example, HTTP 200 with a body code of 500 goes to onSearchVipError.
     */
    public void searchVip(OnSearchVipListener onListener ,String shopId,String key){
        VipRepository.getInstance().searchVip(shopId,key).enqueue(new Callback<SearchVipResultBean>() {
            @Override
            public void onResponse(Call<SearchVipResultBean> call, Response<SearchVipResultBean> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 200){
                        onListener.onSearchVipSuccess(response.body());
                    }else{
                        onListener.onSearchVipError(response.body());
                    }
                }else{
                    // A non-200 HTTP status or a missing body lands here, with the HTTP reason
                    // phrase as the message.
                    onListener.onNetError(response.message());
                }
            }

            @Override
            public void onFailure(Call<SearchVipResultBean> call, Throwable t) {
                // A transport failure such as a timeout. The message passed on may be null.
                onListener.onNetError(t.getMessage());
            }
        });
    }

    /**
     * Callbacks for one search. Exactly one of the three fires per request.
     */
    public interface OnSearchVipListener {
        void onSearchVipSuccess(SearchVipResultBean resultBean);

        void onSearchVipError(SearchVipResultBean resultBean);

        void onNetError(String errorMsg);
    }

}
