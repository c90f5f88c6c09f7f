/*
 * Drives the member search on the home screen. found signs in, types a key, taps search and waits
 * for the member action row to become visible. One test lists the coupons of the member with
 * mobile 13900000001 and sends one from the first template, then checks the server holds two
 * coupons. The other inserts CARD into the N910 reader, binds it through BindCardActivity, and
 * checks that the server's card_no_ext for M2 is NUMBER.
 */
package cn.dordara.catering.members;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.devices.StandIns;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.vip.BindCardActivity;

import org.junit.Test;

import standin.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member found on the home screen: their coupons, a coupon sent from a template, a card bound. */
public class HomeMemberTest extends MemberCase {

    static MainActivity found(String key) throws Exception {
        MainActivity home = home();
        signIn();
        type(home, R.id.et_search_vip, key);
        tap(home, R.id.btn_search_vip);
        await(() -> home.findViewById(R.id.ll_vip_actions).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void foundMemberShowsCouponsAndIsSentOne() throws Exception {
        MainActivity home = found("13900000001");
        assertEquals("王芳  13900000001  余额：500.00", text(home, R.id.tv_vip_info));

        tap(home, R.id.btn_vip_coupon);
        final RecyclerView coupons = home.findViewById(R.id.recyclerView);
        await(() -> coupons.getAdapter() != null);
        assertEquals("满100.00可用", text(row(coupons, 0), R.id.tv_coupon_limit));

        tap(home, R.id.btn_send_coupon);
        await(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter() != null);
        row(home.findViewById(R.id.recyclerView), 0).performClick();
        View dialog = dialog(home, "SaleDialog");
        assertEquals("手机号：13900000001", text(dialog, R.id.tv_vip_phone_num));
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "发送成功".equals(toast()));
        // Two coupons in the server state show that the send reached it.
        assertEquals(2, server.state().getAsJsonArray("coupons").size());
    }

    @Test
    public void foundMemberGetsTheCardReadOnTheTerminal() throws Exception {
        // StandIns is installed only in this test, for its Rx hooks and device model. The finally
        // block uninstalls it even when an assertion fails.
        StandIns.install();
        try {
            StandIns.model("N910", false);
            Card.insert(CARD);
            MainActivity home = found("13900000002");
            tap(home, R.id.btn_bind_card);
            BindCardActivity bind = follow(BindCardActivity.class);
            // The bind screen reads the card on its own; the success toast is awaited before the
            // screen must be finishing.
            await(() -> "绑卡成功".equals(toast()));
            assertTrue(bind.isFinishing());
            assertEquals(NUMBER, member("M2").get("card_no_ext").getAsString());
        } finally {
            StandIns.uninstall();
        }
    }
}
