/*
 * Charges member M1 from the collect screen opened on their profile. 100 typed at the 90% level
 * rate comes to 90.00 from the balance with 10.00 off, which takes the balance from 50000 to 41000
 * cents. A cash charge of 100 on an X990 then leaves the balance alone and auto-prints a sign
 * slip, after which a further copy is offered.
 */
package cn.dordara.catering.members;

import cn.dordara.catering.R;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.vip.VipCollectMoneyActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import standin.Paper;

import static org.junit.Assert.assertEquals;

/** The profile's member (王芳, 金卡 at 90%) charged from the balance and in cash. */
public class VipCollectMoneyTest extends MemberCase {

    /** The collect screen, opened from the profile, which keeps its member in the vip_* settings. */
    private static VipCollectMoneyActivity collect() throws Exception {
        tap(profile("M1"), R.id.ll_collect_money);
        return follow(VipCollectMoneyActivity.class);
    }

    /**
     * Reads the trades while holding the server object's monitor, the same one any code that
     * synchronizes on server takes.
     */
    private static JsonObject lastTrade() {
        synchronized (server) {
            JsonArray trades = server.state().getAsJsonArray("trades");
            return trades.get(trades.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void theMemberPaysFromTheBalanceWithTheLevelDiscountOrInCash() throws Exception {
        home();
        signIn();
        VipCollectMoneyActivity collect = collect();
        assertEquals("当前余额：￥500.00", text(collect, R.id.tv_vip_balance));
        // The amount is typed again on every poll until the computed line reads 90.00, which is
        // 100 at the level's 90% rate.
        await(() -> {
            type(collect, R.id.et_collect_money, "100");
            return text(collect, R.id.tv_real_cost_by_balance).equals("储值实付：￥90.00");
        });
        assertEquals("优惠：￥10.00", text(collect, R.id.tv_sale_num_by_balance));

        tap(collect, R.id.rl_balancepay);
        dialog(collect, "NoticeDialog").findViewById(R.id.tv_sure).performClick();
        // 50000 less 9000 leaves 41000 cents.
        await(() -> member("M1").get("deposit").getAsInt() == 41000);
        assertEquals(9000, lastTrade().get("mb_deposit_csm_amt").getAsInt());

        later();
        // The model changes before initPosPrinter, so the sign slip goes to the printer set up for
        // the X990.
        ShadowBuild.setModel("X990");
        PrinterManager.getInstance().initPosPrinter();
        Paper.clear();
        DevicePrefManager.setIsAutoPrintSign(true);
        tap(collect, R.id.rl_cashpay);
        dialog(collect, "NoticeDialog").findViewById(R.id.tv_sure).performClick();
        // Cash is charged in full, 10000 cents, with no level discount.
        await(() -> lastTrade().get("cash_amt").getAsInt() == 10000);
        // A cash charge does not touch the stored balance.
        assertEquals(41000, member("M1").get("deposit").getAsInt());
        // the sign slip of the trade prints, and another copy is offered
        await(() -> Paper.text().contains("签购单") && Paper.text().contains("100.00"));
        assertEquals("是否打印下一联", text(dialog(collect, "NoticeDialog"), R.id.tv_title));
    }
}
