/*
 * Shared request body for consume-style messages. validate requires transId and a well-formed amt,
 * while orderId, merchName, ext1 and ext2 are optional and never checked.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * 消费、预授权完成等实体的基类
 */
abstract class BLConsumeMsg implements BLMsg, Validatable {

    public String transId;
    public String amt;

    // 扩展字段
    public String orderId;
    public String merchName;
    public String ext1;
    public String ext2;

    @Override
    public ValidationResult validate() {
        // First failure wins: with both transId and amt empty, only transId is reported. The amt
        // format is checked only after amt is known to be non-empty.
        if (TextUtils.isEmpty(transId)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("transId"));
        }
        if (TextUtils.isEmpty(amt)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("amt"));
        }
        if (!AmountFormatter.checkAmount(amt)) {
            return new ValidationResult(false, ValidationResult.invalidFormatMessage("amt"));
        }
        return new ValidationResult(true);
    }
}
