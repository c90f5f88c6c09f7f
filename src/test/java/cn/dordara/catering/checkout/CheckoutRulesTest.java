/*
 * Checks what the pay screens refuse and how coupons react to the amount, without choosing a
 * terminal model. The first test expects each refusal as a toast, with no screen started and
 * nothing stored. The second finds a member on the collect-money screen and opens the coupon list
 * at two amounts. It pays with the coupon once the amount allows it, then expects the coupon to be
 * gone.
 */
package cn.dordara.catering.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.order.FreeOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the checkout jobs rest on: what a phone refuses, what a coupon needs.
 */
public class CheckoutRulesTest extends CheckoutCase {

    @Test
    public void phoneTakesNoCardReadsNoCardAndCouponsAndAmountsAreNeeded() throws Exception {
        home();
        CateringPayActivity pay = payTable("A1");
        // Without a terminal, card payment and card reading are refused with toasts, and the
        // coupon button asks for a member because none was searched.
        tap(pay, R.id.iv_union_pay);
        assertEquals("非专用设备，请联系客服购买", toast());
        tap(pay, R.id.ll_card);
        assertEquals("该终端暂不支持此功能", toast());
        tap(pay, R.id.ll_coupon);
        assertEquals("请登入会员", toast());
        // None of these taps opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        CollectMoneyActivity collect = start(CollectMoneyActivity.class);
        tap(collect, R.id.iv_cash_pay);
        // An empty amount is refused whatever the payment method; with 50 entered, card payment is
        // still refused, as on the table's pay screen.
        assertEquals("请输入收款金额", toast());
        type(collect, R.id.et_collect_money, "50");
        tap(collect, R.id.iv_union_pay);
        assertEquals("非专用设备，请联系客服购买", toast());
        // No payment reached the server, so its free orders stay empty.
        assertEquals(0, server.state().getAsJsonArray("free_orders").size());
    }

    @Test
    public void couponBelowItsLimitIsGreyAndNotTakenAndAUsedOneIsGone() throws Exception {
        home();
        CollectMoneyActivity collect = start(CollectMoneyActivity.class);
        type(collect, R.id.et_search, "13900000001");
        tap(collect, R.id.ll_search);
        await(() -> "王芳".equals(text(collect, R.id.tv_name)));
        type(collect, R.id.et_collect_money, "50");
        tap(collect, R.id.ll_coupon);
        CouponUseActivity below = follow(CouponUseActivity.class);
        RecyclerView list = below.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        View coupon = row(list, 0);
        // At 50 the member's coupon is listed but not usable: it is drawn in textcolor7, and
        // tapping it neither closes the list nor picks it.
        assertEquals(collect.getResources().getColor(R.color.textcolor7),
                ((TextView) coupon.findViewById(R.id.tv_coupon_name)).getCurrentTextColor());
        coupon.performClick();
        assertFalse(below.isFinishing());
        assertEquals("选择优惠券", text(collect, R.id.tv_coupon_name));

        // At 100 the same coupon becomes usable, so a second coupon screen is opened for it.
        type(collect, R.id.et_collect_money, "100");
        tap(collect, R.id.ll_coupon);
        CouponUseActivity reached = follow(CouponUseActivity.class);
        RecyclerView rows = reached.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // the grey row, reused for the coupon that is usable now, loses the grey
        RecyclerView.ViewHolder reused = list.getChildViewHolder(coupon);
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(reused, 0);
        // Binding the usable coupon into the row that had been grey gives it textcolor, which
        // shows that a recycled row does not keep the grey.
        assertEquals(collect.getResources().getColor(R.color.textcolor),
                ((TextView) reused.itemView.findViewById(R.id.tv_coupon_name)).getCurrentTextColor());
        // Picking the usable coupon and confirming pays the 100 and opens the free order's detail
        // screen.
        row(rows, 0).performClick();
        tap(collect, R.id.btn_sure);
        awaitStarted();
        follow(FreeOrderDetailActivity.class);

        CollectMoneyActivity next = start(CollectMoneyActivity.class);
        type(next, R.id.et_search, "13900000001");
        tap(next, R.id.ll_search);
        await(() -> "王芳".equals(text(next, R.id.tv_name)));
        type(next, R.id.et_collect_money, "100");
        tap(next, R.id.ll_coupon);
        CouponUseActivity none = follow(CouponUseActivity.class);
        // Once used, the coupon is no longer offered to the member at the same amount, and the
        // list shows its empty view instead.
        await(() -> none.findViewById(R.id.tv_no_coupon).getVisibility() == View.VISIBLE);
    }
}
