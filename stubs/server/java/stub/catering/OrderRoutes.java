/*
 * Part of the stand-in catering server (see CateringServer): catering (table and takeaway),
 * collect (free) and recharge orders: creating them with member discounts, coupon and balance,
 * paying them (cash, WeChat and Alipay scan codes, bank card), closing and refunding them (which
 * give back balance, coupon, points and stock), their details, lists and deliveries. An order
 * paid on the terminal (/pos/orderBankPay) is in the terminal's channel (channel_type 0); a
 * catering order's dishes (goods_info) keep their count as number too, and the catering order
 * list gives a takeaway's expected time (delivery_time, its start_time).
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
import static stub.catering.CateringServer.values;

class OrderRoutes {

    static final String[] PAY_TYPE_NAMES = {"余额", "现金", "微信", "支付宝", "银行卡"};
    static final String[] ARRAYS = {"catering_orders", "free_orders", "recharge_orders"};

    static void register(CateringServer s) {
        s.route("/pos/createCateringOrder", req -> {
            JsonObject op = s.session(req);
            JsonArray goods = jsonParam(req, "goodsInfo");
            List<JsonObject> carts = TableRoutes.carts(s, op, req.get("cartName"));
            if (goods.size() == 0) {
                carts.forEach(cart -> goods.addAll(cart.getAsJsonArray("goods_info")));
            }
            if (goods.size() == 0) {
                throw new Fail(500, "请先点菜");
            }
            TableRoutes.checkGoods(s, op, goods);
            JsonObject o = newOrder(s, op, "catering_orders", "CO", "堂食");
            o.addProperty("cart_name", req.get("cartName"));
            o.addProperty("people", intParam(req, "people", 0));
            o.addProperty("delivery_type", 0);
            o.addProperty("delivery_status", 0);
            o.addProperty("kitchen_print_status", false);
            o.addProperty("start_time", str(o, "create_time"));
            JsonArray dishes = goods.deepCopy();
            // the order detail screen reads a dish's count as number
            for (JsonElement e : dishes) {
                e.getAsJsonObject().add("number", e.getAsJsonObject().get("count"));
            }
            o.add("goods_info", dishes);
            o.add("delivery_addr", null);
            charge(s, op, o, req, true);
            for (JsonElement e : goods) {
                stock(s, op, e.getAsJsonObject(), -1);
            }
            for (JsonObject cart : carts) {
                cart.addProperty("order_created_status", true);
                cart.addProperty("order_id", str(o, "order_id"));
            }
            return created(s, op, o, intParam(req, "payType", 0));
        });
        s.route("/pos/createFreeOrder", req -> {
            JsonObject op = s.session(req);
            JsonObject o = newOrder(s, op, "free_orders", "FO", "收款");
            charge(s, op, o, req, false);
            return created(s, op, o, intParam(req, "payType", 0));
        });
        s.route("/pos/createRechargeOrder", req -> {
            JsonObject op = s.session(req);
            JsonObject m = MemberRoutes.member(s, op, req.need("mbId"));
            int payType = intParam(req, "payType", 0);
            if (payType < 1 || payType > 4) {
                throw new Fail(500, "不支持的充值方式");
            }
            JsonObject o = newOrder(s, op, "recharge_orders", "RO", "充值");
            int pay = intParam(req, "payAmt", 0);
            int gift = 0;
            int addPoint = 0;
            int coupon = 0;
            String discName = "";
            String rankName = "";
            if (!req.get("discountId").isEmpty()) {
                JsonObject d = s.need("recharge_discounts", op, "id", req.get("discountId"), "充值活动不存在");
                pay = num(d, "pay_amt");
                gift = num(d, "add_deposit_amt");
                addPoint = num(d, "add_point");
                coupon = num(d, "coupon_amt");
                discName = str(d, "disc_name");
                rankName = str(d, "card_rank_name");
            }
            if (pay <= 0) {
                throw new Fail(500, "充值金额须大于0");
            }
            member(o, m, s);
            o.addProperty("pay_amt", pay);
            o.addProperty("order_amt", pay);
            o.addProperty("recharge_amt", pay);
            o.addProperty("gift_amt", gift);
            o.addProperty("add_deposit", pay);
            o.addProperty("add_point", addPoint);
            o.addProperty("coupon_amt", coupon);
            o.addProperty("pay_point", 0);
            o.addProperty("service_fee", 0);
            o.addProperty("note", "");
            o.addProperty("recharge_discount_name", discName);
            o.addProperty("recharge_rank_name", rankName);
            o.addProperty("recharge_status", 0);
            o.addProperty("recharge_status_name", "未到账");
            o.addProperty("deposit_amt", 0);
            return created(s, op, o, payType);
        });
        s.route("/pos/cateringOrderMicroWechatPay", req -> microPay(s, req, 2));
        s.route("/pos/cateringOrderMicroAlipay", req -> microPay(s, req, 3));
        s.route("/pos/freeOrderMicroWechatPay", req -> microPay(s, req, 2));
        s.route("/pos/freeOrderMicroAlipay", req -> microPay(s, req, 3));
        s.route("/pos/rechargeOrderMicroWechatPay", req -> microPay(s, req, 2));
        s.route("/pos/rechargeOrderMicroAlipay", req -> microPay(s, req, 3));
        // orderType is not trusted (the collect screen sends "recharge"): the id names the order
        s.route("/pos/orderCashPay", req -> {
            JsonObject op = s.session(req);
            JsonObject o = unpaid(s, op, req.need("orderId"), intParam(req, "payAmt", -1));
            paid(s, op, o, 1, "");
            return o;
        });
        s.route("/pos/orderBankPay", req -> {
            JsonObject op = s.session(req);
            JsonObject o = unpaid(s, op, req.need("orderId"), intParam(req, "payAmt", -1));
            paid(s, op, o, intParam(req, "payType", 4), req.get("channelTradeNo"));
            // paid on the terminal (kept under its trade number): in the terminal's channel, so that
            // its refund is reversed on the terminal first (NewPosServerPayManager.bankRefundOrder)
            o.addProperty("channel_type", 0);
            return o;
        });
        s.route("/pos/getCateringOrderDetailById", req -> order(s, s.session(req), "catering_orders", req.need("id")));
        s.route("/pos/getFreeOrderDetailById", req -> order(s, s.session(req), "free_orders", req.need("id")));
        s.route("/pos/getRechargeOrderDetailById", req -> order(s, s.session(req), "recharge_orders", req.need("id")));
        s.route("/pos/cancelCateringOrder", req -> cancel(s, req, "catering_orders", "order_id", req.need("id")));
        s.route("/pos/cancelRetailOrder", req -> cancel(s, req, "catering_orders", "order_no", req.need("orderNo")));
        s.route("/pos/cancelFreeOrder", req -> cancel(s, req, "free_orders", "order_id", req.need("id")));
        s.route("/pos/cancelRechargeOrder", req -> cancel(s, req, "recharge_orders", "order_id", req.need("id")));
        s.route("/pos/refundCateringOrder", req -> refund(s, req, "catering_orders"));
        s.route("/pos/refundFreeOrder", req -> refund(s, req, "free_orders"));
        s.route("/pos/refundRechargeOrder", req -> refund(s, req, "recharge_orders"));
        // RetailOrderListResp: newest first, by member and delivery type
        s.route("/pos/cateringOrderList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : newest(s.list("catering_orders", op))) {
                if (matches(o, "mb_id", req.get("mbId")) && matches(o, "delivery_type", req.get("deliveryType"))) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("id", str(o, "order_id"));
                    row.addProperty("kitchen_print_status", o.get("kitchen_print_status").getAsBoolean() ? 1 : 0);
                    row.addProperty("kitchen_print_status_name", o.get("kitchen_print_status").getAsBoolean() ? "后厨单已打印" : "后厨单未打印");
                    row.addProperty("delivery_type_name", new String[]{"堂食", "外卖", "预定"}[num(o, "delivery_type")]);
                    row.addProperty("pay_amt_total", num(o, "pay_amt") + num(o, "deposit_amt"));
                    row.addProperty("order_discount_amt", num(o, "order_amt") - num(o, "pay_amt") - num(o, "deposit_amt"));
                    row.add("goods_json", o.get("goods_info"));
                    JsonObject addr = o.get("delivery_addr").isJsonObject() ? o.getAsJsonObject("delivery_addr") : new JsonObject();
                    row.addProperty("name", str(addr, "name"));
                    row.addProperty("mobile", str(addr, "mobile"));
                    row.addProperty("addr", str(addr, "addr"));
                    row.addProperty("delivery_time", str(o, "start_time"));
                    row.remove("delivery_addr");
                    row.remove("goods_info");
                    found.add(row);
                }
            }
            return list(found, req);
        });
        // FreeOrderListResp (order_amt as a string)
        s.route("/pos/freeOrderList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : filtered(s.list("free_orders", op), req, "orderStatus", "order_status")) {
                JsonObject row = CateringServer.strings(o, "order_amt");
                row.addProperty("id", str(o, "order_id"));
                row.addProperty("order_discount_amt", num(o, "order_amt") - num(o, "pay_amt") - num(o, "deposit_amt"));
                found.add(row);
            }
            return list(found, req);
        });
        s.route("/pos/rechargeOrderList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : filtered(s.list("recharge_orders", op), req, "rechargeStatus", "recharge_status")) {
                JsonObject row = o.deepCopy();
                row.addProperty("id", str(o, "order_id"));
                found.add(row);
            }
            return list(found, req);
        });
        // delivery of a paid takeaway order: 1 waits, 2 waits for pickup, 3 is on its way, 4 done
        s.route("/pos/orderSelfDelivery", req -> deliver(s, req, 2));
        s.route("/pos/orderMeituanDelivery", req -> deliver(s, req, 3));
        s.route("/pos/orderCompanyDelivery", req -> {
            req.need("deliveryNo");
            return deliver(s, req, 3);
        });
        s.route("/pos/orderSignDelivery", req -> deliver(s, req, 4));
    }

    private static JsonObject newOrder(CateringServer s, JsonObject op, String array, String prefix, String typeName) {
        JsonObject store = s.store(op);
        JsonObject o = new JsonObject();
        String id = s.newId(prefix);
        o.addProperty("order_id", id);
        o.addProperty("order_no", CateringServer.now("yyyyMMddHHmmss") + id.substring(prefix.length()));
        int today = 0;
        for (JsonObject other : s.list(array, op)) {
            if (str(other, "create_time").startsWith(CateringServer.now("yyyy-MM-dd"))) {
                today++;
            }
        }
        o.addProperty("serial_number", String.format("%03d", today + 1));
        o.addProperty("order_type_name", typeName);
        o.addProperty("create_time", CateringServer.now());
        o.addProperty("time", "");
        o.addProperty("store_name", str(store, "store_name"));
        o.addProperty("pos_code", str(op, "pos_code"));
        o.addProperty("staff_name", str(op, "pos_name"));
        o.addProperty("operator", str(op, "pos_name"));
        o.addProperty("url", str(store, "print_url"));
        o.addProperty("print_ext", str(store, "print_ext"));
        o.addProperty("mb_id", "");
        o.addProperty("mb_name", "");
        o.addProperty("card_no", "");
        o.addProperty("mb_deposit", 0);
        o.addProperty("mb_point", 0);
        o.addProperty("add_point", 0);
        o.addProperty("channel_type", 0);
        o.addProperty("channel_trade_no", "");
        o.addProperty("refund_status", 0);
        o.addProperty("refund_amt", 0);
        o.addProperty("coupon_id", "");
        o.addProperty("store_code", str(op, "store_code"));
        o.addProperty("array", array);
        status(o, 0);
        return o;
    }

    private static void member(JsonObject o, JsonObject m, CateringServer s) {
        JsonObject level = MemberRoutes.level(s, m);
        o.addProperty("mb_id", str(m, "mb_id"));
        o.addProperty("mb_name", str(m, "mb_name"));
        o.addProperty("card_no", str(m, "card_no"));
        o.addProperty("card_rank_name", level == null ? "" : str(level, "rank_name"));
        o.addProperty("mb_deposit", num(m, "deposit"));
        o.addProperty("mb_point", num(m, "point"));
    }

    /**
     * The amounts of a catering or collect order, as the pay screens work them out: member price
     * (catering), level discount, coupon, price change, then the balance part; the rest is paid
     * with payType. Takes the balance and uses the coupon.
     */
    private static void charge(CateringServer s, JsonObject op, JsonObject o, Req req, boolean catering) {
        int orderAmt = intParam(req, "orderAmt", -1);
        if (orderAmt < 0) {
            throw new Fail(400, "缺少参数orderAmt");
        }
        int payType = intParam(req, "payType", 0);
        if (payType < 0 || payType > 4) {
            throw new Fail(500, "不支持的支付方式");
        }
        JsonObject m = req.get("mbId").isEmpty() ? null : MemberRoutes.member(s, op, req.get("mbId"));
        JsonObject level = m == null ? null : MemberRoutes.level(s, m);
        int memberDiscount = 0;
        if (catering && level != null && num(level, "is_m_price") == 1) {
            for (JsonElement e : o.getAsJsonArray("goods_info")) {
                JsonObject d = e.getAsJsonObject();
                memberDiscount += (num(d, "price") - num(d, "m_price")) * num(d, "count");
            }
        }
        int rankDiscount = level == null ? 0 : (100 - num(level, "consume_rate")) * orderAmt / 100;
        JsonObject coupon = req.get("couponId").isEmpty() ? null : MemberRoutes.usableCoupon(s, op, m, req.get("couponId"), orderAmt);
        int couponAmt = coupon == null ? 0 : num(coupon, "coupon_amt");
        int change = intParam(req, "changePriceAmt", 0);
        int real = Math.max(0, orderAmt - memberDiscount - rankDiscount - couponAmt - change);
        int deposit = intParam(req, "useBalance", 0) == 1 ? intParam(req, "depositPayAmt", 0) : 0;
        if (deposit > 0) {
            if (m == null) {
                throw new Fail(500, "请先选择会员");
            }
            if (num(m, "card_status") == 2) {
                throw new Fail(500, "会员卡已挂失，不能使用余额");
            }
            if (deposit > num(m, "deposit")) {
                throw new Fail(500, "会员余额不足");
            }
            if (deposit > real) {
                throw new Fail(500, "余额支付金额超过应付金额");
            }
        }
        if (payType == 0 && real - deposit > 0) {
            throw new Fail(500, "会员余额不足");
        }
        o.addProperty("order_amt", orderAmt);
        o.addProperty("member_discount_amt", memberDiscount);
        o.addProperty("card_rank_discount_amt", rankDiscount);
        o.addProperty("coupon_discount_amt", couponAmt);
        o.addProperty("change_price_discount_amt", change);
        o.addProperty("deposit_amt", deposit);
        o.addProperty("pay_amt", real - deposit);
        if (m != null) {
            m.addProperty("deposit", num(m, "deposit") - deposit);
            member(o, m, s);
        }
        if (coupon != null) {
            coupon.addProperty("coupon_status", 1);
            coupon.addProperty("used_time", CateringServer.now());
            o.addProperty("coupon_id", str(coupon, "coupon_id"));
        }
    }

    /** Adds a new order; cash (1) and balance (0) pay it at once, the others wait for their pay. */
    private static JsonObject created(CateringServer s, JsonObject op, JsonObject o, int payType) {
        s.array(str(o, "array")).add(o);
        o.addProperty("pay_type", payType);
        o.addProperty("pay_type_name", PAY_TYPE_NAMES[payType]);
        if (payType <= 1) {
            paid(s, op, o, payType, "");
        }
        return o;
    }

    static void status(JsonObject o, int status) {
        o.addProperty("order_status", status);
        o.addProperty("order_status_name", status == 0 ? "待支付" : status == 1 ? "已支付" : status == -1 ? "已关闭" : "已退款");
    }

    /**
     * The order is paid: points, last trade, a trade in the terminal's batch; a recharge is credited
     * with what was paid in and the gift, and its package's card level given.
     */
    static void paid(CateringServer s, JsonObject op, JsonObject o, int payType, String channelTradeNo) {
        status(o, 1);
        o.addProperty("pay_type", payType);
        o.addProperty("pay_type_name", PAY_TYPE_NAMES[payType]);
        o.addProperty("channel_type", payType);
        o.addProperty("channel_trade_no", channelTradeNo);
        o.addProperty("time", CateringServer.now());
        JsonObject m = str(o, "mb_id").isEmpty() ? null : s.find("members", "mb_id", str(o, "mb_id"));
        boolean recharge = "recharge_orders".equals(str(o, "array"));
        if (m != null) {
            if (recharge) {
                m.addProperty("deposit", num(m, "deposit") + num(o, "add_deposit") + num(o, "gift_amt"));
                for (JsonObject level : s.list("card_levels", op)) {
                    if (str(level, "rank_name").equals(str(o, "recharge_rank_name"))) {
                        m.addProperty("card_level_id", str(level, "id"));
                    }
                }
                o.addProperty("recharge_status", 1);
                o.addProperty("recharge_status_name", "已到账");
            } else {
                o.addProperty("add_point", (num(o, "pay_amt") + num(o, "deposit_amt")) / 100);
            }
            m.addProperty("point", num(m, "point") + num(o, "add_point"));
            m.addProperty("last_trade_time", CateringServer.now());
            member(o, m, s);
        }
        for (JsonObject cart : TableRoutes.carts(s, op, str(o, "cart_name"))) {
            if (str(cart, "order_id").equals(str(o, "order_id"))) {
                s.array("carts").remove(cart);
            }
        }
        JsonObject trade = TradeRoutes.record(s, op, payType, num(o, "pay_amt") + num(o, "deposit_amt"), num(o, "deposit_amt"),
                m, str(o, "order_no"), channelTradeNo, o.getAsJsonArray("goods_info"));
        trade.addProperty("mb_point_add_value", num(o, "add_point"));
        trade.addProperty("order_id", str(o, "order_id"));
        o.addProperty("trade_uid", str(trade, "trade_uid"));
    }

    /** Gives back what the order took: balance, coupon, stock, points and, for a recharge, the credit. */
    private static void giveBack(CateringServer s, JsonObject op, JsonObject o) {
        JsonObject m = str(o, "mb_id").isEmpty() ? null : s.find("members", "mb_id", str(o, "mb_id"));
        boolean wasPaid = num(o, "order_status") == 1;
        if (m != null) {
            int deposit = num(m, "deposit") + num(o, "deposit_amt");
            if (wasPaid && "recharge_orders".equals(str(o, "array"))) {
                deposit -= num(o, "add_deposit") + num(o, "gift_amt");
                if (deposit < 0) {
                    throw new Fail(500, "会员余额不足，不能退款");
                }
                o.addProperty("recharge_status", 2);
                o.addProperty("recharge_status_name", "已退款");
            }
            m.addProperty("deposit", deposit);
            if (wasPaid) {
                m.addProperty("point", Math.max(0, num(m, "point") - num(o, "add_point")));
            }
            member(o, m, s);
        }
        if (!str(o, "coupon_id").isEmpty()) {
            JsonObject coupon = s.find("coupons", "coupon_id", str(o, "coupon_id"));
            if (coupon != null) {
                coupon.addProperty("coupon_status", 0);
                coupon.remove("used_time");
            }
        }
        if (o.has("goods_info") && o.get("goods_info").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("goods_info")) {
                stock(s, op, e.getAsJsonObject(), 1);
            }
        }
        for (JsonObject cart : TableRoutes.carts(s, op, str(o, "cart_name"))) {
            if (str(cart, "order_id").equals(str(o, "order_id"))) {
                cart.addProperty("order_created_status", false);
                cart.addProperty("order_id", "");
            }
        }
    }

    /** Takes (-1) or gives back (+1) the dish's count when its stock is tracked. */
    private static void stock(CateringServer s, JsonObject op, JsonObject dish, int sign) {
        for (JsonObject g : s.list("goods", op)) {
            if (str(g, "id").equals(str(dish, "id")) && num(g, "check_stock_number") == 1) {
                g.addProperty("available_number", num(g, "available_number") + sign * num(dish, "count"));
            }
        }
    }

    static JsonObject order(CateringServer s, JsonObject op, String array, String id) {
        for (JsonObject o : s.list(array, op)) {
            if (str(o, "order_id").equals(id)) {
                return o;
            }
        }
        throw new Fail(500, "订单不存在");
    }

    /** An order of any kind by its id, which must wait for payment of payAmt (or any, when -1). */
    private static JsonObject unpaid(CateringServer s, JsonObject op, String id, int payAmt) {
        for (String array : ARRAYS) {
            for (JsonObject o : s.list(array, op)) {
                if (str(o, "order_id").equals(id)) {
                    if (num(o, "order_status") != 0) {
                        throw new Fail(500, "订单" + str(o, "order_status_name") + "，不能支付");
                    }
                    if (payAmt >= 0 && payAmt != num(o, "pay_amt")) {
                        throw new Fail(500, "支付金额与订单不符");
                    }
                    return o;
                }
            }
        }
        throw new Fail(500, "订单不存在");
    }

    /** A scan payment: the code must be a WeChat (10–15, 18 digits) or Alipay (25–30, 16–24 digits) one. */
    private static JsonObject microPay(CateringServer s, Req req, int payType) {
        JsonObject op = s.session(req);
        JsonObject o = unpaid(s, op, req.need("orderId"), -1);
        String code = req.need("authCode");
        boolean wechat = code.matches("1[0-5]\\d{16}");
        boolean alipay = code.matches("(2[5-9]|30)\\d{14,22}");
        if (payType == 2 ? !wechat : !alipay) {
            throw new Fail(500, payType == 2 ? "请出示微信付款码" : "请出示支付宝付款码");
        }
        paid(s, op, o, payType, (payType == 2 ? "4200" : "2088") + CateringServer.now("yyyyMMddHHmmss") + str(o, "order_id").replaceAll("\\D", ""));
        return o;
    }

    private static JsonObject cancel(CateringServer s, Req req, String array, String field, String value) {
        JsonObject op = s.session(req);
        for (JsonObject o : s.list(array, op)) {
            if (str(o, field).equals(value)) {
                if (num(o, "order_status") != 0) {
                    throw new Fail(500, "订单" + str(o, "order_status_name") + "，不能关闭");
                }
                giveBack(s, op, o);
                status(o, -1);
                return null;
            }
        }
        throw new Fail(500, "订单不存在");
    }

    private static JsonObject refund(CateringServer s, Req req, String array) {
        JsonObject op = s.session(req);
        JsonObject o = order(s, op, array, req.need("id"));
        if (num(o, "order_status") != 1) {
            throw new Fail(500, "订单" + str(o, "order_status_name") + "，不能退款");
        }
        giveBack(s, op, o);
        status(o, -2);
        o.addProperty("refund_status", 1);
        o.addProperty("refund_amt", num(o, "pay_amt") + num(o, "deposit_amt"));
        JsonObject trade = s.find("trades", "trade_uid", str(o, "trade_uid"));
        if (trade != null) {
            trade.addProperty("trade_status", "2");
        }
        return null;
    }

    private static JsonObject deliver(CateringServer s, Req req, int to) {
        JsonObject op = s.session(req);
        JsonObject o = order(s, op, "catering_orders", req.need("orderId"));
        int now = num(o, "delivery_status");
        if (num(o, "delivery_type") == 0 || num(o, "order_status") != 1 || (to == 4 ? now != 2 && now != 3 : now != 1)) {
            throw new Fail(500, "订单当前状态不能配送");
        }
        o.addProperty("delivery_status", to);
        o.addProperty("delivery_no", req.get("deliveryNo"));
        return null;
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return wanted.isEmpty() || str(o, field).equals(wanted);
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        return out;
    }

    /** The list filters of the collect and recharge lists (dates are yyyy-MM-dd, inclusive). */
    private static List<JsonObject> filtered(List<JsonObject> list, Req req, String statusKey, String statusField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newest(list)) {
            String day = str(o, "create_time").length() >= 10 ? str(o, "create_time").substring(0, 10) : "";
            if (matches(o, "mb_id", req.get("mbId")) && matches(o, "pay_type", req.get("payType"))
                    && matches(o, "pos_code", req.get("staffId")) && matches(o, statusField, req.get(statusKey))
                    && (req.get("startCreateDate").isEmpty() || day.compareTo(req.get("startCreateDate")) >= 0)
                    && (req.get("endCreateDate").isEmpty() || day.compareTo(req.get("endCreateDate")) <= 0)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject list(List<JsonObject> found, Req req) {
        JsonObject v = values("list", CateringServer.page(found, req, 20));
        v.addProperty("total_counts", found.size());
        return v;
    }
}
