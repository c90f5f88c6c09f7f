// Stand-in for the SDK's renamed HTTP library (a Volley copy): the answer could not be parsed.
package com.dalvonor.smartpos.sdk.b.c;

public class k extends t {
    public k(Throwable cause) {
        super(cause);
    }
}
