package cn.dordara.catering.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.dordara.catering.net.Network;
import cn.dordara.catering.third.print.PrinterManager;
import cn.elvavio.android.App;
import cn.elvavio.printer.PosServer;
import cn.elvavio.printer.utils.AidlUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velrorio.readcard.util.DeviceService;
import com.velrorio.readcard.util.TransService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app object: gives the application context to code without one, keeps the open activities
 * so that exit() can close them, sets App.me for the printer and card libraries, and binds the
 * terminal's device services.
 */
public class Retail extends App {

    /**
     * Cart names that OrderUnPaidFragment has picked for a combined payment.
     */
    public static List<String> CList = new ArrayList<>();

    private static Retail instance;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the posservice channel and downloads go through okhttputils: same client, same server setting
        OkHttpUtils.initClient(Network.buildHttpClient());
        Fresco.initialize(this);
        // The terminal's device services (a service that the device lacks is not bound).
        PosServer.getInstance();
        DeviceService.getInstance(this);
        TransService.getInstance(this);
        AidlUtil.getInstance().connectPrinterService(this);
        PrinterManager.getInstance().initPosPrinter();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Closes every open activity and ends the process.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
