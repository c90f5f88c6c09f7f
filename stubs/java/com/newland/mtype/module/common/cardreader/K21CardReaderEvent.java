// Stand-in for the Newland device SDK (com.newland.mtype): the end of a card search.
package com.newland.mtype.module.common.cardreader;

public class K21CardReaderEvent {
    private final OpenCardReaderResult result;
    private final Throwable exception;
    private final boolean canceled;
    private final boolean success;

    public K21CardReaderEvent(OpenCardReaderResult result, Throwable exception, boolean canceled, boolean success) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        this.success = success;
    }

    public OpenCardReaderResult getOpenCardReaderResult() {
        return result;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isUserCanceled() {
        return canceled;
    }

    public boolean isSuccess() {
        return success;
    }
}
