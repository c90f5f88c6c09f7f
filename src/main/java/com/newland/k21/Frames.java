package com.newland.k21;

/**
 * The one-byte frames of the K21 link. The host sends QUERY_STATE, CANCEL, START_TRANSACTION
 * (followed by the session timeout in seconds, two bytes), END_TRANSACTION and DISCONNECT; the K21
 * answers with a status frame or sends a data frame starting with STX (0x02).
 */
public class Frames {
    public static final byte[] PREPARED = {0x10};
    public static final byte[] BUSY = {0x11};
    public static final byte[] BUSY_IN_TRANSACTION = {0x12};
    public static final byte[] HOLD_TRANSACTION = {0x13};
    public static final byte[] TRANSACTION_STARTED = {0x14};
    public static final byte[] LEAVE_TRANSACTION = {0x15};
    public static final byte[] TRANSACTION_ENDED = {0x16};
    public static final byte[] TRANSACTION_TIMEOUT = {0x17};
    public static final byte[] USER_CANCEL = {0x18};
    public static final byte[] CONNECT_FAILED = {0x19};
    public static final byte[] SECURITY_ATTACK = {0x1A};

    public static final byte[] QUERY_STATE = {0x20};
    public static final byte[] CANCEL = {0x21};
    public static final byte[] START_TRANSACTION = {0x22};
    public static final byte[] END_TRANSACTION = {0x23};
    public static final byte[] DISCONNECT = {0x24};
}
