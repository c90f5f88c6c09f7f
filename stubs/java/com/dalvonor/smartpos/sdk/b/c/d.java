// Stand-in for the SDK's renamed HTTP library (a Volley copy): a request's timeout and retries.
package com.dalvonor.smartpos.sdk.b.c;

public class d {
    final int timeoutMs;
    final int retries;

    public d(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
