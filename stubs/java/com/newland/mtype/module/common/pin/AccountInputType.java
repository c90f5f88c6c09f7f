// Stand-in for the Newland device SDK (com.newland.mtype): whether the PIN block includes the card number.
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
    USE_ACCOUNT, UNUSE_ACCOUNT
}
