/*
 * Central table of response keys and codes. It holds the JSON key names used to read response
 * fields and to build output, the server codes, and the client-side SDK error codes in the
 * SDK_HTTP_E1000x range. A static map ties success and each client error code to a Chinese user
 * message. The static predicates sort a code into token failure, server or client timeout, sign-up
 * needed, or query needed.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import java.util.HashMap;

public class BLResponseCode {

    /**
     * 响应码键
     */
    public static final String RESPONSE_KEY_RESPONSE_CODE = "responseCode";

    /**
     * 响应码描述键
     */
    public static final String RESPONSE_KEY_RESPONSE_MSG = "responseMsg";

    /**
     * 响应数据签名键
     */
    public static final String RESPONSE_KEY_SIGN = "sign";

    /**
     * 响应数据键
     */
    public static final String RESPONSE_KEY_DATA = "data";

    /**
     * 订单列表键
     */
    public static final String RESPONSE_KEY_ORDERS = "orders";

    /**
     * 交易控制ID键
     */
    public static final String RESPONSE_KEY_ID_TXN_CTRL = "idTxnCtrl";

    /**
     * 交易ID键
     */
    public static final String RESPONSE_KEY_ID_TXN = "idTxn";

    /**
     * IC传输值
     */
    public static final String RESPONSE_KEY_IC_TRANS_DATA = "icTransData";

    /**
     * 响应成功标记
     */
    public static final String RESPONSE_SUCCESS = "00";

    /**
     * 响应超时，撤销成功标记 C0
     */
    public static final String RESPONSE_TIMEOUT_VOID_SUCCESS = "C0";

    /**
     * 超时响应码
     */
    private static final String RESPONSE_TIMEOUT = "SDK_0008";

    /**
     * 需要交易查询的响应码
     */
    private static final String RESPONSE_68 = "68";
    /**
     * Has the same value as the public RESPONSE_TIMEOUT_VOID_SUCCESS; isNeedQuery treats it, like
     * 68, as a case that needs a transaction query.
     */
    private static final String RESPONSE_C0 = "C0";

    /**
     * Token无效响应码
     */
    private static final String RESPONSE_TOKEN_ILLEGAL = "SDK_0007";

    /**
     * 需要签到响应码
     */
    private static final String RESPONSE_NEED_SIGN_UP = "SDK_0004";

    /**
     * 包名键
     */
    public static final String RESPONSE_KEY_ID_PACKAGE_NAME = "packageName";

    /**
     * 输出-交易ID
     */
    public static final String RESPONSE_KEY_OUT_TRANS_ID = "transId";

    /**
     * 文件路径键
     */
    public static final String RESPONSE_KEY_ID_FILE_PATH = "filePath";

    /**
     * 输出-原始交易ID
     */
    public static final String RESPONSE_KEY_OUT_ORIGINAL_ID_TXN = "originalIdTxn";

    /**
     * 输出-码
     */
    public static final String RESPONSE_KEY_OUT_CODE = "code";

    /**
     * 输出-消息信息
     */
    public static final String RESPONSE_KEY_OUT_MSG = "msg";

    /**
     * 输出-数据
     */
    public static final String RESPONSE_KEY_OUT_DATA = "data";

    /**
     * 输出-订单号
     */
    public static final String RESPONSE_KEY_OUT_ORDER_ID = "orderId";

    /**
     * 输出-扩展字段
     */
    public static final String RESPONSE_KEY_OUT_EXT1 = "ext1";
    /**
     * Second extension key, set alongside ext1 in output data.
     */
    public static final String RESPONSE_KEY_OUT_EXT2 = "ext2";

    /**
     * 输出-商家信息
     */
    public static final String RESPONSE_KEY_OUT_MER_NAME = "merchName";

    /**
     * 输出-金额
     */
    public static final String RESPONSE_KEY_OUT_AMT = "amt";

    //////////////////////////////////以下定义客户端SDK错误响应码//////////////////////////////////

    /**
     * 客户端异常默认错误码
     */
    public static final String RESPONSE_ERROR_DEFAULT = "SDK_HTTP_E10000";

    /**
     * 客户端网络异常错误码
     */
    public static final String RESPONSE_ERROR_NETWORK = "SDK_HTTP_E10001";

    /**
     * 客户端返回异常错误码
     */
    public static final String RESPONSE_ERROR_PARSE = "SDK_HTTP_E10002";

    /**
     * 客户端服务拒绝错误码
     */
    public static final String RESPONSE_ERROR_REJECT = "SDK_HTTP_E10005";

    /**
     * 客户端服务无响应错误码
     */
    public static final String RESPONSE_ERROR_SERVER = "SDK_HTTP_E10003";

    /**
     * 客户端超时错误码
     */
    public static final String RESPONSE_ERROR_TIMEOUT = "SDK_HTTP_E10004";

    /**
     * 客户端验签错误错误码
     */
    public static final String RESPONSE_ERROR_VERIFY_SIGN = "SDK_HTTP_E10006";

    /**
     * 客户端Token错误错误码
     */
    public static final String RESPONSE_ERROR_TOKEN = "SDK_HTTP_E10007";

    /**
     * Filled once when the class loads. Its keys repeat the literal values of RESPONSE_SUCCESS and
     * the RESPONSE_ERROR_* constants, so changing a constant means changing its key here too. It
     * is public and mutable, so callers can add or replace entries. Server codes such as SDK_0007
     * or 68 have no entry, so a lookup for them returns null.
     */
    public static HashMap<String, String> mBizMsgMap = new HashMap<>();

    static {
        mBizMsgMap.put("00", "SDK网络请求--成功"); //SDK错误-00:默认成功
        mBizMsgMap.put("SDK_HTTP_E10000", "SDK网络请求--发送请求失败，请稍后再试"); //SDK错误-SDK_HTTP_E10000:客户端异常默认错误
        mBizMsgMap.put("SDK_HTTP_E10001", "SDK网络请求--无网络连接，请稍候再试"); //SDK错误-SDK_HTTP_E10001:客户端网络异常错误
        mBizMsgMap.put("SDK_HTTP_E10002", "SDK网络请求--服务器返回报文解析错误，请稍后再试"); //SDK错误-SDK_HTTP_E10002:客户端返回异常错误
        mBizMsgMap.put("SDK_HTTP_E10003", "SDK网络请求--服务器无响应，请稍后再试"); //SDK错误-SDK_HTTP_E10003:客户端服务无响应错误
        mBizMsgMap.put("SDK_HTTP_E10004", "SDK网络请求--连接服务器超时，请稍后再试"); //SDK错误-SDK_HTTP_E10004:客户端超时错误
        mBizMsgMap.put("SDK_HTTP_E10005", "SDK网络请求--服务器拒绝处理消息请求，请稍后再试"); //SDK错误-SDK_HTTP_E10005:客户端拒绝错误
        mBizMsgMap.put("SDK_HTTP_E10006", "SDK网络请求--验签出错，请稍后再试"); //SDK错误-SDK_HTTP_E10006:客户端验签错误错误
        mBizMsgMap.put("SDK_HTTP_E10007", "SDK网络请求--Token不存在或已过期，请稍后再试"); //SDK错误-SDK_HTTP_E10007:客户端Token错误
    }

    /**
     * token无效响应码
     */
    public static boolean isTokenIllegal(String code) {
        // The constant is the receiver of equals, so a null code returns false instead of
        // throwing; the other predicates work the same way.
        return RESPONSE_TOKEN_ILLEGAL.equals(code);
    }

    /**
     * 服务器全局超时响应码
     */
    public static boolean isServerTimeout(String code) {
        // Server-side timeout is SDK_0008, distinct from the client timeout SDK_HTTP_E10004
        // checked by isClientTimeout, so no single code matches both.
        return RESPONSE_TIMEOUT.equals(code);
    }

    /**
     * 客户端超时响应码
     */
    public static boolean isClientTimeout(String code) {
        return RESPONSE_ERROR_TIMEOUT.equals(code);
    }

    /**
     * 需要签到,主密钥下载响应码
     */
    public static boolean isNeedSignUp(String code) {
        // True only for SDK_0004, the code this class ties to sign-up and master key download.
        return RESPONSE_NEED_SIGN_UP.equals(code);
    }

    /**
     * 需要交易查询响应码
     */
    public static boolean isNeedQuery(String code) {
        // True for either 68 or C0; for example, "C0" returns true here and also equals
        // RESPONSE_TIMEOUT_VOID_SUCCESS.
        return RESPONSE_68.equals(code) || RESPONSE_C0.equals(code);
    }
}
