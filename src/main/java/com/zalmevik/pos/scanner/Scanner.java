/*
 * Drives a barcode scan bar through the IPosManager binder service found in ServiceManager under
 * the name "pos". The constructor looks the service up once. Each method checks it for null, turns
 * a missing service or a RemoteException into -1, and otherwise passes the service's result
 * through. A data read first drains pending bytes, sends two fixed 4-byte parameter blocks in
 * order, waits one second, and only then reads into the caller's buffer.
 */
package com.zalmevik.pos.scanner;

import android.os.RemoteException;
import android.os.ServiceManager;

import cn.com.android.pos.IPosManager;

public class Scanner {
    public final int SCANNER_OK;
    public final int SCANNER_ERROR;

    /**
     * Fixed blocks that Scanner_ReadData sends in order, scanParamsOne first; they differ only in
     * their last byte.
     */
    private final byte[] scanParamsOne;
    private final byte[] scanParamsTwo;
    private IPosManager posManager;

    public Scanner() {
        this.scanParamsOne = new byte[] { (byte) 170, (byte) 204, (byte) 221, (byte) 1 };
        this.scanParamsTwo = new byte[] { (byte) 170, (byte) 204, (byte) 221, (byte) 3 };
        this.posManager = null;
        this.SCANNER_OK = 0;
        this.SCANNER_ERROR = -1;
        // If no service is registered under "pos", posManager stays null and every public method
        // returns -1 without a binder call.
        this.posManager = IPosManager.Stub
                .asInterface(ServiceManager.getService("pos"));
    }

    /**
     * Returns the service's count or status unchanged, or -1 when the service is missing or the
     * binder call fails.
     */
    private int ReadPosScanBar(byte[] buffer, int length) {
        int result;
        if (this.posManager != null) {
            try {
                result = this.posManager.ReadPosScanBar(buffer, length);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1;
            }
        } else {
            result = -1;
        }

        return result;
    }

    private int SetPosScanBarParams(byte[] params, int length) {
        int result;
        if (this.posManager != null) {
            try {
                result = this.posManager.SetPosScanBarParams(params, 4);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1;
            }
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Maps the service's boolean to SCANNER_OK (0) or SCANNER_ERROR (-1); a binder failure also
     * gives -1.
     */
    public int Scanner_Close() {
        boolean closed;
        if (this.posManager != null) {
            try {
                closed = this.posManager.ClosePosScanBar();
            } catch (RemoteException e) {
                e.printStackTrace();
                closed = false;
            }
        } else {
            closed = false;
        }

        return (closed ? 0 : -1);
    }

    /**
     * Same mapping as Scanner_Close: true becomes 0, while false, a missing service or a binder
     * failure becomes -1.
     */
    public int Scanner_Open() {
        boolean opened;
        if (this.posManager != null) {
            try {
                opened = this.posManager.OpenPosScanBar();
            } catch (RemoteException e) {
                e.printStackTrace();
                opened = false;
            }
        } else {
            opened = false;
        }

        return (opened ? 0 : -1);
    }

    public int Scanner_ReadData(byte[] buffer, int length) {
        int result;
        // Drain any pending data before configuring the scanner
        this.ReadPosScanBar(new byte[100], 100);
        // The second block is sent only when the first succeeded. A negative status from either
        // block is reported as -1, and no read takes place.
        result = this.SetPosScanBarParams(this.scanParamsOne, 4);
        if (result >= 0) {
            result = this.SetPosScanBarParams(this.scanParamsTwo, 4);
        }

        if (result < 0) {
            result = -1;
        } else {
            try {
                // Gives the scanner one second after configuration before the real read. If the
                // thread is interrupted, the method returns -1, and the catch leaves the thread's
                // interrupt flag cleared.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                result = -1;
                return result;
            }

            // The count or negative status from this final read is the method's result.
            result = this.ReadPosScanBar(buffer, length);
        }

        return result;
    }
}
