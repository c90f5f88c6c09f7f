/*
 * Part of the stand-in catering server (see CateringServer): a plain stand-in for the payment
 * switch behind https://{init_url}/posservice. It takes the signed JSON of the Pos*RequestBeans
 * (req_type init, login, query, pay, query_coupon, consume_coupon) and answers raw JSON in the
 * Pos*ResultBean field names: resp_code "00", or an error code ("30" a field is missing, "A0" a
 * bad signature, "25" nothing found, "51" balance short, "94" done before, "96" a fault).
 * init and login are signed with the fixed key FFFF…, the later calls with the sign_work_key that
 * login handed out; login also hands out the mb_auth_key that the /pDish calls are signed with.
 * A voucher's code is read where the app sends it (a coupon query in auth_code0, a consume in
 * sub_keybatch_no: PosCouponModel's order of fields), and a third party's bank_type as the app
 * gives it (ThirdPayEntity: "2" WeChat, "3" Alipay) or by name.
 */
package stub.catering;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;

class PosServiceRoutes {

    static final String FIXED_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /** A refusal of the switch: its resp_code and resp_msg. */
    static class PosFail extends RuntimeException {
        final String code;

        PosFail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void register(CateringServer s) {
        s.routeRaw("/posservice", req -> {
            JsonObject answer;
            String key = FIXED_KEY;
            try {
                JsonObject in;
                try {
                    in = new JsonParser().parse(req.body).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new PosFail("30", "报文格式错误");
                }
                String type = need(in, "req_type");
                if (type.equals("init") || type.equals("login")) {
                    verify(in, FIXED_KEY);
                    answer = type.equals("init") ? init(s, in) : login(s, in);
                } else {
                    key = workKey(s, in);
                    JsonObject op = s.find("operators", "pos_code", s.signWorkKeys.get(key));
                    switch (type) {
                        case "query":
                            answer = query(s, op, in);
                            break;
                        case "pay":
                            answer = pay(s, op, in);
                            break;
                        case "query_coupon":
                        case "consume_coupon":
                            answer = coupon(s, op, in, type.equals("consume_coupon"));
                            break;
                        default:
                            throw new PosFail("12", "不支持的交易类型");
                    }
                }
                answer.addProperty("resp_code", "00");
                answer.addProperty("resp_msg", "交易成功");
            } catch (RuntimeException e) {
                answer = new JsonObject();
                answer.addProperty("resp_code", e instanceof PosFail ? ((PosFail) e).code : "96");
                answer.addProperty("resp_msg", e instanceof PosFail ? e.getMessage() : "系统故障：" + e);
            }
            Map<String, String> fields = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : answer.entrySet()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
            answer.addProperty("sign", CateringServer.calcSign(fields, key));
            return answer;
        });
    }

    private static String need(JsonObject in, String field) {
        String v = str(in, field);
        if (v.isEmpty()) {
            throw new PosFail("30", "缺少字段" + field);
        }
        return v;
    }

