/*
 * Consume request with a payment type; payType is checked before the inherited transId and amt
 * checks.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;

public class BLScanCSBConsumeMsg extends BLConsumeMsg {
    public String payType; // 支付类型
    public String idCardNo; // 身份证号
    public String cur; // 币种

    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(payType)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("payType"));
        }
        // idCardNo and cur are not checked.
        return super.validate();
    }
}
