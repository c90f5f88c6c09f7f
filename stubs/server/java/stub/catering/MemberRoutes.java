/*
 * Part of the stand-in catering server (see CateringServer): members (card levels, physical cards,
 * e-cards, balance, birthday, source, last trade), their coupons and coupon templates, and the
 * recharge packages.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.catering.CateringServer.Fail;
import stub.catering.CateringServer.Req;

import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.strings;
import static stub.catering.CateringServer.values;

class MemberRoutes {

    static void register(CateringServer s) {
        // MemberListResp: keyword (in mobile) matches mobile, name or card number
        s.route("/pos/mbList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : s.list("members", op)) {
                if (contains(m, req.get("mbName"), "mb_name") && contains(m, req.get("mobile"), "mobile", "mb_name", "card_no")
                        && contains(m, req.get("cardNo"), "card_no", "card_no_ext")
                        && between(str(m, "last_trade_time"), 0, req.get("startLastTradeTime"), req.get("endLastTradeTime"))
                        && between(str(m, "birthday"), 5, req.get("startBirthday"), req.get("endBirthday"))
                        && (req.get("gender").isEmpty() || str(m, "gender").equals(req.get("gender")))
                        && (req.get("regFrom").isEmpty() || str(m, "reg_from_code").equals(req.get("regFrom")))
                        && (req.get("cardLevelId").isEmpty() || str(m, "card_level_id").equals(req.get("cardLevelId")))) {
                    JsonObject row = strings(m, "deposit");
                    JsonObject level = level(s, m);
                    row.addProperty("rank_level", level == null ? 0 : num(level, "rank_level"));
                    found.add(row);
                }
            }
            JsonObject v = values("list", CateringServer.page(found, req, 20));
            v.addProperty("total", found.size());
            return v;
        });
        s.route("/pos/cardLevelList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> levels = s.list("card_levels", op);
            levels.sort((a, b) -> num(a, "rank_level") - num(b, "rank_level"));
            JsonArray list = new JsonArray();
            levels.forEach(list::add);
            return values("list", list);
        });
        s.route("/pos/registerMb", req -> {
            JsonObject op = s.session(req);
            String mobile = req.need("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(500, "手机号格式错误");
            }
            if (byField(s, op, "mobile", mobile) != null) {
                throw new Fail(500, "该手机号已是会员");
            }
            List<JsonObject> levels = s.list("card_levels", op);
            levels.sort((a, b) -> num(a, "rank_level") - num(b, "rank_level"));
            JsonObject m = new JsonObject();
            String id = s.newId("M");
            m.addProperty("mb_id", id);
            m.addProperty("card_no", "8888" + String.format("%06d", Integer.parseInt(id.substring(1))));
            m.addProperty("card_no_ext", "");
            m.addProperty("card_status", 0);
            m.addProperty("ecard_code", "6601" + String.format("%06d", Integer.parseInt(id.substring(1))));
            m.addProperty("deposit", 0);
            m.addProperty("point", 0);
            m.addProperty("card_level_id", levels.isEmpty() ? "" : str(levels.get(0), "id"));
            m.addProperty("reg_from", "手持机");
            m.addProperty("reg_from_code", 1);
            m.addProperty("reg_date", CateringServer.now());
            m.addProperty("last_trade_time", "");
            m.addProperty("portrait", "");
            m.addProperty("remark", "");
            m.addProperty("store_code", str(op, "store_code"));
            profile(m, req);
            s.array("members").add(m);
            return values("mb_id", new JsonPrimitive(id));
        });
        s.route("/pos/updateMbInfo", req -> {
            JsonObject op = s.session(req);
            JsonObject m = member(s, op, req.need("mbId"));
            JsonObject other = byField(s, op, "mobile", req.need("mobile"));
            if (other != null && other != m) {
                throw new Fail(500, "该手机号已是会员");
            }
            profile(m, req);
            return null;
        });
        s.route("/pos/mbInfo", req -> {
            JsonObject op = s.session(req);
            return view(s, op, member(s, op, req.need("mbId")));
        });
        s.route("/pos/searchByMobile", req -> found(s, req, "mobile", req.need("mobile")));
        s.route("/pos/searchByCardNoExt", req -> {
            JsonObject m = found(s, req, "card_no_ext", req.need("cardNoExt"));
            if (num(m, "card_status") == 2) {
                throw new Fail(500, "该卡已挂失");
            }
            return m;
        });
        s.route("/pos/searchByEcardNo", req -> found(s, req, "ecard_code", req.need("code")));
        s.route("/pos/bindCardDataByCardNoExt", req -> bind(s, s.session(req), req.need("mbId"), req.need("cardNoExt"), false));
        s.route("/pos/bindCardDataForCardNoExt", req -> bind(s, s.signed(req), req.need("mbId"), req.need("cardNo"), false));
        s.route("/pos/againBindCardDataByCardNoExt", req -> bind(s, s.session(req), req.need("mbId"), req.need("cardNoExt"), true));
        s.route("/pos/frozenMbCard", req -> cardStatus(s, req, 1, 2, "会员卡当前不能挂失"));
        s.route("/pos/unfrozenMbCard", req -> cardStatus(s, req, 2, 1, "会员卡没有挂失"));
        // CouponListBean: the member's usable coupons (used and cancelled ones are gone)
        s.route("/pos/couponList", req -> {
            JsonObject op = s.session(req);
            JsonObject m = member(s, op, req.need("mbId"));
            JsonArray list = new JsonArray();
            usable(s, m).forEach(list::add);
            return values("list", list);
        });
        s.route("/pos/cancelCoupon", req -> {
            JsonObject op = s.session(req);
            JsonObject m = member(s, op, req.need("mbId"));
            for (JsonObject c : usable(s, m)) {
                if (str(c, "coupon_id").equals(req.need("couponId"))) {
                    c.addProperty("coupon_status", 2);
                    return null;
                }
            }
            throw new Fail(500, "优惠券不存在或已使用");
        });
        s.route("/pos/couponTplList", req -> {
            JsonObject op = s.session(req);
            JsonArray list = new JsonArray();
            for (JsonObject t : s.list("coupon_tpls", op)) {
                list.add(strings(t, "coupon_amt", "limit_amt"));
            }
            return values("list", list);
        });
        // from the coupon screen {mbId} with the auth key, from the send-coupon screen {mobile} signed
        s.route("/pos/addCoupon", req -> {
            JsonObject op = s.caller(req);
            JsonObject m = req.get("mbId").isEmpty() ? byField(s, op, "mobile", req.need("mobile")) : member(s, op, req.get("mbId"));
            if (m == null) {
                throw new Fail(500, "会员不存在");
            }
            JsonObject t = s.need("coupon_tpls", op, "id", req.need("couponTplId"), "优惠券模板不存在");
            JsonObject c = new JsonObject();
            String id = s.newId("CP");
            c.addProperty("coupon_id", id);
            c.addProperty("coupon_code", "1" + String.format("%011d", Integer.parseInt(id.substring(2))));
            c.addProperty("mb_id", str(m, "mb_id"));
            c.addProperty("coupon_tpl_id", str(t, "id"));
            c.addProperty("coupon_name", str(t, "tpl_name"));
            c.addProperty("coupon_type", 0);
            c.addProperty("coupon_amt", num(t, "coupon_amt"));
            c.addProperty("limit_amt", num(t, "limit_amt"));
            c.addProperty("coupon_status", 0);
            c.addProperty("start_time", str(t, "valid_start_time"));
            c.addProperty("end_time", str(t, "valid_end_time"));
            c.addProperty("receive_way", "门店发放");
            c.addProperty("create_time", CateringServer.now());
            c.addProperty("store_code", str(op, "store_code"));
            s.array("coupons").add(c);
            return null;
        });
        s.route("/pos/rechargeDiscountList", req -> {
            JsonObject op = s.session(req);
            JsonArray list = new JsonArray();
            for (JsonObject d : s.list("recharge_discounts", op)) {
                list.add(strings(d, "add_deposit_amt", "add_point", "coupon_amt"));
            }
            return values("list", list);
        });
        // SearchVipResultBean
        s.route("/pDish/v1/searchMbInfoByMobile", req -> {
            JsonObject op = s.signed(req);
            JsonObject m = req.get("mobile").isEmpty() ? byCard(s, op, req.need("cardNo")) : byField(s, op, "mobile", req.get("mobile"));
            if (m == null) {
                throw new Fail(500, "会员不存在");
            }
            JsonObject v = new JsonObject();
            for (String f : new String[]{"mb_id", "mb_name", "mobile", "card_no"}) {
                v.addProperty(f, str(m, f));
            }
            v.addProperty("balance", num(m, "deposit"));
            return v;
        });
        s.route("/pDish/v1/getCardRankConsumeRate", req -> {
            JsonObject op = s.signed(req);
            JsonObject m = byCard(s, op, req.need("cardNo"));
            if (m == null) {
                throw new Fail(500, "会员卡不存在");
            }
            JsonObject level = level(s, m);
            return values("dpt_consume_rate", new JsonPrimitive(level == null ? "100" : str(level, "consume_rate")));
        });
        // VipCouponResultBean: the usable coupons of the member with that mobile
        s.route("/pDish/v1/couponList", req -> {
            JsonObject op = s.signed(req);
            JsonObject m = byField(s, op, "mobile", req.need("mobile"));
            if (m == null) {
                throw new Fail(500, "会员不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : usable(s, m)) {
                list.add(strings(c, "coupon_amt", "limit_amt"));
            }
            return values("list", list);
        });
        // SendCouponResultBean: the templates that can be sent
        s.route("/pDish/v1/couponTplList", req -> {
            JsonObject op = s.signed(req);
            JsonArray list = new JsonArray();
            for (JsonObject t : s.list("coupon_tpls", op)) {
                JsonObject v = strings(t, "coupon_amt", "limit_amt");
                v.addProperty("end_time", str(t, "valid_end_time"));
                list.add(v);
            }
            return values("list", list);
        });
    }

    static JsonObject member(CateringServer s, JsonObject op, String mbId) {
        return s.need("members", op, "mb_id", mbId, "会员不存在");
    }

    static JsonObject level(CateringServer s, JsonObject m) {
        return s.find("card_levels", "id", str(m, "card_level_id"));
    }

    static JsonObject byField(CateringServer s, JsonObject op, String field, String value) {
        for (JsonObject m : s.list("members", op)) {
            if (!value.isEmpty() && str(m, field).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** The member with that card number or physical card. */
    static JsonObject byCard(CateringServer s, JsonObject op, String card) {
        JsonObject m = byField(s, op, "card_no", card);
        return m != null ? m : byField(s, op, "card_no_ext", card);
    }

    static List<JsonObject> usable(CateringServer s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "mb_id").equals(str(m, "mb_id")) && num(c, "coupon_status") == 0) {
                out.add(c);
            }
        }
        return out;
    }

    /** The member's usable coupon for an order of that amount, or a Fail. */
    static JsonObject usableCoupon(CateringServer s, JsonObject op, JsonObject m, String couponId, int orderAmt) {
        if (m == null) {
            throw new Fail(500, "请先选择会员");
        }
        for (JsonObject c : usable(s, m)) {
            if (str(c, "coupon_id").equals(couponId) || str(c, "coupon_code").equals(couponId)) {
                if (orderAmt < num(c, "limit_amt")) {
                    throw new Fail(500, "未达到优惠券使用门槛");
                }
                return c;
            }
        }
        throw new Fail(500, "优惠券不存在或已使用");
    }

    /** VipCenterResultBean: the member with level, cards, coupons and what they spent. */
    static JsonObject view(CateringServer s, JsonObject op, JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject level = level(s, m);
        v.addProperty("card_rank_name", level == null ? "" : str(level, "rank_name"));
        v.addProperty("card_rank_level", level == null ? 0 : num(level, "rank_level"));
        v.addProperty("consume_rate", level == null ? 100 : num(level, "consume_rate"));
        v.addProperty("service_consume_rate", level == null ? 100 : num(level, "consume_rate"));
        v.addProperty("is_m_price", level == null ? 0 : num(level, "is_m_price"));
        v.addProperty("has_entity_card", str(m, "card_no_ext").isEmpty() ? 0 : 1);
        v.addProperty("card_status_name", new String[]{"未绑卡", "正常", "已挂失"}[num(m, "card_status")]);
        v.addProperty("store_name", str(s.store(op), "store_name"));
        v.addProperty("use_pwd", false);
        v.addProperty("subscribe", 0);
        v.addProperty("parent_mb_name", "");
        v.addProperty("sales_name", "");
        List<JsonObject> coupons = usable(s, m);
        v.addProperty("coupon_count", coupons.size());
        if (!coupons.isEmpty()) {
            JsonObject c = coupons.get(0).deepCopy();
            c.addProperty("id", str(c, "coupon_id"));
            c.addProperty("coupon_tpl_name", str(c, "coupon_name"));
            v.add("coupon", c);
        }
        int rechargeAmt = 0;
        int rechargeCount = 0;
        int consumeAmt = 0;
        int consumeCount = 0;
        for (String array : OrderRoutes.ARRAYS) {
            for (JsonObject o : s.list(array, op)) {
                if (str(o, "mb_id").equals(str(m, "mb_id")) && num(o, "order_status") == 1) {
                    if (array.equals("recharge_orders")) {
                        rechargeAmt += num(o, "pay_amt");
                        rechargeCount++;
                    } else {
                        consumeAmt += num(o, "pay_amt") + num(o, "deposit_amt");
                        consumeCount++;
                    }
                }
            }
        }
        v.addProperty("recharge_amt", rechargeAmt);
        v.addProperty("recharge_count", rechargeCount);
        v.addProperty("total_consume_amt", consumeAmt);
        v.addProperty("total_consume_count", consumeCount);
        v.addProperty("average_consume_amt", consumeCount == 0 ? 0 : consumeAmt / consumeCount);
        v.addProperty("recharge_average_consume_amt_money", 0);
        Date last = date(str(m, "last_trade_time"), "yyyy-MM-dd HH:mm:ss");
        v.addProperty("last_trade_days", last == null ? "" : String.valueOf(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - last.getTime())));
        v.addProperty("last_trade_timestamp", last == null ? "" : String.valueOf(last.getTime() / 1000));
        Date reg = date(str(m, "reg_date"), "yyyy-MM-dd HH:mm:ss");
        v.addProperty("reg_date_timestamp", reg == null ? 0 : (int) (reg.getTime() / 1000));
        v.addProperty("birthday_hint", birthdayHint(str(m, "birthday")));
        v.add("projectList", new JsonArray());
        return v;
    }

    private static JsonObject found(CateringServer s, Req req, String field, String value) {
        JsonObject op = s.session(req);
        JsonObject m = byField(s, op, field, value);
        if (m == null) {
            throw new Fail(500, "会员不存在");
        }
        return view(s, op, m);
    }

    private static void profile(JsonObject m, Req req) {
        m.addProperty("mobile", req.need("mobile"));
        m.addProperty("mb_name", req.need("mbName"));
        m.addProperty("gender", "2".equals(req.get("gender")) ? 2 : 1);
        m.addProperty("birthday", req.get("birthday"));
        m.addProperty("email", req.get("email"));
        m.addProperty("address", req.get("addr"));
    }

    /** Binds a physical card (once; again only for a lost card). The card may have no other member. */
    private static JsonObject bind(CateringServer s, JsonObject op, String mbId, String card, boolean again) {
        JsonObject m = member(s, op, mbId);
        JsonObject other = byField(s, op, "card_no_ext", card);
        if (other != null && other != m) {
            throw new Fail(500, "该卡已被其他会员绑定");
        }
        if (again ? num(m, "card_status") != 2 : !str(m, "card_no_ext").isEmpty()) {
            throw new Fail(500, again ? "会员卡没有挂失，不能重新绑卡" : "会员已绑定实体卡");
        }
        m.addProperty("card_no_ext", card);
        m.addProperty("card_status", 1);
        return null;
    }

    private static JsonObject cardStatus(CateringServer s, Req req, int from, int to, String msg) {
        JsonObject m = member(s, s.session(req), req.need("mbId"));
        if (num(m, "card_status") != from) {
            throw new Fail(500, msg);
        }
        m.addProperty("card_status", to);
        return null;
    }

    private static boolean contains(JsonObject m, String text, String... fields) {
        if (text.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(m, f).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the date (from character `from`) lies in [start, end]; a range may wrap the year. */
    private static boolean between(String date, int from, String start, String end) {
        if (start.isEmpty() && end.isEmpty()) {
            return true;
        }
        if (date.length() < from + start.length() && date.length() < from + end.length()) {
            return false;
        }
        String d = date.substring(from, Math.min(date.length(), from + Math.max(start.length(), end.length())));
        boolean afterStart = start.isEmpty() || d.compareTo(start) >= 0;
        boolean beforeEnd = end.isEmpty() || d.compareTo(end) <= 0;
        return !start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0 ? afterStart || beforeEnd : afterStart && beforeEnd;
    }

    private static Date date(String text, String pattern) {
        try {
            return text.isEmpty() ? null : new SimpleDateFormat(pattern).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** "今天" or "N天后" when the birthday comes within 30 days. */
    private static String birthdayHint(String birthday) {
        Date b = date(birthday, "yyyy-MM-dd");
        if (b == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.setTime(b);
        next.set(Calendar.YEAR, today.get(Calendar.YEAR));
        int days = next.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        if (days < 0) {
            days += today.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days == 0 ? "今天" : days <= 30 ? days + "天后" : "";
    }
}
