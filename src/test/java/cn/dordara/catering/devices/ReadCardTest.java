/*
 * Checks card reading through ReadCardManager, and A90ICBCReadCardInfo directly, on each terminal
 * model. Each test inserts a Card and sets the model. It calls readCard with the two device
 * services from StandIns, KEY and type "M", then fires due Rx timers and idles the main looper. On
 * success the first ReadCardInfoBean has errCode 0 and the card number: NUMBER from block 36, or
 * SERIAL_NUMBER on the A90 and HI98. The error tests expect codes 2 for a rejected key, 5 for a
 * timeout and -2 for an unknown model.
 */
package cn.dordara.catering.devices;

import com.velrorio.readcard.A90ICBCReadCardInfo;
import com.velrorio.readcard.ReadCardInfoBean;
import com.velrorio.readcard.ReadCardManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import standin.Card;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReadCardTest {

    /** The member number as the cards keep it: block 36 holds "0" and the 19 digits. */
    static final String NUMBER = "6212345678901234567";
    /**
     * KEY is the same six bytes that memberCard sets as the key of block 36, written as hex.
     */
    static final String KEY = "A1B2C3D4E5F6";
    /** Serial 12 34 56 78 read as a little-endian number, as the A90 and HI98 readers give it. */
    static final String SERIAL_NUMBER = "2018915346";

    static Card memberCard() {
        return Card.contactless(new byte[]{0x12, 0x34, 0x56, 0x78})
                .block(36, new byte[]{0x06, 0x21, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x67})
                .key(36, new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6});
    }

    @Before
    public void setUp() {
        StandIns.install();
    }

    @After
    public void tearDown() {
        StandIns.uninstall();
    }

    private TestSubscriber<ReadCardInfoBean> read(String model, boolean landi) {
        StandIns.model(model, landi);
        TestSubscriber<ReadCardInfoBean> result = new TestSubscriber<>();
        ReadCardManager.getInstance().readCard(StandIns.APOS, KEY, "readVipCard", "M", StandIns.NEWLAND).subscribe(result);
        // Runs the Rx timer actions due at the scheduler's current time, so the first poll of the
        // reader happens without advancing the clock.
        StandIns.time.triggerActions();
        StandIns.idle();
        return result;
    }

    private static void assertRead(String number, TestSubscriber<ReadCardInfoBean> result) {
        // Only the first emitted bean is checked; errMsg serves as the failure message when
        // errCode is not 0.
        ReadCardInfoBean bean = result.getOnNextEvents().get(0);
        assertEquals(bean.errMsg, 0, bean.errCode);
        assertEquals(number, bean.cardNo);
    }

    @Test
    public void landiReadsTheMemberNumberOfTheCard() {
        Card.insert(memberCard());
        assertRead(NUMBER, read("APOS A8", true));
    }

    @Test
    public void aposReadsTheMemberNumberOfTheCard() {
        Card.insert(memberCard());
        assertRead(NUMBER, read("APOS A8", false));
    }

    @Test
    public void newlandReadsTheMemberNumberOfTheCard() {
        Card.insert(memberCard());
        assertRead(NUMBER, read("N910", false));
    }

    @Test
    public void shengBenReadsTheMemberNumberOfTheCard() {
        Card.insert(memberCard());
        assertRead(NUMBER, read("P2000", false));
    }

    @Test
    public void a90ReadsTheSerialNumberOfTheCard() {
        Card.insert(memberCard());
        assertRead(SERIAL_NUMBER, read("A90", false));
    }

    @Test
    public void a90OpensTheCardWithTheKeyItIsGiven() {
        Card.insert(memberCard().key(0, new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}));
        StandIns.model("A90", false);
        TestSubscriber<ReadCardInfoBean> result = new TestSubscriber<>();
        // The card is taken away after the first answer, so a rejected key does not search again.
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().doOnNext(bean -> Card.remove()).take(1).subscribe(result);
        // readCardInfo is called directly, so its answer arrives on the manager's publish subject
        // subscribed above.
        new A90ICBCReadCardInfo(KEY, "M").readCardInfo();
        StandIns.idle();
        assertRead(SERIAL_NUMBER, result);
    }

    @Test
    public void hisenseReadsTheSerialNumberOfTheCard() {
        Card.insert(memberCard());
        TestSubscriber<ReadCardInfoBean> result = new TestSubscriber<>();
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().subscribe(result);
        // The subject is subscribed before the read. awaitValueCount then waits up to five
        // seconds, because the answer may not have arrived when read returns.
        read("HI98", false);
        result.awaitValueCount(1, 5, TimeUnit.SECONDS);
        assertRead(SERIAL_NUMBER, result);
    }

    @Test
    public void aposReadsANumberThatFillsTheBlockFromItsFirstDigit() {
        // Block 36 here is filled with digits from its first byte, with no leading "0", and the
        // APOS read must still give NUMBER.
        Card.insert(memberCard().block(36, new byte[]{0x62, 0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x12, 0x34, 0x56, 0x78}));
        assertRead(NUMBER, read("APOS A8", false));
    }

    @Test
    public void aStripeGivesTheNumberOfTrack2() {
        Card.insert(Card.magnetic("6212345678901234", "6212345678901234=49121010000", null));
        // Track 2 holds a 16-digit number; the result is it padded to 19 digits with three leading
        // zeros.
        assertRead("0006212345678901234", read("APOS A8", true));
    }

    @Test
    public void aKeyThatTheCardRejectsGivesCode2() {
        // Block 36 gets a key other than KEY, so opening it fails and the bean carries code 2.
        Card.insert(memberCard().key(36, new byte[6]));
        assertEquals(2, read("APOS A8", true).getOnNextEvents().get(0).errCode);
    }

    @Test
    public void noCardBeforeTheTimeoutGivesCode5() {
        TestSubscriber<ReadCardInfoBean> result = read("APOS A8", true);
        result.assertNoValues();
        // No card was inserted. Moving both the TestScheduler and the looper 5 seconds on reaches
        // the read timeout, which emits code 5.
        StandIns.after(5);
        assertEquals(5, result.getOnNextEvents().get(0).errCode);
    }

    @Test
    public void aSecondAposReadStopsThePollingOfTheFirst() {
        // The first read is left running. After the card goes in and 2 seconds pass, the second
        // read's subscriber must hold exactly one bean.
        read("APOS A8", false);
        TestSubscriber<ReadCardInfoBean> result = read("APOS A8", false);
        Card.insert(memberCard());
        StandIns.after(2);
        assertEquals(1, result.getOnNextEvents().size());
        assertRead(NUMBER, result);
    }

    @Test
    public void anUnknownDeviceGivesCodeMinus2() {
        Card.insert(memberCard());
        // X990 is a model the manager does not handle, so it answers -2 instead of reading.
        assertEquals(-2, read("X990", false).getOnNextEvents().get(0).errCode);
    }
}
