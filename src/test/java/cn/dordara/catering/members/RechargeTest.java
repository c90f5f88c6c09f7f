/*
 * Exercises recharging member M2's stored value. The cases are a package paid in cash and a free
 * amount paid by scan, unpaid orders finished from their detail screen by scan or in cash, a
 * refund and a close, and a card payment whose detail arrives after the recharge screen has
 * closed. Screens are reached through rechargeScreen (home search, then profile, then recharge).
 * Scan payments go through scanned(), which builds the ScanPayActivity the opener asked for, shows
 * it a QR code and passes its result back by hand. Amounts are checked in cents against
 * recharge_orders and the member's deposit, and printed receipts through Paper.
 */
package cn.dordara.catering.members;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.devices.StandIns;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.order.RechargeOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.RechargeActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.Card;
import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's card recharged; a recharge order handled from its detail screen. */
public class RechargeTest extends MemberCase {

    @Before
    public void terminal() {
        StandIns.install();
        // The model is set before initPosPrinter; the A90 test follows the same order when it
        // changes the model.
        StandIns.model("N910", false);
        PrinterManager.getInstance().initPosPrinter();
        // With auto-print on, every paid order prints a receipt that the tests read back through
        // Paper.
        DevicePrefManager.setAutoPrintOrder(true);
    }

    @After
    public void leave() {
        StandIns.uninstall();
    }

    /** The recharge screen of the member found on the home screen, opened from their profile. */
    private static RechargeActivity recharge(String mobile) throws Exception {
        return rechargeScreen(mobile).get();
    }

    /** The same, with its controller (to take the screen through its lifecycle). */
    private static ActivityController<RechargeActivity> rechargeScreen(String mobile) throws Exception {
        MainActivity home = HomeMemberTest.found(mobile);
        tap(home, R.id.tv_vip_info);
        VipInfoActivity info = follow(VipInfoActivity.class);
        // The recharge button is tapped only after the profile has loaded its member.
        await(() -> text(info, R.id.tv_vip_name).length() > 0);
        tap(info, R.id.ll_recharge);
        return followScreen(RechargeActivity.class);
    }

