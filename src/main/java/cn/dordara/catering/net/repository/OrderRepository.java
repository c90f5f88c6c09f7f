/*
 * Turns POS order, cart, trade, coupon, recharge and delivery actions into Retrofit calls on the
 * shared API, each returned without being executed, so the caller decides when to run it. Every
 * method clears the one instance-level parameter map, fills it with the posCode from device
 * preferences, a sign and its own fields, then hands it over with an endpoint path. Two signing
 * schemes are used: some methods send the stored auth key itself as the sign, others send a value
 * SignUtil.calcSign derives from the filled map and the mb auth key. Because the map is shared,
 * building one request replaces the previous request's parameters.
 */
package cn.dordara.catering.net.repository;

import android.text.TextUtils;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.FreeOrderListResp;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.RechargeOrderListResp;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.RetailOrderListResp;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OrderRepository {
    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static OrderRepository mInstance;
    /**
     * One map reused by every method; each call clears it first so keys from an earlier request do
     * not carry over into the next.
     */
    private Map<String, String> mParams = new HashMap<>();

    /**
     * Returns the single shared instance, creating it when none exists yet.
     */
    public static OrderRepository getInstance() {
        if (mInstance == null) {
            mInstance = new OrderRepository();
        }
        return mInstance;
    }

    // 免费订单
    public Call<FreeOrderListResp> getFreeOrderList(int pageNum, int pageSize, String staffId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", "" + pageNum);
        mParams.put("pageSize", "" + pageSize);
        // The date, pay type, staff and status filters are sent as empty strings rather than left
        // out, so the request always carries these keys.
        mParams.put("startCreateDate", "");
        mParams.put("endCreateDate", "");
        mParams.put("payType", "");
        mParams.put("staffId", "");
        mParams.put("orderStatus", "");
        // The staffId argument goes out under the mbId key, while the staffId key itself stays
        // empty.
        mParams.put("mbId", staffId);
        return Network.instance().getApi().getFreeOrderList("/pos/freeOrderList", mParams);
    }

    public Call<OrderResultBean> getPaidOrderList(String userMobile) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // TextUtils.isEmpty treats null and "" alike, so with no mobile the mbId key is absent and
        // is not part of the signed entries.
        if (!TextUtils.isEmpty(userMobile)) {
            mParams.put("mbId", userMobile);
        }
        // The sign is computed from the entries already in the map, so it has to be put last; a
        // parameter added after this line would not be covered by it.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getPaidOrderList("/pDish/v1/paidOrderList", mParams);
    }

    /**
     * Arguments come as pageSize then pageNum, the reverse of the other paged methods here, so
     * callers must pass them in this order.
     */
    public Call<OrderResultUnPaidBean> getCarteringUsingCartList(int pageSize, int pageNum) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", "" + pageNum);
        mParams.put("pageSize", "" + pageSize);
        return Network.instance().getApi().getUnPaidOrderList("/pos/getUsingCartList", mParams);
    }

    public Call<TradeListResultBean> getTradeList(String userMobile, String currentPage) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // The userMobile argument is sent as batchNo, and currentPage goes in unchanged as pageNum
        // since it is already a string.
        mParams.put("batchNo", userMobile);
        mParams.put("pageNum", currentPage);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getTradeList("/pDish/v1/tradeList", mParams);
    }


    public Call<TradeDetailResultBean> getTradeDetail(String tradeUid, String userMobile) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // As in getTradeList, userMobile is sent as batchNo, with tradeUid selecting the single
        // trade to fetch.
        mParams.put("batchNo", userMobile);
        mParams.put("tradeUid", tradeUid);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getTradeDetail("/pDish/v1/tradeInfo", mParams);
    }


    public Call<SubmitOrderResultBean> submitOrder(String deskId, String peopleNum, String products) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("deskId", deskId);
        // peopleNum is sent as customerNum and products as productDetails; both go in as the
        // caller's strings with no checks here.
        mParams.put("customerNum", peopleNum);
        mParams.put("productDetails", products);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().submitOrder("/pDish/v1/createOrder", mParams);
    }


    public Call<SubmitOrderResultBean> updateOrderInfo(String orderId, String deskId, String peopleNum, String orderInfo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderId);
        mParams.put("deskId", deskId);
        mParams.put("customerNum", peopleNum);
        // With an empty or null orderInfo the productDetails key is left out, so the request
        // carries and signs only posCode, orderNo, deskId and customerNum.
        if (!TextUtils.isEmpty(orderInfo)) {
            mParams.put("productDetails", orderInfo);
        }
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().updateOrderInfo("/pDish/v1/updateOrderInfo", mParams);
    }


    public Call<SubmitOrderResultBean> updateOrderPrice(String orderNo, String price) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        // The price string is passed exactly as given; no formatting or validation happens here.
        mParams.put("price", price);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().updateOrderPrice("/pDish/v1/changePrice", mParams);
    }

    public Call<SubmitOrderResultBean> mergeOrder(String mergeOrderInfo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // All orders to merge travel in this one string, whose format is set by the caller.
        mParams.put("mergeOrderNoDetails", mergeOrderInfo);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().mergeOrderInfo("/pDish/v1/mergeOrder", mParams);
    }

    public Call<OrderDetailResultBean> getCartByName(String name) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("cartName", name);
        // Cart lookups by name use the stored auth key as the sign instead of a computed one.
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getOrderInfo("/pos/getCartByName", mParams);
    }

    public Call<CommonResultBean> cancelCart(String name) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("cartName", name);
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Same parameters as getCartByName, only the path and result type differ.
        return Network.instance().getApi().cancelOrder("/pos/removeCart", mParams);
    }


    public Call<FindVipOrderInfoResultBean> findVipInfo(String vipUserMobile, String orderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // Looks up payment info by the member's mobile together with the order number.
        mParams.put("mobile", vipUserMobile);
        mParams.put("orderNo", orderId);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().findVipInfo("/pDish/v1/payInfo", mParams);
    }

    public Call<CommonResultBean> sendCoupon(String mobile, String couponTplListId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("mobile", mobile);
        // couponTplListId is sent under couponTplId; unlike the other /pos/ calls here, this one
        // uses the computed sign.
        mParams.put("couponTplId", couponTplListId);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().sendCouponTplList("/pos/addCoupon", mParams);
    }


    public Call<SendCouponResultBean> getCouponTplList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // Only posCode is in the map when the sign is computed, so it is the single parameter
        // entry the sign covers.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getSendCouponList("/pDish/v1/couponTplList", mParams);
    }


    public Call<VipCouponResultBean> getVipCouponList(String mobile) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("mobile", mobile);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getVipCouponList("/pDish/v1/couponList", mParams);
    }


    public Call<SubmitOrderResultBean> useVipCoupon(String couponUseId, String couponId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // couponUseId is sent as orderNo and couponId as couponCode.
        mParams.put("orderNo", couponUseId);
        mParams.put("couponCode", couponId);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().useVipCoupon("/pDish/v1/useCoupon", mParams);
    }

    public Call<RetailOrderListResp> getRetailOrderList(int pageNum, int pageSize, String mbId, String deliveryType) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", "" + pageNum);
        mParams.put("pageSize", "" + pageSize);
        // mbId and deliveryType are put even when null or empty; HashMap accepts null values, and
        // nothing here filters them.
        mParams.put("mbId", mbId);
        mParams.put("deliveryType", deliveryType);
        return Network.instance().getApi().getGoodsOrderList("/pos/cateringOrderList", mParams);
    }

    public Call<BaseResultBean> cancelOrderGoods(String cancelOrderNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderNo", cancelOrderNo);
        // baseApi is one generic call returning BaseResultBean; the path argument selects the
        // action, as in the other cancel, refund and delivery methods below.
        return Network.instance().getApi().baseApi("/pos/cancelRetailOrder", mParams);
    }

    public Call<RechargeOrderListResp> getRechargeOrderList(int pageNum, int pageSize, String staffId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", "" + pageNum);
        mParams.put("pageSize", "" + pageSize);
        // Filters other than paging are sent as empty strings, and the staffId argument is again
        // sent as mbId while the staffId key stays empty.
        mParams.put("startCreateDate", "");
        mParams.put("endCreateDate", "");
        mParams.put("payType", "");
        mParams.put("staffId", "");
        mParams.put("rechargeStatus", "");
        mParams.put("mbId", staffId);
        return Network.instance().getApi().getRechargeOrderList("/pos/rechargeOrderList", mParams);
    }

    public Call<RechargePrinterResp> getRechargeOrderDetailById(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Detail, refund and cancel calls for recharge and free orders all identify the order by
        // the id key and differ only in path and result type.
        mParams.put("id", id);
        return Network.instance().getApi().getRechargeOrderDetailById("/pos/getRechargeOrderDetailById", mParams);
    }

    public Call<CollectPrinterResp> getFreeOrderDetailById(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().getFreeOrderDetailById("/pos/getFreeOrderDetailById", mParams);
    }

    public Call<BaseResultBean> refundFreeOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().baseApi("/pos/refundFreeOrder", mParams);
    }

    public Call<BaseResultBean> cancelFreeOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().baseApi("/pos/cancelFreeOrder", mParams);
    }

    public Call<BaseResultBean> refundRechargeOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().baseApi("/pos/refundRechargeOrder", mParams);
    }

    public Call<BaseResultBean> cancelRechargeOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().baseApi("/pos/cancelRechargeOrder", mParams);
    }


    public Call<DishCartResultBean> getRetailOrderDetailById(String orderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // The orderId argument is sent under the id key here, whereas the delivery methods below
        // use an orderId key.
        mParams.put("id", orderId);
        return Network.instance().getApi().getRetailOrderDetailById("/pos/getCateringOrderDetailById", mParams);
    }

    public Call<BaseResultBean> cancelCateringOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        return Network.instance().getApi().baseApi("/pos/cancelCateringOrder", mParams);
    }

    public Call<BaseResultBean> orderSignDelivery(String currentOrderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", currentOrderId);
        // orderType is fixed to cateringOrder in all four delivery actions; they differ only in
        // path, plus deliveryNo for the company variant.
        mParams.put("orderType", "cateringOrder");
        return Network.instance().getApi().baseApi("/pos/orderSignDelivery", mParams);
    }

    public Call<BaseResultBean> theirDelivery(String currentOrderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", currentOrderId);
        mParams.put("orderType", "cateringOrder");
        return Network.instance().getApi().baseApi("/pos/orderSelfDelivery", mParams);
    }

    public Call<BaseResultBean> orderMeituanDelivery(String currentOrderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", currentOrderId);
        mParams.put("orderType", "cateringOrder");
        return Network.instance().getApi().baseApi("/pos/orderMeituanDelivery", mParams);
    }

    public Call<BaseResultBean> orderCompanyDelivery(String currentOrderId, String deliveryNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("orderId", currentOrderId);
        mParams.put("orderType", "cateringOrder");
        // deliveryNo is put even if null or empty; nothing here checks it before the call is
        // built.
        mParams.put("deliveryNo", deliveryNo);
        return Network.instance().getApi().baseApi("/pos/orderCompanyDelivery", mParams);
    }

    public Call<BaseResultBean> refundCateringOrder(String id) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("id", id);
        // Same shape as the free and recharge refunds: the order is identified by id and signed
        // with the plain stored auth key.
        return Network.instance().getApi().baseApi("/pos/refundCateringOrder", mParams);
    }

}
