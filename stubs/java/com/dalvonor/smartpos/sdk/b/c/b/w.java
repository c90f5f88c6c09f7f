// Stand-in for the SDK's renamed HTTP library (a Volley copy): makes the request queue.
package com.dalvonor.smartpos.sdk.b.c.b;

import android.content.Context;

public class w {
    public static com.dalvonor.smartpos.sdk.b.c.m a(Context context) {
        return new com.dalvonor.smartpos.sdk.b.c.m();
    }
}
