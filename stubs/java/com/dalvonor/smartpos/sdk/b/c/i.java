// Stand-in for the SDK's renamed HTTP library (a Volley copy): an HTTP answer (status, body, headers).
package com.dalvonor.smartpos.sdk.b.c;

import java.util.Map;

public class i {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public i(int status, byte[] body, Map<String, String> headers) {
        a = status;
        b = body;
        c = headers;
    }
}
