/*
 * Request body with no fields; it only implements Marker, so it carries no data.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ReqUpdateMainKeyMsg implements Marker {
}
