/*
 * Application subclass that stores its own instance in the static field me during onCreate, next
 * to two static flags that default to false.
 */
package cn.elvavio.android;

import android.app.Application;

public class App extends Application{
    public static App me;
    public static boolean test = false;         //是否测试环境
    public static boolean isLandi = false;      //是否是兰迪机型

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
    }
}
