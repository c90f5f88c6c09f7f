/*
 * Part of the stand-in catering server (see CateringServer): the store's cloud printers, their
 * kitchen bindings (an empty printer id, the "关闭" choice, takes a class off its printer) and
 * settings, the print data that the terminal prints itself (table, sign and settlement slips,
 * computed from the orders and trades), and the print commands, which put a job on the cloud
 * printer's queue (print_jobs) instead of paper.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.catering.CateringServer.Fail;

import static stub.catering.CateringServer.intParam;
import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.values;

class PrintRoutes {

    static void register(CateringServer s) {
        // NetPrinterListResultBean and PrinterListResultBean
        s.route("/pos/printerList", req -> printers(s, s.session(req)));
        s.route("/pos/printerSwitch", req -> {
            JsonObject op = s.session(req);
            JsonObject p = s.need("printers", op, "printer_id", req.need("printerId"), "打印机不存在");
            p.addProperty("isbind", "1".equals(req.need("bind")) ? 1 : 0);
            return printers(s, op);
        });
        s.route("/pos/printerParams", req -> {
            JsonObject store = s.store(s.session(req));
            store.addProperty("print_ext", req.get("printExt"));
            store.addProperty("print_url", req.get("printUrl"));
            return null;
        });
        s.route("/pos/updatePrintCounts", req -> {
            JsonObject store = s.store(s.session(req));
            int counts = intParam(req, "printCounts", 1);
            if (counts < 1) {
                throw new Fail(500, "打印份数须大于0");
            }
            store.addProperty("print_counts", counts);
            return null;
        });
        s.route("/pos/bindPrinterToKitchen", req -> {
            JsonObject op = s.session(req);
            String printer = req.get("printerId");
            if (!printer.isEmpty()) {
                s.need("printers", op, "printer_id", printer, "打印机不存在");
            }
            s.need("goods_classes", op, "id", req.need("classId"), "分类不存在").addProperty("printer_id", printer);
            return null;
        });
        // takes the printer off every kitchen class it prints for
        s.route("/pos/common/unBindPrinter", req -> {
            JsonObject op = s.signed(req);
            JsonObject p = s.need("printers", op, "printer_sn", req.need("printerSn"), "打印机不存在");
            for (JsonObject c : s.list("goods_classes", op)) {
                if (str(c, "printer_id").equals(str(p, "printer_id"))) {
                    c.addProperty("printer_id", "");
                }
            }
            return null;
        });
        s.route("/pos/printOrderToKitchen", req -> {
            JsonObject op = s.session(req);
            JsonObject o = OrderRoutes.order(s, op, "catering_orders", req.need("orderId"));
            kitchen(s, op, str(o, "cart_name"), str(o, "order_no"), o.getAsJsonArray("goods_info"));
            o.addProperty("kitchen_print_status", true);
            return null;
        });
        s.route("/pos/printCartToKitchen", req -> {
            JsonObject op = s.session(req);
            JsonObject c = TableRoutes.cart(s, op, req.need("cartName"));
            if (c == null) {
                throw new Fail(500, "该桌台没有订单");
            }
            kitchen(s, op, str(c, "cart_name"), str(c, "id"), c.getAsJsonArray("goods_info"));
            c.addProperty("kitchen_print_status", true);
            return null;
        });
        s.route("/pos/printPressureTableOrder", req -> {
            JsonObject op = s.signed(req);
            job(s, op, printer(s, op, req.need("printerSn")), "table", tableData(s, op, req.need("orderNo")));
            return null;
        });
        s.route("/pos/printSignPurchaseOrder", req -> {
            JsonObject op = s.signed(req);
            job(s, op, printer(s, op, req.need("printerSn")), "sign", signData(s, op, req.get("orderNo"), req.get("tradeUid")));
            return null;
        });
        s.route("/pos/printSettlementOrder", req -> {
            JsonObject op = s.signed(req);
            job(s, op, printer(s, op, req.need("printerSn")), "settlement", TradeRoutes.settlement(s, op, req.need("batchNo")));
            return null;
        });
        // the order's receipt on every switched-on printer
        s.route("/pos/printOrder", req -> {
            JsonObject op = s.session(req);
            String id = req.need("orderId");
            JsonObject o = null;
            for (String array : OrderRoutes.ARRAYS) {
                for (JsonObject each : s.list(array, op)) {
                    if (str(each, "order_id").equals(id)) {
                        o = each;
                    }
                }
            }
            if (o == null) {
                throw new Fail(500, "订单不存在");
            }
            int printed = 0;
            for (JsonObject p : s.list("printers", op)) {
                if (num(p, "isbind") == 1) {
                    job(s, op, p, req.get("orderType"), o);
                    printed++;
                }
            }
            if (printed == 0) {
                throw new Fail(500, "没有开启的云打印机");
            }
            return null;
        });
        s.route("/pos/printInfo/pressureTableOrderInfo", req -> tableData(s, s.signed(req), req.need("orderNo")));
        s.route("/pos/printInfo/signPurchaseOrderInfo", req -> signData(s, s.signed(req), req.get("orderNo"), req.get("tradeUid")));
        s.route("/pos/printInfo/signPurchaseOrderInfoByOrderNo", req -> signData(s, s.signed(req), req.need("orderNo"), ""));
        s.route("/pos/printInfo/signPurchaseOrderInfoByTradeUid", req -> signData(s, s.signed(req), "", req.need("tradeUid")));
    }

    private static JsonObject printers(CateringServer s, JsonObject op) {
        JsonObject store = s.store(op);
        JsonArray list = new JsonArray();
        s.list("printers", op).forEach(list::add);
        JsonObject v = values("printer_list", list);
        v.addProperty("printer_ext", str(store, "print_ext"));
        v.addProperty("printer_url", str(store, "print_url"));
        v.addProperty("print_counts", num(store, "print_counts"));
        return v;
    }

    private static JsonObject printer(CateringServer s, JsonObject op, String sn) {
        return s.need("printers", op, "printer_sn", sn, "打印机不存在");
    }

    private static void job(CateringServer s, JsonObject op, JsonObject printer, String type, JsonElement content) {
        for (int i = 0; i < Math.max(1, num(s.store(op), "print_counts")); i++) {
            JsonObject job = new JsonObject();
            job.addProperty("printer_sn", str(printer, "printer_sn"));
            job.addProperty("type", type);
            job.add("content", content.deepCopy());
            job.addProperty("create_time", CateringServer.now());
            job.addProperty("store_code", str(op, "store_code"));
            s.array("print_jobs").add(job);
        }
    }

    /** One kitchen ticket per printer, with the dishes of the classes bound to it. */
    private static void kitchen(CateringServer s, JsonObject op, String table, String orderNo, JsonArray goods) {
        Map<String, JsonArray> byPrinter = new LinkedHashMap<>();
        for (JsonElement e : goods) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = s.find("goods", "id", str(d, "id"));
            JsonObject c = g == null ? null : s.find("goods_classes", "id", str(g, "class_id"));
            if (c != null && !str(c, "printer_id").isEmpty()) {
                byPrinter.computeIfAbsent(str(c, "printer_id"), k -> new JsonArray()).add(d);
            }
        }
        if (byPrinter.isEmpty()) {
            throw new Fail(500, "菜品分类没有绑定后厨打印机");
        }
        for (Map.Entry<String, JsonArray> e : byPrinter.entrySet()) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("desk_name", table);
            ticket.addProperty("order_no", orderNo);
            ticket.add("goods_list", goodsList(e.getValue(), true));
            job(s, op, s.need("printers", op, "printer_id", e.getKey(), "打印机不存在"), "kitchen", ticket);
        }
    }

    private static JsonArray goodsList(JsonArray goods, boolean remarks) {
        JsonArray list = new JsonArray();
        for (JsonElement e : goods) {
            JsonObject d = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("goods_name", str(d, "goods_name"));
            line.addProperty("price", String.valueOf(num(d, "price")));
            line.addProperty("number", String.valueOf(num(d, "count")));
            if (remarks) {
                line.addProperty("remarks", str(d, "remark"));
            }
            list.add(line);
        }
        return list;
    }

    /** TablePrinterData: a desk order, a catering order (by number or id) or an open table. */
    static JsonObject tableData(CateringServer s, JsonObject op, String orderNo) {
        JsonObject base = new JsonObject();
        JsonObject goods = new JsonObject();
        JsonObject mb = new JsonObject();
        JsonObject o = find(s, op, orderNo);
        JsonArray items;
        if (o != null && o.has("item_json")) {
            base.addProperty("desk_name", str(o, "desk_name"));
            base.addProperty("serial_number", str(o, "order_no").substring(Math.max(0, str(o, "order_no").length() - 3)));
            items = o.getAsJsonArray("item_json");
            o.addProperty("printed", 1);
        } else if (o != null) {
            base.addProperty("desk_name", str(o, "cart_name"));
            base.addProperty("serial_number", str(o, "serial_number"));
            items = o.has("goods_info") ? o.getAsJsonArray("goods_info") : new JsonArray();
        } else {
            JsonObject c = null;
            for (JsonObject each : s.list("carts", op)) {
                if (str(each, "id").equals(orderNo) || str(each, "cart_name").equals(orderNo)) {
                    c = each;
                }
            }
            if (c == null) {
                throw new Fail(500, "订单不存在");
            }
            o = TableRoutes.view(s, op, c);
            base.addProperty("desk_name", str(c, "cart_name"));
            base.addProperty("serial_number", "");
            items = c.getAsJsonArray("goods_info");
        }
        base.addProperty("order_amt", String.valueOf(num(o, "order_amt")));
        base.addProperty("mch_name", str(s.store(op), "mch_name"));
        base.addProperty("retail_note", str(o, "remark"));
        JsonObject m = str(o, "mb_id").isEmpty() ? null : s.find("members", "mb_id", str(o, "mb_id"));
        mb.addProperty("card_no", m == null ? "" : str(m, "card_no"));
        goods.addProperty("order_no", str(o, "order_no").isEmpty() ? orderNo : str(o, "order_no"));
        goods.addProperty("order_time", str(o, "create_time"));
        goods.add("goods_list", goodsList(items, true));
        JsonObject v = values("base_info", base);
        v.add("mb_info", mb);
        v.add("goods_info", goods);
        return v;
    }

    /** SignPrinterData: the customer's slip of a trade, or of the order's trade. */
    static JsonObject signData(CateringServer s, JsonObject op, String orderNo, String tradeUid) {
        JsonObject t = null;
        for (JsonObject each : s.list("trades", op)) {
            if (tradeUid.isEmpty() ? str(each, "order_no").equals(orderNo) || str(each, "order_id").equals(orderNo)
                    : str(each, "trade_uid").equals(tradeUid)) {
                t = each;
            }
        }
        if (t == null || orderNo.isEmpty() && tradeUid.isEmpty()) {
            throw new Fail(500, "交易不存在");
        }
        JsonObject o = find(s, op, str(t, "order_no"));
        JsonObject store = s.store(op);
        JsonObject base = new JsonObject();
        base.addProperty("price", String.valueOf(num(t, "bank_amt")));
        base.addProperty("discount_amt", String.valueOf(o == null || o.has("item_json") ? 0
                : num(o, "order_amt") - num(o, "pay_amt") - num(o, "deposit_amt")));
        base.addProperty("pay_type", OrderRoutes.PAY_TYPE_NAMES[num(t, "pay_type")]);
        base.addProperty("trade_time", str(t, "trade_date") + " " + str(t, "trade_time"));
        base.addProperty("mch_name", str(store, "mch_name"));
        base.addProperty("mch_code", str(store, "mch_code"));
        base.addProperty("trace_no", str(t, "trace_no"));
        base.addProperty("batch_no", str(t, "batch_no"));
        JsonObject chnl = new JsonObject();
        chnl.addProperty("mch_code", str(store, "mch_code"));
        chnl.addProperty("order_no", str(t, "channel_trade_no"));
        JsonObject mb = new JsonObject();
        mb.addProperty("card_no", str(t, "card_no"));
        mb.addProperty("mb_deposit_balance", String.valueOf(num(t, "mb_deposit_balance")));
        mb.addProperty("mb_point_balance", String.valueOf(num(t, "mb_point_balance")));
        mb.addProperty("mb_point_add_value", String.valueOf(num(t, "mb_point_add_value")));
        JsonObject goods = new JsonObject();
        goods.addProperty("order_no", str(t, "order_no"));
        goods.addProperty("order_time", str(t, "trade_date") + " " + str(t, "trade_time"));
        goods.add("goods_list", goodsList(t.getAsJsonArray("goods"), false));
        JsonObject v = values("base_info", base);
        v.add("chnl_mch_info", chnl);
        v.add("mb_info", mb);
        v.add("goods_info", goods);
        return v;
    }

    /** The desk order or the catering order with that number (or catering order id). */
    private static JsonObject find(CateringServer s, JsonObject op, String orderNo) {
        for (JsonObject o : s.list("desk_orders", op)) {
            if (str(o, "order_no").equals(orderNo)) {
                return o;
            }
        }
        for (String array : OrderRoutes.ARRAYS) {
            for (JsonObject o : s.list(array, op)) {
                if (str(o, "order_no").equals(orderNo) || str(o, "order_id").equals(orderNo)) {
                    return o;
                }
            }
        }
        return null;
    }
}
