/*
 * Fixed table of result codes and messages returned to SDK callers; ResponseBuilder reads getCode
 * and getMessage to fill an envelope's code and msg. Client-side codes carry the SDK_CLIENT_
 * prefix and device-side codes carry SDK_DEVICE_. A constant's name and its code string do not
 * always match. Codes are also not unique: several device constants share SDK_DEVICE_00, so a code
 * string alone cannot identify the constant that produced it.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

/**
 * 产品系统SDK客户端错误码定义
 * SDK_CLIENT：表示交易与设备相关的异常，
 * SDK_DEVICE：表示终端硬件设备厂商的异常
 */
public enum ResultCode {

    /**
     * The one constant ResponseBuilder refers to directly; it replaces a backend success code.
     */
    SDK_00("SDK_00", "SDK前置服务器--成功"),
    SDK_CLIENT_00("SDK_CLIENT_00", "SDK客户端--交易成功，打印小票失败"),
    SDK_CLIENT_1000("SDK_CLIENT_1000", "SDK客户端--未知错误"),
    SDK_CLIENT_1001("SDK_CLIENT_1001", "SDK客户端--操作失败"),
    SDK_CLIENT_1002("SDK_CLIENT_1002", "SDK客户端--SDK未初始化"),
    SDK_CLIENT_1003("SDK_CLIENT_1003", "SDK客户端--参数错误"),
    SDK_CLIENT_1004("SDK_CLIENT_1004", "SDK客户端--用户权限受限"),
    SDK_CLIENT_1005("SDK_CLIENT_1005", "SDK客户端--用户取消操作"),

    SDK_CLIENT_1006("SDK_CLIENT_1006", "SDK客户端--蓝牙未打开或不支持"),
    SDK_CLIENT_1007("SDK_CLIENT_1007", "SDK客户端--未扫描到蓝牙设备"),
    SDK_CLIENT_1008("SDK_CLIENT_1008", "SDK客户端--终端签到失败"),
    SDK_CLIENT_1009("SDK_CLIENT_1009", "SDK客户端--蓝牙连接异常"),
    SDK_CLIENT_1010("SDK_CLIENT_1010", "SDK客户端--暂时不支持此设备"),
    SDK_CLIENT_1011("SDK_CLIENT_1011", "SDK客户端--服务端响应报文错误"),
    SDK_CLIENT_1012("SDK_CLIENT_1012", "SDK客户端--设备连接失败"),
    SDK_CLIENT_1013("SDK_CLIENT_1013", "SDK客户端--交易查询三次无果"),
    SDK_CLIENT_1014("SDK_CLIENT_1014", "SDK客户端--找不到相应业务类型"),
    /**
     * Repeats the message of SDK_CLIENT_1008, so only the code string tells the two apart.
     */
    SDK_CLIENT_1015("SDK_CLIENT_1015", "SDK客户端--终端签到失败"),

    SDK_CLIENT_1016("SDK_CLIENT_1016", "SDK客户端--初始化接口验签失败"),
    SDK_CLIENT_1017("SDK_CLIENT_1017", "SDK客户端--灌装PIN失败"),
    SDK_CLIENT_1018("SDK_CLIENT_1018", "SDK客户端--灌装MAC失败"),
    SDK_CLIENT_1019("SDK_CLIENT_1019", "SDK客户端--灌装TDK失败"),
    SDK_CLIENT_1020("SDK_CLIENT_1020", "SDK客户端--获取设备信息失败"),
    SDK_CLIENT_1021("SDK_CLIENT_1021", "SDK客户端--设置密钥更新时间戳失败"),
    SDK_CLIENT_1022("SDK_CLIENT_1022", "SDK客户端--取消读卡"),
    SDK_CLIENT_1023("SDK_CLIENT_1023", "SDK客户端--读卡超时"),
    SDK_CLIENT_1024("SDK_CLIENT_1024", "SDK客户端--取消输入密码"),
    SDK_CLIENT_1025("SDK_CLIENT_1025", "SDK客户端--输入密码超时"),

    SDK_CLIENT_1026("SDK_CLIENT_1026", "SDK客户端--灌装收单主密钥失败"),
    SDK_CLIENT_1027("SDK_CLIENT_1027", "SDK客户端--打印小票失败"),
    SDK_CLIENT_1030("SDK_CLIENT_1030", "SDK客户端--当前商户不支持有卡交易"),
    SDK_CLIENT_1031("SDK_CLIENT_1031", "SDK客户端--当前商户不支持扫码交易"),
    SDK_CLIENT_1032("SDK_CLIENT_1032", "SDK客户端--取消扫码"),

    SDK_CLIENT_1033("SDK_CLIENT_1033", "SDK客户端--消费状态未知，需手动查询交易结果"),
    SDK_CLIENT_1034("SDK_CLIENT_1034", "SDK客户端--退货状态未知，需手动查询交易结果"),
    SDK_CLIENT_1035("SDK_CLIENT_1035", "SDK客户端--撤销状态未知，需手动查询交易结果"),

    SDK_CLIENT_1037("SDK_CLIENT_1037", "SDK客户端--消费失败"),
    SDK_CLIENT_1038("SDK_CLIENT_1038", "SDK客户端--退货失败"),
    SDK_CLIENT_1039("SDK_CLIENT_1039", "SDK客户端--撤销失败"),
    /**
     * 服务端响应数据组装的错误
     */
    SDK_CLIENT_2102("SDK_CLIENT_E0001", "SDK客户端--服务响应数据组装错误"),

    /**
     * SDK_CLIENT_2102 just above has the code SDK_CLIENT_E0001, which does not follow its name, so
     * callers must compare getCode rather than the constant name.
     */
    SDK_CLIENT_1040("SDK_CLIENT_1040", "SDK客户端--不支持有卡操作"),
    SDK_CLIENT_1041("SDK_CLIENT_1041", "SDK客户端--不支持扫码操作"),

    /**
     * Five constants return SDK_DEVICE_00 (2000, 2100, 3100, 4000, 4002) and differ only in their
     * message.
     */
    SDK_DEVICE_2000("SDK_DEVICE_00", "SDK底层设备--打印完成"),
    SDK_DEVICE_2001("SDK_DEVICE_EPT01", "SDK底层设备--不支持打印服务"),
    SDK_DEVICE_2100("SDK_DEVICE_00", "SDK底层设备--扫码成功"),
    SDK_DEVICE_2101("SDK_DEVICE_CSC01", "SDK底层设备--扫码取消"),
    SDK_DEVICE_2103("SDK_DEVICE_ESC03", "SDK底层设备--不支持扫码服务"),
    SDK_DEVICE_3100("SDK_DEVICE_00", "SDK底层行业卡--服务成功"),
    SDK_DEVICE_3101("SDK_DEVICE_EIC01", "SDK底层行业卡--厂商未提供相关服务"),


    SDK_DEVICE_4000("SDK_DEVICE_00", "SDK底层设备--安装完成"),
    SDK_DEVICE_4002("SDK_DEVICE_00", "SDK底层设备--卸载完成");

    /**
     * Both fields are set once by the constructor and never reassigned in this enum.
     */
    private String code;
    private String message;

    private ResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }


    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

}
