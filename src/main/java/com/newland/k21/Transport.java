package com.newland.k21;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The byte link to the K21. open answers 0 when connected, -1 when the link fails and -2 when
 * the K21 reports a security attack.
 */
public interface Transport {
    int open(Context context) throws IOException;

    void close() throws IOException;

    void stop() throws IOException;

    void write(byte[] data) throws IOException;

    /** Fills the buffer, or throws TimeoutException when the bytes don't come in time. */
    void read(byte[] buffer, int timeout, TimeUnit unit) throws IOException, TimeoutException;
}
