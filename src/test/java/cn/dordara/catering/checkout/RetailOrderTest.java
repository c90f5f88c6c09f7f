/*
 * Tests the catering order detail screen. Orders reach it in two ways: by following a failed scan
 * from the table's pay screen, or by creating an unpaid order through PosRepository and opening it
 * by id with detail(). From there the tests pay in cash or by scan, print the receipt and the
 * kitchen slip, refund the order and close it. They also move the stored takeaway order CO900
 * through dispatch and signing. Checks are made on the screen's views, toasts and printed Paper
 * text, and on the stored catering_orders record.
 */
package cn.dordara.catering.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A catering order handled from its detail screen.
 */
public class RetailOrderTest extends CheckoutCase {

    /**
     * Builds the detail screen from an intent that carries the order id, and runs it through to
     * resumed so that its loading has started.
     */
    static RetailOrderDetailActivity detail(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("retail_order_id", orderId);
        return Robolectric.buildActivity(RetailOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RetailOrderDetailActivity.class).putExtras(bundle)).setup().get();
    }

    /** An order of GOODS for the table, made as its pay screen makes it for a WeChat payment that did not come. */
    static String unpaid(String table) throws Exception {
        // Member, coupon and card password are left as empty strings, and 13200 is the 132.00
        // total in cents.
        PayBean bean = new PayBean();
        bean.setMbId("");
        bean.setCouponId("");
        bean.setCardPwd("");
        bean.setGoods_info(GOODS);
        bean.setCartName(table);
        bean.setPeople(2);
        bean.setOrderAmt(13200);
        bean.setPayType(2);
        // execute() runs the request synchronously, and the new order's id is read from the
        // response body, so the order exists before its detail is opened.
        return PosRepository.getInstance().createCateringOrder(bean).execute().body().getValues().getOrder_id();
    }

    @Test
    public void unpaidOrderIsPaidInCashPrintedSentToTheKitchenAndRefunded() throws Exception {
        terminal("N910");
        home();
        CateringPayActivity pay = payTable("A1");
        tap(pay, R.id.iv_wx_pay);
        ScanPayActivity scan = startedForResult(pay, ScanPayActivity.class);
        // the customer shows an Alipay code to the WeChat payment: the order stays unpaid
        QRCodeView.showToCamera("288888888888888888");
        idle();
        returnResult(scan, pay);
        awaitStarted();
        RetailOrderDetailActivity detail = follow(RetailOrderDetailActivity.class);
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        RecyclerView dishes = detail.findViewById(R.id.recyclerView);
        // Row 2 of the dish list shows a count of 2 for that dish of GOODS.
        assertEquals("2", text(row(dishes, 2), R.id.tv_goods_num));
        String id = last("catering_orders").get("order_id").getAsString();

        tap(detail, R.id.iv_cash_pay);
        assertEquals("请确认收款132.00元", text(dialog(detail, "NoticeDialog"), R.id.tv_title));
        answer(detail, "NoticeDialog", true);
        await(() -> "已支付".equals(text(detail, R.id.tv_order_status_name)));
        assertEquals(1, stored("catering_orders", "order_id", id).get("pay_type").getAsInt());
        // After a cash payment the pay ways give way to a line naming cash with the 132.00 total,
        // and the refund button appears.
        assertEquals("现金 ￥132.00", text(detail, R.id.ll_discount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund).getVisibility());

        tap(detail, R.id.tv_print);
        // The receipt must list a dish, and it must no longer carry the unpaid status now that the
        // order is paid.
        assertTrue(Paper.text(), Paper.text().contains("小炒黄牛肉") && !Paper.text().contains("待支付"));
        tap(detail, R.id.tv_print_kitchen);
        await(() -> "打印成功".equals(toast()));
        // The kitchen print is recorded on the stored order as well as shown in a toast.
        assertTrue(stored("catering_orders", "order_id", id).get("kitchen_print_status").getAsBoolean());

        tap(detail, R.id.tv_refund);
        answer(detail, "", true);
        await(() -> "订单退款成功".equals(toast()));
        assertTrue(detail.isFinishing());
        // A refund leaves the order at -2 and closes the detail screen.
        assertEquals(-2, stored("catering_orders", "order_id", id).get("order_status").getAsInt());
    }

    @Test
    public void unpaidOrderIsPaidByScanOnItsDetail() throws Exception {
        terminal("N910");
        home();
        RetailOrderDetailActivity detail = detail(unpaid("A3"));
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        tap(detail, R.id.iv_wx_pay);
        ScanPayActivity scan = startedForResult(detail, ScanPayActivity.class);
        QRCodeView.showToCamera(WECHAT_CODE);
        idle();
        returnResult(scan, detail);
        await(() -> "已支付".equals(text(detail, R.id.tv_order_status_name)));
        // Once the scan has paid the order, the row of pay ways is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_way).getVisibility());
    }

    @Test
    public void unpaidOrderIsClosedAndTakeawayDispatchedThenSigned() throws Exception {
        home();
        String id = unpaid("A2");
        RetailOrderDetailActivity unpaid = detail(id);
        // The cancel button is waited for because it becomes visible only once the unpaid order
        // has loaded.
        await(() -> unpaid.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        tap(unpaid, R.id.tv_cancel);
        assertEquals("是否关闭订单", text(dialog(unpaid, ""), R.id.tv_title));
        answer(unpaid, "", true);
        await(() -> "订单关闭成功".equals(toast()));
        assertEquals(-1, stored("catering_orders", "order_id", id).get("order_status").getAsInt());

        // CO900 is a takeaway order already in the stored data; choosing ll_horseman in the popup
        // and confirming moves its delivery status to 3.
        RetailOrderDetailActivity takeaway = detail("CO900");
        await(() -> takeaway.findViewById(R.id.tv_deliver_goods).getVisibility() == View.VISIBLE);
        tap(takeaway, R.id.tv_deliver_goods);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.ll_horseman).performClick();
        pop.findViewById(R.id.btn_ok).performClick();
        await(() -> stored("catering_orders", "order_id", "CO900").get("delivery_status").getAsInt() == 3);
        await(() -> "成功".equals(toast()));

        // A new detail screen is opened, so the same button loads as the sign action; signing
        // moves the delivery status to 4.
        RetailOrderDetailActivity sent = detail("CO900");
        await(() -> "签收".equals(text(sent, R.id.tv_deliver_goods)));
        tap(sent, R.id.tv_deliver_goods);
        assertEquals("确认已经送达给客户吗？", text(dialog(sent, ""), R.id.tv_title));
        answer(sent, "", true);
        await(() -> stored("catering_orders", "order_id", "CO900").get("delivery_status").getAsInt() == 4);
    }
}
