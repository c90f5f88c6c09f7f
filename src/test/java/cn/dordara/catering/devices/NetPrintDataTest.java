/*
 * Checks the text that PosPrinterManager builds for network printers for each kind of receipt:
 * cashier, settlement, voucher and settlement detail. It uses sample data from Receipts and
 * asserts only that key amounts and labels appear in that text.
 */
package cn.dordara.catering.devices;

import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.TimesOrder;
import cn.elvavio.printer.utils.PosPrinterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetPrintDataTest {

    /**
     * Each part is checked on its own, and the whole text is the failure message, so a miss shows
     * what was built.
     */
    private static void assertHas(String text, String... parts) {
        for (String part : parts) assertTrue(text, text.contains(part));
    }

    @Test
    public void buildsTheNetworkPrinterTextOfEachReceipt() {
        // The cashier text must carry the dish line ￥18.00×2 with its ￥36.00 total, and the
        // reprint mark.
        assertHas(PosPrinterManager.getNetPrintData(Receipts.cashier(), new ArrayList<>(), new ArrayList<>(),
                new TimesOrder(), true, 1), Receipts.DISH, "￥18.00×2", "￥36.00", "重打印");
        // 10.00 another way and 5.00 from the member's balance
        PrintFlowData mixed = Receipts.cashier();
        mixed.bankType = "4";
        mixed.transAmount = "10.00";
        // mb_deposit_csm_amt is in cents, so 500 prints as 储值5, and together with the 10.00 paid
        // another way the text carries 15.0.
        mixed.mb_deposit_csm_amt = "500";
        assertHas(PosPrinterManager.getNetPrintData(mixed, new ArrayList<>(), new ArrayList<>(),
                new TimesOrder(), true, 1), "其他方式10.00", "储值5", "15.0");
        // The settlement, voucher and settlement-detail texts are checked only for amounts or
        // trade numbers from the sample data.
        assertHas(PosPrinterManager.printSettleByNet(Receipts.settlement(), 1), "￥120.00", "￥30.00", "￥45.70");
        assertHas(PosPrinterManager.printKoubeiByNet(Receipts.coupon(), false, 1), "双人套餐券", "88.00");
        assertHas(PosPrinterManager.printDetailByNet(Receipts.settleDetail().list, new ArrayList<>(), 1), "000124", "45.50");
    }
}
