// Stand-in for the SDK's renamed HTTP library (a Volley copy): the server refused the request (401/403).
package com.dalvonor.smartpos.sdk.b.c;

public class r extends t {
    public r() {
    }

    public r(i response) {
        super(response);
    }

    public r(Throwable cause) {
        super(cause);
    }
}
