package cn.dordara.catering;

import android.app.Activity;

import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.login.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app as the launcher does, against the stand-in
 * server, and prints each screen it lands on. Not a test: surefire runs it only when named,
 * mvn test -Dtest=StartApp [-Daccount=... -Dpassword=...].
 */
public class StartApp extends AppCase {

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("   " + text);
        }
    }

    @Test
    public void run() throws Exception {
        print(start(SplashActivity.class));
        awaitStarted();
        String landed = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
        Activity screen = landed.equals(LoginActivity.class.getName()) ? follow(LoginActivity.class) : follow(MainActivity.class);
        print(screen);
        String account = System.getProperty("account");
        if (account != null && screen instanceof LoginActivity) {
            type(screen, R.id.et_operator_num, account);
            type(screen, R.id.et_operator_psw, System.getProperty("password", ""));
            tap(screen, R.id.btn_login);
            await(() -> toast() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            if (toast() != null) {
                System.out.println("   toast: " + toast());
            } else {
                print(follow(MainActivity.class));
            }
        }
    }
}
