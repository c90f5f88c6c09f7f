/*
 * Runs the payment and refund flows of a point-of-sale app. An order is first created on the
 * server through PosRepository. Then, depending on its pay type, the order is reported paid at
 * once, handed to PosPayManager for a device scan or card payment, or paid by posting a scanned
 * auth code. Every network call is an asynchronous Retrofit enqueue, so results reach the caller
 * only through the OnPayResultListener, OnRefundOrderListener or OnCheckBankAppListener callbacks.
 * A device payment has two stages: the device runs the payment, then orderBankPay posts its
 * third-party trace number to the server, choosing the endpoint by an order-type string. Refunds
 * run on the device first or go straight to the server, decided by amount, status and device
 * checks.
 */
package cn.dordara.catering.third.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.dordara.catering.base.Constant;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.third.pay.Newland.NewLandFactory;
import cn.dordara.catering.third.pay.a90icbc.ICBCIntentFactory;
import cn.dordara.catering.third.pay.verifone.VerifoneIntentFactory;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-order fields; each flow carries its data in parameters captured by anonymous
 * callbacks, so flows running at once share nothing but the static instance.
 */
public class NewPosServerPayManager {

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static NewPosServerPayManager mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static NewPosServerPayManager getInstance() {
        if(mInstance == null) {
            mInstance = new NewPosServerPayManager();
        }
        return mInstance;
    }
    /**
     * The class has no instance fields, so an instance made here behaves exactly like the
     * singleton.
     */
    public NewPosServerPayManager() {}

    /**
     * Uses "free".equals(key) style comparisons, so a null or unknown orderTypeKey matches no
     * branch: nothing is sent and the listener is never called.
     */
    public void createOrder(OnPayResultListener listener, String orderTypeKey, PayBean orderData, Activity activity) {

        //免费订单
        if ("free".equals(orderTypeKey)) {
            createFreeOrder(activity, listener, orderData);

        //点餐的
        } else if ("catering".equals(orderTypeKey)) {
            createCateringOrder(listener, orderData, activity);

        //充值的
        } else if ("recharge".equals(orderTypeKey)) {
            createRechargeOrder(activity, listener, orderData);

        } else if ("continue_pay".equals(orderTypeKey)) {
            continuePay(listener, orderData, activity);
        }
    }

    //检查客显银联查询操作
    public void checkBankAppOrder(String orderID, String debitType, Activity activity, final OnCheckBankAppListener listener) {

        // None of these branches calls onCheckBankSuccess. The first device check does nothing at
        // all. The second launches a device check from debitType and takes no listener. The third
        // hands the listener and orderID to the factory. Any other device gets onCkeckBankError at
        // once.
        if (DeviceUtils.isVerifone()) {
        } else if (DeviceUtils.isNewland()) {
            NewLandFactory.NewlandCheckOrder(activity, debitType);
        } else if (DeviceUtils.isA90ICBC()) {
            ICBCIntentFactory.getInstance().startICBCCheckPay(listener, orderID, activity);
        } else {
            listener.onCkeckBankError("设备不支持");
        }
    }

    //异常订单继续支付
    private void continuePay(OnPayResultListener listener, PayBean orderData, Activity activity) {

        // Resumes payment of an existing order, using the amount and order type stored in the bean
        // rather than the fixed strings the create methods pass. The bean's order type must
        // therefore be "freeOrder", "rechargeOrder" or "cateringOrder", or orderBankPay will later
        // reject it. A pay type outside 1–4 matches no case, and the listener is never called.
        switch (orderData.getPayType()) {

            case 1:
                // Type 1 needs no device, so the server is told directly through orderCashPay.
                orderCashPay(listener, orderData.getOrderId(), orderData.getPayAmt(),orderData.getOrderType());
                break;

            //微信扫码
            case 2:
                // An empty thirdOrderId is passed through to PosPayManager.getScanPayIntent; the
                // callType string picks the scan channel.
                scanPay(orderData.getPayType(),orderData.getOrderType(), listener, activity, orderData.getPayAmt(), orderData.getOrderId(), "wx_pay","");
                break;

            case 3:
                scanPay(orderData.getPayType(),orderData.getOrderType(), listener, activity, orderData.getPayAmt(), orderData.getOrderId(), "ali_pay","");
                break;

            case 4:
                //调用银行卡支付
                bankPay(orderData.getPayType(),orderData.getOrderType(), listener, activity, orderData.getPayAmt(), orderData.getOrderId());
                break;
        }
    }

