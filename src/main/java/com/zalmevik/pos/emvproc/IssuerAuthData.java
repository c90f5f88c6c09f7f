/*
 * Holds the authorisation code, issuer authentication data and script bytes for an online response
 * and renders them as hex for logging. Setters store the given arrays as they are.
 */
package com.zalmevik.pos.emvproc;

import com.zalmevik.pos.util.BytesUtil;

final class IssuerAuthData {
    /**
     * Has only a setter; toString is its sole reader.
     */
    private byte[] autCode;
    private byte[] iAuthData;
    private byte[] script;

    public final void setAuthCode(byte[] autCode) {
        this.autCode = autCode;
    }

    public final void setIssuerAuthData(byte[] iAuthData) {
        this.iAuthData = iAuthData;
    }

    public final byte[] getIssuerAuthData() {
        return this.iAuthData;
    }

    public final void setScript(byte[] script) {
        this.script = script;
    }

    public final byte[] getScript() {
        return this.script;
    }

    @Override
    public final String toString() {
        String baseStr;
        String str;

        // Null and empty arrays give just the label, and labels are joined with no separator; with
        // only autCode set the result looks like autCode:<hex>iAuthData:script:.
        if ((this.autCode == null) || (this.autCode.length == 0)) {
            baseStr = "autCode:";
        } else {
            baseStr = "autCode:" + BytesUtil.bytes2HexString(this.autCode);
        }

        str = baseStr + "iAuthData:";

        if ((this.iAuthData != null) && (this.iAuthData.length != 0)) {
            str = str + BytesUtil.bytes2HexString(this.iAuthData);
        }

        str = str + "script:";
        if ((this.script != null) && (this.script.length != 0)) {
            str = str + BytesUtil.bytes2HexString(this.script);
        }

        return str;
    }
}
