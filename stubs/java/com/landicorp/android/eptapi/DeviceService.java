/* Stand-in for the Landi terminal SDK (com.landicorp.android.eptapi, not served): the device login. */
package com.landicorp.android.eptapi;

import android.content.Context;

/** The terminal's device session; readers and the printer work with or without it here. */
public class DeviceService {

    private static boolean loggedIn;

    public static void login(Context context) {
        loggedIn = true;
    }

    public static void logout() {
        loggedIn = false;
    }
}
