// Stand-in for the Newland device SDK (com.newland.mtype): how a loaded main key is protected.
package com.newland.mtype.module.common.pin;

public enum KekUsingType {
    ENCRYPT_TMK, MAIN_KEY
}
