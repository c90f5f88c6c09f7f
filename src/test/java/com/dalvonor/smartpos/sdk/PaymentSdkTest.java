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

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {
    private SdkHarness.TestDevice device;

    @Before
    public void setUp() throws Exception {
        device = SdkHarness.start();
    }

    @Test
    public void initAndUpdateParams() throws Exception {
        SdkHarness.Result init = SdkHarness.init();
        assertEquals(init.json.toString(), "success", init.kind);
        assertEquals("测试商户N9TEST000001", init.data().getString("merchantName"));
        assertTrue(PaymentConfig.loaded);

        SdkHarness.Result update = new SdkHarness.Result();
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
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SdkHarness.Result pay(Activity host, Object msg) {
        BLPaymentRequest request = new BLPaymentRequest();
        request.data = (com.dalvonor.smartpos.sdk.api.model.BLMsg) msg;
        SdkHarness.Result r = new SdkHarness.Result();
        BillPayment.startPayment(host, request, r);
        return r;
    }

    static Bitmap signature() {
        return Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cardConsumeThenRefundAndVoid() throws Exception {
        SdkHarness.init();
        String[] idTxn = new String[2];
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
        assertEquals(2, device.printed.size());

        Activity host = host();
        BLCPRefundMsg refund = new BLCPRefundMsg();
        refund.transId = "R" + System.nanoTime();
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
        cancel.amt = "50000";
        cancel.originalIdTxn = idTxn[1];
        SdkHarness.Result voided = pay(host, cancel);
        CPVoidActivity voidScreen = next(host, CPVoidActivity.class);
        SdkHarness.await(() -> false);
        voidScreen.onSignatureCaptured(signature());
        SdkHarness.await(voided);
        assertEquals(voided.json.toString(), "success", voided.kind);
        assertEquals(idTxn[1], voided.data().getString("originalIdTxn"));
        assertEquals(4, device.printed.size());
    }

    /** The customer's wallet reads the code on the screen and pays it at the payment host. */
    static int customerPays(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] >>> 24) == 0) pixels[i] = 0xFFFFFFFF; // the white screen behind the code
        }
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        HttpURLConnection wallet = (HttpURLConnection) new URL(System.getProperty("catering.server")
                + stub.payment.PaymentHost.WALLET_PATH).openConnection();
        wallet.setDoOutput(true);
        try (OutputStream out = wallet.getOutputStream()) {
            out.write(code.getBytes("UTF-8"));
        }
        return wallet.getResponseCode();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        SdkHarness.await(() -> qr.getDrawable() != null);
        assertEquals(200, customerPays(qr));
        SdkHarness.await(csb);
        assertEquals(csb.json.toString(), "success", csb.kind);
        assertEquals("1200", csb.data().getString("amt"));
        assertTrue(screen.isFinishing());

        device.scanned = "134567890123456789";
        BLScanBSCConsumeMsg scanned = new BLScanBSCConsumeMsg();
        scanned.transId = "B" + System.nanoTime();
        scanned.amt = "800";
        SdkHarness.Result bsc = SdkHarness.await(pay(host(), scanned));
        assertEquals(bsc.json.toString(), "success", bsc.kind);
        assertEquals("WECHAT", bsc.data().getString("payType"));

        BLScanRefundMsg refund = new BLScanRefundMsg();
        refund.transId = "SR" + System.nanoTime();
        refund.amt = "1200";
        refund.originalIdTxn = csb.data().getString("idTxn");
        SdkHarness.Result refunded = SdkHarness.await(pay(host(), refund));
        assertEquals(refunded.json.toString(), "success", refunded.kind);

        BLScanVoidMsg cancel = new BLScanVoidMsg();
        cancel.transId = "SV" + System.nanoTime();
        cancel.amt = "800";
        cancel.originalIdTxn = bsc.data().getString("idTxn");
        SdkHarness.Result voided = SdkHarness.await(pay(host(), cancel));
        assertEquals(voided.json.toString(), "success", voided.kind);
        assertEquals(4, device.printed.size());
    }
}
