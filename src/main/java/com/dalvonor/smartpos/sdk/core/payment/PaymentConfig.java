/*
 * Process-wide payment settings kept in static fields: merchant and terminal identity, feature
 * flags held as strings, amount limits and timeouts. applyParams lays server InitParams over the
 * current values field by field, skips empty fields, and lets characters of configCode override
 * some flags. The query methods read the result, and resetDefaults returns every flag, limit and
 * timeout to its built-in default.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.config.RuntimeConfig;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.InitParams;

public class PaymentConfig {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final String CODE_ONE = "1";
    public static final String CODE_TWO = "2";
    public static final String CODE_THREE = "3";

    /**
     * Cleared by resetDefaults; nothing in this class sets it to true.
     */
    public static boolean loaded;

    public static String merchantId;
    public static String terminalId;
    public static String merchantName;
    public static String batchNo;
    public static String operatorId;
    public static String pspCode;
    public static String configCode;

    /**
     * These defaults serve both as the initial values and as the values restored by resetDefaults;
     * a value of "1" turns the matching query on.
     */
    private static final String defaultCameraFlag = "1";
    private static final String defaultQpassFlag = "1";
    private static final String defaultPwdFlag = "1";
    private static final String defaultFastTradeFlag = "1";
    private static final String defaultSkipSigFlag = "1";
    private static final String defaultPrintFlag = "1";

    private static String cameraType = defaultCameraFlag;
    private static String qpassFlag = defaultQpassFlag;
    private static String skipPasswordFlag = defaultPwdFlag;
    private static String qpassFastTrade = defaultFastTradeFlag;
    private static String skipSignature = defaultSkipSigFlag;
    private static String printSupported = defaultPrintFlag;

    /**
     * These limits are compared against Long.valueOf(amount) in isWithinQpassLimit and
     * isWithinSignatureLimit; the default 30 * 1000 is 30000.
     */
    private static final long defaultQpassLimit = 30 * 1000;
    private static final long defaultSignatureLimit = 30 * 1000;

    private static long qpassPasswordLimit = defaultQpassLimit;
    private static long skipSignatureLimit = defaultSignatureLimit;
    public static String pwdFreeStage = "2";

    private static final int defaultPrintCount = 2;
    public static int basePrintCount = defaultPrintCount;

    /**
     * Timeout defaults are written as a number times 1000; for example, 60 * 1000 = 60000 for card
     * reading and 125 * 1000 = 125000 for the csb wait.
     */
    private static final int defaultReadTimeout = 60 * 1000;
    public static int readCardTimeout = defaultReadTimeout;
    private static final int defaultPinTimeout = 60 * 1000;
    public static int inputPwdTimeout
            = defaultPinTimeout;

    private static final int defaultBscTimeout = 90 * 1000;
    public static int bscWaitTimeout = defaultBscTimeout;
    private static final int defaultCsbTimeout = 125 * 1000;
    public static int csbWaitTimeout = defaultCsbTimeout;

    private static final int defaultPollTimeout = 30 * 1000;
    public static int pollingTimeout = defaultPollTimeout;
    private static final int defaultScanInterval = 3 * 1000;
    public static int scanPollingInterval = defaultScanInterval;

    /**
     * Null params leaves every setting unchanged. For each server field, null or empty keeps the
     * current value, so a partial InitParams changes only what it carries. Numeric fields go
     * through Integer.valueOf or Long.valueOf, which throw NumberFormatException on non-numeric
     * text; any fields handled before that point are already updated.
     */
    public static void applyParams(InitParams params) {
        if (params == null) {

            return;
        }

        Log2.forTag("CLIENT_BIZ").logInfo("posParam: %s", params.toString());

        //后台更新的APP_SDK_URL
        String baseUrl = params.APP_SDK_URL;
        if (!TextUtils.isEmpty(baseUrl)) {
            // Writes the shared RuntimeConfig, so the new base URL reaches every reader of
            // RuntimeConfig.baseUrl.
            RuntimeConfig.baseUrl = baseUrl;
        }

        //后台更新的COMMUNICATION_TIMEOUT
        String timeoutMillis = params.COMMUNICATION_TIMEOUT;
        if (!TextUtils.isEmpty(timeoutMillis)) {
            RuntimeConfig.timeoutMillis = Integer.valueOf(timeoutMillis);
        }

        //后台更新的CAMERA_TYPE
        String params_cameraType = params.CAMERA_TYPE;
        if (!TextUtils.isEmpty(params_cameraType)) {
            cameraType = params_cameraType;
        }

        //后台更新的IS_SUPPORT_QPASS_FAST_TRADE
        String params_isSupportQpassFastTrade = params.IS_SUPPORT_QPASS_FAST_TRADE;
        if (!TextUtils.isEmpty(params_isSupportQpassFastTrade)) {
            qpassFastTrade = params_isSupportQpassFastTrade;
        }
        // configCode is read from the static field, not from params, so it must be set before
        // applyParams is called to take effect. Because it is checked after the server value, its
        // character wins whenever configCode is non-empty. A non-empty configCode shorter than six
        // characters makes charAt throw StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(configCode)) {
            qpassFastTrade = String.valueOf(configCode.charAt(5));
        }

        //后台更新的IS_SUPPORT_SKIP_SIGNATURE
        String params_isSupportSkipSignature = params.IS_SUPPORT_SKIP_SIGNATURE;
        if (!TextUtils.isEmpty(params_isSupportSkipSignature)) {
            skipSignature = params_isSupportSkipSignature;
        }
        if (!TextUtils.isEmpty(configCode)) {
            skipSignature = String.valueOf(configCode.charAt(4));
        }

        //IS_SKIP_PASSWORD
        if (!TextUtils.isEmpty(configCode)) {
            // The positions used are 2 for skip password, 3 for the qpass flag, 4 for skip
            // signature and 5 for fast trade; for example, "001101" gives "1", "1", "0" and "1".
            // skipPasswordFlag and qpassFlag have no server field, so only configCode changes
            // them.
            skipPasswordFlag = String.valueOf(configCode.charAt(2));
        }

        //IS_QPASS_FAST_ENABLE
        if (!TextUtils.isEmpty(configCode)) {
            qpassFlag = String.valueOf(configCode.charAt(3));
        }

        //后台更新的QPASS_SKIP_PASSWORD_LIMIT
        String params_qpassLimit = params.QPASS_SKIP_PASSWORD_LIMIT;
        if (!TextUtils.isEmpty(params_qpassLimit)) {
            qpassPasswordLimit = Long.valueOf(params_qpassLimit);
        }

        //后台更新的SKIP_SIGNATURE_LIMIT
        String params_skipSignatureLimit = params.SKIP_SIGNATURE_LIMIT;
        if (!TextUtils.isEmpty(params_skipSignatureLimit)) {
            skipSignatureLimit = Long.valueOf(params_skipSignatureLimit);
        }

        //后台更新的PWD_FREE_STAGE
        String params_pwdFreeStage = params.PWD_FREE_STAGE;
        if (!TextUtils.isEmpty(params_pwdFreeStage)) {
            // Any non-empty string is taken as is; its value is not checked.
            pwdFreeStage = params_pwdFreeStage;
        }

        //后台更新的 IS_SUPPORT_PRINT
        String params_isSupportPrint = params.IS_SUPPORT_PRINT;
        if (!TextUtils.isEmpty(params_isSupportPrint)) {
            printSupported = params_isSupportPrint;
        }

        //后台更新的 BASE_PRTCOUNT
        String params_basePrtCount = params.BASE_PRTCOUNT;
        if (!TextUtils.isEmpty(params_basePrtCount)) {
            basePrintCount = Integer.valueOf(params_basePrtCount);
        }

        //后台更新的READ_CARD_TIMEOUT
        String params_readCardTimeout = params.READ_CARD_TIMEOUT;
        if (!TextUtils.isEmpty(params_readCardTimeout)) {
            readCardTimeout = Integer.valueOf(params_readCardTimeout);
        }

        //后台更新的INPUT_PWD_TIMEOUT
        String params_pinTimeout = params.INPUT_PWD_TIMEOUT;
        if (!TextUtils.isEmpty(params_pinTimeout)) {
            inputPwdTimeout = Integer.valueOf(params_pinTimeout);
        }

        //后台更新的BSC_WAIT_TIMEOUT
        String params_bscTimeout = params.BSC_WAIT_TIMEOUT;
        if (!TextUtils.isEmpty(params_bscTimeout)) {
            bscWaitTimeout = Integer.valueOf(params_bscTimeout);
        }

        //后台更新的CSB_WAIT_TIMEOUT
        String params_csbTimeout = params.CSB_WAIT_TIMEOUT;
        if (!TextUtils.isEmpty(params_csbTimeout)) {
            csbWaitTimeout = Integer.valueOf(params_csbTimeout);
        }

        //后台更新的POLLING_TIMEOUT
        String params_pollingTimeout = params.POLLING_TIMEOUT;
        if (!TextUtils.isEmpty(params_pollingTimeout)) {
            pollingTimeout = Integer.valueOf(params_pollingTimeout);
        }

        //后台更新的SCAN_POLLING_INTERVAL
        String params_scanPollingInterval = params.SCAN_POLLING_INTERVAL;
        if (!TextUtils.isEmpty(params_scanPollingInterval)) {
            scanPollingInterval = Integer.valueOf(params_scanPollingInterval);
        }
    }

    /**
     * Only "0" disables the camera; any other value, including the default "1", leaves it enabled.
     */
    public static boolean isCameraDisabled() {
        return "0".equals(cameraType);
    }

    /**
     * This query and the other flag queries, except isCameraDisabled, are true only for exactly
     * "1"; values such as "0", "2" or "true" all read as off.
     */
    public static boolean isPrintSupported() {
        return "1".equals(printSupported);
    }

    public static boolean isSkipPasswordEnabled() {
        return "1".equals(skipPasswordFlag);
    }

    /**
     * An empty or null amount gives false. Otherwise the amount must parse as a long, or
     * NumberFormatException is thrown, and the bound is inclusive: with the default limit of
     * 30000, "30000" is within the limit and "30001" is not.
     */
    public static boolean isWithinQpassLimit(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }

        return Long.valueOf(amount) <= qpassPasswordLimit;
    }

    public static boolean isQpassFlagOn() {
        return "1".equals(qpassFlag);
    }

    /**
     * Same rule as isWithinQpassLimit, checked against skipSignatureLimit.
     */
    public static boolean isWithinSignatureLimit(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }

        return Long.valueOf(amount) <= skipSignatureLimit;
    }

    public static boolean isQpassFastTrade() {
        return "1".equals(qpassFastTrade);
    }

    public static boolean isSkipSignature() {
        return "1".equals(skipSignature);
    }

    /**
     * Adds 10000 to the communication timeout before integer division; for example, 30000 gives
     * (30000 + 10000) / 1000 = 40. The remainder is dropped, so 30500 also gives 40.
     */
    public static int getCommunicationTimeoutSeconds() {
        return (RuntimeConfig.timeoutMillis + 10 * 1000) / 1000;
    }

    /**
     * pspCode, configCode and the RuntimeConfig values written by applyParams are not restored
     * here, so a configCode left set still overrides flags at the next applyParams.
     */
    public static void resetDefaults() {
        loaded = false;
        merchantId = null;
        terminalId = null;
        merchantName = null;
        batchNo = null;
        operatorId = null;
        cameraType = defaultCameraFlag;
        qpassFlag = defaultQpassFlag;
        skipPasswordFlag = defaultPwdFlag;
        qpassFastTrade = defaultFastTradeFlag;
        skipSignature = defaultSkipSigFlag;
        printSupported = defaultPrintFlag;
        qpassPasswordLimit = defaultQpassLimit;
        skipSignatureLimit = defaultSignatureLimit;
        pwdFreeStage = "2";
        basePrintCount = defaultPrintCount;
        readCardTimeout = defaultReadTimeout;
        inputPwdTimeout = defaultPinTimeout;
        bscWaitTimeout = defaultBscTimeout;
        csbWaitTimeout = defaultCsbTimeout;
        pollingTimeout = defaultPollTimeout;
        scanPollingInterval = defaultScanInterval;
    }
}
