/*
 * Part of the stand-in catering server (see CateringServer): the trades of a terminal's batch.
 * Every payment (an order paid on the /pos calls, or a posservice pay) is one trade in the batch
 * that the terminal got at its posservice sign-in. Only a posservice pay has a trace number (the
 * app's): an order paid on the /pos calls takes none of the switch's numbers.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.values;

class TradeRoutes {

    static void register(CateringServer s) {
        // TradeListResultBean: the batch's trades, newest first, 20 a page
        s.route("/pDish/v1/tradeList", req -> {
            JsonObject op = s.signed(req);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : s.list("trades", op)) {
                if (str(t, "pos_code").equals(str(op, "pos_code")) && str(t, "batch_no").equals(req.get("batchNo"))) {
                    found.add(0, CateringServer.strings(t, "bank_amt"));
                }
            }
            return values("list", CateringServer.page(found, req, 20));
        });
        // TradeDetailResultBean
        s.route("/pDish/v1/tradeInfo", req -> {
            JsonObject op = s.signed(req);
            JsonObject t = s.need("trades", op, "trade_uid", req.need("tradeUid"), "交易不存在");
            JsonObject store = s.store(op);
            JsonObject v = new JsonObject();
            v.addProperty("bank_amt", num(t, "bank_amt"));
            v.addProperty("pay_type", str(t, "pay_type"));
            v.addProperty("is_mb", t.get("is_mb").getAsBoolean());
            JsonObject info = new JsonObject();
            for (String f : new String[]{"trade_date", "trade_time", "trade_status", "trace_no", "batch_no"}) {
                info.addProperty(f, str(t, f));
            }
            v.add("trade_info", info);
            JsonObject mch = new JsonObject();
            mch.addProperty("mch_name", str(store, "mch_name"));
            mch.addProperty("mch_code", str(store, "mch_code"));
            mch.addProperty("pos_code", str(t, "pos_code"));
            mch.addProperty("operator", str(t, "operator"));
            v.add("mch_info", mch);
            JsonObject card = new JsonObject();
            card.addProperty("card_no", str(t, "card_no"));
            card.addProperty("mb_deposit_balance", num(t, "mb_deposit_balance"));
            card.addProperty("mb_largess_add_amt", 0);
            card.addProperty("mb_point_balance", num(t, "mb_point_balance"));
            card.addProperty("mb_point_add_value", num(t, "mb_point_add_value"));
            v.add("card_info", card);
            JsonObject chnl = new JsonObject();
            chnl.addProperty("mch_code", str(store, "mch_code"));
            chnl.addProperty("order_no", str(t, "order_no"));
            v.add("chnl_mch_info", chnl);
            return v;
        });
    }

    /** The terminal's current batch number (000001 until its first posservice sign-in). */
    static String batch(JsonObject op) {
        return op.has("batch_no") ? str(op, "batch_no") : "000001";
    }

    /** Records one payment as a trade of the terminal's batch, without a trace number. */
    static JsonObject record(CateringServer s, JsonObject op, int payType, int amount, int deposit, JsonObject member,
                             String orderNo, String channelTradeNo, JsonArray goods) {
        JsonObject t = new JsonObject();
        t.addProperty("trade_uid", s.newId("TU" + CateringServer.now("yyyyMMdd")));
        t.addProperty("batch_no", batch(op));
        t.addProperty("trace_no", "");
        t.addProperty("trade_date", CateringServer.now("yyyy-MM-dd"));
        t.addProperty("trade_time", CateringServer.now("HH:mm:ss"));
        t.addProperty("trade_status", "1");
        t.addProperty("pay_type", String.valueOf(payType));
        t.addProperty("bank_amt", amount);
        t.addProperty("cash_amt", payType == 1 ? amount - deposit : 0);
        t.addProperty("mb_deposit_csm_amt", deposit);
        t.addProperty("is_mb", member != null);
        t.addProperty("card_no", member == null ? "" : str(member, "card_no"));
        t.addProperty("mb_mobile", member == null ? "" : str(member, "mobile"));
        t.addProperty("mb_user_name", member == null ? "" : str(member, "mb_name"));
        t.addProperty("mb_deposit_balance", member == null ? 0 : num(member, "deposit"));
        t.addProperty("mb_point_balance", member == null ? 0 : num(member, "point"));
        t.addProperty("mb_point_add_value", 0);
        t.addProperty("order_no", orderNo);
        t.addProperty("channel_trade_no", channelTradeNo);
        t.add("goods", goods == null ? new JsonArray() : goods.deepCopy());
        t.addProperty("pos_code", str(op, "pos_code"));
        t.addProperty("operator", str(op, "pos_name"));
        t.addProperty("store_code", str(op, "store_code"));
        s.array("trades").add(t);
        return t;
    }

    /** The settlement of a batch (PosLogoutResultBean's counts and sums, as strings). */
    static JsonObject settlement(CateringServer s, JsonObject op, String batchNo) {
        int[] count = new int[5];
        int[] amt = new int[5];
        int cancel = 0;
        int depositCount = 0;
        int depositAmt = 0;
        String start = "";
        for (JsonObject t : s.list("trades", op)) {
            if (!str(t, "pos_code").equals(str(op, "pos_code")) || !str(t, "batch_no").equals(batchNo)) {
                continue;
            }
            if (start.isEmpty()) {
                start = str(t, "trade_date") + " " + str(t, "trade_time");
            }
            if (!"1".equals(str(t, "trade_status"))) {
                cancel++;
                continue;
            }
            int type = num(t, "pay_type");
            count[type]++;
            amt[type] += num(t, "bank_amt") - num(t, "mb_deposit_csm_amt");
            if (num(t, "mb_deposit_csm_amt") > 0) {
                depositCount++;
                depositAmt += num(t, "mb_deposit_csm_amt");
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("resp_code", "00");
        v.addProperty("resp_msg", "结算成功");
        v.addProperty("batch_no", batchNo);
        v.addProperty("batch_start_time", start);
        v.addProperty("settle_time", CateringServer.now());
        v.addProperty("settle_status", "1");
        v.addProperty("trade_count", String.valueOf(count[0] + count[1] + count[2] + count[3] + count[4]));
        v.addProperty("cash_count", String.valueOf(count[1]));
        v.addProperty("cash_amt", String.valueOf(amt[1]));
        v.addProperty("wxpay_count", String.valueOf(count[2]));
        v.addProperty("wxpay_amt", String.valueOf(amt[2]));
        v.addProperty("alipay_count", String.valueOf(count[3]));
        v.addProperty("alipay_amt", String.valueOf(amt[3]));
        v.addProperty("bank_count", String.valueOf(count[4]));
        v.addProperty("bank_amt", String.valueOf(amt[4]));
        v.addProperty("bank_all_amt", String.valueOf(amt[1] + amt[2] + amt[3] + amt[4]));
        v.addProperty("deposit_count", String.valueOf(depositCount));
        v.addProperty("deposit_amt", String.valueOf(depositAmt));
        v.addProperty("cancel_count", String.valueOf(cancel));
        return v;
    }
}