    /**
     * Records a cash payment on the server. Success goes through BankPaySuccess with an empty
     * PrinterData and status "1", the same callback and status orderBankPay uses after a device
     * payment.
     */
    private void orderCashPay(OnPayResultListener listener, String orderID,int payAmt,String orderType) {

        PosRepository.getInstance().orderCashPay(orderID,payAmt,orderType).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                // Retrofit leaves body() null for non-2xx HTTP replies, so both that case and a
                // code other than 200 fall to PayError. A null body gets the generic network-error
                // text instead of a server message.
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.BankPaySuccess(new PrinterData(),orderID,"1");

                } else {
                    listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderID);
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.PayError("网络错误", orderID);
            }
        });
    }

    //创建点餐订单
    private void createCateringOrder(OnPayResultListener listener, PayBean orderData, Activity activity) {

        // Creates the catering order on the server first; payment, if any, starts only inside this
        // callback, once a server order id exists.
        PosRepository.getInstance().createCateringOrder(orderData).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {

                // No order was created, so the error carries an empty order id.
                if (response.body() == null) {
                    listener.PayError("网络错误", "");
                    return;
                }
                if (response.body().getCode() == 200) {

                    // Reported before any payment starts, so the caller holds the server order id
                    // even if the device payment later fails.
                    listener.resultOrderId(response.body().getValues().getOrder_id());


                    // Types 0 and 1 finish here, passing the creation response on as print data.
                    // Types 2–4 start a device payment for getNeedPay using the new order id. Any
                    // other value stops after resultOrderId, with no success or error callback.
                    switch (orderData.getPayType()) {

                        case 0:
                        case 1:
                            listener.PaySuccess(response.body());
                            break;

                        //微信扫码
                        case 2:
                            scanPay(orderData.getPayType(),"cateringOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "wx_pay","");

                            break;

                        case 3:
                            scanPay(orderData.getPayType(),"cateringOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "ali_pay","");
                            break;

                        case 4:

                            //如果服务器下发了订单 调用支付
                            bankPay(orderData.getPayType(),"cateringOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id());
                            break;

                    }
                } else {
                    // The server refused to create the order, so the error again carries an empty
                    // order id.
                    listener.PayError(response.body().getMsg(), "");
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                listener.PayError("网络错误", "");
            }
        });
    }

    //创建免费订单
    private void createFreeOrder(Activity activity, OnPayResultListener listener, PayBean orderData) {

        // The parameters, coupon, balance use, deposit amount and card password included, are sent
        // in one create call; payment follows only after this call returns 200.
        PosRepository.getInstance().createFreeOrder(orderData.getMbId(), orderData.getOrderAmt(), orderData.getPayType(), orderData.getCouponId(),orderData.getUseBalance(),orderData.getDepositPayAmt(),orderData.getCardPwd())
                .enqueue(new Callback<CollectPrinterResp>() {
                    @Override
                    public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {

                        if (response.body() == null) {
                            listener.PayError("网络错误", "");
                            return;
                        }
                        // Debug trace of the server code only; it does not affect the flow.
                        Log.d("tracer1234", response.body().getCode() + "");

                        if (response.body().getCode() == 200) {

                            // As in the catering flow, the order id is reported before the payment
                            // branch runs.
                            listener.resultOrderId(response.body().getValues().getOrder_id());

                            //判断是否为手机

                            if (DeviceUtils.isPhone()) {

                                // The phone and non-phone switches are the same for types 0–3.
                                // They differ only for type 4: a phone refuses card payment, while
                                // other devices call bankPay.
                                switch (orderData.getPayType()) {

                                    case 0:
                                    case 1:
                                        listener.PaySuccess(response.body());
                                        break;

                                    //微信扫码
                                    case 2:

                                        scanPay(orderData.getPayType(), "freeOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "wx_pay","");
                                        break;

                                    case 3:
                                        scanPay(orderData.getPayType(), "freeOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "ali_pay","");
                                        break;

                                    case 4:
                                        // The free order already exists on the server at this
                                        // point, so the refusal passes its id rather than an empty
                                        // string.
                                        listener.PayError("联系客服购买专用设备，才可以使用此功能", response.body().getValues().getOrder_id());
                                        break;
                                }

                            } else {

                                // On non-phone devices, type 4 follows the same card path as
                                // catering and recharge orders, with the order-type string
                                // "freeOrder".
                                switch (orderData.getPayType()) {

                                    case 0:
                                    case 1:
                                        listener.PaySuccess(response.body());
                                        break;

                                    //微信扫码
                                    case 2:
                                        scanPay(orderData.getPayType(), "freeOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "wx_pay","");
                                        break;

                                    case 3:
                                        scanPay(orderData.getPayType(), "freeOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id(), "ali_pay","");
                                        break;

                                    case 4:
                                        //如果服务器下发了订单 调用支付
                                        bankPay(orderData.getPayType(), "freeOrder", listener, activity, orderData.getNeedPay(), response.body().getValues().getOrder_id());
                                        break;
                                }
                            }

                        } else {
                            listener.PayError(response.body().getMsg(), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                        // String.valueOf guards the log call against a null throwable message.
                        Log.d("tracer1234", String.valueOf(t.getMessage()));
                        listener.PayError("网络错误", "");
                    }
                });
    }

    //支付宝刷卡充值
    private void aliRecharge(OnPayResultListener listener, String orderId, String authCode) {

        // Posts a scanned auth code to pay an existing recharge order. The trace flag is set true
        // after both a 200 and a server error reply. It stays untouched when the body is null or
        // the request fails.
        PosRepository.getInstance().rechargeOrderMicroAlipay(orderId, authCode).enqueue(new Callback<RechargePrinterResp>() {
            @Override
            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if (response.body() == null) {
                    listener.PayError("网络错误", orderId);
                    return;
                }
                if (response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body().getMsg(), orderId);
                    DevicePrefManager.setIsTraceSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                listener.PayError("网络错误", orderId);
            }
        });
    }

    //微信刷卡充值
    private void wxRecharge(OnPayResultListener listener, String orderId, String authCode) {
        // Same sequence as aliRecharge, but it calls the other micro-pay endpoint.
        PosRepository.getInstance().rechargeOrderMicroWechatPay(orderId, authCode).enqueue(new Callback<RechargePrinterResp>() {
            @Override
            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if (response.body() == null) {
                    listener.PayError("网络错误", orderId);
                    return;
                }
                if (response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body().getMsg(), orderId);
                    DevicePrefManager.setIsTraceSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                listener.PayError("网络错误", orderId);
            }
        });
    }

    //微信刷卡免费订单
    private void freeOrderWxPay(OnPayResultListener listener, String orderId, String authCode) {
        // Unlike the recharge and catering auth-code calls, this one sets the trace flag only on a
        // 200 reply.
        PosRepository.getInstance().freeOrderMicroWechatPay(orderId, authCode).enqueue(new Callback<CollectPrinterResp>() {
            @Override
            public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                }
            }

            @Override
            public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                listener.PayError("网络错误", orderId);
            }
        });
    }

    //支付宝免费订单支付
    private void freeOrderAliPay(OnPayResultListener listener, String orderId, String authCode) {
        // Same handling as freeOrderWxPay, against the other micro-pay endpoint.
        PosRepository.getInstance().freeOrderMicroAlipay(orderId, authCode).enqueue(new Callback<CollectPrinterResp>() {
            @Override
            public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                }
            }

            @Override
            public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                listener.PayError("网络错误", orderId);
            }
        });
    }

    //支付完成后把交易结果提交给服务器
    public void orderBankPay(int payType, final OnPayResultListener listener, String orderType, String orderId, int allMoney, String thirdTraceNo) {

        // Second stage of every device payment: posts the device's trace number with the amount
        // and pay type. orderType must be one of three exact strings, and a null orderType throws
        // NullPointerException at the first equals call.
        LogUtil.d("tracer_log新大陆" + orderType + thirdTraceNo);

        if (orderType.equals("freeOrder")) {
            // Each order type has its own endpoint and response type. All three end in
            // BankPaySuccess with status "1", which works because each response type is passed
            // where a PrinterData is expected.
            PosRepository.getInstance().orderBankPayForCollectPrinterResp(payType, orderType, orderId, allMoney, thirdTraceNo).enqueue(new Callback<CollectPrinterResp>() {
                @Override
                public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        listener.BankPaySuccess(response.body(), orderId, "1");
                    } else {
                        listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                    }
                }

                @Override
                public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
                    // Unlike the create flows, a failure here appends the throwable's message to
                    // the network-error text.
                    listener.PayError("网络错误" + t.getMessage(), orderId);
                }
            });

            //充值
        } else if (orderType.equals("rechargeOrder")) {

            PosRepository.getInstance().orderBankPayForRechargePrinterData(payType, orderType, orderId, allMoney, thirdTraceNo).enqueue(new Callback<RechargePrinterResp>() {
                @Override
                public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        listener.BankPaySuccess(response.body(), orderId, "1");
                    } else {
                        listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                    }
                }

                @Override
                public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                    listener.PayError("网络错误" + t.getMessage(), orderId);
                }
            });

            //点餐
        } else if (orderType.equals("cateringOrder")) {

            PosRepository.getInstance().orderBankPayForDishCartResultBean(payType, orderType, orderId, allMoney, thirdTraceNo).enqueue(new Callback<DishCartResultBean>() {
                @Override
                public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        listener.BankPaySuccess(response.body(), orderId, "1");
                    } else {
                        listener.PayError(response.body() != null ? response.body().getMsg() : "网络错误", orderId);
                    }
                }

                @Override
                public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                    listener.PayError("网络错误" + t.getMessage(), orderId);
                }
            });

        } else {
            // An unrecognised type is logged and reported, and no request is sent. Example:
            // "continue_pay" passed as orderType ends here.
            LogUtils.d("订单类型错误" + orderType);
            listener.PayError("订单类型错误" + orderType, orderId);
        }
    }

    //扫码支付
    private void scanPay(int payType, String orderType, OnPayResultListener listener, Activity activity, int money, String orderId, String callType, String thirdOrderId) {
        // Two steps. First getScanPayIntent builds an Intent and request code from the application
        // context. Then doScanPay launches it from the activity and waits for the result. Only the
        // third-party success callback goes on to orderBankPay.
        Log.d("tracer1234", "onReceiveError" + money);
        PosPayManager.getInstance().getScanPayIntent(new PosPayManager.OnPayIntentListener() {
            @Override
            public void onGetIntentSuccess(Intent intent, int requestCode) {

                // The activity launches the device app; the application context passed further
                // down is used only to build the intent.
                PosPayManager.getInstance().doScanPay(new PosPayManager.OnReceiveResultListener() {
                    @Override
                    public void onReceiveError(String errMsg) {
                        Log.d("tracer1234", "onReceiveError");
                        listener.PayError(errMsg, orderId);
                    }

                    @Override
                    public void onReceiveBankPayResultSuccess(BankEntity bankEntity) {
                        // This callback only logs, so a scan that ends here gets no success or
                        // error call on the listener.
                        Log.d("tracer1234", "onReceiveBankPayResultSuccess");
                    }

                    @Override
                    public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                        Log.d("tracer1234", "onReceiveThirdPayResultSuccess");
                        // Forwards the payType, orderType, orderId and money captured from the
                        // scanPay call, plus the device's trace number, which links the device
                        // payment to the server record.
                        NewPosServerPayManager.this.orderBankPay(payType,listener, orderType, orderId, money, thirdPayEntity.third_public_trace_no);
                    }
                }, activity, callType, intent, requestCode);

            }

            // If the scan intent cannot be built, the failure is logged and reported to the
            // listener against the order id.
            @Override
            public void onGetIntentError(String errMsg) {
                Log.d("tracer1234", "Error" + errMsg);
                listener.PayError(errMsg, orderId);
            }
        }, Retail.getContext(), money, orderId, callType,thirdOrderId);
    }

    //银联刷卡
    private void bankPay(int payType, String orderType, OnPayResultListener listener, Activity activity, int money, String thirdOrderId) {
        // Same two-step pattern as scanPay, but with no callType. Despite its name, thirdOrderId
        // is the server order id the callers pass in, and it is used both for the intent and for
        // orderBankPay.
        Log.d("tracer1992", "bankPay");
        PosPayManager.getInstance().getBankPayIntent(new PosPayManager.OnPayIntentListener() {
            @Override
            public void onGetIntentSuccess(Intent intent, int requestCode) {

                PosPayManager.getInstance().doBankPay(new PosPayManager.OnReceiveResultListener() {
                    @Override
                    public void onReceiveError(String errMsg) {
                        Log.d("tracer1992", errMsg);
                        listener.PayError(errMsg, thirdOrderId);
                    }

                    // Left empty, so a bank-result callback ends the flow with no listener call.
                    @Override
                    public void onReceiveBankPayResultSuccess(BankEntity bankEntity) {
                    }

                    @Override
                    public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {
                        Log.d("tracer1992", "onReceiveThirdPayResultSuccess");
                        //支付成功
                        NewPosServerPayManager.this.orderBankPay(payType,listener, orderType, thirdOrderId, money, thirdPayEntity.third_public_trace_no);
                    }
                }, activity, intent, requestCode);
            }

            @Override
            public void onGetIntentError(String errMsg) {
                Log.d("tracer1992", errMsg);
                // Only this one message, about bank_amount not matching bank_type, is logged
                // without reaching the listener. Every other error text reaches PayError.
                if ("请求失败,bank_amount和bank_type不一致".equals(errMsg)) {
                    Log.d("tracer1992", errMsg);
                } else {
                    listener.PayError(errMsg, thirdOrderId);
                }
            }
        }, Retail.getContext(), money, thirdOrderId);
    }

    //创建充值订单
    private void createRechargeOrder(Activity activity, OnPayResultListener listener, PayBean orderData) {

        // The recharge amount is used both to create the order and, for types 2–4, as the device
        // payment amount; getNeedPay is not read here.
        PosRepository.getInstance().createRechargeOrder(orderData.getMbId(), orderData.getRechargeAmt(), orderData.getPayType(), orderData.getDiscountId()).enqueue(new Callback<RechargePrinterResp>() {
            @Override
            public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if (response.body() == null) {
                    listener.PayError("网络错误", "");
                    return;
                }
                //成功
                if (response.body().getCode() == 200) {
                    //返回一个订单号
                    listener.resultOrderId(response.body().getValues().getOrder_id());

                    // Only type 1 finishes here. Type 0 has no case, unlike the catering and free
                    // flows, so a type-0 recharge stops after resultOrderId with no further
                    // callback.
                    switch (orderData.getPayType()) {

                        case 1:
                            listener.PaySuccess(response.body());
                            break;

                        //微信扫码
                        case 2:
                            scanPay(orderData.getPayType(), "rechargeOrder", listener, activity, orderData.getRechargeAmt(), response.body().getValues().getOrder_id(), "wx_pay","");
                            break;

                        case 3:
                            scanPay(orderData.getPayType(), "rechargeOrder", listener, activity, orderData.getRechargeAmt(), response.body().getValues().getOrder_id(), "ali_pay","");
                            break;

                        case 4:
                            //如果服务器下发了订单 调用支付
                            bankPay(orderData.getPayType(), "rechargeOrder", listener, activity, orderData.getRechargeAmt(), response.body().getValues().getOrder_id());
                            break;
                    }

                    //失败
                } else {
                    // Creation was refused, so no order id exists and an empty string is passed.
                    listener.PayError(response.body().getMsg(), "");
                }
            }

            @Override
            public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                listener.PayError("网络错误" + t.getMessage(), "");
            }
        });
    }

    /**
     * 点餐账单支付宝刷卡支付
     */

    private void aliCatering(OnPayResultListener listener, String orderId, String authCode) {
        // Posts a scanned auth code for an existing catering order; the trace flag is set true on
        // both a 200 and a server error reply.
        PosRepository.getInstance().cateringOrderMicroAlipay(orderId, authCode).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                if (response.body() == null) {
                    listener.PayError("网络错误", orderId);
                    return;
                }
                if (response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body().getMsg(), orderId);
                    DevicePrefManager.setIsTraceSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                listener.PayError("网络错误", orderId);
            }
        });
    }

    /**
     * 点餐账单微信刷卡支付
     */
    private void wxCatering(OnPayResultListener listener, String orderId, String authCode) {

        // Same handling as aliCatering, but on the other micro-pay endpoint; a network failure's
        // cause is also logged.
        PosRepository.getInstance().cateringOrderMicroWechatPay(orderId, authCode).enqueue(new Callback<DishCartResultBean>() {
            @Override
            public void onResponse(Call<DishCartResultBean> call, Response<DishCartResultBean> response) {
                if (response.body() == null) {
                    listener.PayError("网络错误", orderId);
                    return;
                }
                if (response.body().getCode() == 200) {
                    listener.PaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.PayError(response.body().getMsg(), orderId);
                    DevicePrefManager.setIsTraceSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<DishCartResultBean> call, Throwable t) {
                Log.d("tracer_Throwable",String.valueOf(t.getLocalizedMessage()));
                listener.PayError("网络错误", orderId);
            }
        });

    }

    /**
     * 免费账单刷卡支付
     */
    public void scanFreeOrderPay(OnPayResultListener listener, int payType, String orderId, String authCode) {
        // The payType is compared with the two Constant result codes, not the 2/3 switch values
        // used elsewhere. Any other value sends nothing and calls no listener.
        if (payType == Constant.ALI_RESULTE_CODE) {
            //支付宝
            freeOrderAliPay(listener, orderId, authCode);
        } else if (payType == Constant.WX_RESULTE_CODE) {
            //微信
            freeOrderWxPay(listener, orderId, authCode);
        }
    }

    /**
     * 充值账单刷卡支付
     *
     * @param orderId 订单号
     */
    public void scanRechargeOrderPay(OnPayResultListener listener, int payType, String orderId, String authCode) {
        // Same dispatch as scanFreeOrderPay, sending the auth code to the recharge endpoints.
        if (payType == Constant.ALI_RESULTE_CODE) {
            //支付宝
            aliRecharge(listener, orderId, authCode);
        } else if (payType == Constant.WX_RESULTE_CODE) {
            //微信
            wxRecharge(listener, orderId, authCode);
        }
    }

    /**
     * 点餐账单刷卡支付
     */
    public void scanCateringOrderPay(OnPayResultListener listener, int payType, String orderId, String authCode) {
        // Same dispatch again, sending to the catering endpoints; an unmatched payType is silently
        // ignored.
        if (payType == Constant.ALI_RESULTE_CODE) {
            //支付宝
            aliCatering(listener, orderId, authCode);

        } else if (payType == Constant.WX_RESULTE_CODE) {
            //微信
            wxCatering(listener, orderId, authCode);

        }
    }

    /*
     * 需要先在设备上退款时调用设备退款，否则直接向服务器发起退款
     */
    public void bankRefundOrder(Activity activity, int paymentType, int refundOrderAmt, int refundStatus, String type, String debitType, String orderId, final OnRefundOrderListener listener) {

        // Only an amount above 1 with refundStatus 0 reaches the device branches. Example: amount
        // 1, or any amount with a nonzero status, goes straight to the server refund selected by
        // type. A type outside the three strings does nothing, and a null type throws on equals.
        if (refundOrderAmt > 1) {
            if (refundStatus == 0) {

                // The debitType is passed to the device under "ref_no". The server refund runs
                // only after the device reports success, so the server is never told of a refund
                // the device failed.
                if (DeviceUtils.isA90ICBC()) {
                    Intent intent = new Intent();
                    intent.putExtra("ref_no", debitType);

                    ICBCIntentFactory.getInstance().startICBCRefundPay(new ICBCIntentFactory.OnRefundListener() {
                        @Override
                        public void refundSuccess() {
                            if (type.equals("refund_free_order")) {

                                refundFreeOrder(listener, orderId);

                            } else if (type.equals("refund_recharge_order")) {

                                refundRechargeOrder(listener, orderId);

                            } else if (type.equals("refund_catering_order")) {

                                refundCateringOrder(listener, orderId);

                            }
                        }

                        @Override
                        public void refundError(String message) {
                            listener.onRefundError(message);
                        }
                    }, intent, activity, refundOrderAmt);

                } else if (DeviceUtils.isVerifone()) {

                    // Starts the device refund and returns. No server refund is sent and no
                    // listener is called from here.
                    VerifoneIntentFactory.ABCRefund(activity, paymentType, debitType, refundOrderAmt);

                } else if (DeviceUtils.isNewland()) {

                    // On this device only an amount of exactly 4 goes to the device refund, which
                    // calls no listener. Example: an amount of 5 skips the device and goes to the
                    // server refund by type.
                    if (refundOrderAmt == 4) {

                        NewLandFactory.NewlandRefund(activity, debitType, orderId);

                    } else {

                        if (type.equals("refund_free_order")) {

                            refundFreeOrder(listener, orderId);

                        } else if (type.equals("refund_recharge_order")) {

                            refundRechargeOrder(listener, orderId);

                        } else if (type.equals("refund_catering_order")) {

                            refundCateringOrder(listener, orderId);

                        }
                    }
                } else {
                    // Device refund was required but no device check matched, so the refund stops
                    // with an error.
                    listener.onRefundError("该设备不支持");
                }
            } else {
                // A nonzero refundStatus skips the device and asks the server directly.
                if (type.equals("refund_free_order")) {

                    refundFreeOrder(listener, orderId);

                } else if (type.equals("refund_recharge_order")) {

                    refundRechargeOrder(listener, orderId);

                } else if (type.equals("refund_catering_order")) {

                    refundCateringOrder(listener, orderId);

                }
            }
        } else {

            // Amounts of 1 or less never touch the device.
            if (type.equals("refund_free_order")) {

                refundFreeOrder(listener, orderId);

            } else if (type.equals("refund_recharge_order")) {

                refundRechargeOrder(listener, orderId);

            } else if (type.equals("refund_catering_order")) {

                refundCateringOrder(listener, orderId);

            }
        }

    }

    //免费订单退款
    public void refundFreeOrder(OnRefundOrderListener listener, String orderID) {
        // Success requires a non-null body with code 200. An HTTP error or a missing body reports
        // the generic network-error text.
        OrderRepository.getInstance().refundFreeOrder(orderID).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {

                if (response.body() != null && response.body().getCode() == 200) {
                    listener.onRefundSuccess();
                } else {
                    listener.onRefundError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onRefundError("网络错误");
            }
        });
    }

    //充值订单退款
    public void refundRechargeOrder(OnRefundOrderListener listener, String orderID) {

        LogUtil.d("orderId:" + orderID);

        // Same handling as refundFreeOrder, except that a network failure appends the throwable's
        // message.
        OrderRepository.getInstance().refundRechargeOrder(orderID).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {

                if (response.body() != null && response.body().getCode() == 200) {

                    listener.onRefundSuccess();

                } else {
                    listener.onRefundError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onRefundError("网络错误" + t.getMessage());
            }
        });
    }

    //退款点餐账单
    public void refundCateringOrder(OnRefundOrderListener listener, String orderID) {

        // Same handling as refundFreeOrder, for catering orders.
        OrderRepository.getInstance().refundCateringOrder(orderID).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    listener.onRefundSuccess();
                } else {
                    listener.onRefundError(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.onRefundError("网络错误");
            }
        });
    }

    /**
     * Callbacks for the payment flows. The create flows call resultOrderId once, before payment.
     * After that comes exactly one of PaySuccess, BankPaySuccess or PayError, except in the silent
     * cases noted above.
     */
    public interface OnPayResultListener {

        /**
         * Receives the server order id from a successful create call, before payment starts.
         */
        void resultOrderId(String orderId);

        /**
         * Used for immediate pay types and auth-code payments. The response types passed here must
         * be PrinterData subtypes for this to compile.
         */
        void PaySuccess(PrinterData data);

        /**
         * orderID is an empty string when the failure came before the server created an order.
         */
        void PayError(String errMsg, String orderID);

        /**
         * Used after cash payments and after orderBankPay; this class always passes status "1".
         */
        void BankPaySuccess(PrinterData data, String orderID, String status);
    }

    public interface OnRefundOrderListener {

        /**
         * Called only after the server refund call returns code 200.
         */
        void onRefundSuccess();

        /**
         * Carries the server message, a network-error text or a device refund error.
         */
        void onRefundError(String message);
    }

    //检查订单接口
    public interface OnCheckBankAppListener {

        /**
         * No code in this class calls this method; only the error callback is used here.
         */
        void onCheckBankSuccess();

        /**
         * Called by checkBankAppOrder when no supported device matches; the third device branch
         * also receives the listener.
         */
        void onCkeckBankError(String message);
    }
}
