/*
 * Stand-in for the catering server behind https://api.catering.example and the other hosts that
 * the app names (the real one can't be had here). An HTTP server on localhost that answers the
 * app's form posts in the {code, msg, values} envelope, from state kept in memory and seeded
 * from stubs/server/seed.json. It does the real work from each request: logins check the
 * operator's password and hand out an auth key, later calls are checked against that key and
 * get 410 when it is wrong. SMS codes that it "sends" are kept (smsCode) and logged.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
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
    private final Map<String, String> smsCodes = new HashMap<>();
    /** auth key → the operator who logged in with it */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Random random = new Random();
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
    }

    public static CateringServer start(int port) throws IOException {
        CateringServer server = new CateringServer(port, System.getProperty("seed", defaultSeed()));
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
        JsonObject answer = new JsonObject();
        Route route = routes.get(path);
        int status = 200;
        if (route == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such path " + path);
        } else {
            try {
                JsonElement values;
                synchronized (this) {
                    values = route.handle(new Req(path, params, body));
                }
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
        }
        System.out.println("[stub] " + path + " " + params + " -> " + answer);
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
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
        OssRoutes.register(this);
    }
}
