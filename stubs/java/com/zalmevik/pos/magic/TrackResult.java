/* Stand-in for the zalmevik terminal SDK's magnetic track result (not served). */
package com.zalmevik.pos.magic;

public class TrackResult {

    private final byte[][] tracks = new byte[4][];

    /** track is 1, 2 or 3. */
    public boolean isTrackValid(int track) {
        return tracks[track] != null && tracks[track].length > 0;
    }

    public byte[] getTrackData(int track) {
        return tracks[track];
    }

    void setTrackData(int track, byte[] data) {
        tracks[track] = data;
    }
}
