/*
 * Gives tests one way to bring the SDK up. start() and startN900() call AppCase.server() and
 * BillPayment.startUp, then clear DeviceControllerProxy's cached instance by reflection so the
 * next lookup builds a fresh controller. start() hands the SDK TestDevice, whose single shared
 * INSTANCE answers card reads, PIN entry, scans and prints from public fields; start() resets
 * those fields, so a test sets them after start() and before it drives the SDK. Answers come back
 * through Result, which records the callback kind and parses its JSON. await() runs Robolectric's
 * main looper until a condition holds or its round budget runs out.
 */
package com.dalvonor.smartpos.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.dordara.catering.AppCase;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.DeviceController;
import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertNotNull;

/**
 * Starts the stand-in payment host once, points the SDK at it, and plays the terminal's hardware
 * (card reader, PIN pad, printer, scanner) for the SDK's device controller.
 */
public class SdkHarness {
    /**
     * Forwards to AppCase.holdServer. Its counterpart releaseServer forwards to
     * AppCase.releaseServer in the same way.
     */
    public static void holdServer() {
        AppCase.holdServer();
    }

    public static void releaseServer() {
        AppCase.releaseServer();
    }

    /** What the next card read, PIN entry or scan gives; a null card means the reader fails. */
    public static class TestDevice implements DeviceController {
        /**
         * getInstance returns this same object, so a test's changes to its fields reach any caller
         * that gets the controller through getInstance.
         */
        static final TestDevice INSTANCE = new TestDevice();
        /**
         * Card given by startKernelTrade. Setting it to null makes the next read report an error;
         * magneticCard(...) builds a replacement.
         */
        public CardInfo card = magneticCard("6222020000001234");
        /**
         * Checked before card, so when it is true the read is cancelled even if a card is set.
         */
        public boolean cancelRead;
        /**
         * When null, startScanner reports onCancel; any other value is returned as the scan
         * result.
         */
        public String scanned;
        /**
         * Every template passed to print is appended here in call order; start() clears it.
         */
        public final List<JSONObject> printed = new ArrayList<>();

        public static DeviceController getInstance() {
            return INSTANCE;
        }

        public void init(Context ctx) {
        }

        public DeviceInfo getDeviceInfo() {
            DeviceInfo info = new DeviceInfo();
            info.sn = "N9TEST000001";
            info.productModel = "N900";
            info.isSupportPrint = true;
            info.isSupportScanner = true;
            return info;
        }

        /**
         * Succeeds for any non-null key and ignores keyType and checkValue.
         */
        public boolean loadKey(KeyType keyType, byte[] key, byte[] checkValue) {
            return key != null;
        }

        public String calcMAC(String input) {
            return "";
        }

        /**
         * Answers synchronously on the calling thread and ignores the timeout and mode.
         */
        public void startScanner(long timeoutMS, int mode, ScanListener l) {
            if (scanned == null) l.onCancel();
            else l.onComplete(scanned);
        }

        public boolean closeScanner() {
            return true;
        }

        /**
         * Records the template and completes at once. The bitmaps are ignored and this print never
         * fails.
         */
        public void print(JSONObject printTemplate, Bitmap[] printBitmaps, PrintListener l) {
            printed.add(printTemplate);
            l.onComplete();
        }

        /**
         * Succeeds with the same fixed PIN result on every call, whatever the amount, timeout or
         * card number.
         */
        public void startInputPin(long amount, int timeout, String cardNo, InputPinListener l) {
            PinInfo pin = new PinInfo();
            pin.pinLength = 6;
            pin.pinBlock = new byte[]{0x06, 0x12, 0x34, 0x56, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
            l.onSuccess(pin);
        }

        /**
         * Order of checks: cancelRead wins over a null card, and a null card wins over a
         * successful read. On success the card is passed with false as the second argument.
         */
        public void startKernelTrade(int transType, EntryMode entryMode, long amount, int timeout, StartKernelTradeListener l) {
            if (cancelRead) l.onCancel();
            else if (card == null) l.onError(new SPOSException("test", "RC-001", "读卡通用错误"));
            else l.onSuccess(card, false);
        }

        /**
         * Accepts a null listener without throwing.
         */
        public void endKernelTrade(byte[] data, String cardNo, EndKernelListener l) {
            if (l != null) l.onSuccess();
        }

        public void installApp(Context ctx, String path, AppInstallListener l) {
        }

        public void unInstallApp(Context ctx, String packageName, AppUnInstallListener l) {
        }

        public void setParam(int id, byte[] data) {
        }

        public byte[] getParam(int id) {
            return new byte[0];
        }

        public void finish() {
        }
    }

