package com.newland.k21;

/**
 * The state of the K21 secure processor as its status frames report it.
 */
public enum DeviceState {
    DIS_CONNECTED, CONNECT_FAILED, PREPARED, BUSY, BUSY_IN_TRANSACTION, HOLD_TRANSACTION, SECURITY_ATTACK, CMD_INVOKE
}
