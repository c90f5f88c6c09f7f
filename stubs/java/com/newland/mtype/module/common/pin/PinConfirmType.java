// Stand-in for the Newland device SDK (com.newland.mtype): how PIN entry is confirmed.
package com.newland.mtype.module.common.pin;

public enum PinConfirmType {
    ENABLE_ENTER_COMMANG
}
