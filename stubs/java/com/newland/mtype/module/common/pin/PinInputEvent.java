// Stand-in for the Newland device SDK (com.newland.mtype): the steps of PIN entry.
package com.newland.mtype.module.common.pin;

public class PinInputEvent {
    public enum NotifyStep {
        ENTER, BACKSPACE
    }
}
