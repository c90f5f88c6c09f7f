/*
 * Part of the stand-in catering server (see CateringServer): the older desk orders of the
 * /pDish/v1 calls (signed with calcSign): create, add dishes, change the price, merge, the member's
 * discounts and coupon for an order, and the paid list. They are paid through posservice
 * (PosServiceRoutes) with the order number in mb_order_no.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.catering.CateringServer.Fail;
import stub.catering.CateringServer.Req;

import static stub.catering.CateringServer.intParam;
import static stub.catering.CateringServer.jsonParam;
import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.strings;
import static stub.catering.CateringServer.values;

class DeskOrderRoutes {

    static void register(CateringServer s) {
        s.route("/pDish/v1/createOrder", req -> {
            JsonObject op = s.signed(req);
            JsonObject o = new JsonObject();
            String id = s.newId("D");
            o.addProperty("order_no", CateringServer.now("yyyyMMddHHmmss") + id.substring(1));
            o.addProperty("order_date", CateringServer.now("yyyy-MM-dd"));
            o.addProperty("order_time", CateringServer.now("HH:mm:ss"));
            o.addProperty("create_time", CateringServer.now());
            o.addProperty("order_status", 0);
            o.addProperty("order_source", 1);
            o.addProperty("printed", 0);
            o.addProperty("change_price_disc_amt", 0);
            o.addProperty("coupon_id", "");
            o.addProperty("coupon_amt", 0);
            o.addProperty("mb_id", "");
            o.addProperty("mobile", "");
            o.addProperty("pos_code", str(op, "pos_code"));
            o.addProperty("store_code", str(op, "store_code"));
            details(s, op, o, req, true);
            s.array("desk_orders").add(o);
            return orderNo(o);
        });
        // AddDishListResultBean: the unpaid desk orders
        s.route("/pDish/v1/addDishOrderList", req -> {
            JsonObject op = s.signed(req);
            JsonArray list = new JsonArray();
            for (JsonObject o : s.list("desk_orders", op)) {
                if (num(o, "order_status") == 0) {
                    list.add(o);
                }
            }
            return values("list", list);
        });
        s.route("/pDish/v1/updateOrderInfo", req -> {
            JsonObject op = s.signed(req);
            JsonObject o = unpaid(s, op, req.need("orderNo"));
            details(s, op, o, req, !req.get("productDetails").isEmpty());
            return orderNo(o);
        });
        // the new price to pay; the difference is the price change discount
        s.route("/pDish/v1/changePrice", req -> {
            JsonObject op = s.signed(req);
            JsonObject o = unpaid(s, op, req.need("orderNo"));
            int price = intParam(req, "price", -1);
            if (price < 0 || price > num(o, "order_amt")) {
                throw new Fail(500, "改价金额须在0到订单金额之间");
            }
            o.addProperty("change_price_disc_amt", num(o, "order_amt") - price);
            return orderNo(o);
        });
        s.route("/pDish/v1/mergeOrder", req -> {
            JsonObject op = s.signed(req);
            JsonArray merge = jsonParam(req, "mergeOrderNoDetails");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : merge) {
                JsonObject m = e.getAsJsonObject();
                orders.add(unpaid(s, op, str(m, m.has("order_no") ? "order_no" : "orderNo")));
            }
            if (orders.isEmpty()) {
                throw new Fail(500, "请选择要合并的订单");
            }
            JsonObject merged = orders.get(0).deepCopy();
            String id = s.newId("D");
            merged.addProperty("order_no", CateringServer.now("yyyyMMddHHmmss") + id.substring(1));
            JsonArray items = new JsonArray();
            int amt = 0;
            int people = 0;
            List<String> desks = new ArrayList<>();
            for (JsonObject o : orders) {
                items.addAll(o.getAsJsonArray("item_json"));
                amt += num(o, "order_amt");
                people += num(o, "retail_customer_number");
                desks.add(str(o, "desk_name"));
                o.addProperty("order_status", -1);
                o.addProperty("merged_into", str(merged, "order_no"));
            }
            merged.add("item_json", items);
            merged.addProperty("order_amt", amt);
            merged.addProperty("retail_customer_number", String.valueOf(people));
            merged.addProperty("desk_name", String.join("+", desks));
            s.array("desk_orders").add(merged);
            return orderNo(merged);
        });
        // FindVipOrderInfoResultBean: what the order costs, with the member (by mobile) if any
        s.route("/pDish/v1/payInfo", req -> {
            JsonObject op = s.signed(req);
            JsonObject o = unpaid(s, op, req.need("orderNo"));
            JsonObject m = MemberRoutes.byField(s, op, "mobile", req.get("mobile"));
            if (!req.get("mobile").isEmpty() && m == null) {
                throw new Fail(500, "会员不存在");
            }
            if (m != null && !str(m, "mb_id").equals(str(o, "mb_id"))) {
                o.addProperty("mb_id", str(m, "mb_id"));
                o.addProperty("mobile", str(m, "mobile"));
            }
            return payInfo(s, o, m);
        });
        s.route("/pDish/v1/useCoupon", req -> {
            JsonObject op = s.signed(req);
            JsonObject o = unpaid(s, op, req.need("orderNo"));
            if (!str(o, "coupon_id").isEmpty()) {
                throw new Fail(500, "该订单已使用优惠券");
            }
            JsonObject m = str(o, "mb_id").isEmpty() ? null : s.find("members", "mb_id", str(o, "mb_id"));
            JsonObject c = MemberRoutes.usableCoupon(s, op, m, req.need("couponCode"), num(o, "order_amt"));
            c.addProperty("coupon_status", 1);
            c.addProperty("used_time", CateringServer.now());
            o.addProperty("coupon_id", str(c, "coupon_id"));
            o.addProperty("coupon_amt", num(c, "coupon_amt"));
            return orderNo(o);
        });
        // OrderResultBean: paid desk orders, of one member when mbId (id or mobile) is given
        s.route("/pDish/v1/paidOrderList", req -> {
            JsonObject op = s.signed(req);
            JsonArray list = new JsonArray();
            for (JsonObject o : s.list("desk_orders", op)) {
                String who = req.get("mbId");
                if (num(o, "order_status") == 1 && (who.isEmpty() || who.equals(str(o, "mb_id")) || who.equals(str(o, "mobile")))) {
                    list.add(strings(o, "order_amt"));
                }
            }
            return values("list", list);
        });
    }

    /** Sets desk and people and, when asked, the dishes (OrderDetailRequestBean strings → DishBean numbers). */
    private static void details(CateringServer s, JsonObject op, JsonObject o, Req req, boolean products) {
        JsonObject desk = s.need("tables", op, "id", req.need("deskId"), "桌台不存在");
        o.addProperty("desk_id", str(desk, "id"));
        o.addProperty("desk_name", str(desk, "cart_name"));
        o.addProperty("retail_customer_number", String.valueOf(intParam(req, "customerNum", 1)));
        if (!products) {
            return;
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : jsonParam(req, "productDetails")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("id", str(p, "id"));
            d.addProperty("goods_name", str(p, "goods_name"));
            d.addProperty("price", num(p, "price"));
            d.addProperty("m_price", num(p, "m_price"));
            d.addProperty("count", num(p, "count"));
            d.addProperty("remark", str(p, "remark"));
            JsonArray subs = new JsonArray();
            if (p.has("sub_list") && p.get("sub_list").isJsonArray()) {
                for (JsonElement sub : p.getAsJsonArray("sub_list")) {
                    JsonObject c = sub.getAsJsonObject().deepCopy();
                    c.addProperty("price", num(c, "price"));
                    c.addProperty("seleced", true);
                    subs.add(c);
                }
            }
            d.add("sub_list", subs);
            items.add(d);
        }
        if (items.size() == 0) {
            throw new Fail(500, "请先点菜");
        }
        TableRoutes.checkGoods(s, op, items);
        o.add("item_json", items);
        o.addProperty("order_amt", TableRoutes.amount(items));
    }

    static JsonObject unpaid(CateringServer s, JsonObject op, String orderNo) {
        JsonObject o = s.need("desk_orders", op, "order_no", orderNo, "订单不存在");
        if (num(o, "order_status") != 0) {
            throw new Fail(500, num(o, "order_status") == 1 ? "订单已支付" : "订单已关闭");
        }
        return o;
    }

    static JsonObject payInfo(CateringServer s, JsonObject o, JsonObject m) {
        JsonObject level = m == null ? null : MemberRoutes.level(s, m);
        int change = num(o, "change_price_disc_amt");
        int afterChange = num(o, "order_amt") - change;
        int levelDisc = level == null ? 0 : (100 - num(level, "consume_rate")) * afterChange / 100;
        int discount = change + levelDisc + num(o, "coupon_amt");
        JsonObject v = new JsonObject();
        v.addProperty("order_amt", num(o, "order_amt"));
        v.addProperty("change_price_disc_amt", change);
        v.addProperty("mb_level_disc_amt", levelDisc);
        v.addProperty("dpt_mb_level_disc_amt", levelDisc);
        v.addProperty("coupon_amt", num(o, "coupon_amt"));
        v.addProperty("coupon_count", m == null ? 0 : MemberRoutes.usable(s, m).size());
        v.addProperty("deposit", m == null ? 0 : num(m, "deposit"));
        v.addProperty("card_no", m == null ? "" : str(m, "card_no"));
        v.addProperty("username", m == null ? "" : str(m, "mb_name"));
        v.addProperty("mobile", m == null ? "" : str(m, "mobile"));
        // a discount beside the itemised ones (the pay screen takes off each of them too): none here
        v.addProperty("discount_amt", 0);
        v.addProperty("pay_amt", Math.max(0, num(o, "order_amt") - discount));
        return v;
    }

    private static JsonObject orderNo(JsonObject o) {
        JsonObject v = new JsonObject();
        v.addProperty("order_no", str(o, "order_no"));
        return v;
    }
}
