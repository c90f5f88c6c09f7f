/*
 * Mutable holder for one K21 answer: result, state and data have setters, while error can only be
 * set through the four-argument constructor, so the no-argument form leaves it null.
 */
package com.newland.k21;

/**
 * The answer to a command: result, the K21's state, the whole answer frame, and the error.
 */
public class DeviceResponse {
    private DeviceState state;
    private ResultCode result;
    private byte[] data;
    private Throwable error;

    public DeviceResponse() {
    }

    public DeviceResponse(DeviceState state, ResultCode result, byte[] data, Throwable error) {
        this.state = state;
        this.result = result;
        this.data = data;
        this.error = error;
    }

    public ResultCode getResult() {
        return result;
    }

    public void setResult(ResultCode result) {
        this.result = result;
    }

    public DeviceState getState() {
        return state;
    }

    public void setState(DeviceState state) {
        this.state = state;
    }

    /**
     * Returns the stored array itself, not a copy, so changes by the caller show in this response.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }
}
