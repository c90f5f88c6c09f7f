/*
 * Declares every server call as a Retrofit method. Each returns an unsent Call that a caller must
 * enqueue or execute, and one Call object runs only once, so a retry needs clone(). All methods
 * carry the same annotations and parameters, so at the HTTP level they differ only in the url and
 * map the caller passes; what sets them apart is the bean the answer is read into, and calls
 * sharing a bean share a result shape.
 */
package cn.dordara.catering.net;

import cn.dordara.catering.bean.AddDishListResultBean;
import cn.dordara.catering.bean.AliOssTokenResultBean;
import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.PosLogoutResp;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CardLevelResp;
import cn.dordara.catering.bean.CartQrResultBean;
import cn.dordara.catering.bean.CheckRegStatusResultBean;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CouponTplListResp;
import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.DishImgResultBean;
import cn.dordara.catering.bean.FindVipOrderInfoResultBean;
import cn.dordara.catering.bean.FreeOrderListResp;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.GoodsInfoResultBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.GoodsResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.bean.MemberListResp;
import cn.dordara.catering.bean.NetPrinterListResultBean;
import cn.dordara.catering.bean.NotifyListResp;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.PrintCountsBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.bean.RechargeDiscountListResp;
import cn.dordara.catering.bean.RechargeOrderListResp;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.RetailOrderListResp;
import cn.dordara.catering.bean.SearchVipResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.SubmitTrialResultBean;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.bean.TradeDetailResultBean;
import cn.dordara.catering.bean.TradeListResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.bean.VipCouponResultBean;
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

    /**
     * updateStaffPassword, cancelCoupon and printOrder, three calls, read into BaseResp, so their
     * answers share one shape.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResp> updateStaffPassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PosLogoutResp> staffLogout(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CheckRegStatusResultBean> checkRegStatus(@Url String url, @FieldMap Map<String, String> params);

    /**
     * searchVipByMobile, createVip and getVipCenterInfo each parse into their own member bean; the
     * page type of mbList, MemberListResp, is also what VipListOnListener receives.
     */
    @FormUrlEncoded
    @POST
    Call<SearchVipResultBean> searchVipByMobile(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MemberListResp> mbList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CreatVipResultBean> createVip(@Url String url, @FieldMap Map<String, String> params);

    /**
     * updateVip, vipBindCard, sendMsgCode, cancelOrder, printKitchen, sendCouponTplList,
     * unBindPrinter and updateGoodsStatus, eight calls, read into CommonResultBean, the type whose
     * getCode() of 200 UpdateVipModel and NetPrintModel treat as success.
     */
    @FormUrlEncoded
    @POST
    Call<CommonResultBean> updateVip(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<VipCenterResultBean> getVipCenterInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<VipSaleRateResultBean> vipSaleRate(@Url String url, @FieldMap Map<String, String> params);

    /**
     * vipRecharge is read as a RechargeDiscountListResp, a list type, not as an order.
     */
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

    /**
     * getCouponList and getCouponTplList return the Resp types, while the coupon listeners take
     * CouponListBean and CouponTplListBean, which are different types.
     */
    @FormUrlEncoded
    @POST
    Call<CouponListResp> getCouponList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseResp> cancelCoupon(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> cancelOrder(@Url String url, @FieldMap Map<String, String> params);

    /**
     * cateringOrderMicroPay, createCateringOrder, getRetailOrderDetailById, putCateringCart and
     * returnDishCartRsultBean, five calls, parse into DishCartResultBean, the type
     * OnGetRetailDetailListener and OnCateringPayListener pass on.
     */
    @FormUrlEncoded
    @POST
    Call<DishCartResultBean> cateringOrderMicroPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DishCartResultBean> createCateringOrder(@Url String url, @FieldMap Map<String, String> params);

    /**
     * createFreeOrder, freeOrderMicroAlipay, freeOrderMicroWechatPay, getFreeOrderDetailById,
     * orderFreeCashPay and returnCollectPrinterResp, six calls, share CollectPrinterResp, the type
     * that OnFreeOrderDetailListener's load and pay callbacks take.
     */
    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> createFreeOrder(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The six recharge calls, createRechargeOrder, getRechargeOrderDetailById,
     * orderRechargeCashPay, rechargeOrderMicroAlipay, rechargeOrderMicroWechatPay and
     * returnRechargePrinterData, share RechargePrinterResp, as OnRechargeOrderDetailListener's
     * load and pay callbacks do.
     */
    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> createRechargeOrder(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DishImgResultBean> dishImg(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<FindVipOrderInfoResultBean> findVipInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> freeOrderMicroAlipay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> freeOrderMicroWechatPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<AddDishListResultBean> getAddDishList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getAliOssToken yields only the token bean; no upload is declared in this interface.
     */
    @FormUrlEncoded
    @POST
    Call<AliOssTokenResultBean> getAliOssToken(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getAllCartList parses into TableListResultBean, a table list, whatever its name says.
     */
    @FormUrlEncoded
    @POST
    Call<TableListResultBean> getAllCartList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CartQrResultBean> getCartQr(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CouponTplListResp> getCouponTplList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> getFreeOrderDetailById(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The three order lists, getFreeOrderList, getGoodsOrderList and getRechargeOrderList, read
     * into FreeOrderListResp, RetailOrderListResp and RechargeOrderListResp; only the retail type
     * is also what OnOrderListListener passes on, the other two reach it as FreeOrderListBean and
     * RechargeOrderListBean.
     */
    @FormUrlEncoded
    @POST
    Call<FreeOrderListResp> getFreeOrderList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getGoods and getGoodsClassList give the beans OnGetGoodsInfoListener receives; getGoodsList
     * has its own GoodsListResultBean.
     */
    @FormUrlEncoded
    @POST
    Call<GoodsResultBean> getGoods(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<GoodsClassListResultBean> getGoodsClassList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<GoodsListResultBean> getGoodsList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RetailOrderListResp> getGoodsOrderList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getNetPrinterList and printerSet both answer with NetPrinterListResultBean, so setting a
     * printer returns the printer list shape.
     */
    @FormUrlEncoded
    @POST
    Call<NetPrinterListResultBean> getNetPrinterList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<NotifyListResp> getNotify(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<OrderDetailResultBean> getOrderInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Paid and unpaid order lists use different beans, OrderResultBean here and
     * OrderResultUnPaidBean for the unpaid one.
     */
    @FormUrlEncoded
    @POST
    Call<OrderResultBean> getPaidOrderList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> getRechargeOrderDetailById(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargeOrderListResp> getRechargeOrderList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DishCartResultBean> getRetailOrderDetailById(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getSignPrinterData and getTablePrinterData return print data beans rather than a plain
     * status.
     */
    @FormUrlEncoded
    @POST
    Call<SignPrinterData> getSignPrinterData(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TablePrinterData> getTablePrinterData(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TradeDetailResultBean> getTradeDetail(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TradeListResultBean> getTradeList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<OrderResultUnPaidBean> getUnPaidOrderList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<VipCouponResultBean> getVipCouponList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * mergeOrderInfo, submitOrder, updateOrderInfo, updateOrderPrice and useVipCoupon, five calls,
     * read into SubmitOrderResultBean, the type UseCouponModel receives when applying a coupon.
     */
    @FormUrlEncoded
    @POST
    Call<SubmitOrderResultBean> mergeOrderInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> orderFreeCashPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> orderRechargeCashPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> printKitchen(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseResp> printOrder(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<PrinterListResultBean> printerList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<NetPrinterListResultBean> printerSet(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DishCartResultBean> putCateringCart(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> rechargeOrderMicroAlipay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> rechargeOrderMicroWechatPay(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CollectPrinterResp> returnCollectPrinterResp(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<DishCartResultBean> returnDishCartRsultBean(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<RechargePrinterResp> returnRechargePrinterData(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> sendCouponTplList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SubmitOrderResultBean> submitOrder(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> unBindPrinter(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonResultBean> updateGoodsStatus(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SubmitOrderResultBean> updateOrderInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SubmitOrderResultBean> updateOrderPrice(@Url String url, @FieldMap Map<String, String> params);

    /**
     * updatePrintCounts is the one call answering with PrintCountsBean.
     */
    @FormUrlEncoded
    @POST
    Call<PrintCountsBean> updatePrintCounts(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<GoodsInfoResultBean> updateRetailGoodsPage(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<SubmitOrderResultBean> useVipCoupon(@Url String url, @FieldMap Map<String, String> params);

    /**
     * getSendCouponList uses SendCouponResultBean, separate from the coupon template list type.
     */
    @FormUrlEncoded
    @POST
    Call<SendCouponResultBean> getSendCouponList(@Url String url, @FieldMap Map<String, String> params);
}
