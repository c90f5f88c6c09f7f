// Stand-in for the SDK's renamed HTTP library (a Volley copy): no connection could be made.
package com.dalvonor.smartpos.sdk.b.c;

public class j extends t {
    public j() {
    }

    public j(i response) {
        super(response);
    }

    public j(Throwable cause) {
        super(cause);
    }
}
