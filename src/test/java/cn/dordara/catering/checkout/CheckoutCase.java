package cn.dordara.catering.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.dordara.catering.AppCase;
import cn.dordara.catering.R;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.net.repository.OrderRepository;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the checkout jobs: the operator logged in through the login screen, the app on a
 * terminal (Build.MODEL), and what the cashier does with the pay screens and their dialogs.
 */
public abstract class CheckoutCase extends AppCase {

    /** 剁椒鱼头 68.00 (62.00 for members), 小炒黄牛肉 48.00 (45.00) and 酸梅汤 8.00 (7.00) twice: 132.00. */
    static final String GOODS = "[{\"id\":\"G1\",\"class_id\":\"C1\",\"goods_name\":\"剁椒鱼头\",\"price\":6800,\"m_price\":6200,\"count\":1,\"sub_list\":[]},"
            + "{\"id\":\"G2\",\"class_id\":\"C1\",\"goods_name\":\"小炒黄牛肉\",\"price\":4800,\"m_price\":4500,\"count\":1,\"sub_list\":[]},"
            + "{\"id\":\"G3\",\"class_id\":\"C2\",\"goods_name\":\"酸梅汤\",\"price\":800,\"m_price\":700,\"count\":2,\"sub_list\":[]}]";
    static final String WECHAT_CODE = "134567890123456789";

    /** The app started on this terminal: its printer bound as at start. */
    static void terminal(String model) {
        ShadowBuild.setModel(model);
        PrinterManager.getInstance().initPosPrinter();
        idle();
        Paper.clear();
        Paper.out = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pay screen of the dishes put on the table, opened as the table's order screen opens it. */
    static CateringPayActivity payTable(String table) throws Exception {
        GoodsRepository.getInstance().putCateringCart(table, "2", GOODS, "", "", "").execute();
        OrderDetailResultBean.ValuesBean cart = OrderRepository.getInstance().getCartByName(table).execute().body().getValues();
        int total = 0;
        for (DishBean dish : cart.getGoods_info()) {
            total += dish.getPrice() * dish.getCount();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("order_amt", total);
        bundle.putSerializable("goods_info", cart);
        return Robolectric.buildActivity(CateringPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CateringPayActivity.class).putExtras(bundle)).setup().get();
    }

    /** Taps the confirm (or cancel) button of the dialog shown with that tag. */
    static void answer(Activity activity, String tag, boolean sure) {
        dialog(activity, tag).findViewById(sure ? R.id.tv_sure : R.id.tv_cancel).performClick();
        idle();
    }

    /** Whether the dialog with that tag is shown on the screen. */
    static boolean shown(Activity activity, String tag) {
        idle();
        return activity.getFragmentManager().findFragmentByTag(tag) != null;
    }

    /** The screen that the given one started for its result. */
    static <T extends Activity> T startedForResult(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, askedFor(from, type.getName()).intent).setup().get();
    }

    /** What the screen started last for its result, of that class or package (a screen or a terminal's app). */
    static ShadowActivity.IntentForResult askedFor(Activity from, String className) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> {
            next[0] = shadowOf(from).getNextStartedActivityForResult();
            return next[0] != null && (className.equals(next[0].intent.getComponent().getClassName())
                    || className.equals(next[0].intent.getComponent().getPackageName()));
        });
        // it is in the app's list of started screens too: what follows starts after it
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next[0];
    }

    /** Hands the result that a screen finished with back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * Plays Newland's payment app (started for its result): it answers the request with the
     * trace number of the payment (a consume, a query or a cancel).
     */
    static Intent newlandAnswers(Activity from, int requestCode, int resultCode, String systraceno) throws Exception {
        ShadowActivity.IntentForResult asked = askedFor(from, "com.newland.caishen.ui.activity.MainActivity");
        assertEquals(requestCode, asked.requestCode);
        shadowOf(from).receiveResult(asked.intent, resultCode, new Intent().putExtra("msg_tp", "0210")
                .putExtra("order_no", asked.intent.getStringExtra("order_no"))
                .putExtra("txndetail", "{\"systraceno\":\"" + systraceno + "\"}"));
        idle();
        return asked.intent;
    }

    /** A cash payment through the payment switch, as the pay screens make it (of a desk order, or ""). */
    static void cashThroughSwitch(String amt, String orderNo) throws Exception {
        AtomicBoolean paid = new AtomicBoolean();
        PosServerPayManager.getInstance().cashPay(new PosServerPayManager.PayListener() {
            @Override
            public void onPaySuccess(RechargePrinterResp response) {
                paid.set(true);
            }

            @Override
            public void onPosPayError(String err, String orderId) {
                throw new AssertionError(err);
            }

            @Override
            public void BankPaySuccess(RechargePrinterResp response, String traceNo, String cardNo) {
            }
        }, amt, orderNo, "", "", "", "", "");
        await(paid::get);
    }

    static JsonObject stored(String array, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject last(String array) {
        com.google.gson.JsonArray all = server.state().getAsJsonArray(array);
        assertNotNull(array, all.size() > 0 ? all : null);
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
