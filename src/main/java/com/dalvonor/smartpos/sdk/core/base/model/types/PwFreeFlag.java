package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 免密标志
 */
public enum PwFreeFlag {
    FREE("1"),
    NO_FREE("0");

    private final String value;

    PwFreeFlag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
