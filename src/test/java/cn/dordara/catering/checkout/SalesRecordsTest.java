/*
 * Checks the sales records screen, which holds four tabbed lists, and the collect record list of
 * paid desk orders. The first test stores orders of each kind through PosRepository before the
 * records screen opens, and reads each tab through tab(), which waits for that tab's row count. It
 * then closes the unpaid dine-in order from its detail, and reopens the records for one member and
 * again after a recreation. The second test pays one of two desk orders through the switch and
 * checks that only that order is listed. It also checks that tapping the row starts the
 * unpaid-order detail with its paid flag set.
 */
package cn.dordara.catering.checkout;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.dordara.catering.R;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.pay.CollectMoneyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sales records by type, of the store and of one member; an order closed from them; the paid
 * desk orders.
 */
public class SalesRecordsTest extends CheckoutCase {

    /**
     * Stores a dine-in order of GOODS at table A1 for 13200 cents with the given member and pay
     * type; the response is not read.
     */
    static void cateringOrder(String mbId, int payType) throws Exception {
        PayBean bean = new PayBean();
        bean.setMbId(mbId);
        bean.setCouponId("");
        bean.setCardPwd("");
        bean.setGoods_info(GOODS);
        bean.setCartName("A1");
        bean.setPeople(2);
        bean.setOrderAmt(13200);
        bean.setPayType(payType);
        PosRepository.getInstance().createCateringOrder(bean).execute();
    }

    /** The list of the tab (dine-in, takeaway, collect, recharge), once it has its rows. */
    static RecyclerView tab(OrderActivity records, int position, int rows) throws Exception {
        // The fragments are taken in the manager's order, which the tests treat as the tab order,
        // and a fragment's list exists only once its view has been created.
        List<Fragment> tabs = records.getSupportFragmentManager().getFragments();
        RecyclerView list = tabs.get(position).getView().findViewById(R.id.recyclerView);
        // Waiting on the row count also waits for the tab's data to arrive, and a count of 0 is a
        // valid wait for an empty tab.
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void recordsByTypeForTheStoreAndAMemberAndAnOrderClosedFromThem() throws Exception {
        tap(home(), R.id.btn_orders);
        // The paid member order and the unpaid order with pay type 2 go to the dine-in tab, while
        // the free order and the recharge order fill the collect and recharge tabs.
        cateringOrder("M1", 1);
        cateringOrder("", 2);
        PosRepository.getInstance().createFreeOrder("", 3550, 1, "", 0, 0, "").execute();
        PosRepository.getInstance().createRechargeOrder("M1", 50000, 1, "RD1").execute();
        OrderActivity records = follow(OrderActivity.class);
        RecyclerView dineIn = tab(records, 0, 2);
        assertEquals("外卖派送", text(row(tab(records, 1, 1), 0), R.id.tv_cart_name));
        assertEquals("已支付", text(row(tab(records, 2, 1), 0), R.id.tv_order_status_name));
        assertEquals("王芳", text(row(tab(records, 3, 1), 0), R.id.tv_mb_name));

        // The test does not fix the order of the two dine-in rows, so it finds the unpaid row
        // before opening it.
        int unpaid = "待支付".equals(text(row(dineIn, 0), R.id.tv_order_status_name)) ? 0 : 1;
        row(dineIn, unpaid).performClick();
        RetailOrderDetailActivity detail = follow(RetailOrderDetailActivity.class);
        await(() -> "待支付".equals(text(detail, R.id.tv_order_status_name)));
        tap(detail, R.id.tv_cancel);
        answer(detail, "", true);
        // The row in the list turns to closed after the detail screen closes the order, without
        // the records screen being reopened.
        await(() -> "已关闭".equals(text(row(dineIn, unpaid), R.id.tv_order_status_name)));

        OrderActivity hers = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderActivity.class).putExtra("mbId", "M1")).setup().get();
        assertEquals("王芳", text(row(tab(hers, 0, 1), 0), R.id.tv_cart_mb_name));
        // For member M1, only the dine-in and recharge tabs have a row.
        tab(hers, 1, 0);
        tab(hers, 2, 0);
        tab(hers, 3, 1);

        // the system recreates the screen (a turn of the terminal, say): each list keeps its type
        ActivityController<OrderActivity> again = Robolectric.buildActivity(OrderActivity.class).setup().recreate();
        assertEquals("外卖派送", text(row(tab(again.get(), 1, 1), 0), R.id.tv_cart_name));
    }

    @Test
    public void paidDeskOrdersAreListedAndOpen() throws Exception {
        MainActivity home = home();
        signIn();
        String orderNo = PayWayTest.deskOrder("T1");
        PayWayTest.deskOrder("T2");
        // Only the first of the two desk orders is paid, and the list must show just that one.
        cashThroughSwitch("13200", orderNo);
        tap(home, R.id.btn_collect_record);
        CollectMoneyRecordActivity records = follow(CollectMoneyRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("订单号：" + orderNo, text(row(list, 0), R.id.tv_order_num));
        assertEquals("金额：132.00", text(row(list, 0), R.id.tv_order_cost));
        row(list, 0).performClick();
        // Clicking the row starts the next screen, and its intent is read from the shadow
        // application to check the extras passed.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailUnPaidActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(orderNo, opened.getStringExtra("order_no"));
        assertTrue(opened.getBooleanExtra("is_paid", false));
    }
}
