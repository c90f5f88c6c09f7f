package com.dalvonor.smartpos.sdk.api.model;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 接口请求实体标记
 */

public interface BLMsg extends Marker {
}
