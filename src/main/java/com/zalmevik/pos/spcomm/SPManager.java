/*
 * Wraps the USB tty calls of the IPosManager binder service behind a lazily created singleton,
 * turning their results and binder failures into ERROR_SPCOMM_ codes. The proxy is looked up once
 * in the constructor and read by every method, and by SPComm through getIPosManager. A missing
 * service therefore surfaces per call, as -101, -108 or a silent no-op, rather than at
 * construction. readUsbTtyPort and writeUsbTtyPort loop over partial transfers until the requested
 * count is reached or the timeout passes, logging each chunk through logHex.
 */
package com.zalmevik.pos.spcomm;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import cn.com.android.pos.IPosManager;

import com.zalmevik.pos.util.BytesUtil;

public class SPManager {
    public static final int ERROR_SPCOMM = -100;
    public static final int ERROR_SPCOMM_OPEN = -102;
    public static final int ERROR_SPCOMM_OTHER = -108;
    public static final int ERROR_SPCOMM_RDTIMEO = -107;
    public static final int ERROR_SPCOMM_READ = -105;
    public static final int ERROR_SPCOMM_SERV = -101;
    public static final int ERROR_SPCOMM_SETPARA = -103;
    public static final int ERROR_SPCOMM_WRITE = -104;
    public static final int ERROR_SPCOMM_WRTIMEO = -106;
    public static final int ERROR_SUCCESS = 0;
    private static Object lock;
    private static SPManager instance;
    private IPosManager posManager;
    public static final String TAG = "SPManager";

    static {
        SPManager.lock = SPManager.class;
    }

    private SPManager() {
        super();
        this.posManager = null;
        this.posManager = IPosManager.Stub
                .asInterface(ServiceManager.getService("pos"));
    }

    public static SPManager getInstance() {
        SPManager result;
        synchronized (SPManager.lock) {
            if (SPManager.instance == null) {
                SPManager.instance = new SPManager();
            }

            result = SPManager.instance;
        }

        return result;
    }

