package cn.dordara.catering;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import cn.dordara.catering.bean.PosLoginResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.presenter.model.PosLoginModel;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.setting.SettingActivity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import stub.catering.CateringServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's screen tests: one stand-in server for the run, reset to its seed before each
 * test, and the app pointed at it through the catering.server setting; plus what a user does
 * with the screens (type, tap, wait for the server's answer, follow to the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static CateringServer server;
    /** While set, the server answers nothing (so that a screen can lay out first). */
    private static volatile CountDownLatch held = new CountDownLatch(0);

    /** The one stand-in server of the run (the app's and the payment SDK's hosts). */
    public static CateringServer server() throws IOException {
        if (server == null) {
            server = CateringServer.start(0, task -> new Thread(() -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    return;
                }
                task.run();
            }).start());
            System.setProperty(Network.SERVER_SETTING, server.url());
        }
        return server;
    }

    public static void holdServer() {
        held = new CountDownLatch(1);
    }

    public static void releaseServer() {
        held.countDown();
    }

    @Before
    public void startServer() throws Exception {
        server().reset();
        System.setProperty(Network.SERVER_SETTING, server.url());
        // each test's screens get a new event bus: the last test's screens may still be registered
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * On a device Retrofit answers on the main thread; it picks that from the VM's name, which on
     * this host is not "Dalvik". Its platform is chosen once, when its class starts, so start it
     * under the device's VM name.
     */
    public static void androidRetrofit() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppCase.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static <T extends Activity> T start(Class<T> clazz) {
        return Robolectric.buildActivity(clazz).setup().get();
    }

    /** Builds the activity that the last startActivity asked for, checking its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> clazz) {
        return followScreen(clazz).get();
    }

    /** The same, with its controller (to take the screen through its lifecycle). */
    public static <T extends Activity> ActivityController<T> followScreen(Class<T> clazz) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
        // the server may be seen to change before the app has its answer: let the app's calls end
        while (calling() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether one of the app's HTTP clients still has a call running. */
    private static boolean calling() throws Exception {
        Field retrofit = Network.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        Object api = retrofit.get(null);
        int running = OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount();
        if (api != null) {
            running += ((OkHttpClient) ((Retrofit) api).callFactory()).dispatcher().runningCallsCount();
        }
        return running > 0;
    }

    /** Waits until a screen has been started from the app. */
    public static void awaitStarted() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** A tap as the cashier makes it: a moment after the last one (the screens drop quicker taps). */
    public static void tap(Activity activity, int id) {
        try {
            for (String last : new String[]{"lastClickTime", "lastPrintClickTime"}) {
                Field field = CommonUtil.class.getDeclaredField(last);
                field.setAccessible(true);
                field.set(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the operator 张三 in through the login screen; returns the home screen. */
    public static MainActivity home() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_operator_num, "13800000001");
        type(login, R.id.et_operator_psw, "123456");
        tap(login, R.id.btn_login);
        awaitStarted();
        return follow(MainActivity.class);
    }

    /** Logs in, opens the settings screen from the home screen and taps one of its rows. */
    public static void settings(int row) throws Exception {
        tap(home(), R.id.btn_setting);
        tap(follow(SettingActivity.class), row);
    }

    /**
     * Signs the terminal in to the payment switch as the app does (PosLoginModel.posSignLogin) and
     * keeps what it hands out: the mb_auth_key of the /pDish calls, the card key and prefix, the
     * work key, batch and trace numbers.
     */
    public static void signIn() throws Exception {
        DevicePrefManager.setInitUrl("pos.catering.example");
        final AtomicReference<PosLoginResultBean> got = new AtomicReference<>();
        PosLoginModel.getInstance().posSignLogin(new PosLoginModel.OnPosLoginListener() {
            @Override
            public void onGetPosLoginInfoSuccess(PosLoginResultBean bean) {
                got.set(bean);
            }

            @Override
            public void onGetPosLoginInfoError(PosLoginResultBean bean) {
                throw new AssertionError(bean.getResp_msg());
            }

            @Override
            public void onNetError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        }, DevicePrefManager.getMchCode(), "", DevicePrefManager.getPosCode(), "", DevicePrefManager.getOperator(), "", "1");
        await(() -> got.get() != null);
        PosLoginResultBean bean = got.get();
        DevicePrefManager.setMbAuthKey(bean.getMb_auth_key());
        DevicePrefManager.setSignWorkKey(bean.getSign_work_key());
        DevicePrefManager.setWorkKey(bean.getWork_key());
        DevicePrefManager.setBatchNo(bean.getBatch_no());
        DevicePrefManager.setTraceNo(Integer.parseInt(bean.getTrace_no()));
        DevicePrefManager.setCardMifareKey(bean.getCard_mifare_key());
        DevicePrefManager.setCardPrefixrefix(bean.getCard_prefix());
        DevicePrefManager.setPosParams(bean.getPos_params());
    }

    /** The view of the dialog (an android.app.DialogFragment) shown with that tag. */
    public static View dialog(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        return dialog.getView();
    }

    /** The list's row at that position, laid out as on screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views (and edit fields) of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
