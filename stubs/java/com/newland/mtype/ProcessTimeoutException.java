// Stand-in for the Newland device SDK (com.newland.mtype): the cause of an event whose operation timed out.
package com.newland.mtype;

public class ProcessTimeoutException extends Exception {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
