package com.newland.k21;

/**
 * Receives the intermediate answers (result CONTINUE) of a command.
 */
public interface ResponseCallback {
    void onResponse(DeviceResponse response);
}
