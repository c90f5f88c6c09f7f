/*
 * Two keyboard types for PIN entry, with codes "2" and "1"; only the code has a getter.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 键盘类型
 */
public enum KeyboardType {

    APP("2", "软件键盘"), POS("1", "密码键盘");

    String code;

    String description;

    KeyboardType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }
}
