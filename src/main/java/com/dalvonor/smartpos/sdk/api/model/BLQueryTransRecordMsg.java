/*
 * Query request for a page of transaction records between two times. Validation stops at the first
 * failure, checking emptiness of the four required fields, then the optional txnType, the time
 * formats, the range, and finally the page numbers.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.DateUtil2;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;

/**
 * 查询交易流水
 */
public class BLQueryTransRecordMsg implements BLMsg, Validatable {

    public String startTime;
    public String endTime;
    public String pageIndex;
    public String pageSize;
    public String txnType;

    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(startTime)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("startTime"));
        }
        if (TextUtils.isEmpty(endTime)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("endTime"));
        }
        if (TextUtils.isEmpty(pageIndex)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("pageIndex"));
        }
        if (TextUtils.isEmpty(pageSize)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("pageSize"));
        }
        // txnType may be left empty; if set it must equal CP, RT or RK ignoring case, so "rt"
        // passes and "XX" fails.
        if (!TextUtils.isEmpty(txnType)) {
            if (!txnType.equalsIgnoreCase("CP")
                    && !txnType.equalsIgnoreCase("RT")
                    && !txnType.equalsIgnoreCase("RK")) {
                return new ValidationResult(false, ValidationResult.invalidFormatMessage("txnType"));
            }
        }

        if (!PaymentUtils.isValidDateTime(startTime)) {
            return new ValidationResult(false, ValidationResult.invalidFormatMessage("startTime"));
        }

        if (!PaymentUtils.isValidDateTime(endTime)) {
            return new ValidationResult(false, ValidationResult.invalidFormatMessage("endTime"));
        }

        // Runs only once both times parse, so a malformed time is reported as a format error on
        // that field, not as a range error.
        if (!DateUtil2.isWithinOneMonth(startTime, endTime)) {
            return new ValidationResult(false,
                    ValidationResult.invalidFormatMessage("startTime/endTime"));
        }

        // Page fields are checked for digits last, so with a bad date and pageIndex "a" the date
        // error is returned first.
        if (!PaymentUtils.isDigits(pageIndex)) {
            return new ValidationResult(false, ValidationResult.invalidFormatMessage("pageIndex"));
        }

        if (!PaymentUtils.isDigits(pageSize)) {
            return new ValidationResult(false, ValidationResult.invalidFormatMessage("pageSize"));
        }

        return new ValidationResult(true);
    }
}
