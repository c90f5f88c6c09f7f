/*
 * Opens the settings screen from a logged-in main screen and checks several things. It covers
 * where each row leads and what the demo store shows instead. It also covers the settlement that
 * logout prints on a terminal model and what a device reset clears. Each row is checked by tapping
 * it and reading the intent Robolectric recorded. The logout test switches the build model to a
 * terminal, and the @After method sets it back after every test.
 */
package cn.dordara.catering;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;

import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.login.SplashActivity;
import cn.dordara.catering.ui.activity.login.TryAppActivity;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;
import cn.dordara.catering.ui.activity.setting.AboutActivity;
import cn.dordara.catering.ui.activity.setting.GoodsManagerActivity;
import cn.dordara.catering.ui.activity.setting.KitchenPrintActivity;
import cn.dordara.catering.ui.activity.setting.PrintSettingActivity;
import cn.dordara.catering.ui.activity.setting.SettingActivity;
import cn.dordara.catering.ui.activity.setting.UpdateStaffPwdActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: its rows open the store's H5 pages and the native screens, the shift ends
 * with a printed settlement, and the device is reset.
 */
public class SettingActivityTest extends AppCase {

    @After
    public void leaveTerminal() {
        // Puts the build model back to the value the phone-based tests expect.
        ShadowBuild.setModel("robolectric");
    }

    /**
     * Taps the settings button on the main screen and returns the SettingActivity that tap
     * started.
     */
    private static SettingActivity settings(MainActivity main) throws Exception {
        tap(main, R.id.btn_setting);
        return follow(SettingActivity.class);
    }

