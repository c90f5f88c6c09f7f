/*
 * Shared request body for voids, refunds and pre-auth cancellations, identified by a transaction
 * id, an amount and the original transaction's id, plus extension fields that are never checked.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * 撤消、退货、预授权撤销实体基类
 */
abstract class BLCancelMsg implements BLMsg, Validatable {
    public String transId;
    public String amt;
    public String originalIdTxn;

    // 扩展字段
    public String orderId;
    public String ext1;
    public String ext2;

    @Override
    public ValidationResult validate() {
        // Checks run in a fixed order and stop at the first failure: transId, originalIdTxn, empty
        // amt, then amt format. An empty amt is therefore reported as empty, not as badly
        // formatted.
        if (TextUtils.isEmpty(transId)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("transId"));
        }
        if (TextUtils.isEmpty(originalIdTxn)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("originalIdTxn"));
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
