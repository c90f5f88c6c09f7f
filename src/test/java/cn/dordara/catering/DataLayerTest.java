/*
 * Tests the data layer against a small HTTP server that the test starts on a free local port
 * before each test and stops after it. Each request's form fields are recorded under its path in
 * received, and the answer comes from answers, which must be filled before the model is called.
 * Each listener writes a string with a distinct prefix into an AtomicReference. The local await
 * then runs the main looper until that string is set, so a single assertion shows which callback
 * fired and with what. The setup also seeds the POS code and both keys that the signed requests
 * carry.
 */
package cn.dordara.catering;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PosInitRequestBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.bean.SendCouponResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.presenter.VipOrderPresenter;
import cn.dordara.catering.presenter.model.BindNetPrinterModel;
import cn.dordara.catering.presenter.model.PosLogoutModel;
import cn.dordara.catering.presenter.model.SendCouponModel;
import cn.dordara.catering.presenter.model.VipInfoModel;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.SignUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DateUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data layer against a small HTTP server of the test's own: what the repositories send, and
 * how the models sort the answers into their listeners' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Created in startServer and stopped in stopServer, so each test gets a new server and a new
     * port.
     */
    private HttpServer server;
    /** path -> {HTTP status, JSON body} */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /** path -> form fields of the last request */
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default;
        // the port chosen is read back in the Network.SERVER_SETTING line below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, and the handler runs on the server's threads, not
        // the test's, which is why both maps are concurrent.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before the answer is sent, so once a callback has fired the request is
            // already in received; a later request to the same path replaces the earlier fields.
            received.put(path, form(read(exchange.getRequestBody())));
            // A path with no staged answer gets HTTP 404 with the body "{}".
            Object[] answer = answers.getOrDefault(path, new Object[]{404, "{}"});
            byte[] out = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the count of UTF-8 bytes, not of characters: a body with Chinese text
            // such as "登录失效" is longer in bytes than in chars, and a char count would cut it
            // short.
            exchange.sendResponseHeaders((Integer) answer[0], out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Set before any model call, since the models in these tests reach the server through this
        // setting.
        System.setProperty(Network.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        // These values are what the tests below expect to see sent: "P001" as posCode and "AK" as
        // the card lookup's sign; "MK" is the key of the signUtil check.
        DevicePrefManager.setPosCode("P001");
        DevicePrefManager.setAuthKey("AK");
        DevicePrefManager.setMbAuthKey("MK");
    }

    @After
    public void stopServer() {
        // Cleared so the port of a server that is about to stop is not left in the setting for
        // other tests.
        System.clearProperty(Network.SERVER_SETTING);
        server.stop(0);
    }

    @Test
    public void signUtil() {
        // md5("mobile=13800000001&posCode=P001" + "MK"), keys sorted, lower case.
        Map<String, String> params = new HashMap<>();
        params.put("posCode", "P001");
        params.put("mobile", "13800000001");
        assertEquals("1cde5c76368cf2ac8a8cadfbdf8955bd", SignUtil.calcSign(params, "MK"));

        // A posservice request is flattened without its empty fields, so they are not signed.
        Map<String, String> init = SignUtil.objectToMap(new PosInitRequestBean("SN1", "", "7", "C1"));
        assertFalse(init.containsKey("ip"));
        assertEquals("SN1", init.get("merchant_id"));
        assertEquals("init", init.get("req_type"));
    }

    @Test
    public void textHelpers() {
        // isNull turns a missing value into "" and keeps a real one.
        assertEquals("", StringUtil.isNull(null));
        assertEquals("A1", StringUtil.isNull("A1"));
        // A date that does not match the pattern gives the current time, not an exception.
        assertEquals(14, DateUtil.formatterDate("today").length());
        assertEquals(19, DateUtil.formatterDate("", DateUtil.DATE_FORMAT1).length());
        // one yuan is 100 fen
        assertEquals("100", cn.elvavio.android.utils.StringUtil.yuan2fen("1"));
    }

    @Test
    public void couponTemplatesToSend() throws Exception {
        // Staged before the call because the model sends its request at once; coupon_amt stays the
        // string "500" as the server sent it.
        answers.put("/pDish/v1/couponTplList", new Object[]{200, "{\"code\":200,\"msg\":\"ok\",\"values\":{\"list\":"
                + "[{\"id\":\"T1\",\"tpl_name\":\"满30减5\",\"coupon_amt\":\"500\",\"limit_amt\":\"3000\",\"end_time\":\"2027-01-01\"}]}}"});
        final AtomicReference<String> result = new AtomicReference<>();
        SendCouponModel.getInstance().getSendCoupon(new SendCouponModel.OnGetSendCouponListener() {
            @Override
            public void onGetSendCouponSuccess(SendCouponResultBean bean) {
                SendCouponResultBean.ValuesBean.ListBean tpl = bean.getValues().getList().get(0);
                result.set("ok " + tpl.getId() + " " + tpl.getTpl_name() + " " + tpl.getCoupon_amt());
            }

            @Override
            public void onGetSendCouponError(SendCouponResultBean bean) {
                result.set("error");
            }

            @Override
            public void onSendCouponSuccess(CommonResultBean bean) {
            }

            @Override
            public void onSendCouponeError(CommonResultBean bean) {
            }

            @Override
            public void onNetError(String msg) {
                result.set("net " + msg);
            }
        });
        // The string shows which callback fired; if none fires within the wait, await returns null
        // and the assertion fails.
        assertEquals("ok T1 满30减5 500", await(result));
        Map<String, String> sent = received.get("/pDish/v1/couponTplList");
        assertEquals("P001", sent.get("posCode"));
        // The sign field the app computed over the sent fields with the seeded keys; it must match
        // this fixed value exactly.
        assertEquals("5f66e1557604c4cb6f31163ebda6a637", sent.get("sign"));
    }

    @Test
    public void sessionInvalidAnswers() throws Exception {
        // Logging out of a session the server already dropped (body code 410) still logs out.
        answers.put("/pos/staffLogout", new Object[]{200, "{\"code\":410,\"msg\":\"登录失效\"}"});
        // Here the HTTP status is 200 and only the body's code says 410.
        final AtomicReference<String> logout = new AtomicReference<>();
        PosLogoutModel.getInstance().posSignLogout(new PosLogoutModel.OnPosLogoutListener() {
            @Override
            public void onGetPosLogoutInfoSuccess(BaseResultBean bean) {
                logout.set("ok " + bean.getCode());
            }

            @Override
            public void onGetPosLogoutInfoError(BaseResultBean bean) {
                logout.set("error " + bean.getCode());
            }

            @Override
            public void onNetError(String msg) {
                logout.set("net");
            }
        });
        // "ok 410" shows that the success callback received the bean carrying code 410.
        assertEquals("ok 410", await(logout));

        // Binding a printer with an invalid session (HTTP 410) sends the operator back to login.
        answers.put("/pos/bindPrinterToKitchen", new Object[]{410, "{\"code\":410,\"msg\":\"登录失效\"}"});
        final AtomicReference<String> bind = new AtomicReference<>();
        BindNetPrinterModel.getInstance().bindNetPrinter(new BindNetPrinterModel.OnBindNetPrinterListener() {
            @Override
            public void onBindSuccess() {
                bind.set("ok");
            }

            @Override
            public void onBindError(String msg) {
                bind.set("error");
            }

            @Override
            public void onNetError(String msg) {
                bind.set("net");
            }

            @Override
            public void onNoLogin() {
                bind.set("no login");
            }

            @Override
            public void getPrinterListSuccess(PrinterListResultBean result) {
            }

            @Override
            public void getPrinterListError(String msg) {
            }

            @Override
            public void onUnbindSuccess(CommonResultBean result) {
            }

            @Override
            public void onUnbindError(CommonResultBean result) {
            }

            @Override
            public void getGoodsClassListSuccess(GoodsClassListResultBean result) {
            }

            @Override
            public void getGoodsClassListError(String msg) {
            }
        }, "PR1", "C1");
        // Of the listener's callbacks, only onNoLogin must fire for this answer.
        assertEquals("no login", await(bind));
    }

    @Test
    public void memberLookup() throws Exception {
        // With no mobile the card number is looked up, and a body code other than 200 is an error.
        answers.put("/pos/searchByCardNoExt", new Object[]{200, "{\"code\":200,\"values\":{\"mb_id\":\"M1\",\"mb_name\":\"王五\"}}"});
        answers.put("/pos/searchByMobile", new Object[]{200, "{\"code\":404,\"msg\":\"会员不存在\"}"});
        final AtomicReference<String> byCard = new AtomicReference<>();
        final AtomicReference<String> byMobile = new AtomicReference<>();
        // With an empty mobile and card "C900", only the card-number path may be called.
        VipInfoModel.getInstance().getVipInfo(listener(byCard), "", "C900", "");
        assertEquals("ok M1 王五", await(byCard));
        assertEquals("C900", received.get("/pos/searchByCardNoExt").get("cardNoExt"));
        // The sign field of this request is the seeded auth key "AK" itself.
        assertEquals("AK", received.get("/pos/searchByCardNoExt").get("sign"));
        // Null because no request reached the mobile path in this first lookup.
        assertNull(received.get("/pos/searchByMobile"));

        // With a mobile given, the lookup goes to the mobile path, whose staged body has code 404.
        VipInfoModel.getInstance().getVipInfo(listener(byMobile), "13800000001", "C900", "");
        assertEquals("error 会员不存在", await(byMobile));
        // Only presence is checked, since received keeps just the last request of each path.
        assertTrue(received.containsKey("/pos/searchByMobile"));

        // A member's orders are the paid orders of the searched member, handed to the view.
        answers.put("/pDish/v1/paidOrderList", new Object[]{200, "{\"code\":200,\"values\":{\"list\":[]}}"});
        final AtomicReference<String> orders = new AtomicReference<>();
        // A dynamic proxy stands in for the view and records the name of the last method called on
        // it, returning null for every method.
        new VipOrderPresenter((OrderView) Proxy.newProxyInstance(OrderView.class.getClassLoader(), new Class<?>[]{OrderView.class},
                (proxy, method, args) -> {
                    orders.set(method.getName());
                    return null;
                })).getVipOrderList("13800000001");
        assertEquals("getOrderListSuccess", await(orders));
        // The searched mobile is sent as the mbId form field.
        assertEquals("13800000001", received.get("/pDish/v1/paidOrderList").get("mbId"));
    }

    /**
     * Maps each callback to a string with its own prefix: "ok" with the member's id and name,
     * "error" with the message, or "net" with the error text.
     */
    private static VipInfoModel.OnGetVipInfoListener listener(final AtomicReference<String> result) {
        return new VipInfoModel.OnGetVipInfoListener() {
            @Override
            public void onGetVipInfoSuccess(VipCenterResultBean bean) {
                result.set("ok " + bean.getValues().getMb_id() + " " + bean.getValues().getMb_name());
            }

            @Override
            public void onGetVipInfoError(VipCenterResultBean bean) {
                result.set("error " + bean.getMsg());
            }

            @Override
            public void onNetError(String msg) {
                result.set("net " + msg);
            }
        };
    }

    /**
     * Up to 500 rounds of about 20 ms, so roughly 10 seconds. Each round runs the main looper so
     * that callbacks posted to it are delivered, and null is returned if nothing has arrived by
     * then.
     */
    private static String await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops when read returns 0 or -1; every chunk read before that is appended.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Parses an urlencoded body. Pairs with no '=' or an empty name (eq == 0) are skipped, an
     * empty body gives an empty map, and a repeated name keeps its last value. The split is at the
     * first '=', so for example "a=1&b=x%3D" gives {a=1, b=x=}.
     */
    private static Map<String, String> form(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
