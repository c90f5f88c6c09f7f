/*
 * Marks whether a PIN is waived: FREE has code "1" and NO_FREE has "0"; only the code has a public
 * getter.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

public enum PinFlag {

    FREE("1", "免密"),
    NO_FREE("0", "有密"),
    ;
    String code;
    String description;

    private PinFlag(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }
}
