/*
 * Drives the collect-money screen under Robolectric, from typing an amount through to the
 * free-order detail screen that the app opens after payment. Each test opens the screen with
 * collect(), enters an amount, picks a payment way, and checks the screen text along with the
 * stored free_orders and members records. Payments that leave the app, such as the scan screen or
 * the terminal's card app, are answered from the test itself. Each step therefore waits with idle,
 * await or awaitStarted before the next screen is followed. The checks on last(...) rely on the
 * step just before having written its order.
 */
package cn.dordara.catering.checkout;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.order.FreeOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An amount collected with no dishes; that order handled from its detail screen.
 */
public class CollectMoneyTest extends CheckoutCase {

    /**
     * Reaches the collect screen through the home screen's button and idles, so the screen's
     * start-up work is done before the caller types into it.
     */
    static CollectMoneyActivity collect() throws Exception {
        tap(home(), R.id.btn_collect_money);
        CollectMoneyActivity collect = follow(CollectMoneyActivity.class);
        idle();
        return collect;
    }

    @Test
    public void memberPaysWithCouponAndBalanceAnotherInCashWithItsReceipt() throws Exception {
        terminal("N910");
        // Auto-print is switched on so that the cash order later in this test prints its receipt
        // without a print tap, which the Paper check at the end relies on.
        DevicePrefManager.setAutoPrintOrder(true);
        CollectMoneyActivity collect = collect();
        type(collect, R.id.et_search, "13900000001");
        tap(collect, R.id.ll_search);
        // The member lookup is waited on before the amount and coupon are chosen, since showing
        // her name proves the member record has loaded.
        await(() -> "王芳".equals(text(collect, R.id.tv_name)));
        type(collect, R.id.et_collect_money, "100");
        tap(collect, R.id.ll_coupon);
        CouponUseActivity coupons = follow(CouponUseActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // This member is expected to hold exactly one coupon, and its row is the one applied.
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        idle();
        // 100.00 less 10.00 for her level and 20.00 for the coupon: her balance pays the 70.00
        assertEquals("¥70.00", text(collect, R.id.tv_deposit_amt));
        assertEquals("¥0.00", text(collect, R.id.tv_need_pay));
        tap(collect, R.id.btn_sure);
        awaitStarted();
        FreeOrderDetailActivity paid = follow(FreeOrderDetailActivity.class);
        assertTrue(collect.isFinishing());
        JsonObject order = last("free_orders");
        // Stored amounts are in cents: 7000 is the 70.00 taken from the balance and 2000 is the
        // coupon's 20.00.
        assertEquals(7000, order.get("deposit_amt").getAsInt());
        assertEquals(2000, order.get("coupon_discount_amt").getAsInt());
        // 43000 cents means 430.00 remains in the member's deposit after the 70.00 balance
        // payment.
        assertEquals(43000, stored("members", "mb_id", "M1").get("deposit").getAsInt());
        assertEquals("已支付", text(paid, R.id.tv_order_status_name));

        CollectMoneyActivity cash = collect();
        type(cash, R.id.et_collect_money, "35.5");
        tap(cash, R.id.iv_cash_pay);
        // The confirm dialog shows the typed 35.5 to two decimals, as 35.50.
        assertEquals("请确认收款35.50元", text(dialog(cash, "NoticeDialog"), R.id.tv_title));
        answer(cash, "NoticeDialog", true);
        awaitStarted();
        follow(FreeOrderDetailActivity.class);
        // 3550 cents is 35.50, and pay type 1 is the cash way chosen for this order.
        assertEquals(3550, last("free_orders").get("pay_amt").getAsInt());
        assertEquals(1, last("free_orders").get("pay_type").getAsInt());
        // The receipt printed because auto-print was set at the start; the printed text is the
        // failure message, so a miss shows what came out.
        assertTrue(Paper.text(), Paper.text().contains("35.50"));
    }

    @Test
    public void scannedWalletAndTerminalCardCollect() throws Exception {
        terminal("N910");
        CollectMoneyActivity collect = collect();
        type(collect, R.id.et_collect_money, "20");
        tap(collect, R.id.iv_ali_pay);
        ScanPayActivity scan = startedForResult(collect, ScanPayActivity.class);
        // showToCamera feeds the scanner a code, and returnResult hands the scan screen's result
        // back to the collect screen that started it.
        QRCodeView.showToCamera("288888888888888888");
        idle();
        returnResult(scan, collect);
        awaitStarted();
        follow(FreeOrderDetailActivity.class);
        // Pay type 3 is what the Alipay button records, and 2000 cents is the 20 typed.
        assertEquals(3, last("free_orders").get("pay_type").getAsInt());
        assertEquals(2000, last("free_orders").get("pay_amt").getAsInt());

        // backing out of the terminal's app brings no answer: the order stays unpaid
        CollectMoneyActivity back = collect();
        type(back, R.id.et_collect_money, "30");
        tap(back, R.id.iv_union_pay);
        // askedFor finds the request the screen sent to the terminal app, so the RESULT_CANCELED
        // with no data is delivered to that request.
        shadowOf(back).receiveResult(askedFor(back, "com.newland.caishen.ui.activity.MainActivity").intent, Activity.RESULT_CANCELED, null);
        idle();
        awaitStarted();
        FreeOrderDetailActivity unpaid = follow(FreeOrderDetailActivity.class);
        // The order is still created and shown as unpaid, rather than being dropped.
        await(() -> "待支付".equals(text(unpaid, R.id.tv_order_status_name)));

        CollectMoneyActivity card = collect();
        type(card, R.id.et_collect_money, "30");
        tap(card, R.id.iv_union_pay);
        // The terminal's reply carries code 10014, RESULT_OK and reference 000457, and that
        // reference is stored as the order's channel trade number.
        newlandAnswers(card, 10014, Activity.RESULT_OK, "000457");
        awaitStarted();
        follow(FreeOrderDetailActivity.class);
        // Pay type 4 marks the card payment on the terminal.
        assertEquals(4, last("free_orders").get("pay_type").getAsInt());
        assertEquals("000457", last("free_orders").get("channel_trade_no").getAsString());
    }

    @Test
    public void lostCardAnswerIsCheckedOnTheTerminalThenPrintedAndRefundedAnotherClosed() throws Exception {
        terminal("N910");
        CollectMoneyActivity collect = collect();
        type(collect, R.id.et_collect_money, "30");
        tap(collect, R.id.iv_union_pay);
        // the terminal took the card, but the app heard only a cancel
        newlandAnswers(collect, 10014, Activity.RESULT_CANCELED, "000458");
        awaitStarted();
        // Even after a cancel the order exists as unpaid, so the detail screen can ask the
        // terminal about it afterwards.
        FreeOrderDetailActivity detail = follow(FreeOrderDetailActivity.class);
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        String id = last("free_orders").get("order_id").getAsString();

        tap(detail, R.id.tv_check_bank);
        // Answering the check with RESULT_OK and the same 000458 reference turns the stored order
        // to status 1 and stores that reference on it.
        newlandAnswers(detail, 3003, Activity.RESULT_OK, "000458");
        await(() -> stored("free_orders", "order_id", id).get("order_status").getAsInt() == 1);
        assertEquals("000458", stored("free_orders", "order_id", id).get("channel_trade_no").getAsString());
        ((PullToRefreshLayout) detail.findViewById(R.id.refresh_layout)).autoRefresh();
        // Only after the refresh reloads the order does the screen show it as paid.
        await(() -> "已支付".equals(text(detail, R.id.tv_order_status_name)));

        tap(detail, R.id.tv_print);
        assertTrue(Paper.text(), Paper.text().contains("30.00"));
        tap(detail, R.id.tv_refund);
        answer(detail, "", true);
        // the terminal takes its payment back first
        newlandAnswers(detail, 3002, Activity.RESULT_OK, "000458");
        // The refund is answered by the terminal before the stored status becomes -2 and the
        // detail screen finishes.
        await(() -> stored("free_orders", "order_id", id).get("order_status").getAsInt() == -2);
        await(detail::isFinishing);

        CollectMoneyActivity scan = collect();
        type(scan, R.id.et_collect_money, "12");
        tap(scan, R.id.iv_wx_pay);
        ScanPayActivity camera = startedForResult(scan, ScanPayActivity.class);
        QRCodeView.showToCamera("288888888888888888");
        idle();
        returnResult(camera, scan);
        awaitStarted();
        FreeOrderDetailActivity unpaid = follow(FreeOrderDetailActivity.class);
        // The cancel button is waited for because it becomes visible only once the unpaid order
        // has loaded.
        await(() -> unpaid.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        tap(unpaid, R.id.tv_cancel);
        answer(unpaid, "", true);
        await(() -> "订单关闭成功".equals(toast()));
        // -1 is the closed status, distinct from the -2 of the refunded order above.
        assertEquals(-1, last("free_orders").get("order_status").getAsInt());
    }
}
