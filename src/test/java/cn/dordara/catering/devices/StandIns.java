package cn.dordara.catering.devices;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import cn.elvavio.android.App;
import cn.elvavio.printer.PosServer;
import cn.elvavio.printer.utils.AidlUtil;

import com.velrorio.readcard.NewLandAIDL;
import com.velrorio.readcard.util.DeviceService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import standin.Card;
import standin.Paper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up a run on stand-in terminals: the device services of the terminals are installed (as
 * their apps would be) and bound as the app binds them at start, no card is in, the paper is
 * blank, Rx io work runs at once and Rx timers run on {@link #time}.
 */
class StandIns {

    static final com.velrorio.cloudpos.aidl.StandInDeviceService APOS = new com.velrorio.cloudpos.aidl.StandInDeviceService();
    static final com.nld.cloudpos.aidl.StandInDeviceService NEWLAND = new com.nld.cloudpos.aidl.StandInDeviceService();
    static final com.icbc.smartpos.deviceservice.aidl.StandInDeviceService ICBC = new com.icbc.smartpos.deviceservice.aidl.StandInDeviceService();
    static final woyou.aidlservice.jiuiv5.StandInWoyouService SUNMI = new woyou.aidlservice.jiuiv5.StandInWoyouService();

    static TestScheduler time;

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, PosServer.APOS_ACTION, PosServer.APOS_PACKAGE, APOS);
        install(app, PosServer.NEWLAND_ACTION, PosServer.NEWLAND_PACKAGE, NEWLAND);
        install(app, NewLandAIDL.ACTION, NewLandAIDL.PACKAGE, NEWLAND);
        install(app, DeviceService.ACTION, DeviceService.PACKAGE, ICBC);
        install(app, "woyou.aidlservice.jiuiv5.IWoyouService", "woyou.aidlservice.jiuiv5", SUNMI);
        PosServer.getInstance();
        DeviceService.getInstance(null);
        NewLandAIDL.getInstance().init(app);
        AidlUtil.getInstance().connectPrinterService(app);
        idle();
        time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> time);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Card.remove();
        Paper.clear();
        Paper.out = false;
        model("robolectric", false);
    }

    static void uninstall() {
        RxJavaHooks.reset();
        App.isLandi = false;
        Card.remove();
        Paper.out = false;
    }

    private static void install(Application app, String action, String pkg, IBinder service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg),
                new ComponentName(pkg, pkg + ".Service"), service);
    }

    /** The terminal: its Build.MODEL, and whether the APOS models are Landi. */
    static void model(String model, boolean landi) {
        ShadowBuild.setModel(model);
        App.isLandi = landi;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void after(long seconds) {
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }
}
