/*
 * Builds Retrofit calls for member (VIP) operations on the POS. Each method clears one shared
 * parameter map and fills it with the device's posCode, a sign value and the call's own fields. It
 * then hands that map and an endpoint path to Network.instance().getApi() and returns the Call
 * without running it. Most methods send DevicePrefManager.getAuthKey() as sign directly.
 * searchVip, vipSaleRate and vipBindCard instead compute sign with SignUtil.calcSign over the
 * fields already in the map, keyed with the member auth key. sendMsgCode and submitTrial send
 * neither posCode nor sign, and pass a full address instead of a path. Nothing is sent until the
 * caller executes or enqueues the returned Call.
 */
package cn.dordara.catering.net.repository;

import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CardLevelResp;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.bean.MemberListResp;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.VipSaleRateResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class VipRepository {

    /**
     * Created on the first getInstance call and reused after that, so every caller shares this
     * instance and its single parameter map.
     */
    private static VipRepository mInstance = null;
    /**
     * Shared by every request method. Each method clears it first, so fields from an earlier
     * request are never carried into the next one. The map object itself is what each returned
     * Call is built with.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static VipRepository getInstance() {
        // Lazy creation: the first call builds the instance and later calls return the same
        // object.
        if (mInstance == null) {
            mInstance = new VipRepository();
        }
        return mInstance;
    }

    /**
     * 获取会员列表
     * */
    public Call<MemberListResp> getVipList(String pageNum, String pageSize, String mbName, String mobile,
                                           String cardNo, String startLastTradeTime,
                                           String endLastTradeTime, String startBirthday,
                                           String endBirthday, String gender, String regFrom,
                                           String cardLevelId) {
        // Every filter is put in as given, including null or empty ones. Paging values arrive as
        // strings, so the caller formats the numbers. sign here is the device auth key itself, not
        // a computed signature.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", pageNum);
        mParams.put("pageSize", pageSize);
        mParams.put("mbName", mbName);
        mParams.put("mobile", mobile);
        mParams.put("cardNo", cardNo);
        mParams.put("startLastTradeTime", startLastTradeTime);
        mParams.put("endLastTradeTime", endLastTradeTime);
        mParams.put("startBirthday", startBirthday);
        mParams.put("endBirthday", endBirthday);
        mParams.put("gender", gender);
        mParams.put("regFrom", regFrom);
        mParams.put("cardLevelId", cardLevelId);
        return Network.instance().getApi().mbList("/pos/mbList", mParams);
    }

    /**
     * 搜索会员
     * */
    public Call<SearchVipResultBean> searchVip(String mobile, String cardNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("mobile", mobile);
        mParams.put("cardNo", cardNo);
        // calcSign runs before sign is put, so the signature covers exactly posCode, mobile and
        // cardNo, keyed with the member auth key rather than the device auth key. A field put
        // after this line would not be covered by the signature.
        mParams.put("sign",  SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().searchVipByMobile("/pDish/v1/searchMbInfoByMobile", mParams);
    }

    /**
     * 创建会员
     * */
    public Call<CreatVipResultBean> creatVip(String mobile, String mbName, String gender, String birthday, String cardNo,
                                             String email, String addr) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mobile", mobile);
        mParams.put("mbName", mbName);
        // Concatenating with an empty string turns a null gender into the text "null" instead of a
        // null map value. The other fields go in unchanged.
        mParams.put("gender", "" + gender);
        mParams.put("birthday", birthday);
        mParams.put("email", email);
        mParams.put("addr", addr);
        return Network.instance().getApi().createVip("/pos/registerMb", mParams);
    }

    /**
     * 更新会员信息
     * */
    public Call<CommonResultBean> updateVip(String mobile, String mbName, String gender, String birthday, String mbId,
                                             String email, String addr) {
        // Sends the same profile fields as creatVip plus mbId. Here gender goes in exactly as
        // given, with no string conversion.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mobile", mobile);
        mParams.put("mbName", mbName);
        mParams.put("gender", gender);
        mParams.put("birthday", birthday);
        mParams.put("mbId", mbId);
        mParams.put("email", email);
        mParams.put("addr", addr);
        return Network.instance().getApi().updateVip("/pos/updateMbInfo", mParams);
    }

    /**
     * 获取用户中心个人信息
     * */
    public Call<VipCenterResultBean> getVipInfo (String mobile, String cartNoExt, String code) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Picks one lookup by the first non-empty key, in the order mobile, then cartNoExt, then
        // code. TextUtils.isEmpty treats null and "" alike. For example, mobile "" with cartNoExt
        // "A1" goes to searchByCardNoExt with cardNoExt=A1. When both are empty, the code branch
        // is taken even if code is empty too. Only the chosen key is added to the map.
        if (!TextUtils.isEmpty(mobile)) {
            mParams.put("mobile", mobile);
            return Network.instance().getApi().getVipCenterInfo("/pos/searchByMobile", mParams);
        } else if (!TextUtils.isEmpty(cartNoExt)) {
            // The cartNoExt parameter is sent under the key cardNoExt.
            mParams.put("cardNoExt", cartNoExt);
            return Network.instance().getApi().getVipCenterInfo("/pos/searchByCardNoExt", mParams);
        } else {
            mParams.put("code", code);
            return Network.instance().getApi().getVipCenterInfo("/pos/searchByEcardNo", mParams);
        }
    }



    /**
     * 通过会员id获取会员信息
     * */
    public Call<VipCenterResultBean> mbInfo (String mbId, String project) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        // The project argument is sent unchanged under the key getPorject.
        mParams.put("getPorject", project);
        return Network.instance().getApi().getVipCenterInfo("/pos/mbInfo", mParams);
    }


    /**
     * 获取会员消费比例
     * */
    public Call<VipSaleRateResultBean> vipSaleRate(String cardNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("cardNo", cardNo);
        // Signed the same way as searchVip, but here the signature covers only posCode and cardNo.
        mParams.put("sign",  SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().vipSaleRate("/pDish/v1/getCardRankConsumeRate", mParams);
    }

    /**
     * 获取充值优惠列表
     * */
    public Call<RechargeDiscountListResp> vipRecharge () {
        // Carries no member fields; the request identifies only the device.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().vipRecharge("/pos/rechargeDiscountList", mParams);
    }


    /**
     * 会员绑定实体卡
     * */
    public Call<CommonResultBean> vipBindCard(String cardNo, String mbId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("cardNo", cardNo);
        mParams.put("mbId", mbId);
        // The signature covers posCode, cardNo and mbId, the three fields put before this line.
        mParams.put("sign",  SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        // Logs only the endpoint path under the dev_log tag. No request values are written to the
        // log.
        Log.d("dev_log", "/pos/bindCardDataForCardNoExt");

        return Network.instance().getApi().vipBindCard("/pos/bindCardDataForCardNoExt", mParams);
    }


    /***
     * 发送短信验证码
     * */
    public Call<CommonResultBean> sendMsgCode(String mobile) {
        mParams.clear();
        // No posCode or sign is added: only the mobile number is sent, and a full address replaces
        // the relative path used elsewhere.
        mParams.put("mobile", mobile);
        return Network.instance().getApi().sendMsgCode("https://inf.vendor.example/pDish/v1/sendMobileCode", mParams);
    }


    /***
     * 提交申请试用表单
     * */
    public Call<SubmitTrialResultBean> submitTrial(String mchName, String userName, String mobile, String code) {
        mParams.clear();
        // Like sendMsgCode, this sends only the form fields, with no device identity or sign.
        // userName is sent under the key username.
        mParams.put("mchName", mchName);
        mParams.put("username", userName);
        mParams.put("mobile", mobile);
        mParams.put("code", code);
        return Network.instance().getApi().submitTrial("https://inf.vendor.example/pDish/v1/doApply", mParams);
    }

    /**
     * Requests the card level list using only the device's posCode and auth key.
     */
    public Call<CardLevelResp> getCardLevelList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getCardLevelLsit("/pos/cardLevelList", mParams);
    }

    //======绑定/解绑/冻结/解冻会员卡
    public Call<BaseResultBean> bindCardDataByCardNoExt(String cardNoExt, String mbId) {
        // Sends the same four keys as againBindCardDataByCardNoExt; only the endpoint path
        // differs. Both go through the generic baseApi call and return a plain BaseResultBean.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cardNoExt", cardNoExt);
        mParams.put("mbId", mbId);
        return Network.instance().getApi().baseApi("/pos/bindCardDataByCardNoExt", mParams);
    }

    //=====重新绑定实体卡
    public Call<BaseResultBean> againBindCardDataByCardNoExt(String cardNoExt, String mbId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cardNoExt", cardNoExt);
        mParams.put("mbId", mbId);
        return Network.instance().getApi().baseApi("/pos/againBindCardDataByCardNoExt", mParams);
    }

    /**
     * Identifies the card by member id alone. unfrozenMbCard sends an identical map to the
     * opposite endpoint.
     */
    public Call<BaseResultBean> frozenMbCard(String mbId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        return Network.instance().getApi().baseApi("/pos/frozenMbCard", mParams);
    }

    public Call<BaseResultBean> unfrozenMbCard(String mbId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        return Network.instance().getApi().baseApi("/pos/unfrozenMbCard", mParams);
    }

    //====优惠券
    public Call<CouponListResp> getCouponList(String mbId) {
        // Requests the coupon list for a single member, identified by mbId.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        return Network.instance().getApi().getCouponList("/pos/couponList", mParams);
    }

}
