// Stand-in for the Newland device SDK (com.newland.emv): the EMV kernel debug switches (no effect here).
package com.newland.emv.jni.service;

public class EmvJNIService {
    public void jniemvSetDebugMode(int mode) {
    }

    public void jniRpcExportEmvDebugLog() {
    }
}
