/*
 * Static entry points for the payment SDK. Each method forwards straight to PaymentEntry,
 * PaymentConfig, PreferenceUtils, PaymentHelper or ProductConfig, and the class keeps no state of
 * its own. Most calls go through the PaymentEntry singleton from getInstance(), while version,
 * device info, batch number and debug mode use static PaymentEntry methods. Results of
 * initialisation, settlement, queries, app install, payment, scanning and printing come back
 * through a BillPaymentCallback rather than a return value.
 */
package com.dalvonor.smartpos.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.basic.util.PreferenceUtils;
import com.dalvonor.smartpos.sdk.config.ProductConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentEntry;
import com.dalvonor.smartpos.sdk.core.payment.cp.PaymentHelper;

import org.json.JSONObject;

/**
 * 主要提供刷卡支付类接口，主要包括消费、撤销、退货等操作；基础类接口，包括客户端初始化等接口；商户信息等接口。
 */
public class BillPayment {

    /**
     * 取得SDK版本<br>
     *
     * @return SDK版本
     */
    public static String getSDKVersion() {
        return PaymentEntry.getVersion();
    }

    /**
     * 设置当前产品渠道类型的参数<br>
     */
    public static void setChannelType(final String productCode) {
        // Writes a global static field, so the value affects every later call in the process; no
        // check is made for a null or empty code.
        ProductConfig.productCode = productCode;
    }

    /**
     * 初始化支付客户端。<br>
     *
     * @param context  上下文环境
     */
    public static void startUp(Context context) {
        // Only passes the context to the singleton's init; payment initialisation with a callback
        // is the separate initPayment call.
        PaymentEntry.getInstance().init(context);
    }


    /**
     * 初始化支付<br>
     *
     * @param context  上下文环境
     * @param callback 回调接口（初始化结果）
     */
    public static void initPayment(Context context, BillPaymentCallback callback) {
        PaymentEntry.getInstance().initPayment(context, callback);
    }

    /**
     * 更新参数。<br>
     *
     * @param context  上下文环境
     * @param callback 回调接口
     */
    public static void updatePaymentParams(Context context,
                                           BillPaymentCallback callback) {
        PaymentEntry.getInstance().updateParams(context, callback);
    }

    /**
     * 获取终端信息<br>
     *
     * @param context 上下文环境
     * @return 终端信息
     */
    public static BLDeviceInfo getDeviceInfo(Context context) {
        // Static lookup that returns its result directly instead of through a callback.
        return PaymentEntry.getDeviceInfo(context);
    }

    /**
     * 清除支付系统所有保存的数据<br>
     */
    public static void reset(Context context) {
        // Clears three separate stores in turn: payment config defaults, saved merchant info, then
        // the stored sign time. If an earlier step throws, the later ones do not run.
        PaymentConfig.resetDefaults();
        PreferenceUtils.clearMerchantInfo(context);
        PaymentHelper.clearSignTime(context);
    }

    /**
     * 更新流水单据号<br>
     *
     * @param context 上下文环境
     */
    public static void updateTermBatchNo(Context context) {
        // Changes the stored batch number; read it back with getTermBatchNo.
        PaymentEntry.incrementBatchNo(context);
    }

    /**
     * 获取流水单据号<br>
     *
     * @param context 上下文环境
     */
    public static String getTermBatchNo(Context context) {
        return PaymentEntry.getBatchNo(context);
    }

    /**
     * 结算<br>
     *
     * @param context  上下文环境
     * @param callback 回调接口
     */
    public static void settlementTrans(Context context, BillPaymentCallback callback) {
        // Returns nothing, so the settlement outcome can only reach the caller through the
        // callback.
        PaymentEntry.getInstance().settle(context, callback);
    }

    /**
     * 查询交易详情<br>
     *
     * @param context  上下文环境
     * @param message  参数
     * @param callback 回调接口（查询交易详情结果）
     */
    public static void queryTransDetails(Context context,
                                         BLQueryTransDetailsMsg message, BillPaymentCallback callback) {
        PaymentEntry.getInstance().queryTransDetails(context, message, callback);
    }

    /**
     * 查询交易流水<br>
     *
     * @param context  上下文环境
     * @param message  参数
     * @param callback 回调接口（查询交易流水结果）
     */
    public static void queryTransRecord(Context context,
                                        BLQueryTransRecordMsg message, BillPaymentCallback callback) {
        PaymentEntry.getInstance().queryTransRecords(context, message, callback);
    }

    // 安装APP
    public static void installApp(Context context, String appId,
                                  BillPaymentCallback callback) {
        PaymentEntry.getInstance().installApp(context, appId, callback);
    }

    // 卸载APP
    public static void unInstallApp(Context context, String appId,
                                    BillPaymentCallback callback) {
        PaymentEntry.getInstance().uninstallApp(context, appId, callback);
    }

    /**
     * 设置调试模式<br>
     *
     * @param isDebugMode 是否调试
     */
    public static void setDebugMode(boolean isDebugMode) {
        // Static switch on PaymentEntry, so it applies to the whole process rather than to one
        // instance.
        PaymentEntry.setDebugMode(isDebugMode);
    }

    // 支付（指定支付类型）
    public static void startPayment(Activity activity, final int payType, BLPaymentRequest request, BillPaymentCallback callback) {
        // Unlike the overload below, this routes to payScan with an explicit payType instead of to
        // pay.
        PaymentEntry.getInstance().payScan(activity, payType, request, callback);
    }

    // 支付
    public static void startPayment(Activity activity, BLPaymentRequest request, BillPaymentCallback callback) {
        PaymentEntry.getInstance().pay(activity, request, callback);
    }

    // 启动扫码
    public static void startScanner(Activity activity, long timeout, int type, BillPaymentCallback callback) {
        // The timeout and type are passed through unchecked.
        PaymentEntry.getInstance().startScanPayment(activity, timeout, type, callback);
    }

    // 打印
    public static void print(Activity activity, JSONObject data, Bitmap[] bitmaps, BillPaymentCallback callback) {
        // bitmaps is passed with the JSON data to submitWithImages.
        PaymentEntry.getInstance().submitWithImages(activity, data, bitmaps, callback);
    }

}
