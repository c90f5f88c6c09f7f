// Stand-in for the SDK's renamed logging library: an adapter that writes to android.util.Log.
package com.dalvonor.smartpos.sdk.b.b;

public abstract class a implements f {
    final k config;

    public a(k config) {
        this.config = config;
    }
}
