/*
 * Three public, mutable static strings shared by the whole process, null until something assigns
 * them.
 */
package com.dalvonor.smartpos.sdk.core.base;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class SdkConstants implements Marker{
    public static String firstValue;
    public static String secondValue;
    public static String thirdValue;
}
