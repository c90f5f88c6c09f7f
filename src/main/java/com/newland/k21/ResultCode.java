package com.newland.k21;

/**
 * The outcome of a command; CONTINUE marks an intermediate answer (status 08) that a final one
 * follows.
 */
public enum ResultCode {
    SUCCESS, FAILED, USER_CANCEL, PACKAGE_ERROR, CONTINUE
}
