package cn.dordara.catering;

import cn.dordara.catering.base.Retail;

/**
 * The app object under Robolectric (robolectric.properties): Retail, with Retrofit started as on
 * a device, so that its answers arrive on the main thread (see AppCase.androidRetrofit), a
 * native library folder, which a device gives every app and Fresco's loader looks at, and the
 * terminals' device services (Terminals), which the app binds at start. utilcode keeps the first
 * app object it sees in a static, so each test's app is handed to it.
 */
public class TestRetail extends Retail {
    @Override
    public void onCreate() {
        try {
            AppCase.androidRetrofit();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Terminals.install(this);
        super.onCreate();
        com.blankj.utilcode.util.Utils.init(this);
    }
}
