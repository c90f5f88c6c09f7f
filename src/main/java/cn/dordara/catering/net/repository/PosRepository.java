/*
 * Builds the form parameters for POS payment and order endpoints and passes them, with a request
 * path, to the Retrofit API from Network.instance().getApi(), which returns a Call that has not
 * been executed yet. Every request method first clears the single shared mParams map. It then puts
 * posCode and sign from DevicePrefManager, adds its own fields with numbers turned into decimal
 * strings, and hands the map over. Because the instance is a singleton, the next call clears and
 * refills the same map object that the previous call passed along. postJson is separate: it sends
 * a raw JSON body through OkHttpUtils to a URL built from the stored host.
 */
package cn.dordara.catering.net.repository;

import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.android.utils.MD5Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import retrofit2.Call;

public class PosRepository {
    /**
     * Created on the first getInstance call; every later caller gets this same object and its map.
     */
    private static PosRepository mInstance;
    /**
     * Shared scratch map for all request methods; each method clears it before filling it, so
     * fields from an earlier request do not carry over.
     */
    private Map<String, String> mParams = new HashMap<>();
    private String posBaseUrl = "https://%s/posservice";

    public static PosRepository getInstance() {
        if (mInstance == null) {
            mInstance = new PosRepository();
        }
        return mInstance;
    }

    /**
     * Logs the JSON under the tag "PosJson", then builds a POST with that string as a UTF-8
     * application/json body; the returned RequestCall still has to be executed by the caller.
     */
    public RequestCall postJson(String jsonStr){

        Log.d("PosJson",jsonStr);
        return OkHttpUtils.postString()
                .url(String.format(posBaseUrl, DevicePrefManager.getInitUrl()))
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * 创建充值单
     *
     * @param mbId       会员id
     * @param payAmt     充值金额
     * @param payType    支付方式
     * @param discountId 优惠id
     */
    public Call<RechargePrinterResp> createRechargeOrder(String mbId, int payAmt, int payType, String discountId) {
        // Without this clear, keys left by another method, such as couponId or goodsInfo, would be
        // sent with this request.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // Here sign is the stored auth key sent as it is, not a value computed from the other
        // parameters.
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        // Amounts and types are sent as decimal strings, so payAmt 1500 becomes "1500".
        mParams.put("payAmt", payAmt + "");
        mParams.put("payType", payType + "");
        // A null or empty discountId is sent as "", so the key is always present in the request.
        mParams.put("discountId", TextUtils.isEmpty(discountId) ? "" : discountId);
        // The endpoint path is passed at call time, so the same API interface method can serve
        // different paths.
        return Network.instance().getApi().createRechargeOrder("/pos/createRechargeOrder", mParams);
    }

    /**
     * 微信支付
     *
     * @param orderId  订单id
     * @param authCode 微信付款码
     */
    public Call<RechargePrinterResp> rechargeOrderMicroWechatPay(String orderId, String authCode) {
        mParams.clear();
        // Logs the order id before the WeChat code payment for a recharge order is requested.
        LogUtil.d("orderId:" + orderId);
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);
        return Network.instance().getApi().rechargeOrderMicroWechatPay("/pos/rechargeOrderMicroWechatPay", mParams);
    }

