/*
 * Drives jobs that go through the payment switch after signIn(). These are the free-recharge
 * screen taking an amount in cash, by scan and by card; the voucher camera and its goods screen;
 * and the trade record list with a trade's detail and a reprint of its sign slip. Answers from the
 * terminal's payment app are built in the test from the request the screen sent. Each answer
 * copies the request's transId and transData, so the screen can match it to its request. After
 * each payment the stored trades record and the printed Paper text are checked.
 */
package cn.dordara.catering.checkout;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.order.TradeDetailActivity;
import cn.dordara.catering.ui.activity.order.TradeRecordActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyActivity;
import cn.dordara.catering.ui.activity.pay.FreeRechargeActivity;
import cn.dordara.catering.ui.activity.pay.KouBeiActivity;
import cn.dordara.catering.ui.activity.pay.KoubeiGoodsActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs through the payment switch: an amount taken, a voucher scanned and used, the
 * batch's trades, a trade's detail and its sign slip again.
 */
public class SwitchJobsTest extends CheckoutCase {

    /**
     * Taps the free-recharge button on the home screen and returns the screen that opens.
     */
    static FreeRechargeActivity freeRecharge() throws Exception {
        tap(home(), R.id.btn_free_recharge);
        return follow(FreeRechargeActivity.class);
    }

    @Test
    public void amountTakenInCashByScanAndByCardOnTheTerminalEmptyAndTrialRefused() throws Exception {
        terminal("X990");
        FreeRechargeActivity cash = freeRecharge();
        signIn();
        DevicePrefManager.setIsAutoPrintSign(true);
        tap(cash, R.id.rl_cashpay);
        // With nothing typed, cash is refused with a toast saying the amount must be above 0.
        assertEquals("输入金额必须大于0", toast());
        type(cash, R.id.et_collect_money, "25");
        tap(cash, R.id.rl_cashpay);
        answer(cash, "NoticeDialog", true);
        // the sign slip of the trade prints, and another copy is offered
        await(() -> Paper.text().contains("签购单") && Paper.text().contains("25.00"));
        assertEquals("是否打印下一联", text(dialog(cash, "NoticeDialog"), R.id.tv_title));
        // 2500 cents is the 25 typed, stored as the trade's cash amount.
        assertEquals(2500, last("trades").get("cash_amt").getAsInt());
        answer(cash, "NoticeDialog", false);
        assertTrue(cash.isFinishing());
        // Auto sign printing is switched off again before the scan and card payments.
        DevicePrefManager.setIsAutoPrintSign(false);

        FreeRechargeActivity scan = freeRecharge();
        type(scan, R.id.et_collect_money, "18");
        tap(scan, R.id.rl_alipay);
        // the terminal's payment app scans the customer's Alipay code and answers
        ShadowActivity.IntentForResult asked = askedFor(scan, "com.zacloud.bankpay");
        // The answer reuses the request's transData with orderNo, checkNo and traceNo added to it.
        JSONObject paid = new JSONObject(asked.intent.getStringExtra("transData")).put("orderNo", "2088001")
                .put("checkNo", "000301").put("traceNo", "000301");
        // The result carries resultCode "0" and the request's own transId with RESULT_OK, after
        // which the screen shows its single-button notice.
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "0")
                .putExtra("transId", asked.intent.getStringExtra("transId")).putExtra("transData", paid.toString()));
        await(() -> shown(scan, "NoticeSingleDialog"));
        // The trade stores pay type "3" as a string, and 1800 cents as the bank amount.
        assertEquals("3", last("trades").get("pay_type").getAsString());
        assertEquals(1800, last("trades").get("bank_amt").getAsInt());

        FreeRechargeActivity card = freeRecharge();
        type(card, R.id.et_collect_money, "30");
        tap(card, R.id.rl_unionpay);
        asked = askedFor(card, "com.zacloud.bankpay");
        // The card answer adds only checkNo and traceNo, with no orderNo.
        paid = new JSONObject(asked.intent.getStringExtra("transData")).put("checkNo", "000302").put("traceNo", "000302");
        shadowOf(card).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "0")
                .putExtra("transId", asked.intent.getStringExtra("transId")).putExtra("transData", paid.toString()));
        await(() -> shown(card, "NoticeSingleDialog"));
        assertEquals(3000, last("trades").get("bank_amt").getAsInt());

        // Trial mode is set before the screen opens, and cash is refused after the confirm.
        DevicePrefManager.setIsTrialMode(true);
        FreeRechargeActivity trial = freeRecharge();
        type(trial, R.id.et_collect_money, "10");
        tap(trial, R.id.rl_cashpay);
        answer(trial, "NoticeDialog", true);
        assertEquals("试用模式不支持支付", toast());
    }

    @Test
    public void scannedVoucherIsCheckedAndUsedOnceOnly() throws Exception {
        tap(home(), R.id.btn_koubei);
        signIn();
        KouBeiActivity camera = follow(KouBeiActivity.class);
        QRCodeView.showToCamera("201912345678");
        idle();
        // Scanning the voucher code finishes the camera screen and opens the goods screen with
        // that voucher's name and price.
        assertTrue(camera.isFinishing());
        KoubeiGoodsActivity voucher = follow(KoubeiGoodsActivity.class);
        await(() -> "双人套餐代金券".equals(text(voucher, R.id.tv_goods_name)));
        assertEquals("售价：99", text(voucher, R.id.tv_goods_price));
        tap(voucher, R.id.btn_sure);
        await(() -> "使用成功".equals(toast()));
        follow(MainActivity.class);
        // The stored voucher, keyed by the scanned code, is marked as used.
        assertTrue(stored("koubei_vouchers", "auth_code", "201912345678").get("used").getAsBoolean());

        // Scanning the same code again still opens the goods screen, but the check gives the
        // already-used toast.
        start(KouBeiActivity.class);
        QRCodeView.showToCamera("201912345678");
        idle();
        follow(KoubeiGoodsActivity.class);
        await(() -> "券已核销".equals(toast()));
    }

    @Test
    public void batchTradesListedWithDetailAndSignSlipReprinted() throws Exception {
        terminal("X990");
        MainActivity home = home();
        signIn();
        // Two cash trades of 2500 and 1800 cents go through the switch with no order number, which
        // is why the list below must hold two rows.
        cashThroughSwitch("2500", "");
        cashThroughSwitch("1800", "");

        tap(home, R.id.btn_collect_money);
        tap(follow(CollectMoneyActivity.class), R.id.tv_trade_list);
        TradeRecordActivity records = follow(TradeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // newest first
        assertEquals("金额：18.00", text(row(list, 0), R.id.tv_trade_amt));
        // The newest trade's uid is the one that the detail screen must be given.
        String uid = last("trades").get("trade_uid").getAsString();

        row(list, 0).findViewById(R.id.ll_item_trade_record).performClick();
        TradeDetailActivity detail = follow(TradeDetailActivity.class);
        await(() -> "订单金额：18.00".equals(text(detail, R.id.tv_trade_amt)));
        assertEquals(uid, detail.getIntent().getStringExtra("trade_uid"));

        // The row's print icon reprints that trade's sign slip, which then appears in the printed
        // text.
        row(list, 0).findViewById(R.id.iv_print_sign).performClick();
        await(() -> "打印成功".equals(toast()));
        assertTrue(Paper.text(), Paper.text().contains("签购单"));
        assertTrue(Paper.text(), Paper.text().contains("18.00"));
    }
}
