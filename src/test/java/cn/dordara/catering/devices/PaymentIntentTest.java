/*
 * Checks, under Robolectric, the Intents that the payment helpers build to start the external
 * payment app. Each helper is called once with fixed inputs, and its Intent is read back for the
 * target component and the string extras that carry the amount and order number. No activity is
 * started, so only the Intent contents are checked.
 */
package cn.dordara.catering.devices;

import android.content.Intent;

import cn.elvavio.payment.lklpayment.data.Constant;
import cn.elvavio.payment.lklpayment.landi.landiTradeApi;
import cn.elvavio.payment.lklpayment.newland.NewlandConsumeApi;
import cn.elvavio.payment.lklpayment.newland.NewlandQueryTradeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaymentIntentTest {

    @Test
    public void landiIntentsStartThePaymentAppWithTheAmountAndOrder() {
        // landiConsume takes only the amount and puts it under "amount", while the other three
        // helpers use "amt" or "order_no". Only its component's class name is checked.
        Intent consume = landiTradeApi.landiConsume("36.00");
        assertEquals(Constant.LANDI_PAY_CLASS_NAME, consume.getComponent().getClassName());
        assertEquals("36.00", consume.getStringExtra("amount"));

        Intent scan = landiTradeApi.landiScanConsume("36.00", "note", "O2024001");
        assertEquals(Constant.LKL_APK_PACKAGE, scan.getComponent().getPackageName());
        assertEquals(Constant.LKL_APK_PACKAGE_PAY, scan.getComponent().getClassName());
        assertEquals("36.00", scan.getStringExtra("amt"));
        assertEquals("O2024001", scan.getStringExtra("order_no"));
    }

    @Test
    public void newlandIntentsStartThePaymentAppWithTheAmountAndOrder() {
        Intent consume = NewlandConsumeApi.newlandConsume("36.00", "note", "O2024001");
        assertEquals(Constant.NEWLAND_APK_PACKAGE, consume.getComponent().getPackageName());
        assertEquals(Constant.NEWLAND_APK_PACKAGE_PAY, consume.getComponent().getClassName());
        // pay_tp is pinned to "0", so a change in the payment type that newlandConsume sets fails
        // here.
        assertEquals("0", consume.getStringExtra("pay_tp"));
        assertEquals("36.00", consume.getStringExtra("amt"));
        assertEquals("O2024001", consume.getStringExtra("order_no"));

        // Only the first argument, "000123", is checked; it lands in order_no.
        Intent query = NewlandQueryTradeApi.newlandQueryTrade("000123", "查询", "1");
        assertEquals(Constant.NEWLAND_APK_PACKAGE, query.getComponent().getPackageName());
        assertEquals("000123", query.getStringExtra("order_no"));
    }
}