    /** Runs the main looper's tasks one at a time until the condition holds, and none after it. */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
    }

    /** The tab's page (both pages have the same pay buttons). */
    private static View page(RechargeActivity recharge, int page) {
        // Fragment 0 is the package page and fragment 1 is the free-amount page; this relies on
        // getFragments listing them in tab order.
        return ((Fragment) recharge.getSupportFragmentManager().getFragments().get(page)).getView();
    }

    private static void tap(RechargeActivity recharge, int page, int id) {
        page(recharge, page).findViewById(id).performClick();
        // Idling afterwards runs whatever the click posted before the caller checks toasts or
        // dialogs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The scan screen that the recharge opened sees the code; its result goes back; the order shows. */
    private static RechargeOrderDetailActivity scan(RechargeActivity recharge, String code) throws Exception {
        scanned(recharge, code);
        awaitStarted();
        return follow(RechargeOrderDetailActivity.class);
    }

    /** The scan screen that the screen opened sees the code, and its result goes back. */
    private static void scanned(android.app.Activity opener, String code) throws Exception {
        // A one-element array lets the lambda below store the entry it popped.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // the screens started before it are listed too
        await(() -> (next[0] = shadowOf(opener).getNextStartedActivityForResult()) != null
                && ScanPayActivity.class.getName().equals(next[0].intent.getComponent().getClassName()));
        // getNextStartedActivityForResult removes each entry as it returns it, so the await above
        // skipped the earlier starts until it reached the ScanPayActivity request.
        ShadowActivity.IntentForResult asked = next[0];
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class, asked.intent).setup().get();
        QRCodeView.showToCamera(code);
        await(scan::isFinishing);
        // Clears the application's started-activity queue, so a later follow() or awaitStarted()
        // only sees screens started after the result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Delivers the scan screen's result code and intent to the opener, as the system would
        // after the scan screen finishes.
        shadowOf(opener).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private static void sure(android.app.Activity screen) {
        dialog(screen, "NoticeDialog").findViewById(R.id.tv_sure).performClick();
    }

    private static JsonObject lastOrder() {
        JsonArray orders = server.state().getAsJsonArray("recharge_orders");
        // The newest order is the last element; an empty array would make get(-1) throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void aPackageIsPaidInCashAndAnAmountByScanEachWithItsReceipt() throws Exception {
        RechargeActivity recharge = recharge("13900000002");
        assertEquals("￥0.00", text(recharge, R.id.tv_deposit));
        RecyclerView packages = recharge.findViewById(R.id.recyclerView);
        await(() -> packages.getAdapter().getItemCount() == 1);
        // With no package selected, cash pay only shows a toast.
        tap(recharge, 0, R.id.iv_cash_pay);
        assertEquals("请先选择一个活动", toast());
        row(packages, 0).performClick();
        tap(recharge, 0, R.id.iv_cash_pay);
        assertEquals("请确认收款500.00元", text(dialog(recharge, "NoticeDialog"), R.id.tv_title));
        sure(recharge);
        awaitStarted();
        RechargeOrderDetailActivity paid = follow(RechargeOrderDetailActivity.class);
        assertTrue(recharge.isFinishing());
        assertEquals("已支付", text(paid, R.id.tv_order_status_name));
        assertEquals("¥500.00", text(paid, R.id.tv_recharge_amt));
        assertEquals("¥50.00", text(paid, R.id.tv_gift_amt));
        // 500.00 paid plus the 50.00 gift gives 550.00 in stored value, which is 55000 in cents
        // and matches the ¥550.00 on the receipt.
        assertEquals(55000, member("M2").get("deposit").getAsInt());
        // the receipt: what the member got, and the package's level
        assertTrue(Paper.text(), Paper.text().matches("(?s).*得储值:\\s*￥550\\.00.*获得等级:\\s*金卡会员.*"));

        // Cleared so that only the second receipt is checked below.
        Paper.clear();
        RechargeActivity free = recharge("13900000002");
        type(page(free, 1), R.id.et_free_recharge, "88.8");
        tap(free, 1, R.id.iv_wx_pay);
        RechargeOrderDetailActivity scanned = scan(free, "134567890123456789");
        assertEquals("微信", text(scanned, R.id.tv_pay_type));
        // 88.8 typed becomes 8880 cents, and the deposit grows from 55000 to 63880.
        assertEquals(8880, lastOrder().get("pay_amt").getAsInt());
        assertEquals(63880, member("M2").get("deposit").getAsInt());
        assertTrue(Paper.text(), Paper.text().contains("88.80"));
    }

    @Test
    public void anUnpaidOrderIsPaidByScanOnItsDetail() throws Exception {
        RechargeActivity recharge = recharge("13900000002");
        type(page(recharge, 1), R.id.et_free_recharge, "50");
        tap(recharge, 1, R.id.iv_wx_pay);
        // The first code leaves the order waiting for payment; the second code, given on the
        // detail screen, pays it.
        RechargeOrderDetailActivity detail = scan(recharge, "288888888888888888");
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        tap(detail, R.id.iv_wx_pay);
        scanned(detail, "134567890123456789");
        await(() -> "已支付".equals(text(detail, R.id.tv_order_status_name)));
        // Once the order is paid, its pay-way row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_way).getVisibility());
    }

    @Test
    public void anUnpaidOrderIsPaidInCashPrintedAndRefundedAnotherClosed() throws Exception {
        RechargeActivity recharge = recharge("13900000002");
        type(page(recharge, 1), R.id.et_free_recharge, "50");
        tap(recharge, 1, R.id.iv_wx_pay);
        // an Alipay code shown for WeChat: the order waits for its pay
        RechargeOrderDetailActivity detail = scan(recharge, "288888888888888888");
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        assertEquals("未支付订单，请继续支付或关闭订单", toast());
        String id = lastOrder().get("order_id").getAsString();

        tap(detail, R.id.iv_cash_pay);
        assertEquals("请确认收款50.00元", text(dialog(detail, "NoticeDialog"), R.id.tv_title));
        sure(detail);
        await(() -> "已支付".equals(text(detail, R.id.tv_order_status_name)));
        await(() -> "现金".equals(text(detail, R.id.tv_pay_type)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund).getVisibility());
        // 50.00 paid in cash gives a deposit of 5000 cents.
        assertEquals(5000, member("M2").get("deposit").getAsInt());
        tap(detail, R.id.tv_print);
        assertTrue(Paper.text(), Paper.text().contains("50.00"));
        tap(detail, R.id.tv_refund);
        dialog(detail, "").findViewById(R.id.tv_sure).performClick();
        await(detail::isFinishing);
        assertEquals("订单退款成功", toast());
        assertEquals(-2, lastOrder().get("order_status").getAsInt());
        // The refund takes the 5000 back, leaving the deposit at 0.
        assertEquals(0, member("M2").get("deposit").getAsInt());

        RechargeActivity again = recharge("13900000002");
        type(page(again, 1), R.id.et_free_recharge, "20");
        tap(again, 1, R.id.iv_wx_pay);
        RechargeOrderDetailActivity unpaid = scan(again, "288888888888888888");
        // Cancel only becomes visible once the detail has loaded as unpaid.
        await(() -> unpaid.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        tap(unpaid, R.id.tv_cancel);
        dialog(unpaid, "").findViewById(R.id.tv_sure).performClick();
        await(unpaid::isFinishing);
        assertEquals("订单关闭成功", toast());
        assertEquals(-1, lastOrder().get("order_status").getAsInt());
    }

    @Test
    public void aCardRechargeWhoseDetailComesAfterTheScreenClosedStillShowsThePrintersError() throws Exception {
        StandIns.model("A90", false);
        PrinterManager.getInstance().initPosPrinter();
        // A magnetic card is inserted so that union pay on the A90 has a card to read.
        Card.insert(Card.magnetic("6222020200112233445", "6222020200112233445=25121010000012345", ""));
        // Paper.out is set so that the print after payment fails with the printer-status toast
        // that the test waits for.
        Paper.out = true;
        ActivityController<RechargeActivity> screen = rechargeScreen("13900000002");
        RechargeActivity recharge = screen.get();
        type(page(recharge, 1), R.id.et_free_recharge, "50");
        page(recharge, 1).findViewById(R.id.iv_union_pay).performClick();
        // paid: the screen closes and asks for the order's detail to print; it is gone before that comes
        stepUntil(recharge::isFinishing);
        // The screen is destroyed while its detail request is still pending.
        screen.pause().stop().destroy();
        await(() -> "打印机状态异常".equals(toast()));
        // The payment itself went through: 50.00 is credited as 5000 cents.
        assertEquals(5000, member("M2").get("deposit").getAsInt());
    }
}
