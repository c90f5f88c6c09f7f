/*
 * Part of the stand-in catering server (see CateringServer): tables, their QR codes, and the open
 * order (cart) on each table: its goods, people and member.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import stub.catering.CateringServer.Fail;

import static stub.catering.CateringServer.intParam;
import static stub.catering.CateringServer.jsonParam;
import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;

class TableRoutes {

    static void register(CateringServer s) {
        // TableListResultBean: values is the list of tables, each marked using when it has a cart
        s.route("/pos/getAllCartList", req -> {
            JsonObject op = s.session(req);
            JsonArray tables = new JsonArray();
            for (JsonObject t : GoodsRoutes.sorted(s.list("tables", op))) {
                JsonObject v = new JsonObject();
                v.addProperty("id", str(t, "id"));
                v.addProperty("cart_name", str(t, "cart_name"));
                v.addProperty("using", cart(s, op, str(t, "cart_name")) != null);
                tables.add(v);
            }
            return tables;
        });
        s.route("/pos/addCartName", req -> {
            JsonObject op = s.session(req);
            String name = req.need("cartName");
            for (JsonObject t : s.list("tables", op)) {
                if (str(t, "cart_name").equals(name)) {
                    throw new Fail(500, "桌台名称已存在");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", s.newId("T"));
            t.addProperty("cart_name", name);
            t.addProperty("sort", intParam(req, "sort", 0));
            t.addProperty("store_code", str(op, "store_code"));
            s.array("tables").add(t);
            return null;
        });
        s.route("/pos/deleteCartById", req -> {
            JsonObject op = s.session(req);
            JsonObject t = s.need("tables", op, "id", req.need("cartId"), "桌台不存在");
            if (cart(s, op, str(t, "cart_name")) != null) {
                throw new Fail(500, "桌台有未结账的订单，不能删除");
            }
            s.array("tables").remove(t);
            return null;
        });
        // CartQrResultBean: the table's ordering QR as a PNG data URI
        s.route("/pos/getCartQr", req -> {
            JsonObject op = s.session(req);
            JsonObject t = s.need("tables", op, "cart_name", req.need("cartName"), "桌台不存在");
            JsonObject v = new JsonObject();
            v.addProperty("qr", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(orderUrl(op, t))));
            v.addProperty("cart_name", str(t, "cart_name"));
            v.addProperty("store_name", str(s.store(op), "store_name"));
            v.addProperty("using", cart(s, op, str(t, "cart_name")) != null);
            return v;
        });
        s.route("/pos/sendCartQrToMail", req -> {
            JsonObject op = s.session(req);
            JsonObject t = s.need("tables", op, "cart_name", req.need("cartName"), "桌台不存在");
            String to = str(s.store(op), "email");
            if (to.isEmpty()) {
                throw new Fail(500, "门店未设置邮箱");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", to);
            mail.addProperty("subject", str(s.store(op), "store_name") + " " + str(t, "cart_name") + " 点餐二维码");
            mail.addProperty("qr_url", orderUrl(op, t));
            mail.addProperty("create_time", CateringServer.now());
            s.array("mails").add(mail);
            return null;
        });
        // DishCartResultBean: the table's cart after the put
        s.route("/pos/putCateringCart", req -> {
            JsonObject op = s.session(req);
            String name = req.need("cartName");
            JsonObject c = cart(s, op, name);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", s.newId("K"));
                c.addProperty("cart_name", name);
                c.addProperty("create_time", CateringServer.now());
                c.addProperty("staff_name", str(op, "pos_name"));
                c.addProperty("pos_code", str(op, "pos_code"));
                c.addProperty("order_created_status", false);
                c.addProperty("kitchen_print_status", false);
                c.addProperty("store_code", str(op, "store_code"));
                s.array("carts").add(c);
            }
            fill(s, op, c, intParam(req, "people", 1), jsonParam(req, "goodsInfo"), req.get("mbId"), req.get("mbName"), req.get("mobile"));
            return view(s, op, c);
        });
        s.route("/pos/replaceCateringCart", req -> {
            JsonObject op = s.session(req);
            JsonObject c = cart(s, op, req.need("oldCartName"));
            if (c == null) {
                throw new Fail(500, "原桌台没有订单");
            }
            String target = req.need("newCartName");
            if (cart(s, op, target) != null) {
                throw new Fail(500, "桌台" + target + "正在使用");
            }
            c.addProperty("cart_name", target);
            fill(s, op, c, intParam(req, "people", num(c, "people")), jsonParam(req, "cartValue"), req.get("mb_id"), req.get("mb_name"), req.get("mobile"));
            return view(s, op, c);
        });
        // OrderDetailResultBean
        s.route("/pos/getCartByName", req -> {
            JsonObject op = s.session(req);
            JsonObject c = cart(s, op, req.need("cartName"));
            if (c == null) {
                throw new Fail(500, "该桌台没有订单");
            }
            return view(s, op, c);
        });
        s.route("/pos/removeCart", req -> {
            JsonObject op = s.session(req);
            JsonObject c = cart(s, op, req.need("cartName"));
            if (c == null) {
                throw new Fail(500, "该桌台没有订单");
            }
            s.array("carts").remove(c);
            return null;
        });
        // OrderResultUnPaidBean: values maps each open table's name to its cart as a JSON string
        s.route("/pos/getUsingCartList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> carts = s.list("carts", op);
            carts.sort((a, b) -> str(a, "create_time").compareTo(str(b, "create_time")));
            JsonObject map = new JsonObject();
            for (JsonElement e : CateringServer.page(carts, req, 20)) {
                JsonObject v = view(s, op, e.getAsJsonObject());
                v.addProperty("print_url", str(v, "url"));
                map.addProperty(str(v, "cart_name"), CateringServer.GSON.toJson(v));
            }
            return map;
        });
    }

    static JsonObject cart(CateringServer s, JsonObject op, String name) {
        for (JsonObject c : s.list("carts", op)) {
            if (str(c, "cart_name").equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** The open carts of a catering order's cartName: one name, or several joined with commas (tables paid together). */
    static List<JsonObject> carts(CateringServer s, JsonObject op, String names) {
        List<JsonObject> out = new ArrayList<>();
        for (String name : names.split(",")) {
            JsonObject c = cart(s, op, name);
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** Sets the cart's people, member and goods; each dish must be on sale and in stock. */
    private static void fill(CateringServer s, JsonObject op, JsonObject c, int people, JsonArray goods,
                             String mbId, String mbName, String mobile) {
        checkGoods(s, op, goods);
        if (people <= 0) {
            throw new Fail(500, "就餐人数须大于0");
        }
        c.addProperty("people", people);
        c.add("goods_info", goods);
        c.addProperty("mb_id", mbId);
        c.addProperty("mb_name", mbName);
        c.addProperty("mobile", mobile);
    }

    /** Each dish of the list must be the store's, on sale, with a positive count within its stock. */
    static void checkGoods(CateringServer s, JsonObject op, JsonArray goods) {
        for (JsonElement e : goods) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = s.need("goods", op, "id", str(d, "id"), "菜品不存在：" + str(d, "goods_name"));
            if (num(d, "count") <= 0) {
                throw new Fail(500, str(g, "goods_name") + "数量须大于0");
            }
            if (num(g, "check_stock_number") == 1 ? num(d, "count") > num(g, "available_number") : num(g, "goods_status") == 0) {
                throw new Fail(500, str(g, "goods_name") + (num(g, "check_stock_number") == 1 ? "库存不足" : "已售完"));
            }
        }
    }

    /** Σ (price + the chosen options' prices) × count, in fen. */
    static int amount(JsonArray goods) {
        int sum = 0;
        for (JsonElement e : goods) {
            JsonObject d = e.getAsJsonObject();
            int price = num(d, "price");
            if (d.has("sub_list") && d.get("sub_list").isJsonArray()) {
                for (JsonElement sub : d.getAsJsonArray("sub_list")) {
                    if (sub.getAsJsonObject().has("seleced") && sub.getAsJsonObject().get("seleced").getAsBoolean()) {
                        price += num(sub.getAsJsonObject(), "price");
                    }
                }
            }
            sum += price * num(d, "count");
        }
        return sum;
    }

    /** The cart as the app reads it (DishCartResultBean, OrderDetailResultBean, the unpaid list). */
    static JsonObject view(CateringServer s, JsonObject op, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject store = s.store(op);
        v.addProperty("order_id", str(c, "id"));
        v.addProperty("order_amt", amount(c.getAsJsonArray("goods_info")));
        v.addProperty("order_status", 0);
        v.addProperty("order_status_name", "未结账");
        v.addProperty("store_name", str(store, "store_name"));
        v.addProperty("operator", str(c, "staff_name"));
        v.addProperty("url", str(store, "print_url"));
        v.addProperty("print_ext", str(store, "print_ext"));
        v.addProperty("time", CateringServer.now());
        return v;
    }

    private static String orderUrl(JsonObject op, JsonObject table) {
        return "https://order.catering.example/" + str(op, "store_code") + "/" + str(table, "id");
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
