/*
 * Checks RecognizeVipActivity on its own, built directly with Robolectric. On an N910 with CARD
 * inserted, it finishes with RESULT_OK and the read number under "vip_card_no". With the default
 * model and no reader, it shows a timeout toast after 5 s but keeps reading, then finishes
 * RESULT_CANCELED once 10 s have passed in total.
 */
package cn.dordara.catering.members;

import android.app.Activity;

import cn.dordara.catering.devices.StandIns;
import cn.dordara.catering.ui.activity.vip.RecognizeVipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card reading screen that the member screens open for a card number. */
public class RecognizeVipTest extends MemberCase {

    @Before
    public void terminal() {
        StandIns.install();
    }

    @After
    public void leave() {
        StandIns.uninstall();
    }

    @Test
    public void aCardReadOnTheTerminalGoesBackToTheOpener() throws Exception {
        home();
        signIn();
        // The model is set and the card inserted before the screen is built, so the first read
        // finds the card.
        StandIns.model("N910", false);
        Card.insert(CARD);
        RecognizeVipActivity read = Robolectric.buildActivity(RecognizeVipActivity.class).setup().get();
        await(read::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(read).getResultCode());
        assertEquals(NUMBER, shadowOf(read).getResultIntent().getStringExtra("vip_card_no"));
    }

    @Test
    public void withoutACardReaderItTimesOutReadsAgainAndClosesAfterTenSeconds() throws Exception {
        RecognizeVipActivity read = Robolectric.buildActivity(RecognizeVipActivity.class).setup().get();
        // The first 5 s give the timeout toast while the screen stays open for another read.
        StandIns.after(5);
        assertEquals("读卡超时", toast());
        assertFalse(read.isFinishing());
        // Another 5 s makes ten in all, and the screen closes without a result.
        StandIns.after(5);
        assertTrue(read.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(read).getResultCode());
    }
}
