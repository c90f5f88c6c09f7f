package com.dalvonor.smartpos.sdk.core.base.model.http;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * The data type of a request or response that carries no business data.
 */
public class BLNoData implements Marker {
}
