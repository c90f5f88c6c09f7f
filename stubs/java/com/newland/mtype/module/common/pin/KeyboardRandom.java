// Stand-in for the Newland device SDK (com.newland.mtype): the on-screen key positions and the key layout to randomise.
package com.newland.mtype.module.common.pin;

public class KeyboardRandom {
    final byte[] coordinates;
    final byte[] layout;

    public KeyboardRandom(byte[] coordinates, byte[] layout) {
        this.coordinates = coordinates;
        this.layout = layout;
    }
}
