/*
 * Drives the print settings and kitchen print screens against the fake server and Robolectric's
 * Bluetooth shadows. It checks both the server state and the values kept in DevicePrefManager and
 * PreferenceManager. The first test runs its steps in order, because the Bluetooth steps rely on
 * the adapter state the earlier ones leave. It covers auto print, unbinding the cloud printer,
 * saving the print callback URL, enabling Bluetooth and pairing a found printer. The second test
 * binds one dish class to a printer through its spinner and unbinds another.
 */
package cn.dordara.catering;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import cn.dordara.catering.ui.activity.setting.KitchenPrintActivity;
import cn.dordara.catering.ui.activity.setting.PrintSettingActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.PreferenceManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Printer settings: auto print, a Bluetooth printer found and paired, the cloud printers and
 * their parameters, and a kitchen printer for each dish class.
 */
public class PrinterSettingsTest extends AppCase {

    /**
     * Reads one element of a named array from the server's live state, so each await that calls it
     * re-reads the value the screen's requests changed.
     */
    private static JsonObject row(String array, int i) {
        return server.state().getAsJsonArray(array).get(i).getAsJsonObject();
    }

    /**
     * Returns the list only after it has at least one child, so callers can take child 0 without
     * getting null.
     */
    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void printerSettings() throws Exception {
        SettingsTest.login("13800000001", "123456");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts disabled so that tapping the Bluetooth switch later goes through the
        // enable-request path.
        shadowOf(adapter).setEnabled(false);
        PrintSettingActivity screen = start(PrintSettingActivity.class);

        // the receipt after a payment prints once switched on, as the payment screens read it
        tap(screen, R.id.sc_auto_print);
        assertTrue(DevicePrefManager.getAutoPrintOrder());

        // the store's switched-on cloud printer is the one the app prints on, until switched off
        RecyclerView cloud = list(screen, R.id.recyclerview_net_printer);
        // On load the screen stores the serial of the store's bound cloud printer.
        assertEquals("918510001", DevicePrefManager.getNetPrinterSn());
        cloud.getChildAt(0).findViewById(R.id.sc_printer_bind).performClick();
        // Unbinding sets isbind to 0 on the server and clears the stored serial; both are awaited
        // rather than asserted at once.
        await(() -> row("printers", 0).get("isbind").getAsInt() == 0);
        await(() -> DevicePrefManager.getNetPrinterSn().isEmpty());
        type(screen, R.id.et_print_url, "http://print.example/cb");
        tap(screen, R.id.btn_sure);
        await(() -> "保存成功".equals(toast()));
        // The URL is saved on the store record in the server state, looked up by the store id.
        assertEquals("http://print.example/cb", server.state().getAsJsonObject("stores").getAsJsonObject("100000000000001").get("print_url").getAsString());

        // Bluetooth off: the switch asks to turn it on and goes on once it is
        tap(screen, R.id.sc_bluetooth_print);
        // The switch starts an activity for result whose action asks the user to turn Bluetooth
        // on.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(adapter).setEnabled(true);
        // The adapter is enabled before RESULT_OK is delivered, so the screen finds Bluetooth on
        // when it handles the result.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(PreferenceManager.getSc_bluetooth_print());

        // discovery finds a printer; tapping it pairs, and the paired printer is the one to print on
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-58");
        // The device is given the Bluetooth major class that covers printers.
        shadowOf(printer).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        // Broadcasting ACTION_FOUND with the device plays the part of discovery finding it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView found = list(screen, R.id.recyclerview_all_bluetooth_printer);
        found.getChildAt(0).performClick();
        // Pairing is reproduced in three steps: the bond state is set, the adapter's bonded set is
        // updated and a bond-state broadcast is sent. They run in this order so the screen's
        // receiver finds the device among the bonded ones.
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        RecyclerView paired = list(screen, R.id.recyclerview_bond_bluetooth_printer);
        // The row in the paired list shows the connected label for the printer.
        assertEquals("已连接", ((android.widget.TextView) paired.getChildAt(0).findViewById(R.id.tv_all_bluetooth_connect_state)).getText().toString());
        assertEquals("BT-58", DevicePrefManager.getBluetoothPrintDevice());
    }

    @Test
    public void kitchenPrinterForEachDishClass() throws Exception {
        SettingsTest.login("13800000001", "123456");
        KitchenPrintActivity screen = start(KitchenPrintActivity.class);
        RecyclerView classes = list(screen, R.id.recyclerView);
        // Two spinner entries mean the printer choices have loaded: index 0 is the off option and
        // index 1 is the printer.
        await(() -> ((Spinner) classes.getChildAt(1).findViewById(R.id.sp_printer)).getCount() == 2);
        ((Spinner) classes.getChildAt(1).findViewById(R.id.sp_printer)).setSelection(1);
        // Choosing index 1 writes printer id PR1 onto dish class 1 on the server.
        await(() -> "PR1".equals(row("goods_classes", 1).get("printer_id").getAsString()));
        await(() -> "绑定成功".equals(toast()));
        // The kitchen printer serial stored on the device is the serial of the printer just bound.
        assertEquals("918510001", DevicePrefManager.getKitchenPrinterSn());
        // "关闭" takes the class off its printer
        ((Spinner) classes.getChildAt(0).findViewById(R.id.sp_printer)).setSelection(0);
        // Choosing index 0 leaves the class with an empty printer_id.
        await(() -> row("goods_classes", 0).get("printer_id").getAsString().isEmpty());
    }
}
