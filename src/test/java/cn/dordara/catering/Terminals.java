/*
 * Registers one binder per terminal device service with Robolectric's application shadow. When the
 * app binds with one of these intents, it gets the matching static instance, and tests can reach
 * that same object through these fields. install(Application) runs each registration through the
 * private overload, which keys on the intent's action and package and names the service component
 * after the package.
 */
package cn.dordara.catering;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import cn.elvavio.printer.PosServer;

import com.icbc.smartpos.transservice.aidl.StandInTransService;
import com.velrorio.readcard.NewLandAIDL;
import com.velrorio.readcard.util.DeviceService;
import com.velrorio.readcard.util.TransService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The terminals' device services (stand-ins), installed for their binding intents on the app
 * before it starts, as a terminal has them when the app starts on it.
 */
public class Terminals {

    public static final com.velrorio.cloudpos.aidl.StandInDeviceService APOS = new com.velrorio.cloudpos.aidl.StandInDeviceService();
    public static final com.nld.cloudpos.aidl.StandInDeviceService NEWLAND = new com.nld.cloudpos.aidl.StandInDeviceService();
    public static final com.icbc.smartpos.deviceservice.aidl.StandInDeviceService ICBC = new com.icbc.smartpos.deviceservice.aidl.StandInDeviceService();
    public static final StandInTransService ICBC_TRANS = new StandInTransService();
    public static final woyou.aidlservice.jiuiv5.StandInWoyouService SUNMI = new woyou.aidlservice.jiuiv5.StandInWoyouService();
    public static final com.zacloud.deviceservice.aidl.StandInDeviceService VERIFONE = new com.zacloud.deviceservice.aidl.StandInDeviceService();

    static void install(Application app) {
        install(app, PosServer.APOS_ACTION, PosServer.APOS_PACKAGE, APOS);
        install(app, PosServer.NEWLAND_ACTION, PosServer.NEWLAND_PACKAGE, NEWLAND);
        // The same NEWLAND object answers two binding intents, so whichever one the app uses, it
        // reaches the instance a test holds.
        install(app, NewLandAIDL.ACTION, NewLandAIDL.PACKAGE, NEWLAND);
        install(app, DeviceService.ACTION, DeviceService.PACKAGE, ICBC);
        install(app, TransService.ACTION, TransService.PACKAGE, ICBC_TRANS);
        install(app, "woyou.aidlservice.jiuiv5.IWoyouService", "woyou.aidlservice.jiuiv5", SUNMI);
        install(app, "com.zacloud.device_service", "com.zacloud.deviceservice", VERIFONE);
    }

    private static void install(Application app, String action, String pkg, IBinder service) {
        // The component name is the package plus ".Service", so the package
        // woyou.aidlservice.jiuiv5 gives woyou.aidlservice.jiuiv5.Service; the binder is handed
        // out for a binding intent matching this action and package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg),
                new ComponentName(pkg, pkg + ".Service"), service);
    }
}
