/*
 * Drives the settings screens with AppCase's UI helpers and checks the outcome in the server's
 * state and the device preferences. Each test first logs in through the login screen with login.
 * changePassword fills and submits the password form, and operator reads a stored operator field
 * back, so a test can tell whether the server accepted a change. The auto-print test reads the
 * preferences directly, then reopens the screen to see them restored. The update test sets a newer
 * version on the server before logging in, so that login offers it.
 */
package cn.dordara.catering;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.setting.OrderPrintSettingActivity;
import cn.dordara.catering.ui.activity.setting.UpdateStaffPwdActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs: the operator's password, the auto-print switches and the app update offered
 * at login, against the stand-in server.
 */
public class SettingsTest extends AppCase {

    /**
     * Returns the home screen that a successful login starts; awaitStarted waits for that start
     * before follow picks it up.
     */
    static MainActivity login(String account, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_operator_num, account);
        type(login, R.id.et_operator_psw, password);
        tap(login, R.id.btn_login);
        awaitStarted();
        return follow(MainActivity.class);
    }

    /**
     * Picks the operator by position in the server's operators array: the first account maps to
     * index 0 and any other account to index 1, so the second login account reads the second
     * entry.
     */
    static String operator(String account, String field) {
        return server.state().getAsJsonArray("operators").get("13800000001".equals(account) ? 0 : 1)
                .getAsJsonObject().get(field).getAsString();
    }

    /**
     * The screen is returned unfinished so the caller chooses what to wait for: refusals made on
     * the screen show a toast at once, while a change sent to the server finishes the screen only
     * after the answer.
     */
    private UpdateStaffPwdActivity changePassword(String old, String pwd, String again) {
        UpdateStaffPwdActivity screen = start(UpdateStaffPwdActivity.class);
        type(screen, R.id.et_operator_psw_old, old);
        type(screen, R.id.et_operator_psw, pwd);
        type(screen, R.id.et_operator_psw_again, again);
        tap(screen, R.id.btn_sure);
        return screen;
    }

    @Test
    public void changedPasswordIsTheNextLogin() throws Exception {
        login("13800000001", "123456");
        UpdateStaffPwdActivity screen = changePassword("123456", "888888", "888888");
        // The screen closes itself on success, and only then are the toast and the stored password
        // checked.
        await(screen::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("888888", operator("13800000001", "password"));

        // Logging in with the new password proves the server now accepts it, and the operator's
        // name on the home screen shows whose session it is.
        assertTrue(text(login("13800000001", "888888"), R.id.tv_operator).contains("张三"));
    }

    @Test
    public void passwordChangeRefusals() throws Exception {
        login("13800000001", "123456");
        // An empty new password and a mismatched repeat are refused without waiting, which is why
        // their toasts are read directly.
        UpdateStaffPwdActivity screen = changePassword("123456", "", "888888");
        assertEquals("请填写完整内容", toast());
        changePassword("123456", "888888", "888889");
        assertEquals("确认密码与新密码不符", toast());

        changePassword("111111", "888888", "888888");
        // A wrong old password is refused only by the server, so the test waits for that toast and
        // then checks that the stored password kept its old value.
        await(() -> "原密码错误".equals(toast()));
        assertEquals("123456", operator("13800000001", "password"));

        // a session the server no longer knows: logged out, back to the login screen
        DevicePrefManager.setAuthKey("stale");
        // Clears the starts recorded so far, so that the next recorded start is the redirect
        // caused by the rejected session key and follow opens the login screen rather than an
        // earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen = changePassword("123456", "888888", "888888");
        awaitStarted();
        follow(LoginActivity.class);
        // After that redirect the password screen is closing and the stored login flag is off.
        assertTrue(screen.isFinishing());
        assertFalse(DevicePrefManager.getIsLogin());
    }

    @Test
    public void autoPrintSwitchesAreKept() throws Exception {
        tap(login("13800000001", "123456"), R.id.btn_order_print_setting);
        OrderPrintSettingActivity screen = follow(OrderPrintSettingActivity.class);
        int[] switches = {R.id.sc_auto_print, R.id.sc_auto_print_table, R.id.sc_auto_print_sign};
        // Each switch is tapped once, and the assertion after the loop shows that all three end up
        // on, so each one started off.
        for (int id : switches) {
            tap(screen, id);
        }
        assertTrue(DevicePrefManager.getAutoPrintOrder() && DevicePrefManager.getIsAutoPrintTable() && DevicePrefManager.getIsAutoPrintSign());
        // A second tap turns the table switch off again and writes that straight to the
        // preferences.
        tap(screen, R.id.sc_auto_print_table);
        assertFalse(DevicePrefManager.getIsAutoPrintTable());

        // A fresh screen reads its switches from the preferences, so the sign switch shows on and
        // the table switch shows off.
        OrderPrintSettingActivity again = start(OrderPrintSettingActivity.class);
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_auto_print_sign)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_auto_print_table)).isChecked());
    }

    @Test
    public void updateOfferedAtLoginIsDownloadedAndInstalled() throws Exception {
        // Raising the server's version code to 2 before login makes the login offer the dialog
        // found below by its tag.
        server.state().getAsJsonObject("app_update").addProperty("version_code", 2);
        MainActivity main = login("13800000001", "123456");
        DialogFragment update = (DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateDialog");
        Dialog dialog = update.getDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        // Confirming starts the download, and the install screen is started only afterwards, so
        // the test waits for that start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "catering.apk");
        // The file saved as catering.apk in external storage carries the version number set above,
        // which ties it to this offer, and the dialog title then reports success.
        assertEquals("catering update 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals("下载成功", ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
