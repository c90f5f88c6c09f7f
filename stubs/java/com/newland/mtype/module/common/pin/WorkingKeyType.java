// Stand-in for the Newland device SDK (com.newland.mtype): working key purposes.
package com.newland.mtype.module.common.pin;

public enum WorkingKeyType {
    PININPUT, MAC, DATAENCRYPT
}
