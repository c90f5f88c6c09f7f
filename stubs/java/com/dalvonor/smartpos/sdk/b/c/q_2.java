// Stand-in for the SDK's renamed HTTP library (a Volley copy): the server answered with an error status.
package com.dalvonor.smartpos.sdk.b.c;

public class q_2 extends t {
    public q_2() {
    }

    public q_2(i response) {
        super(response);
    }

    public q_2(Throwable cause) {
        super(cause);
    }
}
