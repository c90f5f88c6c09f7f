/*
 * Part of the stand-in catering server (see CateringServer), for the checkout screens. Registered
 * last, it puts itself before two answers as the app's calls show them:
 * - the payment switch (/posservice) finds a voucher's code where the app sends it (a coupon
 *   query in auth_code0, a consume in sub_keybatch_no: PosCouponModel's order of fields), and
 *   takes a third party's bank_type as the app gives it (ThirdPayEntity: "2" WeChat, "3" Alipay);
 * - the catering order list gives a takeaway's expected time (delivery_time, its start_time), and
 *   an order's dishes (goods_info) give their count as number too, which the detail screen reads.
 */
package stub.catering;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import stub.catering.CateringServer.Req;
import stub.catering.CateringServer.Route;

import static stub.catering.CateringServer.str;

class CheckoutRoutes {

    static void register(CateringServer s) {
        Route posservice = route(s, "rawRoutes", "/posservice");
        s.routeRaw("/posservice", req -> posservice.handle(new Req(req.path, req.params, switchRequest(s, req.body))));
        Route orders = route(s, "routes", "/pos/cateringOrderList");
        s.route("/pos/cateringOrderList", req -> {
            JsonElement values = orders.handle(req);
            for (JsonElement row : values.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject o = row.getAsJsonObject();
                o.addProperty("delivery_time", str(o, "start_time"));
            }
            return values;
        });
        // the order detail screen reads a dish's count as number
        Map<String, Route> routes = table(s, "routes");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            Route route = e.getValue();
            e.setValue(req -> {
                JsonElement values = route.handle(req);
                if (values != null && values.isJsonObject() && values.getAsJsonObject().has("goods_info")
                        && values.getAsJsonObject().get("goods_info").isJsonArray()) {
                    for (JsonElement dish : values.getAsJsonObject().getAsJsonArray("goods_info")) {
                        dish.getAsJsonObject().add("number", dish.getAsJsonObject().get("count"));
                    }
                }
                return values;
            });
        }
    }

    /** The route registered before for the path. */
    private static Route route(CateringServer s, String table, String path) {
        return table(s, table).get(path);
    }

    /** The server's routes (table "routes") or raw routes ("rawRoutes"). */
    @SuppressWarnings("unchecked")
    private static Map<String, Route> table(CateringServer s, String table) {
        try {
            Field field = CateringServer.class.getDeclaredField(table);
            field.setAccessible(true);
            return (Map<String, Route>) field.get(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request with the voucher code in auth_code and a named bank_type, signed again with its key. */
    private static String switchRequest(CateringServer s, String body) {
        JsonObject in;
        try {
            in = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return body;
        }
        String type = str(in, "req_type");
        String key = null;
        for (String k : s.signWorkKeys.keySet()) {
            if (CateringServer.calcSign(fields(in), k).equals(str(in, "sign"))) {
                key = k;
            }
        }
        if (key == null) {
            return body;
        }
        if (type.equals("query_coupon") || type.equals("consume_coupon")) {
            in.addProperty("auth_code", str(in, type.equals("query_coupon") ? "auth_code0" : "sub_keybatch_no"));
        } else if (type.equals("pay") && (str(in, "bank_type").equals("2") || str(in, "bank_type").equals("3"))) {
            in.addProperty("bank_type", str(in, "bank_type").equals("2") ? "wx" : "ali");
        } else {
            return body;
        }
        in.addProperty("sign", CateringServer.calcSign(fields(in), key));
        return in.toString();
    }

    private static Map<String, String> fields(JsonObject in) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("sign")) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return fields;
    }
}
