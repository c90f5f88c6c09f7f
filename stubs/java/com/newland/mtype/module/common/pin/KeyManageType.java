// Stand-in for the Newland device SDK (com.newland.mtype): the key scheme (main key / session key).
package com.newland.mtype.module.common.pin;

public enum KeyManageType {
    MKSK
}
