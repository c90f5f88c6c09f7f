package com.zalmevik.pos.cardreader;

/**
 * The tracks read from a swiped card. A track that was not read is null.
 */
public class MagCardResult {
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;

    public byte[] getTrack1() {
        return track1;
    }

    public byte[] getTrack2() {
        return track2;
    }

    public byte[] getTrack3() {
        return track3;
    }

    public void setTrack1(byte[] track1) {
        this.track1 = track1;
    }

    public void setTrack2(byte[] track2) {
        this.track2 = track2;
    }

    public void setTrack3(byte[] track3) {
        this.track3 = track3;
    }
}
