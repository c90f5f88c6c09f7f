package cn.dordara.catering.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.dordara.catering.AppCase;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.bean.PayBean;
import cn.dordara.catering.bean.PosLoginResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.net.repository.LoginRepository;
import cn.dordara.catering.presenter.model.PosLoginModel;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.PosServerPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicReference;

import standin.Card;
import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the print and payment jobs: an operator logged in (as the login screen stores it) and
 * signed in to posservice (its keys kept), the app started on a terminal, and the screen that
 * starts the terminal's payment apps.
 */
public abstract class ThirdCase extends AppCase {

    /** Two dishes of the seed: 剁椒鱼头 68.00 and 酸梅汤 8.00 twice, 84.00 in all. */
    static final String GOODS = "[{\"id\":\"G1\",\"class_id\":\"C1\",\"goods_name\":\"剁椒鱼头\",\"price\":6800,\"m_price\":6200,\"count\":1,\"remark\":\"\",\"sub_list\":[]},"
            + "{\"id\":\"G3\",\"class_id\":\"C2\",\"goods_name\":\"酸梅汤\",\"price\":800,\"m_price\":700,\"count\":2,\"remark\":\"\",\"sub_list\":[]}]";
    static final int ORDER_AMT = 8400;

    protected Activity screen;

    @Before
    public void logIn() throws Exception {
        LoginResultBean.ValuesBean v = LoginRepository.getInstance().login("13800000001", "123456", "").execute().body().getValues();
        DevicePrefManager.setAuthKey(v.getAuth_key());
        DevicePrefManager.setPosCode(v.getPos_code());
        DevicePrefManager.setStoreName(v.getStore_name());
        DevicePrefManager.setMchCode(v.getMch_code());
        DevicePrefManager.setMchName(v.getMch_name());
        DevicePrefManager.setPayDirectly(v.getPay_directly());
        DevicePrefManager.setOperator("13800000001");
        DevicePrefManager.setIsLogin(true);
        DevicePrefManager.setInitUrl("pos.catering.example");
        AtomicReference<PosLoginResultBean> keys = new AtomicReference<>();
        PosLoginModel.getInstance().posSignLogin(new PosLoginModel.OnPosLoginListener() {
            @Override
            public void onGetPosLoginInfoSuccess(PosLoginResultBean bean) {
                keys.set(bean);
            }

            @Override
            public void onGetPosLoginInfoError(PosLoginResultBean bean) {
                throw new AssertionError(bean.getResp_msg());
            }

            @Override
            public void onNetError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        }, "", "", v.getPos_code(), "", "13800000001", "123456", "1");
        await(() -> keys.get() != null);
        DevicePrefManager.setSignWorkKey(keys.get().getSign_work_key());
        DevicePrefManager.setMbAuthKey(keys.get().getMb_auth_key());
        DevicePrefManager.setBatchNo(keys.get().getBatch_no());
        DevicePrefManager.setTraceNo(Integer.parseInt(keys.get().getTrace_no()));
        DevicePrefManager.setPosParams(keys.get().getPos_params());
        Card.remove();
        Paper.clear();
        Paper.out = false;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void takeCardOut() {
        Card.remove();
    }

    /** The app started on this terminal (Build.MODEL): its printer is bound as at start. */
    static void terminal(String model) {
        ShadowBuild.setModel(model);
        PrinterManager.getInstance().initPosPrinter();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bank card with a stripe (service code 101: no chip). */
    static final Card BANK_CARD = Card.magnetic("6222020200112233445", "6222020200112233445=25121010000012345", "");
    static final String WECHAT_CODE = "134567890123456789";

    /** What the terminal's pay app (or the scan screen) answered, and the answer's request code. */
    static class Answer implements PosPayManager.OnReceiveResultListener, PosPayManager.OnPayIntentListener {
        final AtomicReference<Object> got = new AtomicReference<>();
        int requestCode;

        @Override
        public void onGetIntentSuccess(Intent intent, int requestCode) {
            this.requestCode = requestCode;
            got.set(intent);
        }

        @Override
        public void onGetIntentError(String msg) {
            got.set(msg);
        }

        @Override
        public void onReceiveBankPayResultSuccess(BankEntity entity) {
            got.set(entity);
        }

        @Override
        public void onReceiveThirdPayResultSuccess(ThirdPayEntity entity) {
            got.set(entity);
        }

        @Override
        public void onReceiveError(String msg) {
            got.set(msg);
        }
    }

    /** Plays the Verifone terminal's bank app: it pays what the Intent asks and answers with the payment. */
    static Intent verifonePays(Intent request, String checkNo) throws Exception {
        assertEquals("com.zacloud.bankpay", request.getComponent().getPackageName());
        JSONObject asked = new JSONObject(request.getStringExtra("transData"));
        JSONObject paid = new JSONObject().put("amt", asked.getString("amt")).put("merchantID", "103290000000001")
                .put("terminalID", "X9900001").put("batchNo", "000001").put("traceNo", checkNo)
                .put("orderNo", asked.optString("orderNo")).put("refNo", "R" + checkNo).put("transDate", "0301")
                .put("transTime", "120000").put("cardNo", BANK_CARD.maskedPan()).put("checkNo", checkNo);
        return new Intent().putExtra("resultCode", "0").putExtra("transId", request.getStringExtra("transId"))
                .putExtra("transData", paid.toString());
    }

    /**
     * Plays Newland's payment app, as NewLandFactory's Intents ask it: a consume (0200, 000000) is
     * paid and kept by its order number under a new trace number, a query (0300) answers the kept
     * payment of the order, a cancel (0200, 200000) of a trace number takes it back.
     */
    static class NewlandApp {
        final java.util.Map<String, String> paid = new java.util.HashMap<>();
        int trace = 455;

        Intent answer(Intent request) {
            assertEquals("com.newland.caishen", request.getComponent().getPackageName());
            String orderNo = request.getStringExtra("order_no");
            String procCd = request.getStringExtra("proc_cd");
            String systraceno;
            if ("0300".equals(request.getStringExtra("msg_tp"))) {
                systraceno = paid.get(orderNo);
            } else if ("200000".equals(procCd)) {
                systraceno = request.getStringExtra("systraceno");
                assertTrue(paid.values().remove(systraceno));
            } else {
                systraceno = String.format("%06d", ++trace);
                paid.put(orderNo, systraceno);
            }
            return new Intent().putExtra("msg_tp", "0210").putExtra("order_no", orderNo)
                    .putExtra("txndetail", "{\"systraceno\":\"" + systraceno + "\"}");
        }
    }

    /**
     * The customer's code that the in-app scan screen (which another part of the app brings) sees
     * for the wallet and order that it is asked for: its answer under the wallet's result code.
     */
    static Intent scans(Intent request, String code) {
        assertEquals(ScanPayActivity.class.getName(), request.getComponent().getClassName());
        return new Intent().putExtra("qr_result", code).putExtra("order_id", request.getStringExtra("order_id"))
                .putExtra("result_code", request.getIntExtra("scan_type_code", 0));
    }

    /** A posservice payment's listener: its refusal fails the test. */
    static final PosServerPayManager.PayListener PAID = new PosServerPayManager.PayListener() {
        @Override
        public void onPaySuccess(RechargePrinterResp response) {
        }

        @Override
        public void onPosPayError(String err, String orderId) {
            throw new AssertionError(err);
        }

        @Override
        public void BankPaySuccess(RechargePrinterResp response, String traceNo, String cardNo) {
        }
    };

    /** What a pay or print listener heard last. */
    static class Heard extends AtomicReference<Object> implements NewPosServerPayManager.OnPayResultListener,
            PrinterManager.PrinterListener {
        String orderId;

        @Override
        public void resultOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void PaySuccess(PrinterData data) {
            set(data);
        }

        @Override
        public void PayError(String errMsg, String orderID) {
            set(errMsg);
        }

        @Override
        public void BankPaySuccess(PrinterData data, String orderID, String status) {
            set(data);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            set("printed");
        }

        @Override
        public void onError(String msg) {
            set(msg);
        }

        Object await() throws Exception {
            AppCase.await(() -> get() != null);
            return getAndSet(null);
        }
    }

    /** A catering order of GOODS for the table A1, created as the pay screen creates it. */
    static PayBean catering(int payType) {
        PayBean bean = order(payType);
        bean.setGoods_info(GOODS);
        bean.setCartName("A1");
        bean.setPeople(2);
        return bean;
    }

    static PayBean order(int payType) {
        PayBean bean = new PayBean();
        bean.setMbId("");
        bean.setCouponId("");
        bean.setCardPwd("");
        bean.setOrderAmt(ORDER_AMT);
        bean.setNeedPay(ORDER_AMT);
        bean.setPayType(payType);
        return bean;
    }

    /** Creates the order (catering, free or recharge) and waits for the manager's answer. */
    Object create(String type, PayBean bean, Heard heard) throws Exception {
        NewPosServerPayManager.getInstance().createOrder(heard, type, bean, screen);
        return heard.await();
    }

    /** The activity that the screen started last, for result, with its request code. */
    Intent started(int requestCode) {
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("nothing was started", next);
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Builds the screen that the given one started (the payment SDK's own screens), once it has. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        AtomicReference<Intent> intent = new AtomicReference<>();
        await(() -> {
            intent.set(shadowOf(from).getNextStartedActivity());
            return intent.get() != null;
        });
        assertEquals(type.getName(), intent.get().getComponent().getClassName());
        return Robolectric.buildActivity(type, intent.get()).setup().get();
    }

    /** The order in the server's state. */
    static JsonObject serverOrder(String array, String orderId) {
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }
}
