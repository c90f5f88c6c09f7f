/*
 * Declares nothing of its own; all of its behaviour comes from BasePayment2.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

import com.dalvonor.smartpos.sdk.core.payment.BasePayment2;

public class ScanPayment extends BasePayment2 {
}
