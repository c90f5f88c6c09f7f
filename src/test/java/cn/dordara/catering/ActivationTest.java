package cn.dordara.catering;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.login.ActiviateDeviceActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.login.RegisterActivity;
import cn.dordara.catering.ui.activity.login.TrialActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonObject;
import com.tormerix.services.ServiceManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's activation on the payment switch and the terminal's sign-in after login, the
 * registration page and the trial application.
 */
public class ActivationTest extends AppCase {

    static ActiviateDeviceActivity activation() throws Exception {
        tap(SettingsTest.login("13800000001", "123456"), R.id.btn_activate);
        return follow(ActiviateDeviceActivity.class);
    }

    /** Activates the device with operator 13800000001's init code; the login screen follows. */
    static void activate() throws Exception {
        ActiviateDeviceActivity screen = activation();
        type(screen, R.id.et_init_url, "pos.switch.example");
        type(screen, R.id.et_init_code, "600001");
        tap(screen, R.id.btn_init);
        awaitStarted();
        follow(LoginActivity.class);
    }

    @Test
    public void activatedTerminalSignsInAfterLogin() throws Exception {
        activate();
        assertTrue(DevicePrefManager.getIsActivate());
        assertEquals("pos.switch.example", DevicePrefManager.getInitUrl());
        assertEquals("P10000001", DevicePrefManager.getPosCode());
        assertEquals("湘味餐饮有限公司", DevicePrefManager.getMchName());
        byte[] loaded = ReflectionHelpers.getField(ServiceManager.getInstence().getPinpad(), "mainKey");
        StringBuilder hex = new StringBuilder();
        for (byte b : loaded) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(DevicePrefManager.getMainKey().toUpperCase(), hex.toString());

        // the next login signs the terminal in: the keys of the signed calls, batch and trace
        SettingsTest.login("13800000001", "123456");
        await(() -> !DevicePrefManager.getMbAuthKey().isEmpty());
        JsonObject operator = server.state().getAsJsonArray("operators").get(0).getAsJsonObject();
        assertEquals(operator.get("batch_no").getAsString(), DevicePrefManager.getBatchNo());
        assertEquals("111", DevicePrefManager.getPosParams());
        assertFalse(DevicePrefManager.getSignWorkKey().isEmpty());
        assertEquals(0, DevicePrefManager.getTraceNo());
    }

    @Test
    public void activationRefusals() throws Exception {
        ActiviateDeviceActivity screen = activation();
        tap(screen, R.id.btn_init);
        assertEquals("请填写完整内容", toast());
        type(screen, R.id.et_init_url, "pos.switch.example");
        type(screen, R.id.et_init_code, "999999");
        tap(screen, R.id.btn_init);
        await(() -> "初始化码无效".equals(toast()));
        assertFalse(DevicePrefManager.getIsActivate());
        // the URL and code typed last come back with the screen
        assertEquals("999999", text(start(ActiviateDeviceActivity.class), R.id.et_init_code));
    }

    @Test
    public void registrationPageReturnsToActivation() throws Exception {
        ActiviateDeviceActivity screen = activation();
        // the screen asks the server for the device's registration: not registered yet
        await(() -> DevicePrefManager.getRegStatus() == 0);
        tap(screen, R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        WebView web = register.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://inf.pos-service.example/pDish/v1/register?hardwareSn="));

        // the page's script calls the bridge when the store is registered
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("androidjs"), "mchRegister");
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        JsonObject device = new JsonObject();
        device.addProperty("hardware_sn", DevicePrefManager.getHardWareSn());
        device.addProperty("reg_status", 1);
        server.state().getAsJsonArray("devices").add(device);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        await(() -> DevicePrefManager.getRegStatus() == 1);
        ImageView status = screen.findViewById(R.id.iv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.register_status3, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trialRunsInTrialModeWithoutPayments() throws Exception {
        tap(activation(), R.id.ll_introduce);
        TrialActivity trial = follow(TrialActivity.class);
        type(trial, R.id.et_phone_num, "13900000007");
        tap(trial, R.id.tv_get_msg_code);
        await(() -> server.smsCode("13900000007") != null);
        type(trial, R.id.et_company_name, "试吃小店");
        type(trial, R.id.et_user_name, "王五");
        type(trial, R.id.et_msg_code, server.smsCode("13900000007"));
        tap(trial, R.id.btn_submit);
        awaitStarted();
        follow(MainActivity.class);
        assertTrue(DevicePrefManager.getIsTrialMode());
        assertEquals("P20000788", DevicePrefManager.getTrialPosCode());

        AtomicReference<String> refused = new AtomicReference<>();
        PosServerPayManager.getInstance().cashPay(new PosServerPayManager.PayListener() {
            @Override
            public void onPaySuccess(RechargePrinterResp response) {
            }

            @Override
            public void onPosPayError(String err, String orderId) {
                refused.set(err);
            }

            @Override
            public void BankPaySuccess(RechargePrinterResp response, String traceNo, String cardNo) {
            }
        }, "100", "", "", "", "", "1", "");
        assertEquals("试用模式不支持支付", refused.get());
    }
}
