package com.newland.k21;

/**
 * A failure of the connection, with the state the K21 was in.
 */
public class DeviceException extends Exception {
    private final DeviceState state;

    public DeviceException(DeviceState state, String message) {
        super(message);
        this.state = state;
    }

    public DeviceState getState() {
        return state;
    }
}
