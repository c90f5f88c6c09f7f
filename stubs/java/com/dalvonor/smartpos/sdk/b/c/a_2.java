// Stand-in for the SDK's renamed HTTP library (a Volley copy): headers or body could not be built.
package com.dalvonor.smartpos.sdk.b.c;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
