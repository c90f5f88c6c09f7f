/*
 * Drives the payment SDK's public entry points, BillPayment and BillIndustryCard, under
 * Robolectric against the simulated device that SdkHarness starts. The tests cover init, card and
 * QR payments with their refunds and voids, queries, settlement, printing, an M1 card reader and
 * failure paths. A payment call starts an SDK activity from a host activity. The test builds that
 * activity with next(), lets its work run through SdkHarness.await, and supplies a signature or a
 * wallet payment where the screen waits for one. It then reads the callback's kind and data from
 * an SdkHarness.Result. The device fields (printed, card, scanned, cancelRead) are changed between
 * calls, and prints are counted across calls.
 */
package com.dalvonor.smartpos.sdk;

import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPConsumeActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPRefundActivity;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPVoidActivity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.view.QRCodePaymentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Dialog;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillIndustryCard;
import com.dalvonor.smartpos.sdk.api.model.BLIndustryCardType;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives Bitmaps real pixels, which the QR decoding in customerPays reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentSdkTest {
    /**
     * A new device for each test, returned by SdkHarness.start in setUp.
     */
    private SdkHarness.TestDevice device;

    @Before
    public void setUp() throws Exception {
        device = SdkHarness.start();
    }

    @Test
    public void initAndUpdateParams() throws Exception {
        SdkHarness.Result init = SdkHarness.init();
        // The callback's JSON is the failure message, so a failed assertion shows what the SDK
        // answered.
        assertEquals(init.json.toString(), "success", init.kind);
        assertEquals("测试商户N9TEST000001", init.data().getString("merchantName"));
        assertTrue(PaymentConfig.loaded);

        SdkHarness.Result update = new SdkHarness.Result();
        // The update answers through the Result, so it is awaited before kind and data are read.
        BillPayment.updatePaymentParams(RuntimeEnvironment.getApplication(), update);
        SdkHarness.await(update);
        assertEquals(update.json.toString(), "success", update.kind);
        assertTrue(update.data().has("sPosParams"));
        assertEquals(1, PaymentConfig.basePrintCount);
    }

    /** The app's host screen, from which the SDK starts its own activities. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the SDK screen that the last call asked for. */
    static <T extends Activity> T next(Activity host, Class<T> type) {
        // Takes the next Intent the host started and removes it, so each call matches one start.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SdkHarness.Result pay(Activity host, Object msg) {
        BLPaymentRequest request = new BLPaymentRequest();
        // msg must be a BLMsg subtype; any other object fails here with ClassCastException.
        request.data = (com.dalvonor.smartpos.sdk.api.model.BLMsg) msg;
        SdkHarness.Result r = new SdkHarness.Result();
        BillPayment.startPayment(host, request, r);
        return r;
    }

    /**
     * A blank 160x80 bitmap stands for the customer's signature; the code shown never checks its
     * pixels.
     */
    static Bitmap signature() {
        return Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cardConsumeThenRefundAndVoid() throws Exception {
        SdkHarness.init();
        String[] idTxn = new String[2];
        // Two consumes of 50000 each: the first is refunded in part and the second is voided, each
        // through its original idTxn.
        for (int i = 0; i < 2; i++) {
            Activity host = host();
            BLCPConsumeMsg consume = new BLCPConsumeMsg();
            consume.transId = "T" + System.nanoTime();
            consume.amt = "50000";
            consume.orderId = "ORDER-" + i;
            SdkHarness.Result paid = pay(host, consume);
            CPConsumeActivity screen = next(host, CPConsumeActivity.class);
            SdkHarness.await(() -> false);
            screen.onSignatureCaptured(signature());
            SdkHarness.await(paid);
            assertEquals(paid.json.toString(), "success", paid.kind);
            assertEquals("50000", paid.data().getString("amt"));
            assertEquals("ORDER-" + i, paid.data().getString("orderId"));
            idTxn[i] = paid.data().getString("idTxn");
        }
        // One print for each completed consume.
        assertEquals(2, device.printed.size());

        Activity host = host();
        BLCPRefundMsg refund = new BLCPRefundMsg();
        refund.transId = "R" + System.nanoTime();
        // A partial refund: 20000 of the first consume's 50000.
        refund.amt = "20000";
        refund.originalIdTxn = idTxn[0];
        SdkHarness.Result refunded = pay(host, refund);
        CPRefundActivity refundScreen = next(host, CPRefundActivity.class);
        SdkHarness.await(() -> false);
        refundScreen.onSignatureCaptured(signature());
        SdkHarness.await(refunded);
        assertEquals(refunded.json.toString(), "success", refunded.kind);
        assertEquals(idTxn[0], refunded.data().getString("originalIdTxn"));

        BLCPVoidMsg cancel = new BLCPVoidMsg();
        cancel.transId = "V" + System.nanoTime();
        // A void is for the full 50000 of the second consume.
        cancel.amt = "50000";
        cancel.originalIdTxn = idTxn[1];
        SdkHarness.Result voided = pay(host, cancel);
        CPVoidActivity voidScreen = next(host, CPVoidActivity.class);
        SdkHarness.await(() -> false);
        voidScreen.onSignatureCaptured(signature());
        SdkHarness.await(voided);
        assertEquals(voided.json.toString(), "success", voided.kind);
        assertEquals(idTxn[1], voided.data().getString("originalIdTxn"));
        // Two consumes, a refund and a void give four prints.
        assertEquals(4, device.printed.size());
    }

    /** The customer's wallet reads the code on the screen and pays it at the payment host. */
    static int customerPays(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource uses only the RGB channels, so fully transparent pixels would
            // read as black; making them opaque white gives the code its light background.
            if ((pixels[i] >>> 24) == 0) pixels[i] = 0xFFFFFFFF; // the white screen behind the code
        }
        // The decoder throws when it finds no code in the image, which fails the test.
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Posts the decoded text to the wallet path of the server named by the catering.server
        // system property and returns the HTTP status; the test expects 200.
        HttpURLConnection wallet = (HttpURLConnection) new URL(System.getProperty("catering.server")
                + stub.payment.PaymentHost.WALLET_PATH).openConnection();
        wallet.setDoOutput(true);
        try (OutputStream out = wallet.getOutputStream()) {
            out.write(code.getBytes("UTF-8"));
        }
        return wallet.getResponseCode();
    }

    @Test
    public void qrPaymentsThenScanRefundAndVoid() throws Exception {
        SdkHarness.init();
        Activity host = host();
        BLScanCSBConsumeMsg shown = new BLScanCSBConsumeMsg();
        shown.transId = "Q" + System.nanoTime();
        shown.amt = "1200";
        shown.payType = "WECHATCSB";
        SdkHarness.holdServer();
        SdkHarness.Result csb = pay(host, shown);
        QRCodePaymentActivity screen = next(host, QRCodePaymentActivity.class);
        SdkHarness.releaseServer();
        ImageView qr = screen.findViewById(R.id.bill99_qr_code);
        // The QR image is set on the view asynchronously, so the test waits for a drawable before
        // decoding it.
        SdkHarness.await(() -> qr.getDrawable() != null);
        assertEquals(200, customerPays(qr));
        SdkHarness.await(csb);
        assertEquals(csb.json.toString(), "success", csb.kind);
        assertEquals("1200", csb.data().getString("amt"));
        assertTrue(screen.isFinishing());

        // The code the device's scanner will return for the merchant-scans-customer consume; the
        // answer reports payType WECHAT.
        device.scanned = "134567890123456789";
        BLScanBSCConsumeMsg scanned = new BLScanBSCConsumeMsg();
        scanned.transId = "B" + System.nanoTime();
        scanned.amt = "800";
        // No SDK screen is driven here, so awaiting the callback is enough.
        SdkHarness.Result bsc = SdkHarness.await(pay(host(), scanned));
        assertEquals(bsc.json.toString(), "success", bsc.kind);
        assertEquals("WECHAT", bsc.data().getString("payType"));

        BLScanRefundMsg refund = new BLScanRefundMsg();
        refund.transId = "SR" + System.nanoTime();
        refund.amt = "1200";
        // A full refund of the QR payment, referenced by its idTxn.
        refund.originalIdTxn = csb.data().getString("idTxn");
        SdkHarness.Result refunded = SdkHarness.await(pay(host(), refund));
        assertEquals(refunded.json.toString(), "success", refunded.kind);

        BLScanVoidMsg cancel = new BLScanVoidMsg();
        cancel.transId = "SV" + System.nanoTime();
        cancel.amt = "800";
        cancel.originalIdTxn = bsc.data().getString("idTxn");
        SdkHarness.Result voided = SdkHarness.await(pay(host(), cancel));
        assertEquals(voided.json.toString(), "success", voided.kind);
        // The QR payment, the scanned payment, the refund and the void give four prints.
        assertEquals(4, device.printed.size());
    }

    /** A card consume small enough to need no signature. */
    static SdkHarness.Result smallConsume(String amt) throws Exception {
        Activity host = host();
        BLCPConsumeMsg consume = new BLCPConsumeMsg();
        consume.transId = "S" + System.nanoTime();
        consume.amt = amt;
        SdkHarness.Result r = pay(host, consume);
        // Building the started screen runs its setup; the activity itself is not used afterwards.
        next(host, CPConsumeActivity.class);
        return SdkHarness.await(r);
    }

    @Test
    public void settlementQueriesAndPrint() throws Exception {
        SdkHarness.init();
        // Read before settlement, then compared with the settlement's termBatchNo.
        String batch = BillPayment.getTermBatchNo(RuntimeEnvironment.getApplication());
        SdkHarness.Result paid = smallConsume("100");
        assertEquals(paid.json.toString(), "success", paid.kind);

        BLQueryTransDetailsMsg details = new BLQueryTransDetailsMsg();
        details.transType = "CP";
        // The query looks the payment up by idTxnCtrl and must return the same idTxn.
        details.refId = paid.data().getString("idTxnCtrl");
        SdkHarness.Result found = new SdkHarness.Result();
        BillPayment.queryTransDetails(RuntimeEnvironment.getApplication(), details, found);
        SdkHarness.await(found);
        assertEquals(found.json.toString(), "success", found.kind);
        assertEquals(paid.data().getString("idTxn"), found.data().getString("idTxn"));

        // The window is the whole of today in local time, in yyyyMMddHHmmss form: 000000 to
        // 235959.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        BLQueryTransRecordMsg records = new BLQueryTransRecordMsg();
        records.startTime = today + "000000";
        records.endTime = today + "235959";
        records.pageIndex = "1";
        records.pageSize = "50";
        SdkHarness.Result list = new SdkHarness.Result();
        BillPayment.queryTransRecord(RuntimeEnvironment.getApplication(), records, list);
        SdkHarness.await(list);
        JSONArray orders = list.data().getJSONArray("orders");
        assertTrue(orders.toString().contains(paid.data().getString("idTxn")));

        SdkHarness.Result settled = new SdkHarness.Result();
        BillPayment.settlementTrans(RuntimeEnvironment.getApplication(), settled);
        SdkHarness.await(settled);
        assertEquals(settled.json.toString(), "success", settled.kind);
        assertEquals(batch, settled.data().getString("termBatchNo"));
        // At least this consume is counted; the batch may also hold other transactions.
        assertTrue(Integer.parseInt(settled.data().getString("totalCount")) >= 1);

        // Cleared so the comparison below sees only the ticket printed next.
        device.printed.clear();
        JSONObject ticket = new JSONObject().put("spos", new JSONArray().put(new JSONObject()
                .put("content-type", "txt").put("content", "桌号 8").put("size", "2").put("position", "left")));
        SdkHarness.Result printed = new SdkHarness.Result();
        // An empty Bitmap array: the ticket has no images.
        BillPayment.print(host(), ticket, new Bitmap[0], printed);
        SdkHarness.await(printed);
        assertEquals(printed.json.toString(), "success", printed.kind);
        assertEquals(Arrays.asList(ticket), device.printed);
    }

    /** An M1 card in the field: 64 blocks, key A 0xFF x6. */
    public static class TestM1Reader implements IndustryCardController {
        /**
         * The shared INSTANCE returned by getInstance, so its blocks and authentication state last
         * as long as the class is loaded.
         */
        static final TestM1Reader INSTANCE = new TestM1Reader();
        /**
         * 64 blocks of 16 bytes, four blocks to a sector.
         */
        final byte[][] blocks = new byte[64][16];
        boolean open;
        /**
         * The sector last authenticated, or -1 when none is.
         */
        int authedSector = -1;

        public static IndustryCardController getInstance() {
            return INSTANCE;
        }

        public boolean openNC(android.content.Context context) {
            return open = true;
        }

        public boolean closeNC() {
            open = false;
            return true;
        }

        public boolean isExistNC() {
            return open;
        }

        public void resetNC(int msec, IndustryResetNCListener l) {
            l.onSuccess();
        }

        public void getCardTypeNC(IndustryCardTypeNCListener l) {
            l.onSuccess(BLIndustryCardType.NC_MIFARE_ONE);
        }

        private void check(byte block) throws SPOSException {
            // block / 4 is the block's sector; for example, blocks 4 to 7 all belong to sector 1,
            // so after authNC on block 4, block 5 passes this check too.
            if (block / 4 != authedSector) throw new SPOSException("test", "NC-001", "未认证");
        }

        public byte[] readBlockNC(byte block) throws SPOSException {
            check(block);
            // Returns a copy, so a caller changing the array leaves the stored block as it was.
            return blocks[block].clone();
        }

        public void writeBlockNC(byte block, byte[] data) throws SPOSException {
            check(block);
            blocks[block] = data.clone();
        }

        private long value(byte block) {
            // The value is the block's first four bytes as a little-endian int; the remaining
            // twelve bytes are ignored.
            return java.nio.ByteBuffer.wrap(blocks[block]).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        }

        private void setValue(byte block, long v) {
            // The long is cast to int before being written, so only 32 bits are kept.
            java.nio.ByteBuffer.wrap(blocks[block]).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt((int) v);
        }

        public void reduceValueNC(byte block, byte[] change) throws SPOSException {
            check(block);
            // Subtracts the little-endian int in change; for example, 100 minus 30 stores 70 in
            // byte 0 with zeros after it.
            setValue(block, value(block) - java.nio.ByteBuffer.wrap(change).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        }

        public void addValueNC(byte block, byte[] change) throws SPOSException {
            check(block);
            setValue(block, value(block) + java.nio.ByteBuffer.wrap(change).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        }

        public byte[] getCardCodeNC() {
            return new byte[]{0x12, 0x34, 0x56, 0x78};
        }

        public void haltNC() {
            // Dropping authentication makes every later read or write fail with NC-001 until
            // authNC is called again.
            authedSector = -1;
        }

        public byte[] apduCommNC(byte[] apdu) {
            return new byte[]{(byte) 0x90, 0x00};
        }

        public void authNC(int mode, byte block, byte[] key, byte[] uid) throws SPOSException {
            // Only six 0xFF bytes (−1 as signed bytes) are accepted; mode and uid are not used.
            if (!Arrays.equals(key, new byte[]{-1, -1, -1, -1, -1, -1})) throw new SPOSException("test", "NC-002", "密钥错误");
            authedSector = block / 4;
        }
    }

    @Test
    public void industryCardM1() throws Exception {
        // Clears IndustryCardManager's static instance field, so a manager set up earlier is not
        // reused once the controller class name below is changed.
        java.lang.reflect.Field instance = IndustryCardManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        IndustryCardManager.controllerClassName = TestM1Reader.class.getName();

        assertTrue(BillIndustryCard.openNC(RuntimeEnvironment.getApplication()));
        assertTrue(BillIndustryCard.isExistNC());
        SdkHarness.Result reset = new SdkHarness.Result();
        BillIndustryCard.resetNC(1000, reset);
        // Checked without waiting because TestM1Reader calls the listener within resetNC.
        assertEquals("success", reset.kind);
        SdkHarness.Result type = new SdkHarness.Result();
        BillIndustryCard.getCardTypeNC(type);
        assertEquals(BLIndustryCardType.NC_MIFARE_ONE, type.data().getInt("cardType"));
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, BillIndustryCard.getCardCodeNC());

        byte[] key = {-1, -1, -1, -1, -1, -1};
        BillIndustryCard.authNC(0x60, (byte) 4, key, BillIndustryCard.getCardCodeNC());
        // Thirteen characters and three NUL bytes make exactly one 16-byte block.
        byte[] data = "MEMBER-000123\0\0\0".getBytes("UTF-8");
        BillIndustryCard.writeBlockNC((byte) 4, data);
        assertArrayEquals(data, BillIndustryCard.readBlockNC((byte) 4));
        // Block 5 starts as the zeros of a new array: 0 + 100 − 30 = 70, which fits in byte 0.
        BillIndustryCard.addValueNC((byte) 5, new byte[]{100, 0, 0, 0});
        BillIndustryCard.reduceValueNC((byte) 5, new byte[]{30, 0, 0, 0});
        assertEquals(70, BillIndustryCard.readBlockNC((byte) 5)[0]);
        BillIndustryCard.haltNC();
        try {
            BillIndustryCard.readBlockNC((byte) 4);
            throw new AssertionError("read after halt");
        } catch (SPOSException expected) {
            // After haltNC no sector is authenticated, so the read fails with NC-001.
            assertEquals("NC-001", expected.resCode);
        }
        assertTrue(BillIndustryCard.closeNC());
    }

    @Test
    public void failedReadDeclineAndCancelReachTheCallback() throws Exception {
        SdkHarness.init();
        // With no card presented, the read fails and the SDK shows a dialog.
        device.card = null;
        Activity host = host();
        BLCPConsumeMsg consume = new BLCPConsumeMsg();
        consume.transId = "F" + System.nanoTime();
        consume.amt = "100";
        SdkHarness.Result failedRead = pay(host, consume);
        next(host, CPConsumeActivity.class);
        // The dialog appears asynchronously, so the test waits for it before clicking cancel.
        SdkHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bill99_dialog_cancel).performClick();
        assertEquals("failed", failedRead.kind);
        // Cancelling that dialog reports the failed read to the caller with this code.
        assertEquals("SDK_DEVICE_RC-001", failedRead.json.getString("code"));

        device.card = SdkHarness.magneticCard("6222020000009999");
        // One over the host's CARD_LIMIT is declined, and the host's code 51 reaches the callback.
        SdkHarness.Result declined = smallConsume(String.valueOf(stub.payment.PaymentHost.CARD_LIMIT + 1));
        assertEquals("failed", declined.kind);
        assertEquals("51", declined.json.getString("code"));

        // The device cancels the card read, and the callback gets SDK_CLIENT_1022.
        device.cancelRead = true;
        SdkHarness.Result cancelled = smallConsume("100");
        assertEquals("failed", cancelled.kind);
        assertEquals("SDK_CLIENT_1022", cancelled.json.getString("code"));
    }
}
