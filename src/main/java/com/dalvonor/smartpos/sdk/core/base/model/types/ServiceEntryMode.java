package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 服务点输入方式（磁条/IC/非接，带或不带密码）
 */
public enum ServiceEntryMode {
    MAGNETIC("022"),
    MAGNETIC_PWD("021"),
    IC("052"),
    IC_PWD("051"),
    RF("072"),
    RF_PWD("071");

    private final String value;

    ServiceEntryMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
