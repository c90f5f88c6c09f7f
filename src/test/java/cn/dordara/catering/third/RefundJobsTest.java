/*
 * Tests refunds of orders paid through a terminal's bank or payment app, on three terminal models,
 * against the test server whose stored state the assertions read. Each test creates and pays an
 * order through NewPosServerPayManager and answers for the bank app where the flow starts one. It
 * then refunds the order and checks that the server marks it 已退款. Done collects the one answer of
 * a refund or bank-app check, and each call must be followed by its await, which also empties it
 * for the next call. ThirdCase supplies the terminal model, the logged-in screen, the Intents that
 * screen started and the server's orders.
 */
package cn.dordara.catering.third;

import android.app.Activity;
import android.content.Intent;

import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.Newland.BankTxnDetail;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.utils.GsonUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import standin.Card;

import static org.junit.Assert.assertEquals;

public class RefundJobsTest extends ThirdCase {

    /** What a refund or a check heard. */
    static class Done extends AtomicReference<String> implements NewPosServerPayManager.OnRefundOrderListener,
            NewPosServerPayManager.OnCheckBankAppListener {
        @Override
        public void onRefundSuccess() {
            set("refunded");
        }

        @Override
        public void onRefundError(String message) {
            set(message);
        }

        @Override
        public void onCheckBankSuccess() {
            set("found");
        }

        @Override
        public void onCkeckBankError(String message) {
            set(message);
        }

        /**
         * Polls until one of the listener methods has stored a value, then getAndSet(null) returns
         * that value and clears it, so the same Done can be passed to the next call without the
         * old answer being seen.
         */
        String await() throws Exception {
            // Qualified because inside Done the bare name await would resolve to this no-argument
            // method, which hides ThirdCase's static await(condition).
            ThirdCase.await(() -> get() != null);
            return getAndSet(null);
        }
    }

    /**
     * Throws AssertionError, through serverOrder, when the named array holds no order with that
     * id.
     */
    static String status(String array, String orderId) {
        return serverOrder(array, orderId).get("order_status_name").getAsString();
    }

    /** Refunds as the catering order's detail screen does: with the order as the server gives it. */
    void refundCatering(String orderId, Done done) throws Exception {
        // Reads the order back from the server synchronously, so the refund uses the stored
        // amount, pay type, channel and channel trade number rather than values the test built.
        DishCartResultBean.ValuesBean o = OrderRepository.getInstance().getRetailOrderDetailById(orderId).execute().body().getValues();
        NewPosServerPayManager.getInstance().bankRefundOrder(screen, o.getPay_amt(), o.getPay_type(), o.getChannel_type(),
                "refund_catering_order", o.getChannel_trade_no(), o.getOrder_id(), done);
    }

    @Test
    public void a90ChecksAndRefundsInTheBankAppThenOnTheServer() throws Exception {
        terminal("A90");
        Card.insert(BANK_CARD);
        Heard heard = new Heard();
        create("catering", catering(4), heard);
        // The reference checked in the bank app is the channel_trade_no that the server recorded
        // for the paid order.
        String ref = serverOrder("catering_orders", heard.orderId).get("channel_trade_no").getAsString();
        Done done = new Done();
        NewPosServerPayManager.getInstance().checkBankAppOrder(ref, heard.orderId, screen, done);
        assertEquals("found", done.await());
        refundCatering(heard.orderId, done);
        assertEquals("refunded", done.await());
        assertEquals("已退款", status("catering_orders", heard.orderId));
        NewPosServerPayManager.getInstance().checkBankAppOrder(ref, heard.orderId, screen, done);
        // After the refund the same check no longer succeeds and reports this message instead of
        // "found".
        assertEquals("查询失败2", done.await());
    }

