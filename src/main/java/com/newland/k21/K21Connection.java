/*
 * Keeps one process-wide link to a K21 device over a Transport. connect opens the link and starts
 * a ReceiveThread that reads every incoming frame and publishes it through shared fields. Before
 * each request a caller sets state to null, writes the request, and polls until the receiver
 * stores a non-null state; the receiver also puts parsed replies in pendingResponse. sendCommand
 * serialises commands through busy and a synchronized block, passes CONTINUE replies to a
 * callback, and stops early when cancelCommand sets cancelRequested. Until connect succeeds, each
 * public device call returns, throws, or reports the stored state without writing.
 */
package com.newland.k21;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.newland.k21.util.ByteConverter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class K21Connection {

    private final static String TAG = "g";
    //debug log flag
    private static final boolean debugFlag = false;
    //default timeout time
    private static final long defaultTimeoutSeconds = 3;
    //default session timeout
    private static final int defaultSessionTimeout = 900;

    private static final int cmdCancel = 0x01;
    private static final int cmdTransaction = 0x02;
    private static final int cmdTimeout = 0x02;

    private static final int cmdStatus = 0x01;
    private static final int cmdAck = 0x02;

    // STX:Start of Text
    private static final byte STX[] = {(byte) 0x02};
    // ACK code
    private static final byte ackCode[] = {(byte) 0x2F};

    // ETX:End of Text
    private static final byte ETX[] = {(byte) 0x03};

    /**
     * The receiver reads headers in chunks of stxLength bytes, so this one-byte STX means it polls
     * one byte at a time.
     */
    private static final int stxLength = STX.length;
    /**
     * Also subtracted from the declared frame length when the receiver works out how large a reply
     * body is.
     */
    private static final int ackLength = ackCode.length;
    private static final int etxLength = ETX.length;

    //status code marking an intermediate (continue) response
    private final static byte[] statusOkCode = {(byte) 0x30, (byte) 0x38};
    /**
     * Created by the first getInstance call with a non-null context; later calls get the same
     * object and their context is ignored.
     */
    private static K21Connection instance = null;
    /**
     * Created fresh on each successful connect and dropped on disconnect, so the receiving thread
     * never outlives a connection.
     */
    private ReceiveThread receiver;

    /**
     * Written by the receiver thread and read by caller threads, hence volatile. null is a
     * transient marker meaning a request was written and no status or frame has come back yet.
     */
    private volatile DeviceState state = DeviceState.DIS_CONNECTED;
    private Transport transport = null;
    private Context context = null;
    private boolean initialized = false;
    /**
     * Filled by the receiver when a reply frame or a cancel acknowledgement arrives, and cleared
     * by sendCommand once it has consumed that reply.
     */
    private DeviceResponse pendingResponse = null;
    /**
     * Stored by startTransaction and called on the receiver thread when a transaction-timeout
     * header arrives.
     */
    private TimeoutListener timeoutListener = null;
    /**
     * True from the moment a command is accepted until sendCommand returns its final reply;
     * getState and startTransaction refuse to touch the device while it is set.
     */
    private volatile boolean busy = false;
    /**
     * Set by cancelCommand and cleared by whichever sendCommand loop notices it and returns
     * USER_CANCEL, or by cancelCommand's finally block.
     */
    private volatile boolean cancelRequested = false;
    /**
     * True between writing a request and receiving a state for it, so getState does not overwrite
     * the state that sendCommand is waiting for.
     */
    private volatile boolean awaitingResponse = false;
    /**
     * Set by startTransaction on success or by a transaction-started header; cleared by
     * transaction-end, leave, or timeout headers and by disconnect.
     */
    private boolean transactionActive = false;

    /**
     * K21Connection private constructor
     */
    private K21Connection(Context context) {
        // The context is needed only when connect opens the transport.
        this.context = context;

        transport = new TransportImpl();
    }

    /**
     * Returns null for a null context instead of creating an instance, so the first caller must
     * pass a real one.
     */
    public static synchronized K21Connection getInstance(Context context) {
        if (context == null) {
            return null;
        }

        if (instance == null) {
            instance = new K21Connection(context);
        }

        return instance;
    }

    private void resetState() {
    }

    public DeviceResponse sendCommand(Command cmd, long timeout, TimeUnit unit, ResponseCallback callback) {
        // Failures are reported as a DeviceResponse, not thrown. A zero, negative, or
        // sub-millisecond timeout is rejected, for example 500 microseconds converts to 0 ms.
        if (cmd == null || unit == null || (unit.toMillis(timeout) < 1)) {
            return new DeviceResponse(state, ResultCode.FAILED, null, new Throwable("Parameter is not currect!"));
        }
        if (!isConnected()) {
            return new DeviceResponse(state, ResultCode.FAILED, null, new Throwable("Device not connected to service!"));
        }

        // Every later deadline check measures from this moment. Time spent waiting on busy,
        // waiting through BUSY replies, and waiting for the answer all comes out of one budget:
        // with the 3 s default, if 1 s goes on BUSY retries, about 2 s remain for the reply.
        long now = new Date().getTime();
        long timeoutMillis = unit.toMillis(timeout);

        // Only one caller at a time can pass the busy check and write a request; the reply phase
        // after the block runs outside the monitor.
        synchronized (this) {

            //wait briefly for a running command or a cancel to finish
            int intCountWaitBusy = 20;
            // Short grace period of at most 20 polls of 10 ms, roughly 200 ms, for a running
            // command or pending cancel to clear. After that it falls through even if neither has
            // cleared.
            while (busy || cancelRequested) {
                SystemClock.sleep(10);
                intCountWaitBusy--;
                if (intCountWaitBusy <= 0) {
                    break;
                }
            }

            // If another command still holds busy, this waits up to the caller's own deadline, not
            // indefinitely.
            int iCount = 0;
            while (busy) {
                if (!isConnected()) {
                    return new DeviceResponse(state, ResultCode.USER_CANCEL, null,
                            new Throwable("K21 disconnected!"));
                }

                if ((System.currentTimeMillis() - now) >= timeoutMillis) {
                    return new DeviceResponse(DeviceState.CMD_INVOKE, ResultCode.FAILED, null,
                            new Throwable("K21 is busy!"));
                }

                SystemClock.sleep(30);
                // iCount is shared with the busy-reply loop below, so a log line appears on every
                // 30th poll, about once per 0.9 s at 30 ms per poll.
                if (iCount++ % 30 == 0) {
                    Log.d(TAG, "cmd_invoke");
                }
            }

            // The request bytes are taken only after the device is free, and the frame check below
            // rejects them before anything is written.
            byte[] reqData = cmd.toBytes();

            // the frame must start with STX and carry ETX before its last byte

            if (reqData == null || reqData.length < 2 || reqData[0] != STX[0] || reqData[reqData.length - 2] != ETX[0]) {

                busy = false;
                return new DeviceResponse(state, ResultCode.PACKAGE_ERROR, null, new Throwable("Data is not currect!"));
            }

            // send data to device, resending while it reports busy
            while (true) {

                // Each pass writes the whole request again; the device answers with BUSY or
                // BUSY_IN_TRANSACTION until it can accept it.
                if (!isConnected()) {
                    return new DeviceResponse(state, ResultCode.USER_CANCEL, null,
                            new Throwable("K21 disconnected!"));
                }

                try {
                    // Both are cleared before writing so that only what the receiver stores after
                    // this write counts as the answer, not a stale state or reply.
                    pendingResponse = null;
                    state = null;
                    transport.write(reqData);
                    // Set only after a successful write; on IOException control jumps to the catch
                    // with the flag still false.
                    awaitingResponse = true;

                    // The receiver ends this wait with any header or the start of a data frame;
                    // for a data frame it sets PREPARED before reading the body, so the reply
                    // itself is collected later through pendingResponse.
                    while (state == null) {
                        if (!isConnected()) {
                            busy = false;
                            awaitingResponse = false;
                            return new DeviceResponse(state, ResultCode.USER_CANCEL, null, new Throwable("K21 disconnected!"));
                        }

                        if (cancelRequested) {
                            busy = false;
                            awaitingResponse = false;
                            cancelRequested = false;
                            return new DeviceResponse(DeviceState.CMD_INVOKE, ResultCode.USER_CANCEL, null,
                                    new Throwable("K21 usercancel!"));
                        }

                        if ((System.currentTimeMillis() - now) >= timeoutMillis) {
                            busy = false;
                            awaitingResponse = false;
                            return new DeviceResponse(DeviceState.CMD_INVOKE, ResultCode.FAILED, null, new Throwable("Device is not prepared!"));
                        }

                        SystemClock.sleep(5);
                    }

                } catch (IOException e) {
                    // If the write or wait fails, the call returns the last known state, or
                    // CMD_INVOKE when no state had arrived yet.
                    e.printStackTrace();
                    busy = false;
                    awaitingResponse = false;
                    return new DeviceResponse(state == null ? DeviceState.CMD_INVOKE : state, ResultCode.FAILED, null, e);
                }

                // A busy answer means the request was not taken; after the cancel and deadline
                // checks it sleeps 30 ms and loops back to resend.
                if (state == DeviceState.BUSY || state == DeviceState.BUSY_IN_TRANSACTION) {
                    if (cancelRequested) {
                        busy = false;
                        awaitingResponse = false;
                        cancelRequested = false;
                        return new DeviceResponse(DeviceState.CMD_INVOKE, ResultCode.USER_CANCEL, null,
                                new Throwable("K21 usercancel!"));
                    }

                    if ((System.currentTimeMillis() - now) >= timeoutMillis) {
                        busy = false;
                        awaitingResponse = false;
                        return new DeviceResponse(state, ResultCode.FAILED, null, new Throwable("Device is not prepared!"));
                    }

                    SystemClock.sleep(30);
                    if (iCount++ % 30 == 0) {
                        Log.d(TAG, "cmd_busy");
                    }
                } else {
                    // Any other state ends the resend loop. A failure state such as CONNECT_FAILED
                    // is then caught by the isConnected check at the top of the reply loop.
                    awaitingResponse = false;
                    break;
                }
            }

            //setting busy
            busy = true;
        }

        // From here busy is true, so other sendCommand callers wait inside the monitor while this
        // thread polls for the reply every 2 ms.
        DeviceResponse response = null;
        while (true) {
            if (!isConnected()) {
                busy = false;
                return new DeviceResponse(state, ResultCode.USER_CANCEL, null, new Throwable("K21 disconnected!"));
            }

            if (cancelRequested) {
                busy = false;
                cancelRequested = false;
                return new DeviceResponse(state, ResultCode.USER_CANCEL, null,
                        new Throwable("K21 usercancel!"));
            }

            // A CONTINUE reply is an intermediate frame whose body starts with statusOkCode. It
            // goes to the callback, if any, and waiting goes on. Any other reply, including
            // USER_CANCEL and PACKAGE_ERROR from the receiver, is returned as the result.
            response = pendingResponse;
            if (response != null) {
                if (response.getResult() == ResultCode.CONTINUE) {
                    pendingResponse = null;
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    pendingResponse = null;
                    break;
                }
            } else {
                SystemClock.sleep(2);
            }

            // Checked after a reply is handled, so a CONTINUE frame that arrives at the deadline
            // still reaches the callback, but the call ends as a timeout.
            if ((System.currentTimeMillis() - now) >= timeoutMillis) {
                response = null;
                break;
            }
        }

        //timed out: cancel the pending command
        if (response == null) {
            // The timeout result reports PREPARED, not the live state, and carries no data.
            response = new DeviceResponse(DeviceState.PREPARED, ResultCode.FAILED, null, new Throwable("Time out!"));

            // busy is still true here, so cancelCommand writes the cancel frame and then polls
            // cancelRequested for up to about a second before returning.
            cancelCommand();
            SystemClock.sleep(30);
            // Discards anything the receiver posted meanwhile, such as the device's answer to the
            // cancel.
            pendingResponse = null;

        }

        //release busy
        busy = false;
        return response;
    }

    /**
     * Uses defaultTimeoutSeconds, 3 s.
     */
    public DeviceResponse sendCommand(Command cmd, ResponseCallback callback) {
        return sendCommand(cmd, defaultTimeoutSeconds, TimeUnit.SECONDS, callback);
    }

    /**
     * Unlike sendCommand, failures are thrown as DeviceException. The listener is stored even if
     * the device then refuses the transaction.
     */
    public void startTransaction(long timeout, TimeUnit unit, TimeoutListener listener) throws DeviceException {
        if (!isConnected()) {
            DeviceException de = new DeviceException(state, "Device is not connected ,pleasy check device status！");
            throw de;
        }

        if (busy) {
            DeviceException de = new DeviceException(DeviceState.CMD_INVOKE, "K21 is busy!");
            throw de;
        }

        try {
            timeoutListener = listener;
            // Converted to whole seconds, so anything under 1 s becomes 0 and falls back to the
            // default below.
            int daosTimeout = (int) unit.toSeconds(timeout);
            Log.d(TAG, "{timeOut}" + daosTimeout);

            // Any value outside 1 to 3600 seconds is replaced by defaultSessionTimeout, 900 s.
            if (daosTimeout < 1 || daosTimeout > 3600) {
                daosTimeout = defaultSessionTimeout;
            }

            // The session length is sent big-endian in two bytes: 60 s becomes 0x00 0x3C, and 900
            // s becomes 0x03 0x84.
            byte[] timeContent = new byte[2];
            timeContent[0] = (byte) ((daosTimeout & 0xff00) >> 8);
            timeContent[1] = (byte) (daosTimeout & 0x00ff);

            byte D0Content[] = new byte[3];
            D0Content[0] = Frames.START_TRANSACTION[0];
            D0Content[1] = timeContent[0];
            D0Content[2] = timeContent[1];

            // Read before writing because the receiver may set transactionActive itself when the
            // device answers; the check below must see whether a transaction was already open
            // beforehand.
            boolean wasActive = transactionActive;
            state = null;
            transport.write(D0Content);
            // wait for the receiver thread to report the device state
            if (!waitForState()) {
                DeviceException de = new DeviceException(DeviceState.CMD_INVOKE, "Device is not prepared!");
                throw de;
            }

            // Refused if the device reports either busy state or a transaction was already active,
            // even when the device accepted the request.
            if ((state == DeviceState.BUSY || state == DeviceState.BUSY_IN_TRANSACTION) ||
                    wasActive) {
                DeviceException de = new DeviceException(state, "K21 is busy, try latter！");
                throw de;
            }
            // Also set by the receiver on a transaction-started header; whichever runs first, the
            // flag ends up true.
            transactionActive = true;
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure marks the link failed, so isConnected turns false and later calls
            // return or throw early.
            state = DeviceState.CONNECT_FAILED;
            DeviceException de = new DeviceException(state, e.getMessage());
            throw de;
        }
    }

    /**
     * Any state other than these three counts as connected, including null while a request awaits
     * its answer.
     */
    public boolean isConnected() {
        return state != DeviceState.DIS_CONNECTED &&
                state != DeviceState.SECURITY_ATTACK &&
                state != DeviceState.CONNECT_FAILED;
    }

    /**
     * Calling it while connected does nothing, so a second call does not start a second receiver.
     */
    public synchronized void connect() throws DeviceException {
        if (isConnected()) {
            return;
        }

        try {
            // The transport result decides the state: -2 means SECURITY_ATTACK, -1 means
            // CONNECT_FAILED, and any other value means PREPARED with a new receiver started.
            int result = transport.open(context);
            if (result == -2) {
                state = DeviceState.SECURITY_ATTACK;
                DeviceException de = new DeviceException(state, "Device security attack! Need clear security！");
                throw de;
            } else if (result == -1) {
                state = DeviceState.CONNECT_FAILED;
                DeviceException de = new DeviceException(state, "Device connect abnoramlity!Try to reboot device!");
                throw de;
            } else {
                state = DeviceState.PREPARED;
                // The receiver starts only after state is PREPARED, so the device calls that check
                // isConnected can run as soon as connect returns.
                receiver = new ReceiveThread();
                receiver.setRunning(true);
                receiver.start();
                return;
            }
        } catch (IOException e) {
            // An IOException from open ends in the same CONNECT_FAILED exception thrown below.
            e.printStackTrace();
            state = DeviceState.CONNECT_FAILED;
        }

        DeviceException de = new DeviceException(state, "Device connect abnoramlity!Try to reboot device!");
        throw de;
    }

    /**
     * Returns at once when not connected, so a link already marked failed is neither cancelled nor
     * closed here.
     */
    public synchronized void disconnect() {
        if (!isConnected()) {
            return;
        }

        try {
            Log.d(TAG, "close start");

            // The receiver loop sees the cleared flag when its current 10 ms read returns, and
            // then exits.
            receiver.setRunning(false);
            receiver = null;

            // Cancels any command in flight before the device is told to disconnect.
            cancelCommand();
            transport.write(Frames.DISCONNECT);
            // Stops the transport first, then waits 100 ms before closing it.
            closeTransport();
            SystemClock.sleep(100);
            transport.close();
            state = DeviceState.DIS_CONNECTED;
            transactionActive = false;
            busy = false;
            SystemClock.sleep(100);
        } catch (IOException e) {
            e.printStackTrace();
            state = DeviceState.CONNECT_FAILED;
            try {
                transport.close();
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        } finally {
            // Whether closing worked or failed, the object always ends DIS_CONNECTED with no
            // transaction and not busy, so connect can run again.
            state = DeviceState.DIS_CONNECTED;
            transactionActive = false;
            busy = false;
            Log.d(TAG, "close end");
        }
    }

    /**
     * Does nothing when not connected; a stop failure is only printed and does not change state.
     */
    public void closeTransport() {
        if (!isConnected()) {
            return;
        }

        try {
            transport.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored state unchanged when not connected; otherwise it asks the device and
     * waits for the receiver's answer.
     */
    public DeviceState getState() {
        if (isConnected()) {
            try {
                // While a command is running, the state field belongs to sendCommand's wait, so
                // this reports CMD_INVOKE without sending a query.
                if (busy || awaitingResponse) {
                    return DeviceState.CMD_INVOKE;
                }

                DeviceState previous = state;
                state = null;
                transport.write(Frames.QUERY_STATE);
                // wait for the receiver thread to report the device state
                if (!waitForState()) {
                    // Without an answer within 3 s, the previous state is restored so callers
                    // never see the null marker.
                    state = previous;
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = DeviceState.CONNECT_FAILED;
            }
        }

        return state;
    }

    /**
     * Polls every 5 ms for up to defaultTimeoutSeconds, 3000 ms. Returns true as soon as the
     * receiver stores any state, and false if the limit passes first.
     */
    private boolean waitForState() {
        long start = System.currentTimeMillis();
        long limit = TimeUnit.SECONDS.toMillis(defaultTimeoutSeconds);
        while (state == null) {
            if ((System.currentTimeMillis() - start) >= limit) {
                return false;
            }
            SystemClock.sleep(5);
        }
        return true;
    }

    /**
     * Does nothing when not connected or when no transaction is active.
     */
    public void endTransaction() throws DeviceException {
        if (!isConnected()) {
            return;
        }

        if (!transactionActive) {
            return;
        }

        try {
            // transactionActive is not cleared here; it clears when the receiver sees the device's
            // leave or transaction-ended header.
            transport.write(Frames.END_TRANSACTION);
        } catch (Exception e) {
            e.printStackTrace();
            // Write failures are not thrown; they only mark the link CONNECT_FAILED.
            state = DeviceState.CONNECT_FAILED;
        }
    }

    /**
     * With nothing in flight it only writes the cancel frame. Otherwise it waits for a sendCommand
     * loop to notice cancelRequested and clear it.
     */
    public void cancelCommand() {
        try {
            if (isConnected()) {
                // Set before writing so a sendCommand loop may already stop on the flag before the
                // device answers.
                cancelRequested = true;
                if (busy) {
                    Log.d(TAG, "cancel... wait sendCmd");
                    SystemClock.sleep(10);
                }

                transport.write(Frames.CANCEL);

                // With no command in flight, no loop will clear the flag, so it returns now and
                // the finally block resets it.
                if (!busy && !awaitingResponse) {
                    return;
                }
                // Up to about 21 polls of 50 ms, roughly 1.05 s, for sendCommand to acknowledge
                // the cancel.
                int cnt = 0;
                while (cancelRequested) {
                    SystemClock.sleep(50);
                    if (cnt++ > 20) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Always cleared on exit, so a cancel never carries over to the next command even if
            // no loop acknowledged it.
            cancelRequested = false;
        }
    }

    /**
     * Runs for one connection. Each pass scans byte by byte for a known header. Status headers
     * update shared state, and an STX frame is read in full and posted to pendingResponse.
     */
    private class ReceiveThread extends Thread {
        private volatile boolean running = false;
        private DeviceResponse lastResponse;
        /**
         * Each header read waits at most 10 ms, so setRunning(false) takes effect within roughly
         * one read.
         */
        private int timeoutMs = 10;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void run() {
            super.run();

            // running is volatile so that disconnect, on another thread, can stop this loop.
            while (running) {
                try {
                    byte[] frameByte = new byte[stxLength];
                    // poll until a known frame header arrives
                    while (running && !Arrays.equals(frameByte, STX) && !Arrays.equals(frameByte, Frames.HOLD_TRANSACTION) &&
                            !Arrays.equals(frameByte, Frames.TRANSACTION_STARTED) && !Arrays.equals(frameByte, Frames.LEAVE_TRANSACTION) &&
                            !Arrays.equals(frameByte, Frames.TRANSACTION_ENDED) && !Arrays.equals(frameByte, Frames.BUSY_IN_TRANSACTION) &&
                            !Arrays.equals(frameByte, Frames.TRANSACTION_TIMEOUT) && !Arrays.equals(frameByte, Frames.BUSY) &&
                            !Arrays.equals(frameByte, Frames.USER_CANCEL) && !Arrays.equals(frameByte, Frames.PREPARED) &&
                            !Arrays.equals(frameByte, Frames.CONNECT_FAILED) && !Arrays.equals(frameByte, Frames.SECURITY_ATTACK)) {

                        try {
                            // A 10 ms timeout with no data is normal and only repeats the scan.
                            // Any other read failure marks CONNECT_FAILED and ends the thread for
                            // good.
                            transport.read(frameByte, timeoutMs, timeUnit);
                        } catch (TimeoutException e) {
                            // no byte yet; keep polling
                        } catch (Exception e) {
                            e.printStackTrace();
                            state = DeviceState.CONNECT_FAILED;
                            return;
                        }
                    }

                    // Single-byte status headers set state and go back to scanning; none of them
                    // creates a response.
                    if (Arrays.equals(frameByte, Frames.HOLD_TRANSACTION)) {
                        state = DeviceState.HOLD_TRANSACTION;
                        continue;
                    }

                    // Opens the transaction from the device side and also reports HOLD_TRANSACTION
                    // as the state.
                    if (Arrays.equals(frameByte, Frames.TRANSACTION_STARTED)) {
                        transactionActive = true;
                        state = DeviceState.HOLD_TRANSACTION;
                        continue;
                    }

                    // These clear the transaction flag without setting state, so a caller waiting
                    // for state keeps waiting.
                    if (Arrays.equals(frameByte, Frames.LEAVE_TRANSACTION) || Arrays.equals(frameByte, Frames.TRANSACTION_ENDED)) {
                        transactionActive = false;
                        continue;
                    }

                    if (Arrays.equals(frameByte, Frames.BUSY_IN_TRANSACTION)) {
                        state = DeviceState.BUSY_IN_TRANSACTION;
                        continue;
                    }

                    // The listener runs on this thread, so a slow listener holds up reading the
                    // next frame. state is left unchanged.
                    if (Arrays.equals(frameByte, Frames.TRANSACTION_TIMEOUT)) {
                        // transaction timed out
                        transactionActive = false;
                        if (timeoutListener != null) {
                            timeoutListener.onTimeout();
                        }

                        Log.d(TAG, "transaction time out ................");
                        continue;
                    }

                    if (Arrays.equals(frameByte, Frames.PREPARED)) {
                        state = DeviceState.PREPARED;
                        continue;
                    }

                    if (Arrays.equals(frameByte, Frames.BUSY)) {
                        state = DeviceState.BUSY;
                        continue;
                    }

                    if (Arrays.equals(frameByte, Frames.CONNECT_FAILED)) {
                        state = DeviceState.CONNECT_FAILED;
                        continue;
                    }

                    if (Arrays.equals(frameByte, Frames.SECURITY_ATTACK)) {
                        state = DeviceState.SECURITY_ATTACK;
                        continue;
                    }

                    // Set before the body is read, so a sendCommand waiting for state moves on to
                    // polling pendingResponse, which is filled only once the whole frame has
                    // arrived.
                    state = DeviceState.PREPARED;
                    // Clears any unconsumed reply so only this frame's outcome can be seen next.
                    pendingResponse = null;

                    DeviceResponse response = new DeviceResponse();
                    lastResponse = response;
                    response.setResult(ResultCode.SUCCESS);

                    // user cancelled the command
                    if (Arrays.equals(frameByte, Frames.USER_CANCEL)) {
                        // A cancel header has no body; it is posted at once as a USER_CANCEL
                        // reply.
                        response.setResult(ResultCode.USER_CANCEL);
                        response.setState(DeviceState.PREPARED);
                        pendingResponse = response;
                        continue;
                    }

                    // length field
                    byte[] lenbData = new byte[2];
                    transport.read(lenbData, timeoutMs, timeUnit);
                    // The declared length covers address, ack, status, and body; ByteConverter
                    // turns the two bytes into that count.
                    int dataLength = ByteConverter.bytesToInt(lenbData, 4);

                    // address
                    byte[] addressData = new byte[2];
                    transport.read(addressData, timeoutMs, timeUnit);

                    // ack code
                    byte[] ackData = new byte[ackLength];
                    transport.read(ackData, timeoutMs, timeUnit);

                    //recv status code
                    byte statusData[] = new byte[1];
                    transport.read(statusData, timeoutMs, timeUnit);

                    //recv data
                    //dataLength - address(2) - ack code - status(1)
                    int bodyLength = dataLength - 2 - ackLength - 1;
                    // The body is the declared length minus 2 address bytes, 1 ack byte, and 1
                    // status byte: a length of 10 leaves 6. A body shorter than the two-byte
                    // status code is posted as PACKAGE_ERROR, and the rest of that frame is left
                    // for the next header scan.
                    if (bodyLength < statusOkCode.length) {
                        response.setResult(ResultCode.PACKAGE_ERROR);
                        response.setState(DeviceState.PREPARED);
                        pendingResponse = response;
                        continue;
                    }
                    byte dataData[] = new byte[bodyLength];
                    // The body read uses the same 10 ms timeout. If any read in this frame times
                    // out, the catch at the end skips the frame and nothing is posted for it.
                    transport.read(dataData, timeoutMs, timeUnit);

                    //first two bytes are the status code
                    byte[] firstStatus = new byte[2];
                    System.arraycopy(dataData, 0, firstStatus, 0, 2);
                    // A body starting with statusOkCode marks an intermediate reply; any other
                    // body keeps the SUCCESS result set above.
                    if (Arrays.equals(firstStatus, statusOkCode)) {
                        response.setResult(ResultCode.CONTINUE);
                    }

                    // ETX
                    byte[] etxData = new byte[etxLength];
                    // ETX and the check byte are read so they can be copied into the rebuilt
                    // frame; their values are not compared here.
                    transport.read(etxData, timeoutMs, timeUnit);

                    // trailing check byte
                    byte[] lrcData = new byte[1];
                    transport.read(lrcData, timeoutMs, timeUnit);

                    // reassemble the whole frame
                    int tmpLen = 0;
                    // The rebuilt frame is the body plus 9 bytes of header and trailer: a 6-byte
                    // body gives 15 bytes.
                    byte[] all = new byte[stxLength + lenbData.length + addressData.length + ackData.length + statusData.length + dataData.length + etxData.length + lrcData.length];

                    System.arraycopy(frameByte, 0, all, tmpLen, stxLength);
                    tmpLen += stxLength;

                    System.arraycopy(lenbData, 0, all, tmpLen, lenbData.length);
                    tmpLen += lenbData.length;

                    System.arraycopy(addressData, 0, all, tmpLen, addressData.length);
                    tmpLen += addressData.length;

                    System.arraycopy(ackData, 0, all, tmpLen, ackData.length);
                    tmpLen += ackData.length;

                    System.arraycopy(statusData, 0, all, tmpLen, statusData.length);
                    tmpLen += statusData.length;

                    System.arraycopy(dataData, 0, all, tmpLen, dataData.length);
                    tmpLen += dataData.length;

                    System.arraycopy(etxData, 0, all, tmpLen, etxData.length);
                    tmpLen += etxLength;

                    System.arraycopy(lrcData, 0, all, tmpLen, lrcData.length);

                    response.setState(DeviceState.PREPARED);
                    // The response carries the whole frame, STX through check byte, not just the
                    // body.
                    response.setData(all);
                    pendingResponse = response;
                } catch (IOException e) {
                    // A failed read mid-frame is only printed; the loop returns to scanning, and
                    // the waiting sendCommand runs until its own timeout.
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            } //end while
        }
    }
}
