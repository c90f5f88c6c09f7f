package cn.dordara.catering.net;

import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CardLevelResp;
import cn.dordara.catering.bean.CheckRegStatusResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.bean.MemberListResp;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.VipSaleRateResultBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server's calls. Each takes its path (or an absolute URL) and its parameters, and is sent as
 * a form-encoded POST; the answer is the {code, msg, values} envelope of the given type.
 */
public interface Api {

    @FormUrlEncoded
    @POST
    Call<LoginResultBean> login(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseResultBean> baseApi(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseResp> updateStaffPassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CheckRegStatusResultBean> checkRegStatus(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SearchVipResultBean> searchVipByMobile(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MemberListResp> mbList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CreatVipResultBean> createVip(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> updateVip(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<VipCenterResultBean> getVipCenterInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<VipSaleRateResultBean> vipSaleRate(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargeDiscountListResp> vipRecharge(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> vipBindCard(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> sendMsgCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SubmitTrialResultBean> submitTrial(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CardLevelResp> getCardLevelLsit(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CouponListResp> getCouponList(@Url String url, @FieldMap Map<String, String> params);
}
