/*
 * Volley error subtype that CommonRequest maps to its own error code, built empty, from a network
 * response or from a cause.
 */
package com.dalvonor.smartpos.sdk.basic.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class SdkException extends VolleyError {

    public SdkException() {
    }

    public SdkException(NetworkResponse detailedError) {
        super(detailedError);
    }

    public SdkException(Throwable throwable) {
        super(throwable);
    }
}
