// Stand-in for the Newland device SDK (com.newland.mtype): MAC algorithms.
package com.newland.mtype.module.common.pin;

public enum MacAlgorithm {
    MAC_ECB
}
