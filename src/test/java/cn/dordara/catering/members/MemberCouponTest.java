/*
 * Checks member coupons against the server state. In CouponActivity for M1 a coupon is listed,
 * voided, and issued from a template; in CouponUseActivity a coupon is picked at checkout. status
 * reads a coupon's coupon_status from the server state, or -1 when the id is absent. The checkout
 * test registers this instance on the default EventBus so onCoupon records the coupon the screen
 * posts. It unregisters in finally so later tests get no events.
 */
package cn.dordara.catering.members;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.ui.activity.vip.CouponActivity;
import cn.dordara.catering.ui.activity.vip.CouponUseActivity;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MemberCouponTest extends MemberCase {

    private static int status(String couponId) {
        for (JsonElement c : server.state().getAsJsonArray("coupons")) {
            if (c.getAsJsonObject().get("coupon_id").getAsString().equals(couponId)) {
                return c.getAsJsonObject().get("coupon_status").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void couponsAreListedVoidedAndIssuedFromATemplate() throws Exception {
        home();
        tap(profile("M1"), R.id.ll_coupon);
        CouponActivity coupons = follow(CouponActivity.class);
        // The fragment list is taken as tab order: index 0 holds the member's coupons, index 1 the
        // templates.
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        final RecyclerView owned = tabs.get(0).getView().findViewById(R.id.recyclerView);
        await(() -> owned.getAdapter().getItemCount() == 1);
        assertEquals("满100减20", ((TextView) row(owned, 0).findViewById(R.id.tv_coupon_name)).getText().toString());

        // void it: tap the coupon, confirm
        row(owned, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> owned.getAdapter().getItemCount() == 0);
        // Voiding must set CP1's coupon_status on the server to 2.
        assertEquals(2, status("CP1"));

        // issue one from the template: the hint's link opens the second tab
        tabs.get(0).getView().findViewById(R.id.tv_add_coupon).performClick();
        await(() -> ((ViewPager) coupons.findViewById(R.id.vp_coupon)).getCurrentItem() == 1);
        View tpl = tabs.get(1).getView();
        assertTrue(text(tpl, R.id.tv_add_coupon_title).contains("王芳"));
        final RecyclerView templates = tpl.findViewById(R.id.recyclerView);
        await(() -> templates.getAdapter().getItemCount() == 1);
        tpl.findViewById(R.id.btn_add_coupon).performClick();
        await(() -> owned.getAdapter().getItemCount() == 1);
        // Issuing must switch the pager back to tab 0, and the server must then hold two coupons.
        assertEquals(0, ((ViewPager) coupons.findViewById(R.id.vp_coupon)).getCurrentItem());
        assertEquals(2, server.state().getAsJsonArray("coupons").size());
    }

    /**
     * Set only by onCoupon; stays null until a coupon is posted on the bus.
     */
    private CouponListBean.ListBean picked;

    @Subscribe
    public void onCoupon(CouponListBean.ListBean coupon) {
        picked = coupon;
    }

    /** At checkout the pay screen opens CouponUseActivity; a coupon that the amount reaches goes back on the bus. */
    @Test
    public void checkoutTakesACouponThatTheAmountReaches() throws Exception {
        home();
        EventBus.getDefault().register(this);
        try {
            // 9999 and 10000 sit on either side of the coupon's limit. A tap at 9999 must leave
            // the screen open, and at 10000 it must finish.
            for (int amt : new int[]{9999, 10000}) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponUseActivity.class)
                        .putExtra("mbId", "M1").putExtra("real_amt", amt);
                CouponUseActivity use = Robolectric.buildActivity(CouponUseActivity.class, intent).setup().get();
                final RecyclerView list = use.findViewById(R.id.recyclerView);
                await(() -> list.getAdapter().getItemCount() == 1);
                row(list, 0).performClick();
                assertEquals(amt >= 10000, use.isFinishing());
            }
            // After both passes the coupon received from the bus must be CP1.
            assertEquals("CP1", picked.getCoupon_id());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
