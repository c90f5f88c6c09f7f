/*
 * Drives the member screens end to end under Robolectric. It covers finding a member by phone
 * number, by a card read on the terminal and by an e-card QR code, listing and filtering members,
 * creating a member and giving them a card, the login redirect after a session has ended, and a
 * card's bind, lose, unfreeze and rebind cycle. Each test starts from home() or a MemberCase
 * helper, taps views by id, takes the activity started next with follow(), and polls with await()
 * wherever a screen fills in later. Server-side member records are read back through member(id) to
 * check what each step stored.
 */
package cn.dordara.catering.members;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.devices.StandIns;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.ui.activity.vip.CreateVipActivity;
import cn.dordara.catering.ui.activity.vip.CreateVipCompletedActivity;
import cn.dordara.catering.ui.activity.vip.RecognizeVipActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.ui.activity.vip.VipListActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding, listing, viewing, creating members and their cards' life. */
public class MemberJobsTest extends MemberCase {

    @Before
    public void terminal() {
        // Installed for every test and removed again in leave(), so whatever a test sets through
        // StandIns, such as the model chosen with StandIns.model, stays within that test.
        StandIns.install();
    }

    @After
    public void leave() {
        StandIns.uninstall();
    }

    /**
     * Finds the list and then idles the main looper, so adapter updates posted there have run
     * before the caller reads the item count; await calls this on every poll, so each poll drains
     * the looper again.
     */
    private static RecyclerView list(VipListActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Waits until either the member's name is filled in or the profile is finishing; the second
     * case is the unknown-card path, where the profile closes without showing a member.
     */
    private static VipInfoActivity profile() throws Exception {
        VipInfoActivity info = follow(VipInfoActivity.class);
        await(() -> text(info, R.id.tv_vip_name).length() > 0 || info.isFinishing());
        return info;
    }

    @Test
    public void membersAreFoundByPhoneCardAndECard() throws Exception {
        MainActivity home = home();
        signIn();
        tap(home, R.id.btn_find_vip);
        View find = dialog(home, "FindVipDialog");
        // Exactly one member has this number, so the list checked next holds a single row.
        type(find, R.id.et_phone_num, "13900000001");
        find.findViewById(R.id.tv_sure).performClick();
        VipListActivity list = follow(VipListActivity.class);
        await(() -> list(list).getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(list(list), 0), R.id.tv_name));
        row(list(list), 0).performClick();
        VipInfoActivity info = profile();
        assertEquals("金卡会员", text(info, R.id.tv_vip_type));
        assertEquals("500.00", text(info, R.id.tv_vip_balance_num));
        assertEquals("9.0", text(info, R.id.tv_vip_sale));
        assertEquals("8888000001", text(info, R.id.tv_vip_card_no));

        // no card reader on this device
        tap(list, R.id.ll_card);
        assertEquals("该终端暂不支持此功能", toast());

        // a card read on the terminal: bound to 王芳, then one bound to nobody
        StandIns.model("N910", false);
        // Gives member M1 the number that CARD carries, so reading CARD resolves to M1; further
        // down the field is overwritten with another value, so the same card then matches no
        // member.
        member("M1").addProperty("card_no_ext", NUMBER);
        Card.insert(CARD);
        tap(list, R.id.ll_card);
        // The card-reading screen that the tap started is answered, and the number it read leads
        // to the profile checked next.
        answer(list, RecognizeVipActivity.class);
        assertEquals("王芳", text(profile(), R.id.tv_vip_name));
        member("M1").addProperty("card_no_ext", "A1B2C3D4");
        tap(list, R.id.ll_card);
        answer(list, RecognizeVipActivity.class);
        // profile() returned because the screen is finishing, not because a name appeared.
        assertTrue(profile().isFinishing());
        assertEquals("会员不存在", toast());

        // the e-card's QR code
        QRCodeView.showToCamera("6601000001");
        tap(list, R.id.ll_scan);
        answer(list, ScanPayActivity.class);
        assertEquals("王芳", text(profile(), R.id.tv_vip_name));
    }

    @Test
    public void membersAreListedAndFilteredBySourceAndTime() throws Exception {
        tap(home(), R.id.btn_vip_list);
        VipListActivity list = follow(VipListActivity.class);
        // Unfiltered, the list holds two members; the source filter chosen next narrows it to one.
        await(() -> list(list).getAdapter().getItemCount() == 2);
        tap(list, R.id.rl_resource);
        dialog(list, "MemberResourceDialog").findViewById(R.id.tv_resource_h5pos).performClick();
        await(() -> list(list).getAdapter().getItemCount() == 1);
        assertEquals("微信自助注册", text(list, R.id.tv_resource));
        assertEquals("赵强", text(row(list(list), 0), R.id.tv_name));
        tap(list, R.id.rl_time);
        dialog(list, "MemberTimeDialog").findViewById(R.id.rl_unlimited).performClick();
        assertEquals("不限", text(list, R.id.tv_time));
        tap(list, R.id.rl_loyalty);
        RecyclerView levels = dialog(list, "MemberLevelDialog").findViewById(R.id.recyclerView);
        await(() -> levels.getAdapter() != null);
        assertEquals("金卡会员", text(row(levels, 1), R.id.tv_card_level_name));
        row(levels, 1).performClick();
        // With the source filter still in force, picking the level in row 1 leaves no rows at all.
        await(() -> list(list).getAdapter().getItemCount() == 0);
        assertEquals("金卡会员", text(list, R.id.tv_loyalty));
    }

