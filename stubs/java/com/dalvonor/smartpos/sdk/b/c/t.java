// Stand-in for the SDK's renamed HTTP library (a Volley copy): the error that a failed request reports.
package com.dalvonor.smartpos.sdk.b.c;

public class t extends Exception {
    public final i a;

    public t() {
        a = null;
    }

    public t(i response) {
        a = response;
    }

    public t(Throwable cause) {
        super(cause);
        a = null;
    }
}
