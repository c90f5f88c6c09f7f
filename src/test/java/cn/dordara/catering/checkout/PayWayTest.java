/*
 * Exercises the desk-order pay screen. deskOrder() places an order through the order repository,
 * and payWay() opens the pay screen on that order's number with an optional member phone. The
 * tests then pick a coupon, a discount or a payment way, and check the stored desk_orders record,
 * the member's deposit, the printed text and the dialogs. Each test opens the home screen and
 * signs in before placing an order. The last test drives the check made on entering the screen by
 * setting the trace flags in DevicePrefManager before it opens a new pay screen.
 */
package cn.dordara.catering.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.pay.PayWayActivity;
import cn.dordara.catering.ui.activity.vip.VipCouponActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A desk order paid by its number through the payment switch; the last payment that
 * got no answer is asked about on entering the pay screen.
 */
public class PayWayTest extends CheckoutCase {

    /** A desk order of GOODS, placed as the order screen places it. */
    static String deskOrder(String desk) throws Exception {
        // execute() blocks until the response arrives, so the order is already stored when its
        // number is returned.
        return OrderRepository.getInstance().submitOrder(desk, "2", GOODS).execute().body().getValues().getOrder_no();
    }

    /** The pay screen of the order, opened as the unpaid orders list opens it after merging. */
    static PayWayActivity payWay(String orderNo, String mobile) {
        // The extras carry the order number and the member phone; the tests pass an empty phone
        // for a payment with no member.
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        bundle.putString("vip_phone_num", mobile);
        // setup() takes the activity through create, start and resume, so its loading has begun
        // before the caller waits on its views.
        return Robolectric.buildActivity(PayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtras(bundle)).setup().get();
    }

    /**
     * Looks up the stored desk order by its number; the tests poll it inside await until a payment
     * changes its status.
     */
    static JsonObject desk(String orderNo) {
        return stored("desk_orders", "order_no", orderNo);
    }

    @Test
    public void memberCouponAndBalancePayTheOrderAndTheSignSlipPrints() throws Exception {
        terminal("X990");
        home();
        signIn();
        // Auto sign-slip printing is on, so the balance payment prints the slip that is checked
        // further down.
        DevicePrefManager.setIsAutoPrintSign(true);
        String orderNo = deskOrder("T1");
        PayWayActivity pay = payWay(orderNo, "13900000001");
        // 132.00 is the total of GOODS before any member discount.
        await(() -> "￥132.00".equals(text(pay, R.id.tv_all_cost)));
        assertEquals("1张", text(pay, R.id.tv_coupon_num));

        tap(pay, R.id.rl_vip_coupon);
        VipCouponActivity coupons = startedForResult(pay, VipCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        await(coupons::isFinishing);
        // The pay screen started the coupon screen for a result, so that result is handed back to
        // it here.
        returnResult(coupons, pay);
        await(() -> "已使用".equals(text(pay, R.id.tv_coupon_notice)));
        assertEquals("20.00元优惠券", text(pay, R.id.tv_coupon_num));
        // 132.00 less her level's 13.20 and the coupon's 20.00, each taken off once
        assertEquals("98.80", text(pay, R.id.tv_real_cost));

        tap(pay, R.id.rl_balancepay);
        answer(pay, "NoticeDialog", true);
        // A balance payment records pay type 0 and lowers the member's deposit below 50000 cents.
        await(() -> desk(orderNo).get("order_status").getAsInt() == 1);
        assertEquals(0, desk(orderNo).get("pay_type").getAsInt());
        assertTrue(stored("members", "mb_id", "M1").get("deposit").getAsInt() < 50000);
        // the sign slip prints, and another copy is offered
        await(() -> Paper.text().contains("签购单"));
        assertTrue(Paper.text(), Paper.text().contains("8888000001"));
        // Declining a second copy leads to the success dialog, and confirming that dialog returns
        // to the home screen and clears the saved member phone.
        answer(pay, "NoticeDialog", false);
        assertEquals("收款成功", text(dialog(pay, "NoticeSingleDialog"), R.id.tv_title));
        answer(pay, "NoticeSingleDialog", true);
        awaitStarted();
        follow(MainActivity.class);
        assertEquals("", DevicePrefManager.getVipMobile());
    }

    @Test
    public void cashPaysAnOrderShortBalanceAndTrialModeAreRefused() throws Exception {
        home();
        signIn();
        String orderNo = deskOrder("T2");
        PayWayActivity pay = payWay(orderNo, "");
        await(() -> "132.00".equals(text(pay, R.id.tv_real_cost)));
        tap(pay, R.id.rl_sale_num);
        View sale = dialog(pay, "SaleDialog");
        // The sale dialog opens on the full amount still to pay.
        assertEquals("132.00", text(sale, R.id.tv_input_need_pay_amt));
        // 9折 takes 13.20 off
        sale.findViewById(R.id.et_input_sale).requestFocus();
        // Typing 9 fills the discount: 132.00 × (1 − 0.9) = 13.20, which leaves 118.80 to pay.
        type(sale, R.id.et_input_sale, "9");
        assertEquals("13.20", text(sale, R.id.et_input_sale_amt));
        assertEquals("118.80", text(sale, R.id.tv_input_need_pay_amt));
        tap(pay, R.id.rl_cashpay);
        // Cash is tapped with the sale dialog unconfirmed, and the amount asked for is the full
        // 132.00.
        assertEquals("请确认收款132.00元", text(dialog(pay, "NoticeDialog"), R.id.tv_title));
        answer(pay, "NoticeDialog", true);
        await(() -> desk(orderNo).get("order_status").getAsInt() == 1);
        assertEquals(1, desk(orderNo).get("pay_type").getAsInt());
        assertEquals("收款成功", text(dialog(pay, "NoticeSingleDialog"), R.id.tv_title));

        String another = deskOrder("T3");
        PayWayActivity poor = payWay(another, "13900000002");
        // This member's balance reads 0.00, so the balance payment below is refused and the order
        // stays at status 0.
        await(() -> "当前余额：￥0.00".equals(text(poor, R.id.tv_vip_balance)));
        tap(poor, R.id.rl_balancepay);
        answer(poor, "NoticeDialog", true);
        await(() -> "会员余额不足".equals(toast()));
        assertEquals(0, desk(another).get("order_status").getAsInt());

        // With trial mode on, cash is refused after the confirm, and the order again stays at
        // status 0.
        DevicePrefManager.setIsTrialMode(true);
        tap(poor, R.id.rl_cashpay);
        answer(poor, "NoticeDialog", true);
        await(() -> "试用模式不支持支付".equals(toast()));
        assertEquals(0, desk(another).get("order_status").getAsInt());
    }

    @Test
    public void unansweredPaymentIsAskedAboutOnEntering() throws Exception {
        home();
        signIn();
        String orderNo = deskOrder("T1");
        PayWayActivity pay = payWay(orderNo, "");
        await(() -> "132.00".equals(text(pay, R.id.tv_real_cost)));
        tap(pay, R.id.rl_cashpay);
        answer(pay, "NoticeDialog", true);
        await(() -> desk(orderNo).get("order_status").getAsInt() == 1);
        // the app went down before it heard the answer
        DevicePrefManager.setIsTraceSuccess(false);
        payWay(deskOrder("T2"), "");
        await(DevicePrefManager::getIsTraceSuccess);

        // a payment that never reached the switch
        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
        payWay(deskOrder("T3"), "");
        await(() -> "原交易不存在".equals(toast()));
        assertFalse(DevicePrefManager.getIsTraceSuccess());
    }
}