    /**
     * Builds a magnetic-stripe card whose track 2 is the card number, "=", and a fixed suffix that
     * starts with the cardExpDate value. For example, magneticCard("6222020000001234") gives
     * track2Data "6222020000001234=24122011234567890".
     */
    public static CardInfo magneticCard(String cardNo) {
        CardInfo card = new CardInfo();
        card.cardType = CardType.MAGNETIC_CARD;
        card.cardNo = cardNo;
        card.track2Data = cardNo + "=24122011234567890";
        card.cardExpDate = "2412";
        return card;
    }

    /**
     * kind stays null until a callback fires, then becomes success, failed or cancel. A later
     * callback overwrites the earlier one.
     */
    public static class Result implements BillPaymentCallback {
        public String kind;
        public JSONObject json;

        public void onSuccess(String result) {
            set("success", result);
        }

        public void onFailed(String result) {
            set("failed", result);
        }

        public void onCancel(String result) {
            set("cancel", result);
        }

        /**
         * Any result that does not parse as a JSON object fails the test, with the raw text as the
         * AssertionError message.
         */
        private void set(String kind, String result) {
            this.kind = kind;
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                throw new AssertionError(result, e);
            }
        }

        /**
         * Returns null when the answer has no object under "data". json must already be set, or
         * this throws NullPointerException.
         */
        public JSONObject data() {
            return json.optJSONObject("data");
        }
    }

    /** Points the SDK at the stand-in host (started once) and starts it up with the test device. */
    public static TestDevice start() throws Exception {
        serve();
        Context app = RuntimeEnvironment.getApplication();
        BillPayment.startUp(app);
        // Runs after startUp, so any controller instance that startUp cached is dropped and the
        // next lookup loads TestDevice.
        useController(TestDevice.class.getName());
        // INSTANCE outlives each test, so its defaults are restored here. Without this, a null
        // card or a true cancelRead from an earlier test would carry into the next one.
        TestDevice.INSTANCE.card = magneticCard("6222020000001234");
        TestDevice.INSTANCE.cancelRead = false;
        TestDevice.INSTANCE.printed.clear();
        TestDevice.INSTANCE.scanned = null;
        return TestDevice.INSTANCE;
    }

    /** Starts the SDK up as on an N900, where assets/trade.properties names the Newland controllers. */
    public static void startN900() throws Exception {
        serve();
        // Sets the model through Robolectric's ShadowBuild before startUp, so startUp sees that
        // model string.
        org.robolectric.shadows.ShadowBuild.setModel("N900");
        BillPayment.startUp(RuntimeEnvironment.getApplication());
        // Keeps whatever class name the proxy holds after startUp and only drops the cached
        // instance, so the instance is rebuilt for this test.
        useController(DeviceControllerProxy.controllerClassName);
        // Clears IndustryCardManager's static instance field the same way, so industry-card state
        // from an earlier test does not carry over.
        Field industry = com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardManager.class.getDeclaredField("instance");
        industry.setAccessible(true);
        industry.set(null, null);
    }

    private static void serve() throws Exception {
        AppCase.server();
    }

    /** Makes DeviceControllerProxy load the named controller afresh. */
    public static void useController(String className) throws Exception {
        // Reflection is needed because instance is read through getDeclaredField. If that field is
        // renamed, NoSuchFieldException surfaces as a test error.
        Field instance = DeviceControllerProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DeviceControllerProxy.controllerClassName = className;
    }

    /**
     * Starts payment initialisation and waits through await(Result), which fails the test if no
     * answer comes.
     */
    public static Result init() throws Exception {
        Result r = new Result();
        BillPayment.initPayment(RuntimeEnvironment.getApplication(), r);
        return await(r);
    }

    /**
     * Runs the main looper until the condition holds: its clock moves on for the first five
     * seconds (the SDK's timers), then it waits up to thirty more for other threads (a busy host).
     */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        // At most 3500 rounds. The first 500 advance the looper clock by 10 ms each, which is 5 s
        // of looper time; the other 3000 only run tasks already due. Every round also sleeps 10 ms
        // of real time, so a full run takes about 35 s. The condition is checked before each
        // round, so the loop returns at once if it already holds.
        for (int i = 0; i < 3500 && !done.getAsBoolean(); i++) {
            if (i < 500) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            } else {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // The real sleep gives other threads time to finish and post their work back to the
            // main looper.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the callback has an answer. */
    public static Result await(Result r) throws Exception {
        // The loop returns normally even when no answer arrives, and the assertion below turns
        // that case into a failure.
        await(() -> r.kind != null);
        assertNotNull("no answer", r.kind);
        return r;
    }
}