    /**
     * Does nothing when the service is missing and swallows a binder failure, so the caller never
     * learns the outcome.
     */
    public void closeUsbTtyPort(int port) {
        try {
            if (this.posManager != null) {
                this.posManager.CloseUsbTtyPort(port);
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a 0 from the service counts as success. A missing service, any other status or a binder
     * failure all give -108 (ERROR_SPCOMM_OTHER).
     */
    public int flushUsbTtyPort(int port) {
        try {
            if ((this.posManager != null) &&
                    (this.posManager.FlushUsbTtyPort(port) == 0)) {
                return 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -108;
    }

    public IPosManager getIPosManager() {
        return this.posManager;
    }

    /**
     * len is clamped to buf's size, so a larger count logs only what the buffer holds; a null
     * buffer logs just the prefix.
     */
    public void logHex(String prefix, byte[] buf, int len) {
        String hex;
        if (buf != null) {
            hex = BytesUtil.bytes2HexString(BytesUtil.subBytes(buf, 0,
                    Math.min(buf.length, len)));
        } else {
            hex = "";
        }

        Log.d(TAG, new StringBuilder(String.valueOf(prefix)).append(hex).toString());
    }

    /**
     * Returns -101 when the service is missing, -102 when it returns a negative value or the
     * binder call fails, and 0 otherwise. The service's own non-negative value is not passed on.
     */
    public int openUsbTtyPort(int open_flag) {
        int ret;
        try {
            if (this.posManager != null) {
                ret = this.posManager.OpenUsbTtyPort(open_flag);
            } else {
                return -101;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -1;
        }

        return (ret < 0 ? -102 : 0);
    }

    /**
     * Collects length bytes from possibly partial reads and returns length on success. It returns
     * ERROR_SPCOMM_RDTIMEO (-107) when timeout ms pass first, even if some bytes arrived, -105 on
     * a binder failure, and -101 without the service.
     */
    public int readUsbTtyPort(int port, byte[] buffer, int length, long timeout) {
        int result;
        int total = 0;
        // Each read lands at the start of this scratch buffer and is then appended to buffer at
        // offset total. Asking for only length - total keeps each read inside it.
        byte[] readBuffer = new byte[length + 30];
        long startTime = System.currentTimeMillis();

        while (true) {
            try {
                if (this.posManager == null) {
                    result = -101;
                    break;
                }

                int count = this.posManager.ReadUsbTtyPort(port, readBuffer,
                        length - total);
                // Example: with length 10, a first read of 6 sets total to 6. The next pass asks
                // for 4, and a read of 4 makes result 10 and ends the loop.
                if (count > 0) {
                    this.logHex("ttyRead:", readBuffer, count);
                    result = total + count;
                    // If the service returned more than was asked for, only the part that fits in
                    // buffer is copied.
                    if (result > length) {
                        System.arraycopy(readBuffer, 0, buffer, total, length - total);
                    } else {
                        System.arraycopy(readBuffer, 0, buffer, total, count);
                    }

                    if (result >= length) {
                        break;
                    }

                    total = result;
                }

                // The deadline is checked after each pass, so a read that completes the buffer
                // still succeeds past it. Reads of 0 bytes keep looping until the deadline
                // expires.
                if (System.currentTimeMillis() - startTime > timeout) {
                    result = ERROR_SPCOMM_RDTIMEO;
                    break;
                }

                if (total >= length) {
                    result = total;
                    break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -105;
                break;
            }
        }

        return result;
    }

    /**
     * Packs a 20-byte block of 4-byte ints from BytesUtil.int2Bytes: a fixed leading value, baud
     * rate, data bits, then stop bits in the upper byte and parity in the lower byte. The last 4
     * bytes stay zero.
     */
    public int setUsbTtyPortParams(int port, int baudRate, int dataBits, int stopBits,
            int parity) {
        int ret;
        try {
            if (this.posManager != null) {
                byte[] params = new byte[20];
                System.arraycopy(BytesUtil.int2Bytes(0x12340001), 0, params, 0, 4);
                System.arraycopy(BytesUtil.int2Bytes(baudRate), 0, params, 4, 4);
                System.arraycopy(BytesUtil.int2Bytes(dataBits), 0, params, 8, 4);
                // Example: stopBits 1 and parity 0 pack to 256.
                System.arraycopy(BytesUtil
                        .int2Bytes((stopBits << 8) | parity), 0, params, 12, 4);
                ret = this.posManager.SetUsbTtyPortParams(port, params, 20);
            } else {
                return -101;
            }
        } catch (RemoteException e) {
            ret = -1;
            e.printStackTrace();
        }

        // A negative status or a binder failure gives -103 (ERROR_SPCOMM_SETPARA); anything else
        // gives 0.
        return (ret < 0 ? -103 : 0);
    }

    /**
     * Uses the same result mapping as flushUsbTtyPort: only a 0 from the service gives 0, and
     * everything else gives -108.
     */
    public int tcdrainUsbTtyPort(int port) {
        try {
            if ((this.posManager != null) &&
                    (this.posManager.TcdrainUsbTtyPort(port) == 0)) {
                return 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -108;
    }

    /**
     * Sends buffer until length bytes are accepted and returns length. It returns -104 on a
     * negative status or binder failure, -106 (ERROR_SPCOMM_WRTIMEO) once timeout ms pass, and
     * -101 without the service.
     */
    public int writeUsbTtyPort(int port, byte[] buffer, int length, long timeout) {
        int result;
        long startTime = System.currentTimeMillis();
        int written = 0;

        while (true) {
            try {
                // The unsent tail is sliced afresh each pass; for example, with length 10 and 6
                // bytes accepted, the next call gets bytes 6..9.
                byte[] chunk = BytesUtil.subBytes(buffer, written, length - written);
                if (this.posManager == null) {
                    result = -101;
                    break;
                }

                result = this.posManager.WriteUsbTtyPort(port, chunk, length - written);
                if (result < 0) {
                    result = -104;
                    break;
                }

                this.logHex("ttyWrite:", chunk, result);
                written += result;
                if (written == length) {
                    result = written;
                    break;
                }

                if (System.currentTimeMillis() - startTime > timeout) {
                    result = ERROR_SPCOMM_WRTIMEO;
                    break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -104;
                break;
            }
        }

        return result;
    }
}