    @Test
    public void aMemberIsCreatedAndGetsTheCardReadOnTheTerminal() throws Exception {
        MainActivity home = home();
        signIn();
        tap(home, R.id.btn_create_vip);
        CreateVipActivity create = follow(CreateVipActivity.class);
        type(create, R.id.et_vip_name, "陈晨");
        // Ten digits are rejected, and no screen opens until a valid number is typed.
        type(create, R.id.et_vip_phone_num, "1390000000");
        tap(create, R.id.btn_completed);
        await(() -> "手机号格式错误".equals(toast()));
        type(create, R.id.et_vip_phone_num, "13900000003");
        tap(create, R.id.tv_vip_sex);
        dialog(create, "GenderDialog").findViewById(R.id.tv_man).performClick();
        later();
        tap(create, R.id.btn_completed);
        // Saving starts the completion screen, which must have started before follow() can pick it
        // up.
        awaitStarted();
        CreateVipCompletedActivity done = follow(CreateVipCompletedActivity.class);
        assertEquals("男", text(done, R.id.tv_vip_sex));
        StandIns.model("N910", false);
        Card.insert(CARD);
        tap(done, R.id.btn_receive_card);
        answer(done, RecognizeVipActivity.class);
        await(() -> "会员卡绑定成功".equals(toast()));
        assertTrue(done.isFinishing());
        // Taking the card wrote the number read from CARD onto the new member M1001 on the server.
        assertEquals(NUMBER, member("M1001").get("card_no_ext").getAsString());
    }

    @Test
    public void aSessionThatEndedSendsTheOperatorToLogin() throws Exception {
        home();
        // With this key the save request is treated as a session that has ended: the create screen
        // closes, the login flag is cleared and LoginActivity starts.
        DevicePrefManager.setAuthKey("ended");
        // Built directly rather than through the home screen, because nobody signs in for this
        // test.
        CreateVipActivity create = org.robolectric.Robolectric.buildActivity(CreateVipActivity.class).setup().get();
        type(create, R.id.et_vip_name, "陈晨");
        type(create, R.id.et_vip_phone_num, "13900000003");
        tap(create, R.id.btn_completed);
        await(create::isFinishing);
        assertFalse(DevicePrefManager.getIsLogin());
        follow(LoginActivity.class);
    }

    @Test
    public void theCardIsBoundLostUnfrozenLostAndBoundAgain() throws Exception {
        // Member M2 starts with no physical card bound.
        MainActivity home = HomeMemberTest.found("13900000002");
        StandIns.model("N910", false);
        tap(home, R.id.tv_vip_info);
        VipInfoActivity info = profile();
        assertEquals("未绑定实体卡", text(info, R.id.tv_vip_card_no));
        Card.insert(CARD);
        tap(info, R.id.tv_bind_card);
        answer(info, RecognizeVipActivity.class);
        // The profile shows the member's card number, while the number read from the card goes
        // into card_no_ext.
        await(() -> "8888000002".equals(text(info, R.id.tv_vip_card_no)));
        assertEquals(NUMBER, member("M2").get("card_no_ext").getAsString());

        // Round 0 loses the card and unfreezes it; round 1 loses it again and leaves it lost, so
        // the rebind button is the way forward.
        for (int round = 0; round < 2; round++) {
            tap(info, R.id.tv_loss_card);
            dialog(info, "").findViewById(R.id.tv_sure).performClick();
            await(() -> "已挂失".equals(text(info, R.id.tv_vip_card_no)));
            assertEquals(View.VISIBLE, info.findViewById(R.id.tv_again_bind_card).getVisibility());
            if (round == 0) {
                tap(info, R.id.tv_unbind_card);
                await(() -> "8888000002".equals(text(info, R.id.tv_vip_card_no)));
                assertEquals("会员卡解冻成功", toast());
            }
        }
        // A different contactless card is inserted, with its own data in block 36, so rebinding
        // can be told apart from the first bind.
        Card.insert(Card.contactless(new byte[]{1, 2, 3, 4}).block(36, new byte[]{0x06, 0x21, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x68}));
        tap(info, R.id.tv_again_bind_card);
        answer(info, RecognizeVipActivity.class);
        await(() -> "8888000002".equals(text(info, R.id.tv_vip_card_no)));
        // Rebinding replaced card_no_ext with the number read from the new card, while the shown
        // card number stayed the same.
        assertEquals("6212345678901234568", member("M2").get("card_no_ext").getAsString());
    }
}
