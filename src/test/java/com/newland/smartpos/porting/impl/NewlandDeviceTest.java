/*
 * Runs whole SDK flows on the path that startN900 sets up, using static fields of the card reader,
 * EMV, PIN pad, printer, camera and RF card classes that the tests set and read. Each test sets
 * those fields and starts a payment, scan, print or industry-card call. It then follows the
 * activities the SDK launches with next() and waits for an SdkHarness.Result before checking the
 * answer's JSON and what the device classes recorded. setUp resets the printer fields and requires
 * initPayment to succeed before every test.
 */
package com.newland.smartpos.porting.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.sdk.SdkHarness;
import com.dalvonor.smartpos.sdk.api.BillIndustryCard;
import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLIndustryCardType;
import com.dalvonor.smartpos.sdk.api.model.BLMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPConsumeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.newland.camera.camera.CameraManager;
import com.newland.camera.decode.CaptureActivityHandler;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewlandDeviceTest {

    @Before
    public void setUp() throws Exception {
        // Must run before init, because it sets the model and clears the controller and
        // industry-card singletons that initPayment then uses.
        SdkHarness.startN900();
        Printer.printed.clear();
        Printer.paper = true;
        SdkHarness.Result init = SdkHarness.init();
        // The answer's JSON is the failure message, so a failed init shows what the SDK returned.
        assertEquals(init.json.toString(), "success", init.kind);
    }

    /**
     * Returns at once with an unanswered Result. The caller awaits it after driving any screens
     * the payment opens.
     */
    static SdkHarness.Result pay(Activity host, BLMsg msg) {
        BLPaymentRequest request = new BLPaymentRequest();
        request.data = msg;
        SdkHarness.Result r = new SdkHarness.Result();
        BillPayment.startPayment(host, request, r);
        return r;
    }

    /** Starts the activity that the given one asked for, once it has asked. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda store the intent it peeks while also testing it.
        Intent[] intent = new Intent[1];
        SdkHarness.await(() -> (intent[0] = Shadows.shadowOf(from).peekNextStartedActivity()) != null);
        // peek leaves the intent queued, while getNext removes it. Without getNext, a later next()
        // on the same activity would see this start again instead of the following one.
        Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the captured
        // intent, as if the SDK had launched it.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    @Test
    public void chipCardConsumeTakesThePinOnThePadAndRunsTheKernel() throws Exception {
        // Presents an IC card, sets the number and expiry that the EMV module reports, and sets
        // the digits the PIN pad returns.
        K21CardReader.presented = CommonCardType.ICCARD;
        EmvModule.card = new EmvModule.Card("6222021234567890123", "271231");
        K21Pininput.typed = "123456";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BLCPConsumeMsg consume = new BLCPConsumeMsg();
        consume.transId = "N" + System.nanoTime();
        consume.amt = "100";
        SdkHarness.Result paid = pay(host, consume);
        CPConsumeActivity screen = next(host, CPConsumeActivity.class);
        // The consume screen is the one that opens the PIN pad, so next is called on screen rather
        // than on host.
        N900KeyBoardNumberActivity pad = next(screen, N900KeyBoardNumberActivity.class);
        SdkHarness.await(paid);
        // Cleared before the assertions, so a failure below does not leave a card presented for
        // the next test.
        K21CardReader.presented = null;
        assertEquals(paid.json.toString(), "success", paid.kind);
        assertTrue(pad.isFinishing());
        assertEquals("100", paid.data().getString("amt"));
        String receipt = Printer.printed.toString();
        // The receipt shows the card number as its first six and last four digits with asterisks
        // between them, followed by (I), plus the AID and an ARQC entry.
        assertTrue(receipt, receipt.contains("622202******0123(I)") && receipt.contains("AID:A000000333010101") && receipt.contains("ARQC:"));
    }

    @Test
    public void terminalScanThroughTheRearCamera() throws Exception {
        // Renders the payload as a 200x200 QR code and converts it to one byte per pixel, row by
        // row: dark modules become 0 and light ones 255. The result is set as CameraManager's
        // frame below.
        BitMatrix matrix = new MultiFormatWriter().encode("134567890123456789", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) frame[y * 200 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        CameraManager.width = 200;
        CameraManager.height = 200;
        CameraManager.frame = frame;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BLScanBSCConsumeMsg scan = new BLScanBSCConsumeMsg();
        scan.transId = "NS" + System.nanoTime();
        scan.amt = "800";
        SdkHarness.Result paid = pay(host, scan);
        ScanViewActivity view = next(host, ScanViewActivity.class);
        SdkHarness.await(paid);
        // Reset so that later tests do not see this frame.
        CameraManager.frame = null;
        assertEquals(paid.json.toString(), "success", paid.kind);
        assertEquals("WECHAT", paid.data().getString("payType"));
        assertTrue(view.isFinishing());
    }

    @Test
    public void aTimedOutCameraScanEndsItsTimerThread() throws Exception {
        CameraManager.frame = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHarness.Result scanned = new SdkHarness.Result();
        // With no frame set, nothing can be decoded, so this scan can end only by timing out.
        BillPayment.startScanner(host, 1000, 2, scanned);
        next(host, ScanViewActivity.class);
        SdkHarness.await(scanned);
        assertEquals(scanned.json.toString(), "SDK_DEVICE_RC-002", scanned.json.getString("code"));
        // The timeout ran on the timer thread in a looper of its own; closing the scanner quits it.
        SdkHarness.await(() -> !scanTimerRuns());
        // await returns after its budget even if the thread is still alive, so this assertion is
        // what fails the test.
        assertFalse("the scan timer thread still runs", scanTimerRuns());
    }

    /**
     * Matches any live thread with a stack frame in a class whose name starts with
     * CaptureActivityHandler's name, which includes its nested classes.
     */
    static boolean scanTimerRuns() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(CaptureActivityHandler.class.getName()));
    }

    @Test
    public void printGoesThroughThePrinterScript() throws Exception {
        // A one-item ticket: the spos array holds one txt entry of size 3, positioned center.
        JSONObject ticket = new JSONObject().put("spos", new JSONArray()
                .put(new JSONObject().put("content-type", "txt").put("content", "桌号 8").put("size", "3").put("position", "center")));
        SdkHarness.Result printed = new SdkHarness.Result();
        BillPayment.print(Robolectric.buildActivity(Activity.class).setup().get(), ticket, new Bitmap[0], printed);
        SdkHarness.await(printed);
        assertEquals(printed.json.toString(), "success", printed.kind);
        assertEquals(1, Printer.printed.size());
        // The center position shows up in the printer script as "*text c" followed by the content.
        assertTrue(Printer.printed.get(0), Printer.printed.get(0).contains("*text c 桌号 8"));

        // Paper stays false only until setUp resets it before the next test.
        Printer.paper = false;
        SdkHarness.Result noPaper = new SdkHarness.Result();
        BillPayment.print(Robolectric.buildActivity(Activity.class).setup().get(), ticket, new Bitmap[0], noPaper);
        SdkHarness.await(noPaper);
        assertEquals("failed", noPaper.kind);
        assertEquals("SDK_DEVICE_PRT-001", noPaper.json.getString("code"));
    }

    @Test
    public void industryCardCallsReachTheRfModule() throws Exception {
        // Sets the card UID and formats block 5 as a value block with the value 100.
        K21RFCardModule.uid = new byte[]{0x11, 0x22, 0x33, 0x44};
        K21RFCardModule.formatValueBlock(5, 100);
        K21CardReader.presented = CommonCardType.RFCARD;
        assertTrue(BillIndustryCard.openNC(RuntimeEnvironment.getApplication()));
        // This await overload returns the Result it was given, so starting the query and waiting
        // fit on one line.
        SdkHarness.Result type = SdkHarness.await(cardType());
        assertEquals(BLIndustryCardType.NC_MIFARE_S50, type.data().getInt("cardType"));
        SdkHarness.Result reset = new SdkHarness.Result();
        BillIndustryCard.resetNC(BLIndustryCardType.NC_MIFARE_S50, reset);
        SdkHarness.await(reset);
        assertEquals("success", reset.kind);
        assertArrayEquals(K21RFCardModule.uid, BillIndustryCard.getCardCodeNC());
        assertTrue(BillIndustryCard.isExistNC());

        byte[] key = {-1, -1, -1, -1, -1, -1};
        // Authenticates block 4 with six 0xFF key bytes and the card code read back above.
        BillIndustryCard.authNC(0, (byte) 4, key, BillIndustryCard.getCardCodeNC());
        byte[] data = "MEMBER-000123456".getBytes("UTF-8");
        BillIndustryCard.writeBlockNC((byte) 4, data);
        assertArrayEquals(data, BillIndustryCard.readBlockNC((byte) 4));
        BillIndustryCard.reduceValueNC((byte) 5, new byte[]{30, 0, 0, 0});
        BillIndustryCard.addValueNC((byte) 5, new byte[]{5, 0, 0, 0});
        // Amounts are passed as four bytes with the value in byte 0, and byte 0 of block 5 reads
        // back 100 - 30 + 5 = 75.
        assertEquals(75, BillIndustryCard.readBlockNC((byte) 5)[0]);
        BillIndustryCard.haltNC();
        assertTrue(BillIndustryCard.closeNC());
        K21CardReader.presented = null;
    }

    /**
     * Only starts the query and returns its Result unanswered; the caller awaits it.
     */
    static SdkHarness.Result cardType() {
        SdkHarness.Result r = new SdkHarness.Result();
        BillIndustryCard.getCardTypeNC(r);
        return r;
    }
}
