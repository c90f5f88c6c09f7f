// Stand-in for the Newland device SDK (com.newland.mtype): a key press or the end of PIN entry.
package com.newland.mtype.module.common.pin;

public class K21PininutEvent extends PinInputEvent {
    private final NotifyStep step;
    private final boolean canceled;
    private final byte[] pin;
    private final int length;
    private final Throwable exception;

    private K21PininutEvent(NotifyStep step, boolean canceled, byte[] pin, int length, Throwable exception) {
        this.step = step;
        this.canceled = canceled;
        this.pin = pin;
        this.length = length;
        this.exception = exception;
    }

    static K21PininutEvent key(NotifyStep step) {
        return new K21PininutEvent(step, false, null, 0, null);
    }

    static K21PininutEvent done(byte[] pin, int length) {
        return new K21PininutEvent(null, false, pin, length, null);
    }

    static K21PininutEvent canceled() {
        return new K21PininutEvent(null, true, null, 0, null);
    }

    public boolean isProcessing() {
        return step != null;
    }

    public NotifyStep getNotifyStep() {
        return step;
    }

    public boolean isUserCanceled() {
        return canceled;
    }

    public boolean isSuccess() {
        return step == null && !canceled && exception == null;
    }

    public int getInputLen() {
        return length;
    }

    public byte[] getEncrypPin() {
        return pin;
    }

    public Throwable getException() {
        return exception;
    }
}