    @Test
    public void verifoneRefundsInItsBankAppThenOnTheServer() throws Exception {
        terminal("X990");
        Heard heard = new Heard();
        NewPosServerPayManager.getInstance().createOrder(heard, "catering", catering(4), screen);
        await(() -> heard.orderId != null);
        // The bank app is answered for request code 10011 with check number 000123, and its
        // transData is read back as the payment.
        VerifoneEntity paid = GsonUtils.parseJson(verifonePays(started(10011), "000123").getStringExtra("transData"), VerifoneEntity.class);
        // Records the payment on the server under the check number that the bank app returned.
        NewPosServerPayManager.getInstance().orderBankPay(4, heard, "cateringOrder", heard.orderId, ORDER_AMT, paid.getCheckNo());
        heard.await();
        Done done = new Done();
        refundCatering(heard.orderId, done);
        // The refund only starts the bank app with request code 3001; the server is not asked to
        // refund until the app has answered.
        Intent refund = started(3001);
        assertEquals("退货", refund.getStringExtra("transId"));
        JSONObject asked = new JSONObject(refund.getStringExtra("transData"));
        assertEquals("000123", asked.getString("checkNo"));
        // 8400 is ORDER_AMT, passed to the bank app as a string.
        assertEquals("8400", asked.getString("amt"));
        // the bank app refunded (resultCode "0"): the detail screen refunds the order on the server
        assertEquals("0", verifonePays(refund, "000123").getStringExtra("resultCode"));
        NewPosServerPayManager.getInstance().refundCateringOrder(done, heard.orderId);
        assertEquals("refunded", done.await());
        assertEquals("已退款", status("catering_orders", heard.orderId));
    }

    @Test
    public void newlandChecksAPaymentWhoseAnswerWasLostAndRefundsIt() throws Exception {
        terminal("N910");
        NewlandApp app = new NewlandApp();
        Heard heard = new Heard();
        NewPosServerPayManager.getInstance().createOrder(heard, "free", order(4), screen);
        await(() -> heard.orderId != null);
        // The app pays under request code 10014, but its answer is dropped and never delivered, so
        // the server still has the order as unpaid.
        app.answer(started(10014));
        assertEquals("待支付", status("free_orders", heard.orderId));
        // the collect order's detail screen asks the payment app about the order, and records what it paid
        Done done = new Done();
        // The reference is empty; the NewlandApp query answers from the payment it kept under the
        // order number.
        NewPosServerPayManager.getInstance().checkBankAppOrder("", heard.orderId, screen, done);
        BankTxnDetail found = GsonUtils.parseJson(app.answer(started(3003)).getStringExtra("txndetail"), BankTxnDetail.class);
        // The trace number from the query answer is recorded on the server as the payment's
        // reference.
        NewPosServerPayManager.getInstance().orderBankPay(4, heard, "freeOrder", heard.orderId, ORDER_AMT, found.getSystraceno());
        heard.await();
        assertEquals("已支付", status("free_orders", heard.orderId));

        CollectPrinterResp.ValuesBean o = OrderRepository.getInstance().getFreeOrderDetailById(heard.orderId).execute().body().getValues();
        NewPosServerPayManager.getInstance().bankRefundOrder(screen, o.getPay_amt(), o.getPay_type(), o.getChannel_type(),
                "refund_free_order", o.getChannel_trade_no(), o.getOrder_id(), done);
        // proc_cd 200000 is the cancel that NewlandApp expects, and it must carry the trace number
        // the query found; answering it removes that payment from the app's record.
        Intent refund = started(3002);
        assertEquals("200000", refund.getStringExtra("proc_cd"));
        assertEquals(found.getSystraceno(), refund.getStringExtra("systraceno"));
        app.answer(refund);
        // Activity.RESULT_OK from the payment app: the detail screen refunds the order on the server
        NewPosServerPayManager.getInstance().refundFreeOrder(done, heard.orderId);
        assertEquals("refunded", done.await());
        assertEquals("已退款", status("free_orders", heard.orderId));
    }
}
