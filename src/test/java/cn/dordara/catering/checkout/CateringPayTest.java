/*
 * Pays a table's cart on the pay screen as a cashier would, then checks the stored order, the
 * server's records and the printed slip. Each test first picks a terminal model, then fills a
 * table through payTable and pays. The first test stacks member prices, the member level discount,
 * a coupon and a changed price before paying cash. The second pays one table with a scanned wallet
 * code and another through the terminal's card app.
 */
package cn.dordara.catering.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A table's order checked out at the till.
 */
public class CateringPayTest extends CheckoutCase {

    @Test
    public void memberPricesLevelCouponAndChangedPricePaidInCashPrintAndOpenTheOrder() throws Exception {
        // With auto-print on, paying prints the order, and the slip check below reads that print
        // from Paper.
        terminal("N910");
        DevicePrefManager.setAutoPrintOrder(true);
        home();
        CateringPayActivity pay = payTable("A1");
        // The cart totals 6800 + 4800 + 2 × 800 = 13200 cents, shown as ¥132.00.
        assertEquals("¥132.00", text(pay, R.id.tv_need_pay));
        type(pay, R.id.et_search, "13900000001");
        tap(pay, R.id.ll_search);
        await(() -> "王芳".equals(text(pay, R.id.tv_name)));
        // her balance is switched on for her; she pays in cash instead
        tap(pay, R.id.sc_deposit_pay);
        // With the member found, her prices take 1100 off (6200 + 4500 + 2 × 700 = 12100), and a
        // further 1320, a tenth of 13200, comes off as well: 13200 − 1100 − 1320 = 10780, shown as
        // ¥107.80.
        assertEquals("¥107.80", text(pay, R.id.tv_need_pay));

        tap(pay, R.id.ll_coupon);
        CouponUseActivity coupons = follow(CouponUseActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The list fills after a server answer, so the test waits for its one coupon; choosing it
        // closes the coupon screen and shows the coupon's 20.00 on the pay screen.
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        idle();
        assertTrue(coupons.isFinishing());
        assertEquals("¥20.00", text(pay, R.id.tv_coupon_name));

        tap(pay, R.id.rl_change_price);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_nine_five_discount).performClick();
        pop.findViewById(R.id.btn_ok).performClick();
        // The 95% choice applies to what is left after the coupon: 10780 − 2000 = 8780, and 8780 ×
        // 0.95 = 8341, so ¥83.41 with 439 taken off.
        assertEquals("¥83.41", text(pay, R.id.tv_need_pay));

        tap(pay, R.id.iv_cash_pay);
        // Cash first asks the cashier to confirm the amount due, and confirming pays and opens the
        // order's detail screen.
        assertEquals("请确认收款83.41元", text(dialog(pay, "NoticeDialog"), R.id.tv_title));
        answer(pay, "NoticeDialog", true);
        awaitStarted();
        RetailOrderDetailActivity detail = follow(RetailOrderDetailActivity.class);
        assertTrue(pay.isFinishing());
        JsonObject order = last("catering_orders");
        assertEquals("A1", order.get("cart_name").getAsString());
        assertEquals(1, order.get("pay_type").getAsInt());
        // The stored order keeps each discount apart in cents, and they add back to the cart
        // total: 8341 + 1100 + 1320 + 2000 + 439 = 13200.
        assertEquals(8341, order.get("pay_amt").getAsInt());
        assertEquals(1100, order.get("member_discount_amt").getAsInt());
        assertEquals(1320, order.get("card_rank_discount_amt").getAsInt());
        assertEquals(2000, order.get("coupon_discount_amt").getAsInt());
        assertEquals(439, order.get("change_price_discount_amt").getAsInt());
        // The coupon used is stored with status 1, and the printed slip lists a dish from the
        // cart.
        assertEquals(1, stored("coupons", "coupon_id", "CP1").get("coupon_status").getAsInt());
        assertTrue(Paper.text(), Paper.text().contains("剁椒鱼头"));
        assertEquals("已支付", text(detail, R.id.tv_order_status_name));
        // The detail screen shows the cart total, not the amount paid.
        assertEquals("¥132.00", text(detail, R.id.tv_order_amt));
    }

    @Test
    public void scannedWalletAndTerminalCardPayTheirOrders() throws Exception {
        terminal("N910");
        home();
        CateringPayActivity pay = payTable("A2");
        tap(pay, R.id.iv_wx_pay);
        ScanPayActivity scan = startedForResult(pay, ScanPayActivity.class);
        QRCodeView.showToCamera(WECHAT_CODE);
        idle();
        // Showing the code to the scan screen's camera makes it finish with a result, which
        // returnResult hands back to the pay screen so that the wallet payment goes ahead.
        returnResult(scan, pay);
        awaitStarted();
        follow(RetailOrderDetailActivity.class);
        JsonObject wallet = last("catering_orders");
        assertEquals("A2", wallet.get("cart_name").getAsString());
        assertEquals(2, wallet.get("pay_type").getAsInt());
        // No member or discount was applied here, so the wallet payment carries the whole 13200.
        assertEquals(13200, wallet.get("pay_amt").getAsInt());

        CateringPayActivity card = payTable("A1");
        tap(card, R.id.iv_union_pay);
        newlandAnswers(card, 10014, android.app.Activity.RESULT_OK, "000456");
        awaitStarted();
        follow(RetailOrderDetailActivity.class);
        JsonObject bank = last("catering_orders");
        assertEquals(4, bank.get("pay_type").getAsInt());
        // The card app's answer is played with request code 10014 and trace number 000456, and
        // that trace number is stored on the order as channel_trade_no.
        assertEquals("000456", bank.get("channel_trade_no").getAsString());
    }
}
