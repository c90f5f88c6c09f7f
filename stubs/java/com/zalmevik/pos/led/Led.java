/* Stand-in for the zalmevik terminal SDK's contactless status lights (not served); there are none here. */
package com.zalmevik.pos.led;

public class Led {

    public void setStatus(byte leds, byte mode, byte times, byte period) {
    }
}
