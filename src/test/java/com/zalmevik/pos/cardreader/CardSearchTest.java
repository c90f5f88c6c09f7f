/*
 * Checks CardReader's chip, contactless, magnetic and combined searches against the POS service
 * from Terminal.pos(). Each callback turns its result into one line in a shared queue, and next()
 * waits up to five seconds for the next line, so a test sees both the result and the order of
 * callbacks. Each search runs first with nothing presented and a 300 ms limit, expecting
 * CARD_READER_TIMEOUT, then with a card presented and a 3000 ms limit, expecting
 * CARD_READER_SUCESS.
 */
package com.zalmevik.pos.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalmevik.pos.Terminal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.android.pos.PosService;

@RunWith(RobolectricTestRunner.class)
public class CardSearchTest {
    private PosService pos;
    private final CardReader reader = new CardReader();
    /**
     * Eight places hold every line one test adds (at most four, in the combined test); add throws
     * rather than waits if the queue is full.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(8);

    private final CardReader.IcCardCallback ic = result -> results.add("ic " + result);
    private final CardReader.RfCardCallback rf = (result, type) -> results.add("rf " + result + " type " + type);
    /**
     * A timeout gives no track 2, so null is written as the word null, which is why the timeout
     * lines end in " null".
     */
    private final CardReader.MagCardCallback mag = (result, tracks) -> results.add("mag " + result + " "
            + (tracks.getTrack2() == null ? null : new String(tracks.getTrack2())));

    @Before
    public void setUp() {
        // Taken fresh before each test because Terminal.pos() also clears any card or code that an
        // earlier test left in the service.
        pos = Terminal.pos();
    }

    private String next() throws InterruptedException {
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void icSearchFindsTheInsertedCardAndTimesOutWithout() throws Exception {
        reader.searchIcCard(new byte[]{0}, 300, ic);
        assertEquals("ic " + CardReader.CARD_READER_TIMEOUT, next());
        pos.insertCard(Terminal.debitCard());
        reader.searchIcCard(new byte[]{0}, 3000, ic);
        assertEquals("ic " + CardReader.CARD_READER_SUCESS, next());
    }

    @Test
    public void contactlessSearchFindsTheTappedCardAndTimesOutWithout() throws Exception {
        reader.searchRfCard(300, rf);
        assertEquals("rf " + CardReader.CARD_READER_TIMEOUT + " type 0", next());
        pos.tapCard(Terminal.debitCard());
        reader.searchRfCard(3000, rf);
        assertEquals("rf " + CardReader.CARD_READER_SUCESS + " type 0", next());
    }

    @Test
    public void magneticSearchReadsTheSwipeAndTimesOutWithout() throws Exception {
        reader.searchMagCard(300, mag);
        assertEquals("mag " + CardReader.CARD_READER_TIMEOUT + " null", next());
        pos.swipeCard(null, "6212345678901234=27122010000000000", null);
        reader.searchMagCard(3000, mag);
        assertEquals("mag " + CardReader.CARD_READER_SUCESS + " 6212345678901234=27122010000000000", next());
    }

    @Test
    public void combinedSearchReportsOnlyTheCardFoundAndTimesOutToAll() throws Exception {
        pos.swipeCard(null, "6212345678901234=27122010000000000", null);
        reader.searchMultiCard(3000, ic, rf, mag);
        assertEquals("mag " + CardReader.CARD_READER_SUCESS + " 6212345678901234=27122010000000000", next());
        // Nothing else arrives within 300 ms, so the chip and contactless searches stay silent
        // once the swipe has been found.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));

        reader.searchMultiCard(300, ic, rf, mag);
        // The queue keeps arrival order, so these three asserts also require the timeouts in the
        // order ic, rf, mag.
        assertEquals("ic " + CardReader.CARD_READER_TIMEOUT, next());
        assertEquals("rf " + CardReader.CARD_READER_TIMEOUT + " type 0", next());
        assertEquals("mag " + CardReader.CARD_READER_TIMEOUT + " null", next());
    }
}
