package com.dalvonor.smartpos.sdk;

import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {
    private SdkHarness.TestDevice device;

    @Before
    public void setUp() throws Exception {
        device = SdkHarness.start();
    }

    @Test
    public void initAndUpdateParams() throws Exception {
        SdkHarness.Result init = SdkHarness.init();
        assertEquals(init.json.toString(), "success", init.kind);
        assertEquals("测试商户N9TEST000001", init.data().getString("merchantName"));
        assertTrue(PaymentConfig.loaded);

        SdkHarness.Result update = new SdkHarness.Result();
        BillPayment.updatePaymentParams(RuntimeEnvironment.getApplication(), update);
        SdkHarness.await(update);
        assertEquals(update.json.toString(), "success", update.kind);
        assertTrue(update.data().has("sPosParams"));
        assertEquals(1, PaymentConfig.basePrintCount);
    }
}
