// Stand-in for the SDK's renamed HTTP library (a Volley copy): the request timed out.
package com.dalvonor.smartpos.sdk.b.c;

public class s extends t {
    public s() {
    }

    public s(i response) {
        super(response);
    }

    public s(Throwable cause) {
        super(cause);
    }
}
