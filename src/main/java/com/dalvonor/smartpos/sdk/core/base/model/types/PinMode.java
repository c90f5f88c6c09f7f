package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 密码上送方式
 */
public enum PinMode {
    POS("1");

    private final String value;

    PinMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
