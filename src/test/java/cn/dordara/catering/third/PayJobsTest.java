package cn.dordara.catering.third;

import android.app.Activity;
import android.content.Intent;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.shengben.TormeRixBankPayActivity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;

import com.dalvonor.smartpos.sdk.SdkHarness;
import com.dalvonor.smartpos.sdk.core.payment.cp.view.CPConsumeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.newland.camera.camera.CameraManager;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.smartpos.porting.impl.N900KeyBoardNumberActivity;
import com.newland.smartpos.porting.impl.ScanViewActivity;
import com.tormerix.services.PinpadBinder;
import com.tormerix.services.ServiceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayJobsTest extends ThirdCase {

    /** The N900 started on (its payment SDK signed on, the merchant kept), with bank and wallets paid through the SDK. */
    static void n900() throws Exception {
        // The harness starts the N900 payment SDK; the merchant name is stored only once its
        // sign-on has finished, so waiting for a non-empty name ensures the SDK is ready before
        // any payment starts.
        SdkHarness.startN900();
        terminal("N900");
        await(() -> !DevicePrefManager.getKuaiqianMchName().isEmpty());
        // The pos params the N900 card and scan payments run with in these tests.
        DevicePrefManager.setPosParams("222");
    }

    /** Shows the customer's code to the N900's camera. */
    static void showToCamera(String code) throws Exception {
        // Encodes the code as a 200 by 200 QR matrix and turns it into a grey frame in row order,
        // black modules 0 and white 255; for example the module at x 3, y 1 lands at index 1 × 200
        // + 3 = 203.
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame[y * 200 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        CameraManager.width = 200;
        CameraManager.height = 200;
        CameraManager.frame = frame;
    }

    @Test
    public void n900PaysByCardAndScanThroughThePaymentSdkEndingInTheServersPayment() throws Exception {
        n900();
        // The chip card and the PIN must be in place before the order starts, because the SDK
        // screens read them as soon as they open.
        K21CardReader.presented = CommonCardType.ICCARD;
        EmvModule.card = new EmvModule.Card("6222021234567890123", "271231");
        K21Pininput.typed = "123456";
        Heard heard = new Heard();
        try {
            // The server later records pay_type 4 for this card payment and 2 for the scan below,
            // the same numbers passed to catering and order.
            NewPosServerPayManager.getInstance().createOrder(heard, "catering", catering(4), screen);
            // The consume screen opens first and then the PIN keyboard screen, so the nested calls
            // drive them in that order.
            next(next(screen, CPConsumeActivity.class), N900KeyBoardNumberActivity.class);
            heard.await();
        } finally {
            // Cleared even when the payment fails, so no later payment finds a card presented.
            K21CardReader.presented = null;
        }
        JsonObject card = serverOrder("catering_orders", heard.orderId);
        assertEquals("已支付", str(card, "order_status_name"));
        assertEquals(4, card.get("pay_type").getAsInt());
        assertTrue(str(card, "channel_trade_no").length() > 0);

        // The same Heard is reused; the second payment overwrites orderId with the free order's
        // id.
        showToCamera(WECHAT_CODE);
        try {
            NewPosServerPayManager.getInstance().createOrder(heard, "free", order(2), screen);
            next(screen, ScanViewActivity.class);
            heard.await();
        } finally {
            CameraManager.frame = null;
        }
        JsonObject scan = serverOrder("free_orders", heard.orderId);
        assertEquals(2, scan.get("pay_type").getAsInt());
        assertTrue(str(scan, "channel_trade_no").length() > 0);
    }

    /**
     * Fails the test loudly if the field is absent or null, rather than comparing an empty value.
     */
    static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    @Test
    public void a90PaysByCardAndScanInTheBankAppAndTheServerKeepsItsReference() throws Exception {
        terminal("A90");
        // The inserted card serves the card payment; create runs the whole payment, and the server
        // stores a reference beginning with "R" for both the card and the scan.
        Card.insert(BANK_CARD);
        Heard heard = new Heard();
        create("catering", catering(4), heard);
        JsonObject card = serverOrder("catering_orders", heard.orderId);
        assertEquals("已支付", str(card, "order_status_name"));
        assertEquals(4, card.get("pay_type").getAsInt());
        assertTrue(str(card, "channel_trade_no").startsWith("R"));
        create("free", order(2), heard);
        JsonObject scan = serverOrder("free_orders", heard.orderId);
        assertEquals(2, scan.get("pay_type").getAsInt());
        assertTrue(str(scan, "channel_trade_no").startsWith("R"));
    }

    @Test
    public void verifonePaysByScanAndCardInItsBankAppEndingInTheServersPayment() throws Exception {
        terminal("X990");
        // a scan payment of a desk order, as the pay-way screen does it: through posservice
        String deskOrder = OrderRepository.getInstance().submitOrder("T2", "2", GOODS).execute().body().getValues().getOrder_no();
        Answer answer = new Answer();
        PosPayManager.getInstance().getScanPayIntent(answer, Retail.getContext(), ORDER_AMT, deskOrder, "ali_pay", "");
        // The scan is routed to the bank app under request code 10011, which is the code used for
        // every step after it.
        assertEquals(10011, answer.requestCode);
        PosPayManager.getInstance().doScanPay(answer, screen, "ali_pay", (Intent) answer.got.get(), 10011);
        // The bank app's reply carries check number 000124; the payment stored afterwards holds it
        // as "R000124".
        PosPayManager.getInstance().receivePayResult(answer, 10011, Activity.RESULT_OK, verifonePays(started(10011), "000124"));
        ThirdPayEntity third = (ThirdPayEntity) answer.got.get();
        assertEquals("3", third.bank_type);
        assertEquals(ORDER_AMT, third.amt);
        // Only this call reaches the server; the desk order's status turns to 1 once the payment
        // is recorded there.
        PosServerPayManager.getInstance().thirdPay(PAID, third, deskOrder, "", "", "", "", "");
        await(() -> deskOrderStatus(deskOrder) == 1);
        assertEquals("R000124", str(lastTrade(), "channel_trade_no"));

        // a card payment of a catering order, as the pay screen does it
        Heard heard = new Heard();
        NewPosServerPayManager.getInstance().createOrder(heard, "catering", catering(4), screen);
        // createOrder returns before the server has made the order, so the test waits for the id
        // before reading the intent that was started.
        await(() -> heard.orderId != null);
        Intent request = started(10011);
        // The bank app gets the amount as "8400", while Newland's payment app gets the same amount
        // as "84.00".
        assertEquals("8400", new JSONObject(request.getStringExtra("transData")).getString("amt"));
        // as the pay screen reads the bank app's answer: a card payment is kept by its check number
        VerifoneEntity paid = GsonUtils.parseJson(verifonePays(request, "000123").getStringExtra("transData"), VerifoneEntity.class);
        // The check number is passed as the reference and stored unchanged as "000123", with no
        // "R" prefix as on the scan route.
        NewPosServerPayManager.getInstance().orderBankPay(4, heard, "cateringOrder", heard.orderId, ORDER_AMT, paid.getCheckNo());
        heard.await();
        assertEquals("000123", str(serverOrder("catering_orders", heard.orderId), "channel_trade_no"));
    }

    @Test
    public void newlandPaysByCardInItsPaymentAppAndByScanOnTheScanScreen() throws Exception {
        terminal("N910");
        Heard heard = new Heard();
        NewPosServerPayManager.getInstance().createOrder(heard, "free", order(4), screen);
        await(() -> heard.orderId != null);
        // Newland's payment app is started under request code 10014.
        Intent request = started(10014);
        assertEquals("84.00", request.getStringExtra("amt"));
        // as the collect screen reads the payment app's answer
        BankTxnDetail detail = GsonUtils.parseJson(new NewlandApp().answer(request).getStringExtra("txndetail"), BankTxnDetail.class);
        // The system trace number from the app's txndetail, "000456", is what the server stores as
        // channel_trade_no.
        NewPosServerPayManager.getInstance().orderBankPay(4, heard, "freeOrder", heard.orderId, ORDER_AMT, detail.getSystraceno());
        heard.await();
        assertEquals("000456", str(serverOrder("free_orders", heard.orderId), "channel_trade_no"));

        // Cleared so that the following wait holds until the new catering order exists instead of
        // passing on the free order's id.
        heard.orderId = null;
        NewPosServerPayManager.getInstance().createOrder(heard, "catering", catering(2), screen);
        await(() -> heard.orderId != null);
        Intent scanned = scans(started(10000), WECHAT_CODE);
        // The scan screen answers 2001 for this code, and its order_id and qr_result are handed to
        // scanCateringOrderPay as the pay screen does.
        assertEquals(2001, scanned.getIntExtra("result_code", 0));
        NewPosServerPayManager.getInstance().scanCateringOrderPay(heard, 2001, scanned.getStringExtra("order_id"), scanned.getStringExtra("qr_result"));
        heard.await();
        assertEquals("已支付", str(serverOrder("catering_orders", heard.orderId), "order_status_name"));
    }

    @Test
    public void shengBenReadsTheCardAndPinOnTheTerminalAndPaysThroughPosservice() throws Exception {
        terminal("P2000");
        String deskOrder = OrderRepository.getInstance().submitOrder("T3", "2", GOODS).execute().body().getValues().getOrder_no();
        Answer answer = new Answer();
        // getBankPayIntent puts the intent in answer.got and sets answer.requestCode, which
        // doBankPay launches with.
        PosPayManager.getInstance().getBankPayIntent(answer, Retail.getContext(), ORDER_AMT, deskOrder);
        PosPayManager.getInstance().doBankPay(answer, screen, (Intent) answer.got.get(), answer.requestCode);
        // The card goes in before the pay activity is built, so the activity finds it when it
        // starts reading.
        Card.insert(BANK_CARD);
        TormeRixBankPayActivity pay = Robolectric.buildActivity(TormeRixBankPayActivity.class, started(10010)).setup().get();
        idle();
        PinpadBinder pad = ServiceManager.getInstence().getPinpad();
        // Six PIN digits followed by the C key; after the idle the pay activity has finished, as
        // the next check shows.
        for (char key : "123456C".toCharArray()) {
            pad.press(key);
        }
        idle();
        assertTrue(pay.isFinishing());
        // The finished activity's result code and intent go back to the manager, which turns them
        // into a BankEntity in answer.got.
        PosPayManager.getInstance().receivePayResult(answer, 10010, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        BankEntity card = (BankEntity) answer.got.get();
        assertEquals(BANK_CARD.pan, card.bank_number);
        assertEquals("8400", card.bank_amount);
        assertEquals("123456", card.pin_data);
        PosServerPayManager.getInstance().bankPay(PAID, card, deskOrder, "", "", "", "", "");
        await(() -> deskOrderStatus(deskOrder) == 1);
        JsonObject trade = lastTrade();
        assertEquals(8400, trade.get("bank_amt").getAsInt());
        // The trade's trace number is the device's current trace number padded to six digits, so
        // 42 would be stored as "000042".
        assertEquals(String.format("%06d", DevicePrefManager.getTraceNo()), str(trade, "trace_no"));
    }

    /**
     * Gives -1 when the order is not stored yet, so a wait on status 1 keeps waiting instead of
     * failing.
     */
    static int deskOrderStatus(String orderNo) {
        for (JsonElement e : server.state().getAsJsonArray("desk_orders")) {
            if (str(e.getAsJsonObject(), "order_no").equals(orderNo)) {
                return e.getAsJsonObject().get("order_status").getAsInt();
            }
        }
        return -1;
    }

    static JsonObject lastTrade() {
        com.google.gson.JsonArray trades = server.state().getAsJsonArray("trades");
        // Takes the last stored trade, which these tests read right after the payment they check;
        // an empty list throws.
        return trades.get(trades.size() - 1).getAsJsonObject();
    }

    /**
     * The message the managers hand back in place of an intent when the terminal or its settings
     * refuse the payment way.
     */
    static final String REFUSED = "联系客服购买专用设备，才可以使用此功能";

    @Test
    public void payWaysAndPayDirectlyChooseTheTerminalsRouteOrRefuse() throws Exception {
        Answer answer = new Answer();
        terminal("P2000");
        for (String posParams : new String[]{"011", "211", "1"}) {
            DevicePrefManager.setPosParams(posParams);
            PosPayManager.getInstance().getBankPayIntent(answer, Retail.getContext(), ORDER_AMT, "");
            // The pos params value is the assertion's message, so a failure names the value that
            // was not refused.
            assertEquals(posParams, REFUSED, answer.got.get());
        }
        terminal("V1");
        PosPayManager.getInstance().getBankPayIntent(answer, Retail.getContext(), ORDER_AMT, "");
        assertEquals(REFUSED, answer.got.get());
        PosPayManager.getInstance().getScanPayIntent(answer, Retail.getContext(), ORDER_AMT, "O1", "wx_pay", "");
        // V1 refuses card payment but opens its scan screen under request code 10000.
        assertEquals(2001, scans((Intent) answer.got.get(), WECHAT_CODE).getIntExtra("result_code", 0));
        assertEquals(10000, answer.requestCode);
        terminal("X990");
        DevicePrefManager.setPayDirectly(1);
        PosPayManager.getInstance().getScanPayIntent(answer, Retail.getContext(), ORDER_AMT, "O1", "ali_pay", "");
        // With pay directly on, the scan screen's result code follows the chosen way, 2002 for
        // ali_pay against 2001 for wx_pay, though the same code is scanned.
        assertEquals(2002, scans((Intent) answer.got.get(), WECHAT_CODE).getIntExtra("result_code", 0));
        DevicePrefManager.setPayDirectly(0);
        PosPayManager.getInstance().getScanPayIntent(answer, Retail.getContext(), ORDER_AMT, "O1", "ali_pay", "");
        // With pay directly off, the X990 scan goes to the bank app under 10011.
        assertEquals(10011, answer.requestCode);
        // the N900's bank card only through the payment SDK, its wallets also on the scan screen
        org.robolectric.shadows.ShadowBuild.setModel("N900");
        // Only the build model is changed here, so the N900 routing is checked without starting
        // its SDK.
        DevicePrefManager.setPosParams("111");
        PosPayManager.getInstance().getBankPayIntent(answer, Retail.getContext(), ORDER_AMT, "");
        assertEquals(REFUSED, answer.got.get());
        PosPayManager.getInstance().getScanPayIntent(answer, Retail.getContext(), ORDER_AMT, "O1", "wx_pay", "");
        Intent scanned = scans((Intent) answer.got.get(), WECHAT_CODE);
        assertEquals(2001, scanned.getIntExtra("result_code", 0));
        assertEquals("O1", scanned.getStringExtra("order_id"));
    }

    @Test
    public void trialModeRefusesPaymentAndAPhoneRefusesCardPayment() throws Exception {
        DevicePrefManager.setIsTrialMode(true);
        int trace = DevicePrefManager.getTraceNo();
        try {
            // The refusal is expected as an AssertionError with the message below; an
            // IllegalStateException escapes the catch and fails the test if payment goes through.
            PosServerPayManager.getInstance().cashPay(PAID, "8400", "", "", "", "", "1", "");
            throw new IllegalStateException("paid in trial mode");
        } catch (AssertionError refused) {
            assertEquals("试用模式不支持支付", refused.getMessage());
        }
        // An unchanged trace number shows the refusal came before any trace number was used.
        assertEquals(trace, DevicePrefManager.getTraceNo());
        DevicePrefManager.setIsTrialMode(false);

        Heard heard = new Heard();
        // The free order is still created on the server, so it stays unpaid after the card payment
        // is refused.
        assertEquals(REFUSED, create("free", order(4), heard));
        assertEquals("待支付", str(serverOrder("free_orders", heard.orderId), "order_status_name"));
    }
}
