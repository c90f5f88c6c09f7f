// Stand-in for the Newland firmware framework (android.newland): what its serial ports (AnalogSerialManager, NLUART3Manager) share; a line whose other end a run plays.
package android.newland;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class StandInSerialLine {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final LinkedBlockingQueue<Byte> incoming = new LinkedBlockingQueue<>();
    private final String version;
    private boolean open;

    protected StandInSerialLine(String version) {
        this.version = version;
    }

    /** What the terminal wrote so far. */
    public synchronized byte[] written() {
        return written.toByteArray();
    }

    /** Bytes that arrive on the line, as the device on the other end sends them. */
    public void receive(byte[] bytes) {
        for (byte b : bytes) incoming.add(b);
    }

    public synchronized int open() {
        open = true;
        return 0;
    }

    public synchronized int close() {
        open = false;
        return 0;
    }

    public String getVersion() {
        return version;
    }

    /** 0x540B flushes the input; 0x541B says whether the input (arg 0) or output (1) is empty. */
    public int ioctl(int request, byte[] arg) {
        if (request == 0x540B) {
            incoming.clear();
            return 0;
        }
        if (request == 0x541B) {
            return arg != null && arg.length > 0 && arg[0] == 0 && !incoming.isEmpty() ? 1 : 0;
        }
        return -1;
    }

    public int setconfig(int baudRate, int flags, byte[] config) {
        return open ? 0 : -1;
    }

    public synchronized int write(byte[] buffer, int length, int timeout) {
        if (!open) return -1;
        written.write(buffer, 0, length);
        onWrite(Arrays.copyOf(buffer, length));
        return length;
    }

    /** Called with each write; a device on the line answers here. */
    protected void onWrite(byte[] bytes) {
    }

    /** Reads up to length bytes, waiting at most timeout ms for the first; -1 when closed. */
    public int read(byte[] buffer, int length, int timeout) {
        if (!open) return -1;
        int n = 0;
        try {
            Byte b = incoming.poll(timeout, TimeUnit.MILLISECONDS);
            while (b != null && n < length) {
                buffer[n++] = b;
                if (n < length) b = incoming.poll();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return n;
    }
}