    /**
     * Taps a row and returns the intent it started. getNextStartedActivity takes that intent, so
     * each call sees only its own tap.
     */
    private static Intent opened(SettingActivity screen, int row) {
        tap(screen, row);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPagesWithTheStoresParameters() throws Exception {
        SettingActivity screen = settings(SettingsTest.login("13800000001", "123456"));
        // Every H5 row's URL ends with the terminal code, the saved auth key as sign and the
        // platform number, in that order.
        String params = "?posCode=P10000001&sign=" + DevicePrefManager.getAuthKey() + "&platformNo=catering";
        int[] rows = {R.id.ll_mendianerweima, R.id.ll_dianyuanguanli, R.id.ll_setting_shop, R.id.ll_huiyuandengji,
                R.id.ll_chongzhisonge, R.id.ll_dengjixiaoshou, R.id.ll_youhuiquanguanli, R.id.ll_xiaofeimanjian,
                R.id.ll_jifenhuanli, R.id.ll_tuangouguanli, R.id.ll_liebianguanli, R.id.ll_xinrenlibao,
                R.id.ll_duanxintongzhi, R.id.ll_kaitongzhifu, R.id.ll_fuwuyudingdan, R.id.ll_zaixiangoumai};
        String[] routes = {"qrList", "staffList", "h5Front", "rankList", "rechargeList", "rankBuyList", "couponList",
                "consumeCoupon", "pointList", "groupList", "comissionList", "registSetting", "smsConfigList",
                "openPayment", "myOrder", "productList"};
        for (int i = 0; i < rows.length; i++) {
            Intent page = opened(screen, rows[i]);
            assertEquals(CustomServiceActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/h5/index.html#/" + routes[i] + params, page.getStringExtra("web_url"));
        }
        // The store information row puts sign last, so only the part before it is compared.
        assertTrue(opened(screen, R.id.ll_mendianxinxi).getStringExtra("web_url").startsWith("file:///android_asset/h5/index.html#/storeSetting?posCode=P10000001&platformNo=catering&sign="));
        // Uri.decode turns the percent-encoded customer JSON back into plain characters before the
        // prefix check.
        String chat = Uri.decode(opened(screen, R.id.ll_zaixianzixun).getStringExtra("web_url"));
        assertTrue(chat, chat.startsWith("https://service.example/chat.html?customer={\"名称\":\"湘味小馆\",\"手机\":\"13800000001\",\"终端号\":\"P10000001\""));

        // natives and screens are parallel arrays of six, each row paired with the activity class
        // it must start.
        int[] natives = {R.id.ll_mimaxiugai, R.id.ll_dayinshezhi, R.id.ll_houchudayin, R.id.ll_guanyu, R.id.ll_caipinguanli, R.id.ll_zhuotaiguanli};
        Class<?>[] screens = {UpdateStaffPwdActivity.class, PrintSettingActivity.class, KitchenPrintActivity.class,
                AboutActivity.class, GoodsManagerActivity.class, SelectTableNumActivity.class};
        for (int i = 0; i < natives.length; i++) {
            assertEquals(screens[i].getName(), opened(screen, natives[i]).getComponent().getClassName());
        }
    }

    @Test
    public void demoStoreRowsRegisterTheStoreAndBuySupplies() throws Exception {
        // The demo store is entered through the trial screen, using the SMS code the fake server
        // issued for the number.
        tap(start(LoginActivity.class), R.id.tv_try_app);
        TryAppActivity tryApp = follow(TryAppActivity.class);
        type(tryApp, R.id.et_mobile, "13900000009");
        tap(tryApp, R.id.tv_send_verf);
        await(() -> server.smsCode("13900000009") != null);
        type(tryApp, R.id.et_verf, server.smsCode("13900000009"));
        tap(tryApp, R.id.btn_submit);
        awaitStarted();
        SettingActivity screen = settings(follow(MainActivity.class));
        // The demo store shows different labels on two rows.
        assertEquals("注册我的店", text(screen, R.id.zhuce));
        assertEquals("耗材购买", text(screen, R.id.kaitong));
        // In the demo store ll_zaixiangoumai leads to the specifiedVersion route rather than
        // productList, and both rows carry the demo terminal code.
        assertTrue(opened(screen, R.id.ll_zaixiangoumai).getStringExtra("web_url").contains("#/specifiedVersion?posCode=P20000788"));
        assertTrue(opened(screen, R.id.ll_fuwuyudingdan).getStringExtra("web_url").contains("#/productList?posCode=P20000788"));
    }

    @Test
    public void shiftEndsWithItsSettlementPrinted() throws Exception {
        // a phone has no printer for it: said so, and login opens
        tap(settings(SettingsTest.login("13800000001", "123456")), R.id.btn_logout);
        awaitStarted();
        follow(LoginActivity.class);
        assertEquals("未绑定打印机", toast());

        // The model is switched before initPosPrinter, so the printer manager is set up for the
        // terminal before activation and login.
        ShadowBuild.setModel("P2000");
        PrinterManager.getInstance().initPosPrinter();
        ActivationTest.activate();
        SettingActivity screen = settings(SettingsTest.login("13800000001", "123456"));
        // The test waits until a batch number is stored, since the settlement prints it.
        await(() -> !DevicePrefManager.getBatchNo().isEmpty());
        // Paper.clear empties the captured print output, so only what logout prints is checked.
        Paper.clear();
        tap(screen, R.id.btn_logout);
        awaitStarted();
        follow(LoginActivity.class);
        assertTrue(Paper.text(), Paper.text().contains("结算单"));
        assertTrue(Paper.text(), Paper.text().contains("P10000001"));
        // The settlement prints batch 000002, and afterwards the server's operator holds 000003,
        // one higher.
        assertTrue(Paper.text(), Paper.text().contains("000002"));
        assertFalse(DevicePrefManager.getIsLogin());
        assertEquals("000003", server.state().getAsJsonArray("operators").get(0).getAsJsonObject().get("batch_no").getAsString());

        // a session the server no longer knows logs out all the same, with nothing to print
        screen = settings(SettingsTest.login("13800000001", "123456"));
        // An auth key the server does not recognise: logout still finishes the screen and opens
        // login.
        DevicePrefManager.setAuthKey("stale");
        Paper.clear();
        tap(screen, R.id.btn_logout);
        awaitStarted();
        follow(LoginActivity.class);
        assertTrue(screen.isFinishing());
        // Nothing is printed for the stale session.
        assertEquals("", Paper.text());
    }

    @Test
    public void resetWipesTheDeviceAndRestartsFromTheSplash() throws Exception {
        SettingActivity screen = settings(SettingsTest.login("13800000001", "123456"));
        tap(screen, R.id.ll_chongzhishebei);
        // The confirmation dialog is found by its fragment tag, and tapping its confirm button
        // starts the reset.
        DialogFragment notice = (DialogFragment) screen.getFragmentManager().findFragmentByTag("NoticeDialog");
        notice.getDialog().findViewById(R.id.tv_sure).performClick();
        follow(SplashActivity.class);
        // After the reset the auth key is empty and the login flag is cleared.
        assertEquals("", DevicePrefManager.getAuthKey());
        assertFalse(DevicePrefManager.getIsLogin());
    }
}
