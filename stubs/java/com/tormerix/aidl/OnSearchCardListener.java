/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the answer of a member card search. */
package com.tormerix.aidl;

public interface OnSearchCardListener {
    /** A stripe was read: tracks 1 to 3 ("" when absent). */
    void onMagCard(String[] tracks);

    /** A contactless card is in the field; it stays selected for authBlock and readBlock. */
    void onRfCard(byte[] serial);

    void onTimeout();
}
