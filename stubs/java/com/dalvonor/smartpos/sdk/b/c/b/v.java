// Stand-in for the SDK's renamed HTTP library (a Volley copy): a request whose answer is text.
package com.dalvonor.smartpos.sdk.b.c.b;

import com.dalvonor.smartpos.sdk.b.c.i;
import com.dalvonor.smartpos.sdk.b.c.l;
import com.dalvonor.smartpos.sdk.b.c.n;

import java.io.UnsupportedEncodingException;

public class v extends l<String> {
    private final n.b<String> listener;

    public v(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected n<String> a(i response) {
        try {
            return n.a(new String(response.b, g.a(response.c)), g.a(response));
        } catch (UnsupportedEncodingException e) {
            return n.a(new String(response.b), g.a(response));
        }
    }

    @Override
    protected void a(String response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