    private static Map<String, String> signedFields(JsonObject in) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("sign")) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return fields;
    }

    private static void verify(JsonObject in, String key) {
        if (!CateringServer.calcSign(signedFields(in), key).equals(need(in, "sign"))) {
            throw new PosFail("A0", "签名错误");
        }
    }

    /** The sign_work_key that the request is signed with. */
    private static String workKey(CateringServer s, JsonObject in) {
        String sign = need(in, "sign");
        for (String key : s.signWorkKeys.keySet()) {
            if (CateringServer.calcSign(signedFields(in), key).equals(sign)) {
                return key;
            }
        }
        throw new PosFail("A0", "签名错误，请重新签到");
    }

    /** The terminal named by one of the request's fields (the app puts its pos_code in different ones). */
    private static JsonObject terminal(CateringServer s, JsonObject in) {
        for (String f : new String[]{"terminal_id", "seq_id", "merchant_id", "pos_code"}) {
            JsonObject op = str(in, f).isEmpty() ? null : s.find("operators", "pos_code", str(in, f));
            if (op != null) {
                return op;
            }
        }
        throw new PosFail("03", "终端未登记");
    }

    /** init: the terminal of the init code (seq_id), its names and keys; the device counts as set up. */
    private static JsonObject init(CateringServer s, JsonObject in) {
        String code = need(in, "seq_id");
        JsonObject op = s.find("operators", "init_code", code);
        if (op == null) {
            throw new PosFail("25", "初始化码无效");
        }
        JsonObject device = s.find("devices", "hardware_sn", str(in, "merchant_id"));
        if (device == null && !str(in, "merchant_id").isEmpty()) {
            device = new JsonObject();
            device.addProperty("hardware_sn", str(in, "merchant_id"));
            s.array("devices").add(device);
        }
        if (device != null) {
            device.addProperty("reg_status", 2);
            device.addProperty("pos_code", str(op, "pos_code"));
        }
        JsonObject v = names(s, op);
        v.addProperty("main_key", s.hexKey(16));
        v.addProperty("sign_main_key", signMainKey(s.hexKey(16)));
        v.addProperty("posp_push_apikey", s.hexKey(16));
        return v;
    }

    /** login (sign-in): new keys, the batch and trace numbers and the terminal's parameters. */
    private static JsonObject login(CateringServer s, JsonObject in) {
        JsonObject op = terminal(s, in);
        String pos = str(op, "pos_code");
        JsonObject v = names(s, op);
        String mbAuthKey = s.hexKey(16);
        String signWorkKey = s.hexKey(16);
        s.mbAuthKeys.put(pos, mbAuthKey);
        s.signWorkKeys.values().remove(pos);
        s.signWorkKeys.put(signWorkKey, pos);
        if (!op.has("batch_no")) {
            op.addProperty("batch_no", TradeRoutes.batch(op));
            op.addProperty("batch_start_time", CateringServer.now());
        }
        JsonObject update = s.state.getAsJsonObject("app_update");
        v.addProperty("mb_auth_key", mbAuthKey);
        v.addProperty("sign_work_key", signWorkKey);
        v.addProperty("work_key", s.hexKey(16));
        v.addProperty("pin_key", s.hexKey(16));
        v.addProperty("track_key", s.hexKey(16));
        v.addProperty("batch_no", str(op, "batch_no"));
        v.addProperty("batch_start_time", str(op, "batch_start_time"));
        v.addProperty("trace_no", String.valueOf(num(op, "trace_no")));
        v.addProperty("mcc_code", "5812");
        v.addProperty("pos_params", str(op, "pos_params"));
        v.addProperty("mch_params", "");
        v.addProperty("software_params", "");
        v.addProperty("card_mifare_key", "FFFFFFFFFFFF");
        v.addProperty("card_prefix", "8888");
        v.addProperty("point_exchange_rate", "100");
        v.addProperty("app_current_version", str(update, "version_code"));
        v.addProperty("app_version_update", num(update, "version_code") > num(in, "soft_ver") ? "1" : "0");
        v.addProperty("app_update_url", str(update, "url"));
        v.addProperty("app_update_file", "");
        v.addProperty("service_buy_url", "");
        v.addProperty("mch_web_url", "");
        v.addProperty("app_web_server_url", "");
        v.addProperty("app_order_server_url", "");
        v.addProperty("ad_title", "");
        v.addProperty("ad_qr_code", "");
        return v;
    }

    /** query: the terminal's trade with the trace number in settle_key_info (and batch in oid_info). */
    private static JsonObject query(CateringServer s, JsonObject op, JsonObject in) {
        int trace = (int) Double.parseDouble(need(in, "settle_key_info"));
        for (JsonObject t : s.list("trades", op)) {
            if (str(t, "pos_code").equals(str(op, "pos_code")) && num(t, "trace_no") == trace
                    && (str(in, "oid_info").isEmpty() || str(t, "batch_no").equals(str(in, "oid_info")))) {
                return trade(t);
            }
        }
        throw new PosFail("25", "原交易不存在");
    }

    /**
     * pay: cash (cash_amount), card or third party (bank_amount) or member balance (mb_dpt_amount at
     * the card level's consume rate, member by mb_card_no or mb_mobile); pays the desk order in
     * mb_order_no.
     */
    private static JsonObject pay(CateringServer s, JsonObject op, JsonObject in) {
        if (!str(in, "pos_code").isEmpty() && !str(in, "pos_code").equals(str(op, "pos_code"))) {
            throw new PosFail("A0", "终端与签到不符");
        }
        String traceNo = need(in, "trace_no");
        String batchNo = str(in, "batch_no").isEmpty() ? TradeRoutes.batch(op) : str(in, "batch_no");
        for (JsonObject t : s.list("trades", op)) {
            if (str(t, "pos_code").equals(str(op, "pos_code")) && str(t, "batch_no").equals(batchNo)
                    && num(t, "trace_no") == (int) Double.parseDouble(traceNo)) {
                throw new PosFail("94", "重复交易");
            }
        }
        int cash = num(in, "cash_amount");
        int bank = num(in, "bank_amount");
        int deposit = num(in, "mb_dpt_amount");
        if (cash < 0 || bank < 0 || deposit < 0 || cash + bank + deposit == 0) {
            throw new PosFail("13", "金额无效");
        }
        JsonObject m = null;
        if (!str(in, "mb_card_no").isEmpty()) {
            m = MemberRoutes.byCard(s, op, str(in, "mb_card_no"));
        }
        if (m == null && !str(in, "mb_mobile").isEmpty()) {
            m = MemberRoutes.byField(s, op, "mobile", str(in, "mb_mobile"));
        }
        if (deposit > 0) {
            if (m == null) {
                throw new PosFail("14", "会员不存在");
            }
            // the app sends the undiscounted amount: the balance is charged at the card level's rate
            JsonObject level = MemberRoutes.level(s, m);
            deposit = level == null ? deposit : deposit * num(level, "consume_rate") / 100;
            if (num(m, "card_status") == 2) {
                throw new PosFail("62", "会员卡已挂失");
            }
            if (num(m, "deposit") < deposit) {
                throw new PosFail("51", "会员余额不足");
            }
        }
        JsonObject order = null;
        if (!str(in, "mb_order_no").isEmpty()) {
            for (JsonObject o : s.list("desk_orders", op)) {
                if (str(o, "order_no").equals(str(in, "mb_order_no"))) {
                    if (num(o, "order_status") != 0) {
                        throw new PosFail("94", "订单已支付或已关闭");
                    }
                    order = o;
                }
            }
        }
        int payType = deposit > 0 ? 0 : cash > 0 ? 1 : thirdType(in);
        if (m != null) {
            m.addProperty("deposit", num(m, "deposit") - deposit);
            m.addProperty("last_trade_time", CateringServer.now());
        }
        JsonObject t = TradeRoutes.record(s, op, payType, cash + bank + deposit, deposit, m, str(in, "mb_order_no"),
                str(in, "third_resp_order_no"), order == null ? null : order.getAsJsonArray("item_json"));
        int trace = (int) Double.parseDouble(traceNo);
        t.addProperty("trace_no", String.format("%06d", trace));
        op.addProperty("trace_no", Math.max(num(op, "trace_no"), trace));
        t.addProperty("batch_no", batchNo);
        t.addProperty("cash_amt", cash);
        if (order != null) {
            order.addProperty("order_status", 1);
            order.addProperty("pay_type", payType);
            order.addProperty("trade_uid", str(t, "trade_uid"));
            if (m != null) {
                order.addProperty("mb_id", str(m, "mb_id"));
                order.addProperty("mobile", str(m, "mobile"));
            }
        }
        return trade(t);
    }

    /** A card or third-party pay: 2 WeChat, 3 Alipay (by bank_type, "2"/"3" or a name), else 4 bank card. */
    private static int thirdType(JsonObject in) {
        String bankType = str(in, "bank_type").toLowerCase();
        return bankType.equals("2") || bankType.contains("wx") || bankType.contains("wechat") ? 2
                : bankType.equals("3") || bankType.contains("ali") ? 3 : 4;
    }

    /** query_coupon / consume_coupon: a voucher of the store by its code (auth_code0 / sub_keybatch_no). */
    private static JsonObject coupon(CateringServer s, JsonObject op, JsonObject in, boolean consume) {
        String code = str(in, consume ? "sub_keybatch_no" : "auth_code0");
        if (code.isEmpty()) {
            throw new PosFail("30", "缺少字段auth_code");
        }
        for (JsonObject v : s.list("koubei_vouchers", op)) {
            if (str(v, "auth_code").equals(code)) {
                if (v.get("used").getAsBoolean()) {
                    throw new PosFail("94", "券已核销");
                }
                JsonObject out = new JsonObject();
                if (consume) {
                    v.addProperty("used", true);
                } else {
                    out.addProperty("chnl_goods_name", str(v, "chnl_goods_name"));
                    out.addProperty("current_price", str(v, "current_price"));
                    out.addProperty("end_date", str(v, "end_date"));
                }
                return out;
            }
        }
        throw new PosFail("25", "券码无效");
    }

    private static JsonObject names(CateringServer s, JsonObject op) {
        JsonObject store = s.store(op);
        JsonObject v = new JsonObject();
        v.addProperty("pos_code", str(op, "pos_code"));
        v.addProperty("pos_name", str(op, "pos_name"));
        for (String f : new String[]{"mch_code", "mch_name", "mch_sort_name", "mch_addr"}) {
            v.addProperty(f, str(store, f));
        }
        v.addProperty("agent_code", "A0001");
        v.addProperty("business_server_url", "https://api.catering.example");
        return v;
    }

    /** PosPayResultBean / PosQueryResultBean fields of a trade. */
    private static JsonObject trade(JsonObject t) {
        JsonObject v = new JsonObject();
        v.addProperty("trade_uid", str(t, "trade_uid"));
        v.addProperty("out_order_no", str(t, "trade_uid"));
        v.addProperty("trade_status", str(t, "trade_status"));
        v.addProperty("trade_date", str(t, "trade_date"));
        v.addProperty("trade_time", str(t, "trade_time"));
        v.addProperty("batch_no", str(t, "batch_no"));
        v.addProperty("trace_no", str(t, "trace_no"));
        v.addProperty("pay_type", str(t, "pay_type"));
        v.addProperty("pos_code", str(t, "pos_code"));
        v.addProperty("cash_amt", String.valueOf(num(t, "cash_amt")));
        v.addProperty("bank_amt", String.valueOf(num(t, "bank_amt") - num(t, "cash_amt") - num(t, "mb_deposit_csm_amt")));
        v.addProperty("mb_deposit_csm_amt", String.valueOf(num(t, "mb_deposit_csm_amt")));
        v.addProperty("mb_deposit_balance", String.valueOf(num(t, "mb_deposit_balance")));
        v.addProperty("mb_point_balance", String.valueOf(num(t, "mb_point_balance")));
        v.addProperty("mb_card_no", str(t, "card_no"));
        v.addProperty("mb_mobile", str(t, "mb_mobile"));
        v.addProperty("mb_user_name", str(t, "mb_user_name"));
        v.addProperty("mb_order_no", str(t, "order_no"));
        return v;
    }

    /**
     * A sign_main_key that SignUtil.decryptKey(key, "FFFF…") accepts: 32 hex digits of key, then
     * the check value, the first 8 hex digits of the decrypted key encrypted with a zero key.
     */
    static String signMainKey(String key) {
        String clear = des(Cipher.DECRYPT_MODE, FIXED_KEY, key);
        return key + des(Cipher.ENCRYPT_MODE, clear, "0000000000000000").substring(0, 8);
    }

    /** 3DES/ECB without padding over hex, with a single, double or triple length hex key. */
    private static String des(int mode, String hexData, String hexKey) {
        try {
            byte[] k = hex(hexKey);
            byte[] full = new byte[24];
            for (int i = 0; i < 24; i++) {
                full[i] = k[i % k.length];
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(full, "DESede"));
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher.doFinal(hex(hexData))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
