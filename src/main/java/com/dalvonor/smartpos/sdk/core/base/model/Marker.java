/*
 * Empty interface declaring no methods; SdkConstants implements it.
 */
package com.dalvonor.smartpos.sdk.core.base.model;

public interface Marker {
}
