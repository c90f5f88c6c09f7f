/*
 * Init request body; publicKey must already be encrypted, since this class only holds it.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 初始化请求（SDK001）：终端序列号和以服务端公钥加密的终端公钥。
 */
public class ReqInitMsg implements Marker {
    public String devSn;
    public String publicKey;
}
