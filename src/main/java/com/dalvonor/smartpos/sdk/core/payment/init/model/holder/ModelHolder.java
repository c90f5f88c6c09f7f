/*
 * Generic holder for one public data value whose type is bounded by Marker.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.holder;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

 public class ModelHolder<T extends Marker> {
   public T data;
}
