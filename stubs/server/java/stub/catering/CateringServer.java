/*
 * Stand-in for the catering server behind https://api.catering.example and the other hosts that
 * the app names (the real one can't be had here). An HTTP server on localhost that answers the
 * app's form posts in the {code, msg, values} envelope, from state kept in memory and seeded
 * from stubs/server/seed.json. It does the real work from each request: logins check the
 * operator's password and hand out an auth key, later calls are checked against that key and
 * get 410 when it is wrong. SMS codes that it "sends" are kept (smsCode) and logged.
 * The /pDish and print-info calls are checked with SignUtil's calcSign over the mb_auth_key that
 * the stand-in payment switch (posservice, PosServiceRoutes) gave the terminal at sign-in, or a
 * trial store's key. The posservice channel answers its raw JSON, not the envelope.
 *
 * Run alone: java stub.catering.CateringServer [port] (seed file from -Dseed=...).
 */
package stub.catering;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class CateringServer {

    /** A handler's refusal: the envelope's code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its path, form parameters and raw body. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Req(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String need(String key) {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数" + key);
            }
            return v;
        }
    }

    public interface Route {
        /** The values of a successful answer; throws Fail for an error answer. */
        JsonElement handle(Req req);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final String seedFile;
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths answered with their raw JSON instead of the envelope (the posservice channel). */
    private final Map<String, Route> rawRoutes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** auth key → the operator who logged in with it */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** pos_code → the mb_auth_key that the payment switch gave the terminal at sign-in */
    final Map<String, String> mbAuthKeys = new HashMap<>();
    /** trial key (from /pDish/v1/doApply) → the trial store's pos_code */
    final Map<String, String> trialKeys = new HashMap<>();
    /** sign_work_key → pos_code, for the later posservice calls */
    final Map<String, String> signWorkKeys = new HashMap<>();
    private final Random random = new Random();
    private int counter;
    /** The whole state, as seeded. */
    JsonObject state;
    /** Outside hosts (by the end of their name) whose clients reach this server as their HTTP proxy. */
    private final Map<String, HttpHandler> hosts = new HashMap<>();

    public CateringServer(int port, String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes();
        // the payment SDK's host answers on the same server
        stub.payment.PaymentHost.register(http);
    }

    public static CateringServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the server with its own request executor (null: one thread for all). */
    public static CateringServer start(int port, java.util.concurrent.Executor executor) throws IOException {
        CateringServer server = new CateringServer(port, System.getProperty("seed", defaultSeed()));
        server.http.setExecutor(executor);
        server.http.start();
        return server;
    }

    private static String defaultSeed() {
        return Paths.get("stubs", "server", "seed.json").toString();
    }

    public static void main(String[] args) throws IOException {
        CateringServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("catering stand-in server at " + server.url());
    }

    /** The base URL to give the app's setting catering.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public HttpServer http() {
        return http;
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the raw requests, as their proxy, for the hosts whose name ends so. */
    public void host(String suffix, HttpHandler handler) {
        hosts.put(suffix, handler);
    }

    private boolean proxied(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        for (Map.Entry<String, HttpHandler> h : hosts.entrySet()) {
            if (host != null && host.endsWith(h.getKey())) {
                synchronized (this) {
                    h.getValue().handle(ex);
                }
                return true;
            }
        }
        return false;
    }

    /** Back to the seeded state. */
    public synchronized void reset() throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        smsCodes.clear();
        sessions.clear();
        mbAuthKeys.clear();
        trialKeys.clear();
        signWorkKeys.clear();
        counter = 0;
    }

    /** The last SMS code sent to a mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public JsonObject state() {
        return state;
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        if (proxied(ex)) {
            return;
        }
        String body = read(ex.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        String path = ex.getRequestURI().getPath();
        Route raw = rawRoutes.get(path);
        String text;
        synchronized (this) {
            text = GSON.toJson(raw != null ? raw.handle(new Req(path, params, body)) : envelope(path, params, body));
        }
        System.out.println("[stub] " + path + " " + (raw != null ? body : params) + " -> " + text);
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(routes.containsKey(path) || raw != null ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject envelope(String path, Map<String, String> params, String body) {
        JsonObject answer = new JsonObject();
        Route route = routes.get(path);
        if (route == null) {
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such path " + path);
            return answer;
        }
        try {
            JsonElement values = route.handle(new Req(path, params, body));
            answer.addProperty("code", 200);
            answer.addProperty("msg", "成功");
            answer.add("values", values);
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path answered with the route's JSON as it is, without the envelope. */
    public void routeRaw(String path, Route route) {
        rawRoutes.put(path, route);
    }

    // ---------------------------------------------------------------- helpers

    JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    JsonObject find(String array, String field, String value) {
        for (JsonElement e : array(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + ": " + code);
        return code;
    }

    void checkSmsCode(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) {
            throw new Fail(500, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** The operator of a /pos call: its sign must be the auth key of a session on that terminal. */
    JsonObject session(Req req) {
        JsonObject operator = sessions.get(req.get("sign"));
        if (operator == null || !req.get("posCode").equals(operator.get("pos_code").getAsString())) {
            throw new Fail(410, "登录已失效，请重新登录");
        }
        return operator;
    }

    /**
     * The operator of a call signed with calcSign: the sign must be the md5 of the other params
     * with the terminal's mb_auth_key, or with a trial key (then it acts for the trial store).
     */
    JsonObject signed(Req req) {
        Map<String, String> params = new TreeMap<>(req.params);
        String sign = params.remove("sign");
        String posCode = req.get("posCode");
        String key = mbAuthKeys.get(posCode);
        if (key != null && calcSign(params, key).equals(sign)) {
            return find("operators", "pos_code", posCode);
        }
        for (Map.Entry<String, String> trial : trialKeys.entrySet()) {
            if (calcSign(params, trial.getKey()).equals(sign)) {
                return find("operators", "pos_code", trial.getValue());
            }
        }
        throw new Fail(410, "签名错误，请重新签到");
    }

    /** A call that some callers sign with the auth key and others with calcSign. */
    JsonObject caller(Req req) {
        return sessions.containsKey(req.get("sign")) ? session(req) : signed(req);
    }

    /** SignUtil.calcSign: md5 of "k=v" sorted by key, joined with "&", then the key, lower-case. */
    static String calcSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(key);
        return md5(sb.substring(1));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hexKey(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** A new id: the prefix and a number that no other id of this run has. */
    String newId(String prefix) {
        return prefix + (1000 + ++counter);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
            return 0;
        }
        return (int) Double.parseDouble(e.getAsString());
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A whole number sent by the app, or the given default when it is empty. */
    static int intParam(Req req, String key, int empty) {
        String v = req.get(key);
        if (v.isEmpty()) {
            return empty;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, key + "格式错误");
        }
    }

    /** A JSON list sent by the app in one form field. */
    static JsonArray jsonParam(Req req, String key) {
        String v = req.get(key);
        if (v.isEmpty()) {
            return new JsonArray();
        }
        try {
            return new JsonParser().parse(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(400, key + "格式错误");
        }
    }

    /** A copy of o with the given fields as strings, for beans that read them as String. */
    static JsonObject strings(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            if (copy.has(f) && !copy.get(f).isJsonNull()) {
                copy.addProperty(f, copy.get(f).getAsString());
            }
        }
        return copy;
    }

    /** The objects of a state array that belong to the operator's store. */
    List<JsonObject> list(String array, JsonObject operator) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(array)) {
            if (str(e.getAsJsonObject(), "store_code").equals(str(operator, "store_code"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The store's object whose field has the value, or a Fail with the message. */
    JsonObject need(String array, JsonObject operator, String field, String value, String msg) {
        for (JsonObject o : list(array, operator)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        throw new Fail(500, msg);
    }

    JsonObject store(JsonObject operator) {
        return state.getAsJsonObject("stores").getAsJsonObject(str(operator, "store_code"));
    }

    /** One page of the list, by pageNum (from 1) and pageSize. */
    static JsonArray page(List<? extends JsonElement> all, Req req, int defaultSize) {
        int num = Math.max(1, intParam(req, "pageNum", 1));
        int size = Math.max(1, intParam(req, "pageSize", defaultSize));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject values(String name, JsonElement value) {
        JsonObject v = new JsonObject();
        v.add(name, value);
        return v;
    }

    /** Ends the session of that auth key. */
    void logout(String authKey) {
        sessions.remove(authKey);
    }

    JsonObject login(JsonObject operator) {
        JsonObject store = state.getAsJsonObject("stores").getAsJsonObject(operator.get("store_code").getAsString());
        String authKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(authKey, operator);
        JsonObject v = store.deepCopy();
        v.addProperty("auth_key", authKey);
        v.addProperty("pos_code", operator.get("pos_code").getAsString());
        v.addProperty("pos_name", operator.get("pos_name").getAsString());
        v.addProperty("mobile", operator.get("mobile").getAsString());
        v.addProperty("is_first_login", "0");
        return v;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        LoginRoutes.register(this);
        GoodsRoutes.register(this);
        TableRoutes.register(this);
        OrderRoutes.register(this);
        DeskOrderRoutes.register(this);
        MemberRoutes.register(this);
        PrintRoutes.register(this);
        NotifyRoutes.register(this);
        TradeRoutes.register(this);
        PosServiceRoutes.register(this);
        OssRoutes.register(this);
    }
}
