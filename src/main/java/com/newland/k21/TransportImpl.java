/*
 * Opens the terminal's analog serial service, then writes whole frames and reads until a buffer is
 * full or a deadline passes; stop lets another thread end a pending read.
 */
package com.newland.k21;

import android.content.Context;
import android.newland.AnalogSerialManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The K21 link over the terminal's analog serial port (system service "AnalogSerial_service").
 */
public class TransportImpl implements Transport {
    private AnalogSerialManager serial;
    /**
     * volatile so a stop from another thread is seen by the read loop.
     */
    private volatile boolean stopped;

    @Override
    public int open(Context context) throws IOException {
        serial = (AnalogSerialManager) context.getSystemService("AnalogSerial_service");
        if (serial == null) {
            throw new IOException("no serial service");
        }
        stopped = false;
        // Any negative from the serial port becomes -1; this implementation never answers -2.
        return serial.open() < 0 ? -1 : 0;
    }

    @Override
    public void close() throws IOException {
        if (serial != null && serial.close() < 0) {
            throw new IOException("close failed");
        }
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void write(byte[] data) throws IOException {
        if (serial == null || serial.write(data, data.length, 1000) != data.length) {
            throw new IOException("write failed");
        }
    }

    @Override
    public void read(byte[] buffer, int timeout, TimeUnit unit) throws IOException, TimeoutException {
        if (serial == null) {
            throw new IOException("not open");
        }
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        int filled = 0;
        byte[] chunk = new byte[buffer.length];
        while (filled < buffer.length) {
            // Remaining time shrinks each pass: with a 3 s timeout and bytes arriving after 1.2 s,
            // the next read gets about 1800 ms.
            long left = end - System.currentTimeMillis();
            // stop is checked only between reads and surfaces as TimeoutException, not
            // IOException.
            if (stopped || left <= 0) {
                throw new TimeoutException("read timed out");
            }
            // A read of zero bytes just loops again until the deadline.
            int n = serial.read(chunk, buffer.length - filled, (int) left);
            if (n < 0) {
                throw new IOException("read failed");
            }
            System.arraycopy(chunk, 0, buffer, filled, n);
            filled += n;
        }
    }
}
