// Stand-in for the payment SDK's server (ServerConfig.serviceUrl), which can't be had here. One
// URL takes every request (a gzipped JSON envelope whose bizType names the operation); the answer
// is signed with this stand-in's own RSA key pair, whose public key the SDK reads from the system
// property catering.sdk.publicKey. Requests must carry the terminal's signature (its key comes
// with init) and, after init, the session token. Transactions are kept in memory.
package stub.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

public class PaymentHost {
    /** Where the SDK posts every request, below the address in the system property catering.server. */
    public static final String PATH = "/sdk/service/index";
    /** Where a customer's wallet pays a QR code that the terminal shows. */
    public static final String WALLET_PATH = "/sdk/wallet/pay";
    public static final String PUBLIC_KEY_PROPERTY = "catering.sdk.publicKey";
    /** Card spending limit in fen; a consume beyond what is left is declined with 51. */
    public static final long CARD_LIMIT = 1000000;

    private static final KeyPair KEYS = newKeyPair();
    private static final Map<String, Terminal> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Txn> txns = new ConcurrentHashMap<>();
    private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 1000000);

    static class Terminal {
        String devSn;
        PublicKey key;
        String merchantId;
        String terminalId;
        String batchNo = "000001";
    }

    static class Txn {
        String kind;
        String type;
        String status;
        String devSn;
        String idTxn;
        String idTxnCtrl;
        String orderId;
        String originalIdTxn;
        String amt;
        String cardNo;
        String payType;
        String code;
        String authCode;
        String batchNo;
        String traceNo;
        String invoiceNo;
        String txnTime;
        String icTransData;
        long returned;
    }

    /** Adds the payment host's contexts to the server and publishes its public key. */
    public static void register(HttpServer server) {
        System.setProperty(PUBLIC_KEY_PROPERTY, publicKey());
        server.createContext(PATH, PaymentHost::handle);
        server.createContext(WALLET_PATH, PaymentHost::wallet);
    }

    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String bizType = "";
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            String text = isGzip(body) || "gzip".equalsIgnoreCase(encoding)
                    ? new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8)
                    : new String(body, StandardCharsets.UTF_8);
            JsonObject request = new JsonParser().parse(text).getAsJsonObject();
            bizType = str(request, "bizType");
            answer = dispatch(bizType, request);
        } catch (RuntimeException e) {
            answer = fail("96", "系统故障: " + e);
        }
        answer.addProperty("bizType", bizType);
        answer.addProperty("sign", sign(canonicalDigest(answer)));
        send(exchange, 200, answer.toString());
    }

    private static JsonObject dispatch(String bizType, JsonObject request) {
        JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
        if ("SDK001".equals(bizType)) {
            return init(request, data);
        }
        Terminal terminal = sessions.get(str(request, "token"));
        if (terminal == null) {
            return fail("SDK_0007", "令牌无效");
        }
        if (!verify(request, terminal.key)) {
            return fail("A0", "签名错误");
        }
        switch (bizType) {
            case "SDK014":
                return ok(obj("tmk", hex(16), "kcv", hex(4)));
            case "SDK020":
                return ok(obj("pik", hex(16) + hex(4), "trk", hex(16) + hex(4), "mak", hex(16) + hex(4),
                        "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            case "SDK021":
                return cardConsume(terminal, data);
            case "SDK022":
                return cardCancel(terminal, data);
            case "SDK023":
                return cardQuery(data);
            case "SDK040":
                return scanConsume(terminal, data);
            case "SDK041":
                return scanQuery(data);
            case "SDK042":
                return scanCancel(terminal, data);
            case "SDK010":
                return okWith("sPosParams", params());
            case "SDK013":
                return settle(terminal, data);
            case "SDK003":
                return records(terminal, data);
            case "SDK004":
                return details(data);
            default:
                return fail("12", "无效交易: " + bizType);
        }
    }

    private static JsonObject init(JsonObject request, JsonObject data) {
        String devSn = str(data, "devSn");
        if (devSn.isEmpty()) {
            return fail("30", "缺少终端序列号");
        }
        PublicKey key;
        try {
            StringBuilder keyText = new StringBuilder();
            for (String chunk : str(data, "publicKey").split(";")) {
                keyText.append(new String(rsa(Cipher.DECRYPT_MODE, KEYS.getPrivate(), Base64.getMimeDecoder().decode(chunk)), StandardCharsets.UTF_8));
            }
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(keyText.toString())));
        } catch (Exception e) {
            return fail("A7", "终端公钥无效");
        }
        if (!verify(request, key)) {
            return fail("A0", "签名错误");
        }
        Terminal terminal = null;
        for (Terminal t : sessions.values()) {
            if (t.devSn.equals(devSn)) terminal = t;
        }
        if (terminal == null) {
            terminal = new Terminal();
            terminal.devSn = devSn;
            terminal.merchantId = "8" + String.format("%014d", Math.abs((long) devSn.hashCode()));
            terminal.terminalId = String.format("%08d", Math.abs((long) devSn.hashCode()) % 100000000);
        }
        terminal.key = key;
        sessions.values().remove(terminal);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, terminal);
        JsonObject out = obj("merchantId", terminal.merchantId, "merchantName", "测试商户" + devSn, "memberCode", "M" + terminal.terminalId,
                "terminalId", terminal.terminalId, "token", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, key, token.getBytes(StandardCharsets.UTF_8))),
                "funcSwitch", "1", "signFreeAmt", "30000", "pwFreeAmt", "30000", "pwFreeStage", "2");
        out.add("sPosParams", params());
        return ok(out);
    }

    private static JsonObject params() {
        return obj("IS_SUPPORT_PRINT", "1", "BASE_PRTCOUNT", "1", "COMMUNICATION_TIMEOUT", "30000",
                "IS_SUPPORT_SKIP_SIGNATURE", "1", "SKIP_SIGNATURE_LIMIT", "30000", "IS_SUPPORT_QPASS_FAST_TRADE", "1",
                "QPASS_SKIP_PASSWORD_LIMIT", "30000", "PWD_FREE_STAGE", "2", "READ_CARD_TIMEOUT", "60", "INPUT_PWD_TIMEOUT", "60",
                "BSC_WAIT_TIMEOUT", "60000", "CSB_WAIT_TIMEOUT", "120000", "POLLING_TIMEOUT", "10000", "SCAN_POLLING_INTERVAL", "500");
    }

    private static JsonObject cardConsume(Terminal terminal, JsonObject data) {
        String amt = plain(terminal, str(data, "amt"));
        String cardNo = plain(terminal, str(data, "bankAcctId"));
        if (amt == null || cardNo == null || !amt.matches("\\d+") || Long.parseLong(amt) <= 0) {
            return fail("30", "报文格式错误");
        }
        if (str(data, "track2").isEmpty() && str(data, "icTransData").isEmpty()) {
            return fail("14", "无效卡号");
        }
        long spent = 0;
        for (Txn t : txns.values()) {
            if (cardNo.equals(t.cardNo) && "PUR".equals(t.type) && "S".equals(t.status)) spent += Long.parseLong(t.amt) - t.returned;
        }
        Txn txn = newTxn("CP", "PUR", terminal, data, amt);
        txn.cardNo = cardNo;
        txn.icTransData = str(data, "icTransData");
        if (spent + Long.parseLong(amt) > CARD_LIMIT) {
            txn.status = "F";
            return fail("51", "余额不足", cardAnswer(txn));
        }
        txn.status = "S";
        return ok(cardAnswer(txn));
    }

    /** Refund (extTxnType RFD) or void (VTX) of a card consume, found by its idTxn. */
    private static JsonObject cardCancel(Terminal terminal, JsonObject data) {
        String amt = plain(terminal, str(data, "amt"));
        Txn original = txns.get(str(data, "originalIdTxn"));
        if (original == null || !"PUR".equals(original.type) || !"S".equals(original.status)) {
            return fail("25", "原交易不存在");
        }
        if (amt == null || !amt.matches("\\d+")) {
            return fail("30", "报文格式错误");
        }
        String type = "VTX".equals(str(data, "extTxnType")) ? "VTX" : "RFD";
        long left = Long.parseLong(original.amt) - original.returned;
        if ("VTX".equals(type) ? original.returned > 0 || !amt.equals(original.amt) : Long.parseLong(amt) > left) {
            return fail("64", "金额不符");
        }
        Txn txn = newTxn("CP", type, terminal, data, amt);
        txn.cardNo = original.cardNo;
        txn.originalIdTxn = original.idTxn;
        txn.status = "S";
        original.returned += Long.parseLong(amt);
        if ("VTX".equals(type)) original.status = "V";
        return ok(cardAnswer(txn));
    }

    private static JsonObject cardQuery(JsonObject data) {
        Txn txn = find(data);
        return txn == null ? fail("25", "交易不存在") : ok(cardAnswer(txn));
    }

    private static JsonObject cardAnswer(Txn txn) {
        String no = txn.cardNo == null ? "" : txn.cardNo;
        JsonObject out = common(txn);
        add(out, "issuer", "银联", "bankAcctId", no.length() > 10 ? no.substring(0, 6) + "******" + no.substring(no.length() - 4) : no,
                "cardType", "0001", "authCode", txn.authCode, "icTransData", txn.icTransData, "originalIdTxn", txn.originalIdTxn,
                "txnFlg", txn.status, "cpResponseCode", "S".equals(txn.status) ? "00" : "51");
        return out;
    }

    private static JsonObject scanConsume(Terminal terminal, JsonObject data) {
        String amt = plain(terminal, str(data, "amt"));
        if (amt == null || !amt.matches("\\d+") || Long.parseLong(amt) <= 0) {
            return fail("30", "报文格式错误");
        }
        Txn txn = newTxn("SCAN", "PUR", terminal, data, amt);
        String customerCode = str(data, "authCode");
        if (customerCode.isEmpty()) {
            // The customer scans: the answer carries the code to show, paid later through the wallet.
            txn.payType = str(data, "payType");
            txn.code = "PAY" + txn.idTxn;
            txn.status = "P";
            return ok(scanAnswer(txn, txn.code));
        }
        if (!customerCode.matches("\\d{16,24}")) {
            txn.status = "F";
            return fail("14", "付款码无效");
        }
        txn.payType = customerCode.startsWith("28") ? "ALIPAY" : customerCode.startsWith("1") ? "WECHAT" : "UNIONPAY";
        txn.status = "S";
        return ok(scanAnswer(txn, customerCode));
    }

    private static JsonObject scanQuery(JsonObject data) {
        Txn txn = find(data);
        if (txn == null) return fail("25", "交易不存在");
        if ("P".equals(txn.status)) return fail("68", "交易处理中");
        if (!"S".equals(txn.status)) return fail("05", "交易失败");
        return ok(scanAnswer(txn, txn.code));
    }

    /** Cancel type 01 void, 03 refund (by originalIdTxn), 02 reversal of a consume (by originalOrderId). */
    private static JsonObject scanCancel(Terminal terminal, JsonObject data) {
        String type = str(data, "cancelType");
        Txn original = null;
        for (Txn t : txns.values()) {
            boolean match = "02".equals(type) ? str(data, "originalOrderId").equals(t.orderId) : str(data, "originalIdTxn").equals(t.idTxn);
            if (match && "SCAN".equals(t.kind) && "PUR".equals(t.type)) original = t;
        }
        if (original == null) return fail("25", "原交易不存在");
        String amt = plain(terminal, str(data, "amt"));
        if (amt == null || !amt.matches("\\d+")) amt = original.amt;
        if (!"02".equals(type) && !"S".equals(original.status)) return fail("25", "原交易状态不符");
        if ("03".equals(type) ? Long.parseLong(amt) > Long.parseLong(original.amt) - original.returned : original.returned > 0) {
            return fail("64", "金额不符");
        }
        Txn txn = newTxn("SCAN", "03".equals(type) ? "RFD" : "VTX", terminal, data, amt);
        txn.originalIdTxn = original.idTxn;
        txn.payType = original.payType;
        txn.status = "S";
        original.returned += Long.parseLong(amt);
        if (!"03".equals(type)) original.status = "V";
        JsonObject out = scanAnswer(txn, null);
        return ok(out);
    }

    private static JsonObject scanAnswer(Txn txn, String code) {
        JsonObject out = common(txn);
        add(out, "payType", txn.payType, "authCode", code, "cur", "CNY", "issuerId", txn.payType);
        return out;
    }

    private static JsonObject settle(Terminal terminal, JsonObject data) {
        String batch = str(data, "termBatchNo");
        long count = 0, amount = 0;
        for (Txn t : txns.values()) {
            if (terminal.devSn.equals(t.devSn) && batch.equals(t.batchNo) && ("S".equals(t.status) || "V".equals(t.status))) {
                count++;
                amount += "PUR".equals(t.type) ? Long.parseLong(t.amt) : -Long.parseLong(t.amt);
            }
        }
        return ok(obj("termBatchNo", batch, "totalCount", String.valueOf(count), "totalAmt", String.valueOf(amount)));
    }

    private static JsonObject records(Terminal terminal, JsonObject data) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns.values()) {
            if (!terminal.devSn.equals(t.devSn)) continue;
            if (!str(data, "orderId").isEmpty() && !str(data, "orderId").equals(t.orderId)) continue;
            if (!str(data, "idTxn").isEmpty() && !str(data, "idTxn").equals(t.idTxn)) continue;
            String time = t.txnTime;
            if (!str(data, "startTime").isEmpty() && time.compareTo(digits(str(data, "startTime"))) < 0) continue;
            if (!str(data, "endTime").isEmpty() && time.compareTo(digits(str(data, "endTime"))) > 0) continue;
            list.add(t);
        }
        Collections.sort(list, (a, b) -> b.idTxn.compareTo(a.idTxn));
        int size = parse(str(data, "pageSize"), 20), page = Math.max(1, parse(str(data, "pageIndex"), 1));
        JsonArray orders = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            orders.add(detail(list.get(i)));
        }
        JsonObject out = obj("totalCount", String.valueOf(list.size()));
        out.add("orders", orders);
        return ok(out);
    }

    private static JsonObject details(JsonObject data) {
        Txn txn = find(data);
        return txn == null ? fail("25", "交易不存在") : ok(detail(txn));
    }

    private static JsonObject detail(Txn t) {
        JsonObject out = common(t);
        add(out, "txnTypeCode", t.type, "txnType", t.type, "txnFlag", t.status, "cur", "CNY",
                "shortPan", t.cardNo == null ? null : t.cardNo.substring(t.cardNo.length() - 4), "authCode", t.authCode,
                "scanPayType", t.payType, "refundAmt", String.valueOf(t.returned));
        return out;
    }

    private static JsonObject common(Txn t) {
        return obj("idTxn", t.idTxn, "idTxnCtrl", t.idTxnCtrl, "orderId", t.orderId, "amt", t.amt, "txnTime", t.txnTime,
                "termBatchNo", t.batchNo, "termTraceNo", t.traceNo, "termInvoiceNo", t.invoiceNo, "originalIdTxn", t.originalIdTxn);
    }

    private static Txn find(JsonObject data) {
        for (Txn t : txns.values()) {
            if (!str(data, "idTxnCtrl").isEmpty() ? str(data, "idTxnCtrl").equals(t.idTxnCtrl)
                    : !str(data, "idTxn").isEmpty() ? str(data, "idTxn").equals(t.idTxn)
                    : !str(data, "orderId").isEmpty() && str(data, "orderId").equals(t.orderId)) {
                return t;
            }
        }
        return null;
    }

    private static Txn newTxn(String kind, String type, Terminal terminal, JsonObject data, String amt) {
        Txn txn = new Txn();
        txn.kind = kind;
        txn.type = type;
        txn.devSn = terminal.devSn;
        long n = sequence.incrementAndGet();
        txn.idTxn = String.format("%012d", n);
        txn.idTxnCtrl = "C" + txn.idTxn;
        txn.authCode = String.format("%06d", n % 1000000);
        txn.orderId = str(data, "orderId");
        txn.amt = amt;
        txn.batchNo = str(data, "termBatchNo").isEmpty() ? terminal.batchNo : str(data, "termBatchNo");
        txn.traceNo = str(data, "termTraceNo");
        txn.invoiceNo = str(data, "termInvoiceNo");
        txn.txnTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        txns.put(txn.idTxn, txn);
        return txn;
    }

    /** A customer's wallet pays a shown code: POST the code as the body. */
    private static void wallet(HttpExchange exchange) throws IOException {
        String code = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        for (Txn t : txns.values()) {
            if (code.equals(t.code) && "P".equals(t.status)) {
                t.status = "S";
                send(exchange, 200, "{\"paid\":\"" + t.amt + "\"}");
                return;
            }
        }
        send(exchange, 404, "{\"paid\":null}");
    }

    // --- signing: the MD5 (upper-case hex) of the sorted key=value string without sign, signed SHA1withRSA

    static String canonicalDigest(JsonObject message) {
        try {
            String text = canonical(message).replaceAll("[\t\n\r]", "");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String canonical(JsonObject object) {
        List<String> keys = new ArrayList<>(object.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.isEmpty() || "sign".equals(key)) continue;
            String value = text(object.get(key));
            if (!value.trim().isEmpty() && object.get(key).isJsonArray()) {
                StringBuilder array = new StringBuilder("[");
                JsonArray items = object.getAsJsonArray(key);
                for (int i = 0; i < items.size(); i++) {
                    if (i != 0) array.append(',');
                    array.append(items.get(i).isJsonObject() ? canonical(items.get(i).getAsJsonObject()) : text(items.get(i)));
                }
                value = array.append(']').toString();
            } else if (!value.trim().isEmpty() && object.get(key).isJsonObject()) {
                value = "{" + canonical(object.getAsJsonObject(key)) + "}";
            }
            if (!value.isEmpty()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }

    private static String text(JsonElement e) {
        if (e == null) return "";
        if (e.isJsonNull()) return "null";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean verify(JsonObject request, PublicKey key) {
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(canonicalDigest(request).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(str(request, "sign")));
        } catch (Exception e) {
            return false;
        }
    }

    private static String sign(String text) {
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KEYS.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field that the terminal encrypted with its private key, or null if it doesn't decrypt. */
    private static String plain(Terminal terminal, String cipherText) {
        try {
            return new String(rsa(Cipher.DECRYPT_MODE, terminal.key, Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    // --- helpers

    private static JsonObject ok(JsonObject data) {
        JsonObject out = obj("responseCode", "00", "responseMsg", "成功");
        out.add("data", data);
        return out;
    }

    private static JsonObject okWith(String key, JsonObject value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return ok(data);
    }

    private static JsonObject fail(String code, String msg) {
        return obj("responseCode", code, "responseMsg", msg);
    }

    private static JsonObject fail(String code, String msg, JsonObject data) {
        JsonObject out = fail(code, msg);
        out.add("data", data);
        return out;
    }

    private static JsonObject obj(String... pairs) {
        return add(new JsonObject(), pairs);
    }

    private static JsonObject add(JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        java.util.Random random = new java.security.SecureRandom();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02X", random.nextInt(256)));
        return sb.toString();
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isGzip(byte[] body) {
        return body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
