/*
 * Outcome of a validation: a valid flag plus a message, with helpers that build the standard
 * empty-parameter and bad-format messages around a parameter name.
 */
package com.dalvonor.smartpos.sdk.core.base.model;

public class ValidationResult {

    public ValidationResult(boolean valid) {
        this(valid, "");
    }

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public static String emptyParamMessage(String param) {
        return "请求参数[" + param + "]不能为空";
    }

    public static String invalidFormatMessage(String param) {
        return "请求参数[" + param + "]格式不正确";
    }

    public boolean valid;

    public String message;

}
