package cn.dordara.catering.third;

import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.third.print.VerifoneAidl;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.PreferenceManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ServiceConnection;

import com.google.gson.JsonArray;

import com.newland.mtype.module.common.printer.Printer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrintJobsTest extends ThirdCase {

    /** The terminals with a printer of their own: ShengBen, Verifone, Sunmi, Newland, Hisense, A90 ICBC. */
    static final String[] TERMINALS = {"P2000", "X990", "V1", "N910", "HI98", "A90"};

    /** Prints as the screens do and gives what the printer printed. */
    String print(PrinterData data, int type) throws Exception {
        // Paper is cleared first, so the text returned holds only this job; the job must report
        // "printed" before the paper is read.
        Paper.clear();
        Heard heard = new Heard();
        PrinterManager.getInstance().print(heard, screen, data, type);
        assertEquals("printed", heard.await());
        return Paper.text();
    }

    static void assertPrinted(String paper, String... texts) {
        for (String text : texts) {
            // The failure message shows the whole paper, which lets a missing text be found at
            // once.
            assertTrue(text + " not in:\n" + paper, paper.contains(text));
        }
    }

    @Test
    public void printsEachReceiptOnEachTerminalWithItsDishesAndAmounts() throws Exception {
        Heard heard = new Heard();
        DishCartResultBean catering = (DishCartResultBean) create("catering", catering(1), heard);
        CollectPrinterResp collect = (CollectPrinterResp) create("free", order(1), heard);
        PayBean recharge = order(1);
        recharge.setMbId("M1");
        recharge.setDiscountId("RD1");
        RechargePrinterResp recharged = (RechargePrinterResp) create("recharge", recharge, heard);
        // A kitchen printer serial number is needed for kitchen tickets to go to the cloud
        // printer.
        DevicePrefManager.setKitchenPrinterSn("918510001");
        PrinterData kitchen = ticket(false, catering.getValues().getOrder_id());
        PrinterData table = ticket(true, catering.getValues().getOrder_id());
        for (String model : TERMINALS) {
            terminal(model);
            // The model name is prepended to the paper so a failure names the terminal; 84.00 is
            // the total, 68.00 for the fish plus the drinks at 8.00 each.
            assertPrinted(model + print(catering, PrinterManager.PRINT_TABLE), "预结单(A1)", "剁椒鱼头", "68.00", "酸梅汤", "84.00");
            // the table ticket as the server gives it (pushed orders, 加菜) prints the same
            assertPrinted(model + print(table, PrinterManager.PRINT_TABLE), "预结单(A1)", "剁椒鱼头", "68.00", "酸梅汤", "84.00");
            assertPrinted(model + print(catering, PrinterManager.PRINT_CATERING), "堂食", "剁椒鱼头", "8.00", "现金", "84.00");
            assertPrinted(model + print(recharged, PrinterManager.PRINT_RECHARGE), "充值", "500.00", "王芳");
            assertPrinted(model + print(collect, PrinterManager.PRINT_FREE_COLLECT), "收款", "84.00");
            // The job count is taken before the kitchen print so that only the jobs this terminal
            // added are read back.
            int jobs = server.state().getAsJsonArray("print_jobs").size();
            // A kitchen ticket prints nothing on the terminal, so the paper stays empty.
            assertEquals(model, "", print(kitchen, PrinterManager.PRINT_KITCHEN));
            assertPrinted(cloudPrinted(jobs), "\"type\":\"kitchen\"", "剁椒鱼头");
        }
    }

    @Test
    public void aVerifoneReceiptWhileTheDeviceServiceIsGoneIsAnErrorUntilItIsBoundAgain() throws Exception {
        Heard heard = new Heard();
        CollectPrinterResp collect = (CollectPrinterResp) create("free", order(1), heard);
        terminal("X990");
        // Every bound connection whose class name starts with VerifoneAidl's, inner classes
        // included, is told its service is gone.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith(VerifoneAidl.class.getName())) {
                connection.onServiceDisconnected(null);
            }
        }
        PrinterManager.getInstance().print(heard, screen, collect, PrinterManager.PRINT_FREE_COLLECT);
        assertEquals("打印错误", heard.await());
        // Selecting the terminal again binds the service anew, after which the same receipt
        // prints.
        terminal("X990");
        assertPrinted(print(collect, PrinterManager.PRINT_FREE_COLLECT), "收款", "84.00");
    }

    /** The table (or kitchen) ticket of an order, as the print screens get it. */
    static PrinterData ticket(boolean table, String orderNo) throws Exception {
        return (PrinterData) printData(table ? "table" : "kitchen", orderNo, "");
    }

    /** The print data (or the error) that PrinterDataManager gives. */
    static Object printData(String kind, String orderNo, String tradeUid) throws Exception {
        // The listener stores either the print data or the error string, so the caller tells the
        // two apart by the returned type.
        AtomicReference<Object> data = new AtomicReference<>();
        PrinterDataManager.OnPrintDataListener listener = new PrinterDataManager.OnPrintDataListener() {
            @Override
            public void onGetPrintDataSuccess(PrinterData printerData) {
                data.set(printerData);
            }

            @Override
            public void onGetPrintDataError(String msg) {
                data.set(msg);
            }
        };
        if (kind.equals("table")) {
            PrinterDataManager.getInstance().getTablePrintData(listener, orderNo);
        } else if (kind.equals("kitchen")) {
            PrinterDataManager.getInstance().getKitchenPrintData(listener, orderNo);
        } else {
            // Any kind other than table or kitchen asks for a sign slip, which can be found by
            // order number or by trade uid.
            PrinterDataManager.getInstance().getSignPrintData(listener, orderNo, tradeUid);
        }
        await(() -> data.get() != null);
        return data.get();
    }

    @Test
    public void signSlipsComeByOrderOrByTradeAndAMissingOneIsAnError() throws Exception {
        Heard heard = new Heard();
        create("catering", catering(1), heard);
        com.google.gson.JsonObject o = serverOrder("catering_orders", heard.orderId);
        SignPrinterData byOrder = (SignPrinterData) printData("sign", o.get("order_no").getAsString(), "");
        assertEquals("剁椒鱼头", byOrder.getValues().getGoods_info().getGoods_list().get(0).getGoods_name());
        SignPrinterData byTrade = (SignPrinterData) printData("sign", "", o.get("trade_uid").getAsString());
        // The sign slip gives the price as "8400", the 84.00 total in hundredths.
        assertEquals("8400", byTrade.getValues().getBase_info().getPrice());
        // A missing sign slip is reported as a missing trade, while a missing table ticket is
        // reported as a missing order.
        assertEquals("交易不存在", printData("sign", "NO-SUCH-ORDER", ""));
        assertEquals("订单不存在", printData("table", "NO-SUCH-ORDER", ""));
    }

    /** The jobs that the cloud printer got, as text. */
    static String cloudPrinted(int from) {
        // Joins the jobs from index from to the end, one JSON object per line; from equal to the
        // job count gives an empty string.
        JsonArray jobs = server.state().getAsJsonArray("print_jobs");
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < jobs.size(); i++) {
            sb.append(jobs.get(i)).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void printsTableAndKitchenTicketsOnTheCloudPrinter() throws Exception {
        DishCartResultBean order = (DishCartResultBean) create("catering", catering(1), new Heard());
        String orderNo = order.getValues().getOrder_id();
        Heard refused = new Heard();
        PrinterManager.getInstance().print(refused, screen, order, PrinterManager.PRINT_TABLE);
        // With no cloud printer serial number set, the table ticket is refused before any job is
        // sent.
        assertEquals("未绑定网络打印机", refused.await());
        DevicePrefManager.setNetPrinterSn("918510001");
        DevicePrefManager.setKitchenPrinterSn("918510001");
        Heard heard = new Heard();
        PrinterManager.getInstance().print(heard, screen, ticket(true, orderNo), PrinterManager.PRINT_TABLE);
        assertEquals("printed", heard.await());
        // the cart's table ticket (PrintDialog's) names its order too
        PrinterManager.getInstance().print(heard, screen, order, PrinterManager.PRINT_TABLE);
        assertEquals("printed", heard.await());
        PrinterManager.getInstance().print(heard, screen, ticket(false, order.getValues().getOrder_id()), PrinterManager.PRINT_KITCHEN);
        assertEquals("printed", heard.await());
        String jobs = cloudPrinted(0);
        // Three jobs in all (two table tickets and one kitchen ticket), so the refused print added
        // none.
        assertEquals(3, server.state().getAsJsonArray("print_jobs").size());
        assertPrinted(jobs, "\"type\":\"table\"", "\"type\":\"kitchen\"", "剁椒鱼头", "\"order_amt\":\"8400\"");
        // None of these tickets reached the terminal's own printer.
        assertEquals("", Paper.text());
    }

    /** A paired printer whose socket keeps what it was sent. */
    @Implements(BluetoothDevice.class)
    public static class PairedPrinter extends ShadowBluetoothDevice {
        /**
         * Replaced on each socket creation, so it holds only the bytes sent to the latest socket.
         */
        static PipedInputStream received;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
            // The pipe holds 1 << 16 = 65536 bytes; a writer that sends more before anything reads
            // would block.
            received = new PipedInputStream(1 << 16);
            ((ShadowBluetoothSocket) Shadow.extract(socket)).setOutputStream(new PipedOutputStream(received));
            return socket;
        }
    }

    @Test
    @Config(shadows = PairedPrinter.class)
    public void printsOnAPairedBluetoothPrinterInEscPos() throws Exception {
        DishCartResultBean order = (DishCartResultBean) create("catering", catering(1), new Heard());
        // The bonded device is matched by the name stored as the Bluetooth print device, "BT-58".
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-58");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        DevicePrefManager.setBluetoothPrintDevice("BT-58");
        PreferenceManager.setSc_bluetooth_print(true);
        terminal("P2000");
        print(order, PrinterManager.PRINT_CATERING);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads only what is already in the pipe, which is all the job wrote since it has reported
        // printed.
        while (PairedPrinter.received.available() > 0) {
            bytes.write(PairedPrinter.received.read());
        }
        byte[] sent = bytes.toByteArray();
        // The bytes start with ESC (0x1B), as ESC/POS commands do, and the text is decoded as
        // GB2312.
        assertEquals(0x1B, sent[0]);
        assertPrinted(new String(sent, "GB2312"), "剁椒鱼头", "68.00", "84.00");
        // The receipt went only to the Bluetooth printer, not to the terminal's own.
        assertEquals("", Paper.text());
        // 蓝牙打印 switched off: the terminal's own printer prints
        PreferenceManager.setSc_bluetooth_print(false);
        assertPrinted(print(order, PrinterManager.PRINT_CATERING), "剁椒鱼头", "84.00");
    }

    @Test
    public void n900PrintsTheTableTicketThroughThePaymentSdk() throws Exception {
        DishCartResultBean order = (DishCartResultBean) create("catering", catering(1), new Heard());
        PayJobsTest.n900();
        // The SDK's printed text is cleared so each check sees only the ticket just printed.
        Printer.printed.clear();
        print(ticket(true, order.getValues().getOrder_id()), PrinterManager.PRINT_TABLE);
        assertPrinted(Printer.printed.toString(), "A1", "剁椒鱼头", "酸梅汤", "84.00");
        // the cart's table ticket, as PrintDialog prints it, the same
        Printer.printed.clear();
        print(order, PrinterManager.PRINT_TABLE);
        assertPrinted(Printer.printed.toString(), "A1", "剁椒鱼头", "酸梅汤", "84.00");
        // The pay screens print through printData, which hands the SDK the screen it prints from.
        Heard receipt = new Heard();
        // printData is called as the pay screens call it; the test only asks that it reports back
        // something.
        PrinterManager.getInstance().printData(receipt, screen, order, PrinterManager.PRINT_CATERING);
        assertNotNull(receipt.await());
        DevicePrefManager.setKitchenPrinterSn("918510001");
        print(ticket(false, order.getValues().getOrder_id()), PrinterManager.PRINT_KITCHEN);
        // Even on the N900 the kitchen ticket reaches the cloud printer.
        assertPrinted(cloudPrinted(0), "\"type\":\"kitchen\"", "剁椒鱼头");
    }
}