    /**
     * 支付宝支付
     *
     * @param orderId  订单id
     * @param authCode 支付宝付款码
     */
    public Call<RechargePrinterResp> rechargeOrderMicroAlipay(String orderId, String authCode) {
        mParams.clear();
        LogUtil.d("orderId:" + orderId);
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);
        // Same fields as the WeChat recharge payment; only the path differs.
        return Network.instance().getApi().rechargeOrderMicroAlipay("/pos/rechargeOrderMicroAlipay", mParams);
    }

    /**
     * 现金支付
     *
     * @param orderId   订单id
     * @param payAmt    支付金额
     * @param orderType 订单类型
     */
    public Call<CollectPrinterResp> orderFreeCashPay(String orderId, int payAmt, String orderType) {
        // Sends to the same /pos/orderCashPay path as orderCashPay and orderRechargeCashPay, but
        // the reply is parsed as CollectPrinterResp.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        mParams.put("orderType", orderType);
        return Network.instance().getApi().orderFreeCashPay("/pos/orderCashPay", mParams);
    }

    /**
     * 现金支付
     *
     * @param orderId   订单id
     * @param payAmt    支付金额
     */
    public Call<BaseResultBean> orderCashPay(String orderId, int payAmt, String orderType) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");

        mParams.put("orderType", orderType);
        // baseApi parses the reply only as BaseResultBean, so no printer data comes back from this
        // variant.
        return Network.instance().getApi().baseApi("/pos/orderCashPay", mParams);

    }

    /**
     * 支付宝支付压单
     *
     * @param orderId  订单id
     * @param authCode 支付宝付款码
     */
    public Call<CollectPrinterResp> freeOrderMicroAlipay(String orderId, String authCode) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);
        // Pays a held order using an Alipay payment code, with the reply parsed as
        // CollectPrinterResp.
        return Network.instance().getApi().freeOrderMicroAlipay("/pos/freeOrderMicroAlipay", mParams);
    }

    /**
     * 微信支付
     *
     * @param orderId  订单id
     * @param authCode 微信付款码
     */
    public Call<CollectPrinterResp> freeOrderMicroWechatPay(String orderId, String authCode) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);
        // Same fields as freeOrderMicroAlipay, sent to the WeChat path.
        return Network.instance().getApi().freeOrderMicroWechatPay("/pos/freeOrderMicroWechatPay", mParams);
    }

    /**
     * 创建收银单压单
     *
     * @param mbId           会员id
     * @param orderAmt       订单金额
     * @param payType        支付方式
     * @param cardPwd        会员卡密码，以 MD5 提交
     */
    public Call<CollectPrinterResp> createFreeOrder(String mbId, int orderAmt, int payType, String couponId, int useBalance, int depositPayAmt, String cardPwd) {
        // Creates a held cashier order; amounts, payType and useBalance are sent as decimal
        // strings, and couponId is passed through unchanged.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        mParams.put("orderAmt", orderAmt + "");
        mParams.put("payType", payType + "");
        mParams.put("couponId", couponId);
        mParams.put("useBalance", useBalance + "");
        mParams.put("depositPayAmt", depositPayAmt + "");
        // The card password goes out only as its MD5 hash, computed over the password's UTF-8
        // bytes.
        mParams.put("cardPwd", MD5Utils.MD5Encode(cardPwd, "utf8"));
        return Network.instance().getApi().createFreeOrder("/pos/createFreeOrder", mParams);
    }

    /**
     * 三方支付
     */
    public Call<BaseResultBean> orderBankPay(int payType, String orderType, String orderId, int payAmt, String channelTradeNo) {
        // Records a third-party payment against an order. orderType and payType together tell the
        // server what is being paid.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderType", orderType);
        mParams.put("payType", payType + "");
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        // channelPos is always sent empty; only channelTradeNo carries the external transaction
        // number.
        mParams.put("channelPos", "");
        mParams.put("channelTradeNo", channelTradeNo);
        // The same /pos/orderBankPay path is used by the three ForX variants below, which differ
        // only in how the reply is parsed.
        return Network.instance().getApi().baseApi("/pos/orderBankPay", mParams);
    }

    /**
     * Cash payment for a recharge order, sent to the shared /pos/orderCashPay path with the reply
     * parsed as RechargePrinterResp.
     */
    public Call<RechargePrinterResp> orderRechargeCashPay(String orderId, int payAmt, String orderType) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        mParams.put("orderType", orderType);
        return Network.instance().getApi().orderRechargeCashPay("/pos/orderCashPay", mParams);
    }

    /**
     * 创建收银订单（餐饮）
     *
     * @param bean PayBean
     */
    public Call<DishCartResultBean> createCateringOrder(PayBean bean) {
        mParams.clear();
        // Logs goods, party size and cart name before the order is built.
        LogUtil.d("goods_info" + bean.getGoods_info());
        LogUtil.d("people" + bean.getPeople());
        LogUtil.d("cartName" + bean.getCartName());
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", bean.getMbId());
        mParams.put("orderAmt", bean.getOrderAmt() + "");
        mParams.put("payType", bean.getPayType() + "");
        mParams.put("couponId", bean.getCouponId());
        mParams.put("useBalance", bean.getUseBalance() + "");
        mParams.put("depositPayAmt", bean.getDepositPayAmt() + "");
        // A zero price change is sent as an empty string, not "0"; for example, 0 becomes "" and
        // 250 becomes "250".
        mParams.put("changePriceAmt", bean.getChangePriceAmt() == 0 ? "" : bean.getChangePriceAmt() + "");
        // goodsInfo is forwarded exactly as it is stored in the PayBean.
        mParams.put("goodsInfo", bean.getGoods_info());
        // salesId is always sent empty.
        mParams.put("salesId", "");
        // A null or empty cart name becomes "", so the key is always present.
        mParams.put("cartName", TextUtils.isEmpty(bean.getCartName()) ? "" : bean.getCartName());
        // As in createFreeOrder, only the MD5 hash of the card password is sent.
        mParams.put("cardPwd", MD5Utils.MD5Encode(bean.getCardPwd(), "utf8"));
        mParams.put("people", bean.getPeople() + "");
        return Network.instance().getApi().createCateringOrder("/pos/createCateringOrder", mParams);
    }

    /**
     * 微信支付
     *
     * @param orderId  订单id
     * @param authCode 微信付款码
     */
    public Call<DishCartResultBean> cateringOrderMicroWechatPay(String orderId, String authCode) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);

        // The WeChat and Alipay catering payments share the API method cateringOrderMicroPay and
        // differ only in the path.
        return Network.instance().getApi().cateringOrderMicroPay("/pos/cateringOrderMicroWechatPay", mParams);
    }

    /**
     * 支付宝支付
     *
     * @param orderId  订单id
     * @param authCode 支付宝付款码
     */
    public Call<DishCartResultBean> cateringOrderMicroAlipay(String orderId, String authCode) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("authCode", authCode);
        // Same parameters as the WeChat variant, sent to the Alipay path.
        return Network.instance().getApi().cateringOrderMicroPay("/pos/cateringOrderMicroAlipay", mParams);
    }

    /**
     * 三方支付  带返回结果为 CollectPrinterResp
     */
    public Call<CollectPrinterResp> orderBankPayForCollectPrinterResp(int payType, String orderType, String orderId, int payAmt, String channelTradeNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderType", orderType);
        mParams.put("payType", payType + "");
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        mParams.put("channelPos", "");
        mParams.put("channelTradeNo", channelTradeNo);
        // Same request as orderBankPay, with the reply parsed as CollectPrinterResp.
        return Network.instance().getApi().returnCollectPrinterResp("/pos/orderBankPay", mParams);
    }

    /**
     * 三方支付  带返回结果为 DishCartResultBean
     */
    public Call<DishCartResultBean> orderBankPayForDishCartResultBean(int payType, String orderType, String orderId, int payAmt, String channelTradeNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderType", orderType);
        mParams.put("payType", payType + "");
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        mParams.put("channelPos", "");
        mParams.put("channelTradeNo", channelTradeNo);
        // Same request as orderBankPay, with the reply parsed as DishCartResultBean.
        return Network.instance().getApi().returnDishCartRsultBean("/pos/orderBankPay", mParams);
    }

    /**
     * 三方支付  带返回结果为 RechargePrinterResp
     */
    public Call<RechargePrinterResp> orderBankPayForRechargePrinterData(int payType, String orderType, String orderId, int payAmt, String channelTradeNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderType", orderType);
        mParams.put("payType", payType + "");
        mParams.put("orderId", orderId);
        mParams.put("payAmt", payAmt + "");
        mParams.put("channelPos", "");
        mParams.put("channelTradeNo", channelTradeNo);
        // Same request as orderBankPay, with the reply parsed as RechargePrinterResp.
        return Network.instance().getApi().returnRechargePrinterData("/pos/orderBankPay", mParams);
    }
}
