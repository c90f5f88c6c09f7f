/*
 * Result of PIN entry handed to InputPinListener.onSuccess: the entered PIN length plus the
 * encrypted block.
 */
package com.dalvonor.smartpos.porting;

public class PinInfo {
    public int pinLength;
    public byte[] pinBlock;
}
