package com.dalvonor.smartpos.sdk.basic.exception;

import com.dalvonor.smartpos.sdk.b.c.i;
import com.dalvonor.smartpos.sdk.b.c.t;

/**
 * Treated as its own HTTP failure kind: CommonRequest.onError maps it to SDK_HTTP_E10006.
 */
public class SdkException extends t {

    public SdkException() {
    }

    public SdkException(i detailedError) {
        super(detailedError);
    }

    public SdkException(Throwable throwable) {
        super(throwable);
    }
}
