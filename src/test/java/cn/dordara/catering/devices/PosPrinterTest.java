/*
 * Drives PosPrinterManager on each model in DEVICES and checks that the printed paper holds the
 * receipt's key texts. StandIns.install sets up the Rx schedulers, blank paper and a non-terminal
 * model before each test, and uninstall resets them. printOn sets the device, clears Paper,
 * prints, idles the main looper and then requires the TestSubscriber given to the manager to have
 * completed without error. So the same calls are checked on the APOS A8 with and without
 * App.isLandi, and on P2000, V1 and N910.
 */
package cn.dordara.catering.devices;

import android.graphics.Bitmap;

import cn.elvavio.android.App;
import cn.elvavio.printer.R;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.TimesOrder;
import cn.elvavio.printer.utils.PosPrinterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.observers.TestSubscriber;
import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PosPrinterTest {

    /** The terminals PosPrinterManager prints on: model and whether APOS means Landi. */
    static final Object[][] DEVICES = {{"APOS A8", true}, {"APOS A8", false}, {"P2000", false}, {"V1", false}, {"N910", false}};

    @Before
    public void setUp() {
        StandIns.install();
    }

    @After
    public void tearDown() {
        StandIns.uninstall();
    }

    /** Prints on the terminal; checks that it completes, and gives the paper. */
    private static String printOn(Object[] device, Action1<PosPrinterManager> print) {
        // Set before the manager is constructed below, so anything it reads from Build.MODEL or
        // App.isLandi sees this device.
        StandIns.model((String) device[0], (Boolean) device[1]);
        Paper.clear();
        TestSubscriber<Object> done = new TestSubscriber<>();
        print.call(new PosPrinterManager(App.me, done));
        // Idling runs work posted to the main looper before the subscriber is checked; otherwise
        // completion could still be queued.
        StandIns.idle();
        done.assertNoErrors();
        done.assertCompleted();
        // The device and the whole paper text become the assertion message, so a failure shows
        // what that terminal printed.
        return device[0] + " " + device[1] + " printed:\n" + Paper.text();
    }

    /** Prints on each terminal and checks that the paper shows each text. */
    private void printsOnEachDevice(Action1<PosPrinterManager> print, String... texts) {
        for (Object[] device : DEVICES) {
            String paper = printOn(device, print);
            for (String text : texts) assertTrue(paper, paper.contains(text));
        }
    }

    @Test
    public void printsTheCashierReceiptWithItsDishesAndAmount() {
        List<GoodsSingle> none = new ArrayList<>();
        // Both GoodsSingle lists are empty, so the dish name and its price come from the
        // PrintFlowData goods. Its goods_price of 1800 must print as 18.00, and transAmount as
        // 36.00.
        printsOnEachDevice(p -> p.print(Receipts.cashier(), none, none, new TimesOrder(), false, 1),
                Receipts.DISH, "18.00", "36.00");
    }

    @Test
    public void printsTheSettlementWithItsTotals() {
        // Each of bank_amt, cash_amt and alipay_amt must appear.
        printsOnEachDevice(p -> p.print(Receipts.settlement(), 1), "120.00", "30.00", "45.70");
    }

    @Test
    public void printsTheCouponReceipt() {
        printsOnEachDevice(p -> p.print(Receipts.coupon(), false, 1), "双人套餐券", "88.00");
    }

    @Test
    public void printsTheSignSlipWithItsCounts() {
        // The sign slip must show goods_name and the counts total_counts 10 and left_counts 9.
        printsOnEachDevice(p -> p.printCountSign(Receipts.cashier()), "洗车套餐", "10", "9");
    }

    @Test
    public void printsTheAdQrCodeAndItsTitleAfterTheReceipt() {
        List<GoodsSingle> none = new ArrayList<>();
        PrintFlowData receipt = Receipts.cashier();
        receipt.adQrCode = "https://shop.example/ad";
        receipt.adTitle = "扫码领券";
        for (Object[] device : DEVICES) {
            String paper = printOn(device, p -> p.print(receipt, none, none, new TimesOrder(), false, 1));
            assertTrue(paper, paper.contains("扫码领券"));
            // The first non-String item on the paper is taken as the QR code. It passes as a
            // Bitmap, or as a Paper.Qr whose content equals adQrCode.
            Object qr = Paper.printed().stream().filter(o -> !(o instanceof String)).findFirst().orElse(null);
            assertTrue(paper, qr instanceof Bitmap || qr != null && receipt.adQrCode.equals(((Paper.Qr) qr).content));
        }
    }

    @Test
    public void aPhoneCannotPrint() {
        TestSubscriber<Object> done = new TestSubscriber<>();
        new PosPrinterManager(App.me, done).print(Receipts.settlement(), 1);
        // install left the model as "robolectric", which is no terminal, so the subscriber gets
        // the phone_print message and the paper stays blank.
        assertEquals(App.me.getString(R.string.phone_print), done.getOnErrorEvents().get(0).getMessage());
        assertEquals("", Paper.text());
    }
}
