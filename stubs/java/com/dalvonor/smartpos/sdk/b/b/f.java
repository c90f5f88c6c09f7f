// Stand-in for the SDK's renamed logging library: a log adapter that decides what is written.
package com.dalvonor.smartpos.sdk.b.b;

public interface f {
    boolean a(int level, String tag);
}
