/*
 * Looks up the app's own installed package through the application context held by App.me and
 * returns two of its fields as text: getPackageInfo gives the version code and getVersionName the
 * version name. Each call repeats the lookup with flags 0, which asks for no optional package
 * details, and a failed lookup is only logged through LogUtils.
 */
package cn.elvavio.android.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.elvavio.android.App;

/**
 * Android 应用相关工具方法
 */
public class AppUtils {

    public static String getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = App.me.getApplicationContext()
                    .getPackageManager();
            pi = pm.getPackageInfo(App.me.getApplicationContext()
                    .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(AppUtils.class, "NameNotFoundException:", e);
        }

        return String.valueOf(pi.versionCode);
    }

    public static String getVersionName() {
        PackageInfo pi = null;
        try {
            PackageManager pm = App.me.getApplicationContext()
                    .getPackageManager();
            pi = pm.getPackageInfo(App.me.getApplicationContext()
                    .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(AppUtils.class, "NameNotFoundException:", e);
        }

        return pi.versionName;
    }

}
