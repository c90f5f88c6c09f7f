package cn.dordara.catering.devices;

import android.os.Looper;

import cn.dordara.catering.Terminals;
import cn.elvavio.android.App;

import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import standin.Card;
import standin.Paper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up a run on stand-in terminals: the device services of the terminals (Terminals) are
 * bound as the app bound them at start, no card is in, the paper is blank, Rx io work runs at
 * once and Rx timers run on {@link #time}.
 */
public class StandIns {

    static final com.velrorio.cloudpos.aidl.StandInDeviceService APOS = Terminals.APOS;
    static final com.nld.cloudpos.aidl.StandInDeviceService NEWLAND = Terminals.NEWLAND;

    static TestScheduler time;

    public static void install() {
        idle();
        time = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> time);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Card.remove();
        Paper.clear();
        Paper.out = false;
        model("robolectric", false);
    }

    public static void uninstall() {
        RxJavaHooks.reset();
        App.isLandi = false;
        Card.remove();
        Paper.out = false;
    }

    /** The terminal: its Build.MODEL, and whether the APOS models are Landi. */
    public static void model(String model, boolean landi) {
        ShadowBuild.setModel(model);
        App.isLandi = landi;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void after(long seconds) {
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }
}
