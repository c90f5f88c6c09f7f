// Stand-in for the Newland device SDK (com.newland.mtype): which M1 sector key to authenticate with.
package com.newland.mtype.module.common.rfcard;

public enum RFKeyMode {
    KEYA_0X60, KEYB_0X61
}
