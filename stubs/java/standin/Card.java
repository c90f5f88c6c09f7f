/* Stand-in for the physical member or bank card that a run puts in a terminal's reader; every card reader stand-in reads it. */
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A card: a magnetic stripe (PAN and tracks 1 to 3) and/or a contactless chip (serial number,
 * Mifare blocks of 16 bytes, and one key per sector of four blocks). Put it in with
 * {@link #insert}; the readers of every device stand-in see {@link #inserted}.
 */
public class Card {

    /** The card in the reader, or null. */
    public static volatile Card inserted;

    public String pan;
    public final String[] tracks = new String[3];
    public byte[] serial;
    public final Map<Integer, byte[]> blocks = new HashMap<>();
    public final Map<Integer, byte[]> keys = new HashMap<>();

    public static void insert(Card card) {
        inserted = card;
    }

    public static void remove() {
        inserted = null;
    }

    /** A magnetic-stripe card; track 2 is "pan=expiry+service code...". */
    public static Card magnetic(String pan, String track2, String track3) {
        Card c = new Card();
        c.pan = pan;
        c.tracks[1] = track2;
        c.tracks[2] = track3;
        return c;
    }

    /** A contactless chip with this serial number; without blocks it is not a Mifare card. */
    public static Card contactless(byte[] serial) {
        Card c = new Card();
        c.serial = serial;
        return c;
    }

    /** Writes a 16-byte block (shorter data is padded with zeros). */
    public Card block(int block, byte[] data) {
        blocks.put(block, Arrays.copyOf(data, 16));
        return this;
    }

    /** The 6-byte key of the sector that holds this block. */
    public Card key(int block, byte[] key) {
        keys.put(block / 4, key);
        return this;
    }

    public boolean hasStripe() {
        return tracks[1] != null || tracks[2] != null;
    }

    public boolean isMifare() {
        return serial != null && !blocks.isEmpty();
    }

    /** True when the key opens the block's sector (a sector without a key opens with none). */
    public boolean auth(int block, byte[] key) {
        byte[] k = keys.get(block / 4);
        return k == null || Arrays.equals(k, key);
    }

    /** The block's 16 bytes, zeros when it was never written; block 0 starts with the serial number. */
    public byte[] read(int block) {
        byte[] b = blocks.get(block);
        if (b == null && block == 0 && serial != null) return Arrays.copyOf(serial, 16);
        return b == null ? new byte[16] : b.clone();
    }

    /** The expiry date (YYMM) read from track 2 after the '=', or "". */
    public String expiry() {
        String t2 = tracks[1];
        int i = t2 == null ? -1 : t2.indexOf('=');
        return i < 0 || t2.length() < i + 5 ? "" : t2.substring(i + 1, i + 5);
    }

    /** The service code read from track 2 after the expiry date, or "". */
    public String serviceCode() {
        String t2 = tracks[1];
        int i = t2 == null ? -1 : t2.indexOf('=');
        return i < 0 || t2.length() < i + 8 ? "" : t2.substring(i + 5, i + 8);
    }

    /** The PAN with all but the first six and last four digits masked. */
    public String maskedPan() {
        if (pan == null || pan.length() <= 10) return pan;
        StringBuilder sb = new StringBuilder(pan.substring(0, 6));
        for (int i = 10; i < pan.length(); i++) sb.append('*');
        return sb.append(pan.substring(pan.length() - 4)).toString();
    }
}
