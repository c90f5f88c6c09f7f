/*
 * Static helpers that read and adjust the display and power state through a Context or Activity:
 * unit-to-pixel conversion, screen size, rotation and orientation, window brightness, keyguard
 * state, wake locks, density buckets, window screenshots and status bar height. Each method asks
 * the system services or resources again on every call. The one exception is getDensity, which
 * caches the density in a static field. getDensityBucket builds on that cached value.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DeviceUtils2 {
    /**
     * for {@link #getDensityBucket(Context)}.
     */
    private static final String DENSITY_BUCKET_MDPI = "mdpi";

    private static final String DENSITY_BUCKET_HDPI = "hdpi";

    private static final String DENSITY_BUCKET_XHDPI = "xhdpi";

    private static final String DENSITY_BUCKET_XXHDPI = "xxhdpi";

    /**
     * Width from the latest getScreenWidth call; each call overwrites it.
     */
    private static int screenWidth;

    private static int screenHeight;

    /**
     * -1 marks "not yet read". getDensity refills the field whenever it is below 1, so only
     * densities of 1 or more stay cached.
     */
    private static float density = -1F;

    /**
     * utility class, not to be instantiated.
     */
    private DeviceUtils2() {
        // Throws even when reached through reflection, so no instance is ever created.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * to translate a value in the given unit to px.
     *
     * @return value of px.
     */
    public static float toPixels(Context context, int unit, float value) {
        // A null context falls back to Resources.getSystem(), so the conversion still works
        // without an app context.
        final Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }

        final DisplayMetrics metrics = res.getDisplayMetrics();
        // applyDimension scales by the unit, e.g. COMPLEX_UNIT_DIP with value 16 at density 2.0
        // gives 32 px, while COMPLEX_UNIT_PX returns the value unchanged.
        return TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * @return screen's width in pixels
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reflects the current rotation, so width and height swap when the device
        // turns.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * @return screen's height in pixels
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        return screenHeight;
    }

    /**
     * @return the current display rotation in degrees.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Surface constants are indexes, not degrees. This maps them (e.g. ROTATION_90 to 90) and
        // falls back to 0 for ROTATION_0 or any other value.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * @return whether the screen orientation is portrait or not.
     */
    public static boolean isPortrait(Context context) {
        // Reads the resource configuration. Both this method and isLandscape return false when the
        // orientation is undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @return whether the screen orientation is landscape or not.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return get the screen current screen's brightness, range from 0 to 1.
     */
    public static float getScreenBrightness(Activity activity) {
        int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
            // The system brightness setting is an integer, normally 0 to 255. A missing setting
            // returns the fixed fallback 0.6.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0.6f;
        }

        // Scales to the 0..1 range, e.g. a setting of 153 gives 153 / 255 = 0.6.
        return value / 255f;
    }

    /**
     * Set screen brightness.
     *
     * @param brightness value range from 0 to 1.
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes only this window's brightness, not the system setting. Values from 0 to 1 set a
        // level, and a negative value such as BRIGHTNESS_OVERRIDE_NONE hands control back to the
        // system. setAttributes is what makes the edited params take effect.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * @return if the keyguard is locked, return true, otherwise return false
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, i.e. the lock screen is showing.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Method allows devices to acquire wake lock
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int wakeFlags;
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and ON_AFTER_RELEASE
        // lets it stay lit briefly after release.
        wakeFlags = (PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE);
        PowerManager.WakeLock wl = pm.newWakeLock(wakeFlags, "ATAAW");
        // Acquired without a timeout, so the caller owns the returned lock and must call release()
        // on it.
        wl.acquire();
        return wl;
    }

    /**
     * Returns current device density.
     */
    public static float getDensity(Context context) {
        // After the first read, later calls return the static value even when a different context
        // is passed.
        if (density < 1) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * A scale independent way for Activity to determine density bucket.
     */
    public static String getDensityBucket(Context context) {
        String bucketSuffix = DENSITY_BUCKET_MDPI;
        // A null context skips the density lookup and answers mdpi.
        if (context == null) {
            return bucketSuffix;
        }
        float densityScale = getDensity(context);
        // Examples: 1.0 gives mdpi, 1.5 gives hdpi, 2.625 gives xhdpi and 3.5 gives xxhdpi.
        // Anything below 1.5, including 0.75, lands in mdpi.
        if (densityScale < 1.5)
            bucketSuffix = DENSITY_BUCKET_MDPI;
        else if (1.5 <= densityScale && densityScale < 2f)
            bucketSuffix = DENSITY_BUCKET_HDPI;
        else if (2f <= densityScale && densityScale < 3f)
            bucketSuffix = DENSITY_BUCKET_XHDPI;
        else if (3f <= densityScale)
            bucketSuffix = DENSITY_BUCKET_XXHDPI;
        return bucketSuffix;
    }

    /**
     * 截取当前窗口的屏幕图像
     */
    public static Bitmap captureScreen(Activity activity) {
        Bitmap cachebmp;

        View cacheView = activity.getWindow().getDecorView();
        // Enabling and building the drawing cache renders the whole decor view into a bitmap that
        // getDrawingCache returns.
        cacheView.setDrawingCacheEnabled(true);
        cacheView.buildDrawingCache();

        cachebmp = cacheView.getDrawingCache();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Copies the cache into a new bitmap sized to the display metrics before
        // destroyDrawingCache frees the cached one, so the returned bitmap outlives the cache.
        Bitmap bitmap = Bitmap.createBitmap(cachebmp, 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        cacheView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A null context yields a height of 0.
        if (context == null) {
            return 0;
        }
        int result = 0;
        // Looks up the framework dimension by name at runtime. getIdentifier returns 0 when no
        // such resource exists, which leaves the result at 0.
        final int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
