package cn.dordara.catering;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.third.push.PushReceiver;
import cn.dordara.catering.third.tts.TTSManager;
import cn.dordara.catering.ui.activity.setting.PushPrintActivity;

import com.newland.mtype.module.common.printer.Printer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order pushed to the store opens PushPrintActivity, which announces it and prints its slips
 * on the terminal.
 */
public class PushPrintTest extends AppCase {

    @After
    public void leaveTerminal() {
        ShadowBuild.setModel("robolectric");
    }

    @Test
    public void pushedOrderIsAnnouncedAndPrinted() throws Exception {
        // a KuaiQian N900 terminal
        ShadowBuild.setModel("N900");
        PrinterManager.getInstance().initPosPrinter();
        ActivationTest.activate();
        SettingsTest.login("13800000001", "123456");
        await(() -> !cn.dordara.catering.utils.DevicePrefManager.getMbAuthKey().isEmpty());
        // a customer orders at table T2 (by its QR code); the server pushes the order to the store
        String orderNo = OrderRepository.getInstance().submitOrder("T2", "2",
                "[{\"id\":\"G1\",\"class_id\":\"C1\",\"goods_name\":\"剁椒鱼头\",\"price\":6800,\"m_price\":6200,\"count\":1,\"remark\":\"\",\"sub_list\":[]}]")
                .execute().body().getValues().getOrder_no();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage("cn.dordara.catering")
                .putExtra("message", "{\"push_type\":\"member_order\",\"data\":{\"mb_order_no\":\"" + orderNo + "\",\"trade_uid\":\"\"}}"));
        awaitStarted();
        PushPrintActivity screen = follow(PushPrintActivity.class);
        // the speech engine comes up and says what waited for it
        TextToSpeech tts = ReflectionHelpers.getField(TTSManager.getInstance(), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有一条新订单消息", shadowOf(tts).getLastSpokenText());
        assertEquals("收到一个订单(未支付)，请选择打印", text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_print_sign).getVisibility());

        // the table ticket on the terminal's printer
        Printer.printed.clear();
        tap(screen, R.id.tv_print_table);
        await(() -> "打印成功".equals(toast()));
        assertTrue(Printer.printed.toString(), Printer.printed.toString().contains("剁椒鱼头"));
    }
}
