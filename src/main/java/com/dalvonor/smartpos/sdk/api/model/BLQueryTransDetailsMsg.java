/*
 * Query request for one transaction's details; transType is always required, then at least one
 * lookup key.
 */
package com.dalvonor.smartpos.sdk.api.model;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.ValidationResult;
import com.dalvonor.smartpos.sdk.core.base.model.Validatable;

/**
 * 查询交易详情请求
 */
public class BLQueryTransDetailsMsg implements BLMsg, Validatable {

    public String transType;
    public String refId; // 参考号

    public String txnId;
    public String txnTypeCode;

    public String transId;
    public String termTraceNo;
    public String terminalId;
    public String merchantId;

    @Override
    public ValidationResult validate() {
        if (TextUtils.isEmpty(transType)) {
            return new ValidationResult(false, ValidationResult.emptyParamMessage("transType"));
        }

        // Lookup keys are tried in order: refId alone suffices, otherwise txnTypeCode must pair
        // with txnId or transId. Example: txnId set but txnTypeCode empty and no refId fails with
        // the combined message. termTraceNo, terminalId and merchantId are never checked.
        if (!TextUtils.isEmpty(refId)) {
            return new ValidationResult(true);
        }

        if (!TextUtils.isEmpty(txnId) && !TextUtils.isEmpty(txnTypeCode)) {
            return new ValidationResult(true);
        }

        if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(txnTypeCode)) {
            return new ValidationResult(true);
        }
        return new ValidationResult(false, ValidationResult.emptyParamMessage("refId/txnId+txnTypeCode/transId+txnTypeCode"));
    }

}
