/*
 * Static helpers for printing over Bluetooth. They check the default adapter, list paired devices
 * and keep those whose major class is imaging. They also open an RFCOMM socket with the serial
 * port profile UUID and write byte arrays to it. A typical path is getPairedPrinterDevices, then
 * connectDevice, then sendData with bytes joined by byteMerger. The caller owns the returned
 * socket and closes it.
 */
package cn.dordara.catering.third.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import cn.dordara.catering.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The phone's Bluetooth adapter and a paired ESC/POS printer: serial-port (SPP) connection and
 * raw bytes.
 */
public class BluetoothUtil {

    /**
     * Standard Serial Port Profile UUID; connecting with it reaches the device's serial service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Looked up on every call rather than cached; it is null on hardware without Bluetooth, so the
     * methods that use it test for null first.
     */
    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isSupportBluetooth() {
        return adapter() != null;
    }

    public static boolean isBluetoothOn() {
        return adapter() != null && adapter().isEnabled();
    }

    /** Asks the user to switch Bluetooth on. */
    public static void openBluetooth(Activity activity) {
        // The user's answer returns to the activity's onActivityResult under request code 666.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 666);
    }

    public static Set<BluetoothDevice> getPairedDevices() {
        // Without an adapter, an empty set is returned instead of null, so callers can iterate
        // without checking.
        return adapter() == null ? Collections.<BluetoothDevice>emptySet() : adapter().getBondedDevices();
    }

    /** The paired devices whose class is a printer (imaging). */
    public static List<BluetoothDevice> getPairedPrinterDevices() {
        List<BluetoothDevice> printers = new ArrayList<>();
        for (BluetoothDevice device : getPairedDevices()) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // Devices that report no class are skipped, so such a printer never appears in this
            // list.
            if (bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printers.add(device);
            }
        }
        return printers;
    }

    /** An open serial socket to the device, or null when it can't be reached. */
    public static BluetoothSocket connectDevice(BluetoothDevice device) {
        // Declared outside the try so that a socket created but failing to connect can be closed
        // in the catch.
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            return socket;
        } catch (IOException e) {
            LogUtil.e("bluetooth connect failed: " + e.getMessage());
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Throws IOException when the socket is closed or the write fails; flush pushes the bytes out
     * before returning.
     */
    public static void sendData(byte[] bytes, BluetoothSocket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(bytes, 0, bytes.length);
        out.flush();
    }

    /**
     * Concatenates in list order, so {1, 2} followed by {3} gives {1, 2, 3}; an empty list gives
     * an empty array, and a null element throws.
     */
    public static byte[] byteMerger(List<byte[]> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] bytes : list) {
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /** Pairs with the device through its hidden createBond method. */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        // Found by reflection on the given class, so btClass must declare a public no-argument
        // createBond. The result is unboxed to boolean, and reflection errors propagate to the
        // caller.
        Method createBond = btClass.getMethod("createBond");
        return (Boolean) createBond.invoke(device);
    }
}
