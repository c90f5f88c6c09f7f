/*
 * Checks which screen the app starts on and what the login screen does, driving screens with
 * AppCase's helpers. Results are read from the screens, the device preferences and the server's
 * state. splashLeadsTo starts the splash and reads which screen it opened without removing that
 * record, so a test that checks twice clears the records in between. login types, submits and
 * follows the home screen. The SMS tests read the code the server issued for a number and wait
 * until the server no longer holds it.
 */
package cn.dordara.catering;

import android.webkit.WebView;

import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.ForgetPasswordActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.login.SplashActivity;
import cn.dordara.catering.ui.activity.login.TryAppActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the operator's login jobs, against the stand-in server.
 */
public class StartLoginTest extends AppCase {

    private void splashLeadsTo(Class<?> screen) throws Exception {
        start(SplashActivity.class);
        // the splash waits 2 s on its own timer thread
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Compares class names, since the recorded start carries only a component and not a screen
        // instance.
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensLoginWithoutSessionAndHomeWithOne() throws Exception {
        splashLeadsTo(LoginActivity.class);
        // Without this clear, the second peek would still see the login screen recorded by the
        // first splash.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // A stored login flag together with an auth key makes the splash open the home screen
        // instead of the login screen.
        DevicePrefManager.setIsLogin(true);
        DevicePrefManager.setAuthKey("stored-key");
        splashLeadsTo(MainActivity.class);
    }

    /**
     * Same steps as SettingsTest.login, but on a login screen the caller has already started and
     * possibly changed, as the remember-password test needs.
     */
    private MainActivity login(LoginActivity login, String account, String password) throws Exception {
        type(login, R.id.et_operator_num, account);
        type(login, R.id.et_operator_psw, password);
        tap(login, R.id.btn_login);
        awaitStarted();
        return follow(MainActivity.class);
    }

    @Test
    public void loginShowsStoreAndRemembersPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Ticking remember-password before logging in makes the next login screen open with both
        // fields filled from this login.
        tap(login, R.id.cb_rember_psw);
        MainActivity main = login(login, "13800000001", "123456");
        // A successful login closes the login screen, and the home screen shows the store and
        // operator taken from the server's data.
        assertTrue(login.isFinishing());
        assertEquals("湘味小馆", text(main, R.id.tv_store_name));
        assertTrue(text(main, R.id.tv_operator).contains("张三"));

        LoginActivity next = start(LoginActivity.class);
        assertEquals("13800000001", text(next, R.id.et_operator_num));
        assertEquals("123456", text(next, R.id.et_operator_psw));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_operator_num, "13800000001");
        type(login, R.id.et_operator_psw, "000000");
        tap(login, R.id.btn_login);
        // The toast carries the server's answer, so the test waits for it instead of reading it at
        // once.
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(DevicePrefManager.getIsLogin());
        // No screen was started and no login flag was stored, so the app stays on the login
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.et_mobile, "13800000002");
        tap(forget, R.id.tv_send_verf);
        // The code exists on the server only after the send request arrives; the test then types
        // that same code into the form.
        await(() -> server.smsCode("13800000002") != null);
        type(forget, R.id.et_verf, server.smsCode("13800000002"));
        type(forget, R.id.et_new_pwd, "777777");
        type(forget, R.id.et_confirm_pwd, "777777");
        tap(forget, R.id.btn_submit);
        // The server dropping the code marks the reset as done, and logging in with the new
        // password then shows the second operator.
        await(() -> server.smsCode("13800000002") == null);

        MainActivity main = login(start(LoginActivity.class), "13800000002", "777777");
        assertTrue(text(main, R.id.tv_operator).contains("李四"));
    }

    @Test
    public void tryingTheAppLogsIntoTheDemoStore() throws Exception {
        // The try link opens a screen where a code sent to a new number logs straight into the
        // demo store, with no password.
        tap(start(LoginActivity.class), R.id.tv_try_app);
        TryAppActivity tryApp = follow(TryAppActivity.class);
        type(tryApp, R.id.et_mobile, "13900000009");
        tap(tryApp, R.id.tv_send_verf);
        await(() -> server.smsCode("13900000009") != null);
        type(tryApp, R.id.et_verf, server.smsCode("13900000009"));
        tap(tryApp, R.id.btn_submit);
        awaitStarted();
        MainActivity main = follow(MainActivity.class);
        assertEquals("体验门店", text(main, R.id.tv_store_name));
    }

    @Test
    public void loginLinksOpenTheirPages() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        int[] links = {R.id.tv_protocol, R.id.tv_privacy, R.id.tv_regist_store};
        // Links and routes are paired by index, and each URL is checked by prefix because the
        // route is followed by a query string.
        String[] pages = {"#/serviceLicense?", "#/servicePrivacy?", "#/specifiedVersion?"};
        for (int i = 0; i < links.length; i++) {
            tap(login, links[i]);
            // Each tap opens a new page screen, which follow picks up before the next link is
            // tapped.
            CustomServiceActivity page = follow(CustomServiceActivity.class);
            WebView web = page.findViewById(R.id.web_view);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/h5/index.html" + pages[i]));
        }
    }
}
