/*
 * Holds three two-digit status code strings and one integer constant, all public and static.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

public class StatusCodes {

    public static final String CODE_01 = "01";

    public static final String CODE_02 = "02";

    public static final String CODE_03 = "03";

    public static final int CODE_NUMBER = 16752385;

}
