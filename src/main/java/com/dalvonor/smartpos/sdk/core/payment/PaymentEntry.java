/*
 * Exposes the SDK's public operations: static helpers for debug logging, device info, SDK version
 * and batch number, and instance methods that check a request and hand it to the activity,
 * controller, flow or task that does the work. Most transaction and query methods share one
 * pattern: validate the message and report SDK_CLIENT_1003 plus the validation text on failure,
 * report SDK_CLIENT_1002 when PaymentConfig.loaded is false, and otherwise start the work. Results
 * reach the caller only through the BillPaymentCallback, either directly or through a key from
 * CallbackRegistry that the started screen or controller carries. PaymentConfig.loaded is read
 * here as shared state that gates most operations, but no method in this class sets it.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;
import com.dalvonor.smartpos.sdk.internal.config.SdkSettings;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.basic.util.SdkVersion;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardManager;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequestHeader;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.ConsumeMessage;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.CPTransactionModel;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.RefundMessage;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPConsumeActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPRefundActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPVoidActivity;
import com.dalvonor.smartpos.sdk.core.payment.init.flow.InitPaymentFlow;
import com.dalvonor.smartpos.sdk.core.payment.other.model.query.QueryTransDetailsModel;
import com.dalvonor.smartpos.sdk.core.payment.other.model.query.QueryTransRecordModel;
import com.dalvonor.smartpos.sdk.core.payment.other.task.AppManageTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.PrintTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.ScanPaymentTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.SettlementTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.TransDetailsTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.TransRecordTask;
import com.dalvonor.smartpos.sdk.core.payment.other.task.UpdateParamsTask;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanCancelRfdFlow;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanCancelVtxFlow;
import com.dalvonor.smartpos.sdk.core.payment.scan.controller.ScanConsumeController;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanOrder;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanRefund;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanVoid;
import com.dalvonor.smartpos.sdk.core.payment.scan.view.QRCodePaymentActivity;
import com.dalvonor.smartpos.sdk.core.payment.scan.view.QRCodePaymentManager;

import org.json.JSONObject;

public class PaymentEntry {
    /**
     * Created when the class loads, so getInstance needs no locking and returns the same object on
     * every call.
     */
    private static final PaymentEntry instance = new PaymentEntry();

    /**
     * 获取PaymentEntry 单例
     *
     * @return PaymentEntry
     */
    public static PaymentEntry getInstance() {
        return instance;
    }

    /**
     * 设置SDK调试模式
     *
     * @param isDebug 是否调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        // Sets the global debug flag and only the outgoing log switch. init later resets both to
        // false, so a call made before init is overwritten and should come after it.
        SdkSettings.debugMode = isDebug;
        LogTags.configureLogOut(isDebug);
    }

    /**
     * 获取设备信息
     *
     * @param context 调用的Activity
     * @return 设备信息
     */
    public static BLDeviceInfo getDeviceInfo(Context context) {
        // Pure delegation; the context is only passed through for reading device data.
        return DeviceInfoHelper.readDeviceInfo(context);
    }

    /**
     * 获取SDK的版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return SdkVersion.getVersion();
    }

    /**
     * 获取批次号
     *
     * @param context 调用的Activity
     * @return 批次号
     */

    public static String getBatchNo(Context context) {
        // Returns the stored batch number as a six-digit zero-padded string, reading "000001" when
        // nothing has been stored yet; it never advances the counter.
        return PaymentUtils.getBatchNo(context);
    }

    /**
     * 批次号+1
     *
     * @param context 调用的Activity
     */
    public static void incrementBatchNo(Context context) {
        // Advances the stored batch number by one and wraps to 1 after 999999; nothing is
        // returned, so read the new value with getBatchNo.
        PaymentUtils.incrementBatchNo(context);
    }

    /**
     * 发起支付
     *
     * @param activity 调用的Activity
     * @param request  请求的支付参数
     * @param callback 回调
     */
    public void pay(Activity activity, BLPaymentRequest request, BillPaymentCallback callback) {
        // A null request returns silently and no callback is invoked.
        if (null == request) return;
        // The callback is registered before any checks. The returned key is what the started
        // activities and controllers carry to reach the callback later, while the failure paths
        // below call the callback object directly. If request.data matches none of the branches,
        // nothing further happens and the callback is never invoked.
        long mCallbackKey  = CallbackRegistry.register(callback);
        // Every branch follows the same order: validate, then check PaymentConfig.loaded, then
        // start. For example, a validation message "amount" yields the SDK_CLIENT_1003 message
        // text with "amount" appended.
        if (request.data instanceof BLCPConsumeMsg) {//云闪付支付
            BLCPConsumeMsg msg = (BLCPConsumeMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                // The same message is written through both logging paths under the same tag.
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                // Validation failure is reported synchronously on the caller's thread, before any
                // screen is opened.
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    // The public message is converted to the internal ConsumeMessage, and the
                    // activity receives only the callback key, so the outcome arrives later from
                    // that activity rather than from this method.
                    CPConsumeActivity.start(activity, ConsumeMessage.from(msg), mCallbackKey);
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLCPRefundMsg) {//云闪付退货
            BLCPRefundMsg msg = (BLCPRefundMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    // The refund is converted with RefundMessage.from and opens its own activity
                    // with the same callback key.
                    CPRefundActivity.start(activity, RefundMessage.from(msg), mCallbackKey);
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLCPVoidMsg) {
            BLCPVoidMsg msg = (BLCPVoidMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    // The void request is converted into a CPTransactionModel rather than a
                    // dedicated message type before its activity is started.
                    CPVoidActivity.start(activity, CPTransactionModel.from(msg), mCallbackKey);
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLScanCSBConsumeMsg) {
            BLScanCSBConsumeMsg msg = (BLScanCSBConsumeMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    // Customer-presented scan orders open the QR code payment activity with an
                    // order built from the message.
                    QRCodePaymentActivity.start(activity, CsbOrder.fromConsumeMsg(msg), mCallbackKey);
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLScanBSCConsumeMsg) {
            BLScanBSCConsumeMsg msg = (BLScanBSCConsumeMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    // Merchant-scan consumption runs through a controller that is built and
                    // started here, not through an activity start.
                    ScanOrder so = ScanOrder.fromConsumeMsg(msg);
                    ScanConsumeController controller = new ScanConsumeController(activity, so, mCallbackKey);
                    controller.start();
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLScanRefundMsg) {
            BLScanRefundMsg msg = (BLScanRefundMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    ScanRefund sr = ScanRefund.fromRefundMsg(msg);
                    ScanCancelRfdFlow cancelRfdFlow = new ScanCancelRfdFlow(activity, sr, mCallbackKey);
                    // The refund flow is entered by calling onCancelTimeout on a newly built
                    // ScanCancelRfdFlow; whatever it does next is decided inside that flow.
                    cancelRfdFlow.onCancelTimeout();
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        } else if (request.data instanceof BLScanVoidMsg) {
            BLScanVoidMsg msg = (BLScanVoidMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(), ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    ScanVoid sv = ScanVoid.fromVoidMsg(msg);
                    ScanCancelVtxFlow cancelVtxFlow = new ScanCancelVtxFlow(activity, sv, mCallbackKey);
                    // Same entry pattern as the scan refund, using the void flow built from a
                    // ScanVoid.
                    cancelVtxFlow.onCancelTimeout();
                } else {
                    callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(), ResultCode.SDK_CLIENT_1002.getMessage()));
                }
            }
        }
    }

    /**
     * 扫码支付交易开始
     *
     * @param activity   Activity
     * @param scanType   扫码类型
     * @param request    BLPaymentRequest
     * @param callback   BillPaymentCallback
     */
    public void payScan(Activity activity, int scanType, BLPaymentRequest request, BillPaymentCallback callback) {
        // Only BLScanCSBConsumeMsg is handled here. Any other data type still registers the
        // callback, but it is never invoked.
        if (null == request) return;
        long mCallbackKey  = CallbackRegistry.register(callback);
        if (request.data instanceof BLScanCSBConsumeMsg) {
            BLScanCSBConsumeMsg msg = (BLScanCSBConsumeMsg) request.data;
            ValidationResult validationResult = msg.validate();
            if (!validationResult.valid) {
                Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
                Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
                callback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                        ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
            } else {
                if (PaymentConfig.loaded) {
                    CsbOrder csbOrder = CsbOrder.fromConsumeMsg(msg);
                    // scanType is passed through unchanged to the QRCodePaymentManager singleton
                    // together with the converted order and the callback key.
                    QRCodePaymentManager.getInstance().
                            startFragment(activity, scanType, csbOrder, mCallbackKey);
                } else {
                    // Same SDK_CLIENT_1002 response as in pay, built in two steps.
                    String code = ResultCode.SDK_CLIENT_1002.getCode();
                    String message = ResultCode.SDK_CLIENT_1002.getMessage();
                    callback.onFailed(ResponseBuilder.deviceResponse(code, message));
                }
            }
        }

    }

    /**
     * 开始扫码支付
     *
     * @param activity                Activity
     * @param timeout                 扫码超时时间
     * @param scannerType             扫码器类型，只接受1或2
     * @param billPaymentCallback     回调
     */
    public void startScanPayment(Activity activity, long timeout, int scannerType, BillPaymentCallback billPaymentCallback) {
        // Only scanner types 1 and 2 pass. For example, 0 or 3 produces SDK_CLIENT_1003 with the
        // invalid-format text for "scannerType" and returns before a task is created. This method
        // does not check PaymentConfig.loaded.
        if (scannerType != 1 && scannerType != 2) {
            String message = ValidationResult.invalidFormatMessage("scannerType");
            Logger.forTag("SDK_REQUEST").logObject(message);
            Log2.forTag("SDK_REQUEST").logObject(message);
            billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage() + message));
            return;
        }
        // The task receives the callback object itself, not a registry key, and reports its result
        // through it.
        ScanPaymentTask task = new ScanPaymentTask(activity, timeout, scannerType, billPaymentCallback);
        task.execute();
    }

    /**
     * 初始化SDK
     *
     * @param context 调用的Activity的上下文
     */
    public void init(Context context) {
        // Forces debug mode and both log directions off, overriding any earlier
        // setDebugMode(true).
        SdkSettings.debugMode = false;
        LogTags.configureLogIn(false);
        LogTags.configureLogOut(false);
        // A fresh RSA key pair is generated on every init call.
        RsaUtils.generateKeyPair();
        BLRequestHeader.getLocationService(context);

        // The device controller class name is looked up by the device model, so which controller
        // is used depends on the hardware the SDK runs on.
        DeviceControllerProxy.controllerClassName =
                DeviceControllerProxy.loadTradeProperty(context, Build.MODEL);
        // The industry card controller class is chosen the same way, from a property keyed by
        // Build.MODEL.
        IndustryCardManager.controllerClassName =
                IndustryCardManager.loadProperty(context, Build.MODEL);
    }

    /**
     * 支付初始化
     *
     * @param context                 调用的Activity的上下文
     * @param billPaymentCallback     回调
     */
    public void initPayment(Context context, BillPaymentCallback billPaymentCallback) {
        Logger.forTag("SDK_REQUEST").logObject("Init payment");
        Log2.forTag("SDK_REQUEST").logObject("Init payment");
        // Unlike the transaction methods, payment initialisation runs without the
        // PaymentConfig.loaded check and without validation; the flow reports through the given
        // callback.
        InitPaymentFlow flow = new InitPaymentFlow(context, billPaymentCallback);
        flow.startPayment();
    }

    /**
     * 查询历史交易
     *
     * @param context                 调用的Activity的上下文
     * @param details                 查询参数
     * @param billPaymentCallback     回调
     * @see BLQueryTransDetailsMsg
     */
    public void queryTransDetails(Context context, BLQueryTransDetailsMsg details, BillPaymentCallback billPaymentCallback) {
        Logger.forTag("SDK_REQUEST").logObject("Query transaction details");
        Log2.forTag("SDK_REQUEST").logObject("Query transaction details");
        // Validation runs before the loaded check, so an invalid query is reported as
        // SDK_CLIENT_1003 even when configuration is not loaded.
        ValidationResult validationResult = details.validate();
        if (!validationResult.valid) {
            Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
            Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
            billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
        } else {
            if (PaymentConfig.loaded) {
                // The public query is converted to the internal model, and the task reports to the
                // callback it is given directly.
                QueryTransDetailsModel transRecordModel = QueryTransDetailsModel.from(details);
                TransDetailsTask transDetailsTask = new TransDetailsTask(context, transRecordModel, billPaymentCallback);
                transDetailsTask.execute();
            } else {
                billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                        ResultCode.SDK_CLIENT_1002.getMessage()));
            }
        }
    }

    /**
     * 查询交易记录
     *
     * @param context             调用的Activity的上下文
     * @param details             查询参数
     * @param queryTransCallback  回调
     * @see BLQueryTransRecordMsg
     */
    public void queryTransRecords(Context context, BLQueryTransRecordMsg details, BillPaymentCallback queryTransCallback) {
        Logger.forTag("SDK_REQUEST").logObject("Query transaction record");
        Log2.forTag("SDK_REQUEST").logObject("Query transaction record");
        ValidationResult validationResult = details.validate();
        if (!validationResult.valid) {
            Logger.forTag("SDK_REQUEST").logObject(validationResult.message);
            Log2.forTag("SDK_REQUEST").logObject(validationResult.message);
            queryTransCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage() + validationResult.message));
        } else {
            // Same order as queryTransDetails: validate first, then require loaded configuration,
            // then run the record task.
            if (PaymentConfig.loaded) {
                QueryTransRecordModel transRecordModel = QueryTransRecordModel.from(details);
                TransRecordTask transRecordTask = new TransRecordTask(context, transRecordModel, queryTransCallback);
                transRecordTask.execute();
            } else {
                queryTransCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                        ResultCode.SDK_CLIENT_1002.getMessage()));
            }
        }

    }

    /**
     * 安装应用
     *
     * @param context             调用的Activity的上下文
     * @param localPath           应用路径
     * @param billPaymentCallback 回调
     */
    public void installApp(Context context, String localPath, BillPaymentCallback billPaymentCallback) {
        // No path check and no loaded check are made here; the path goes straight to
        // AppManageTask.
        AppManageTask appTask = new AppManageTask(context, billPaymentCallback);
        appTask.installApp(localPath);
    }

    /**
     * 打印图片和文字
     *
     * @param context             调用的Activity的上下文
     * @param content             打印内容
     * @param bitmaps             打印图片列表
     * @param billPaymentCallback 回调
     */
    public void submitWithImages(Context context, JSONObject content, Bitmap[] bitmaps, BillPaymentCallback billPaymentCallback) {
        // A null JSONObject or one with no keys is rejected with SDK_CLIENT_1003. The bitmaps
        // array is not checked and goes to PrintTask as given.
        if (content == null || content.length() <= 0) {
            String message = ValidationResult.emptyParamMessage("content");
            Logger.forTag("SDK_REQUEST").logObject(message);
            Log2.forTag("SDK_REQUEST").logObject(message);
            billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1003.getCode(),
                    ResultCode.SDK_CLIENT_1003.getMessage() + message));
            return;
        }
        PrintTask printTask = new PrintTask(context, content, bitmaps, billPaymentCallback);
        printTask.execute();
    }

    /**
     * 更新公参
     *
     * @param context             调用的Activity的上下文
     * @param billPaymentCallback 回调
     */
    public void updateParams(Context context, BillPaymentCallback billPaymentCallback) {
        Logger.forTag("SDK_REQUEST").logObject("Update payment params");
        Log2.forTag("SDK_REQUEST").logObject("Update payment params");
        // Parameter updates require loaded configuration; otherwise SDK_CLIENT_1002 is reported at
        // once.
        if (PaymentConfig.loaded) {
            UpdateParamsTask updateTask = new UpdateParamsTask(context, billPaymentCallback);
            updateTask.execute();
        } else {
            billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                    ResultCode.SDK_CLIENT_1002.getMessage()));
        }
    }

    /**
     * 卸载应用
     *
     * @param context       调用的Activity的上下文
     * @param packageName   应用包名
     * @param callback      回调
     */
    public void uninstallApp(Context context, String packageName, BillPaymentCallback callback) {
        AppManageTask appTask = new AppManageTask(context, callback);
        // The package name is passed without checks, and no loaded check is made, as with
        // installApp.
        appTask.uninstallApp(packageName);
    }

    /**
     * 结算操作
     *
     * @param context           调用的Activity的上下文
     * @param billPaymentCallback 回调
     */
    public void settle(Context context, BillPaymentCallback billPaymentCallback) {
        Logger.forTag("SDK_REQUEST").logObject("Settlement transaction");
        Log2.forTag("SDK_REQUEST").logObject("Settlement transaction");
        // Settlement requires loaded configuration. This method does not touch the batch number
        // itself.
        if (PaymentConfig.loaded) {
            SettlementTask settleTask = new SettlementTask(context, billPaymentCallback);
            settleTask.execute();
        } else {
            billPaymentCallback.onFailed(ResponseBuilder.deviceResponse(ResultCode.SDK_CLIENT_1002.getCode(),
                    ResultCode.SDK_CLIENT_1002.getMessage()));
        }
    }
}
