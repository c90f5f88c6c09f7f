/*
 * Part of the stand-in catering server (see CateringServer): goods classes and goods (price,
 * member price, options, stock, status, image), stock purchase and adjustment, the image library
 * and the OSS upload token.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.catering.CateringServer.Fail;
import stub.catering.CateringServer.Req;

import static stub.catering.CateringServer.intParam;
import static stub.catering.CateringServer.jsonParam;
import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.values;

class GoodsRoutes {

    static final Comparator<JsonObject> BY_SORT = Comparator.comparingInt(o -> num(o, "sort"));

    static void register(CateringServer s) {
        // GoodsListResultBean and GoodsResultBean: the classes, each with its goods (DishBean)
        s.route("/pos/goodsList", req -> {
            JsonObject op = s.session(req);
            JsonArray classes = new JsonArray();
            for (JsonObject c : sorted(s.list("goods_classes", op))) {
                JsonObject type = new JsonObject();
                type.addProperty("id", str(c, "id"));
                type.addProperty("class_name", str(c, "class_name"));
                JsonArray goods = new JsonArray();
                for (JsonObject g : sorted(s.list("goods", op))) {
                    if (str(g, "class_id").equals(str(c, "id"))) {
                        goods.add(g);
                    }
                }
                type.add("list", goods);
                classes.add(type);
            }
            return values("list", classes);
        });
        s.route("/pos/goodsClassList", req -> {
            JsonObject op = s.session(req);
            return values("list", CateringServer.page(sorted(s.list("goods_classes", op)), req, 20));
        });
        s.route("/pos/addGoodsClass", req -> {
            JsonObject op = s.session(req);
            String name = req.need("className");
            for (JsonObject c : s.list("goods_classes", op)) {
                if (str(c, "class_name").equals(name)) {
                    throw new Fail(500, "分类名称已存在");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId("C"));
            c.addProperty("class_name", name);
            c.addProperty("sort", intParam(req, "sort", 0));
            c.addProperty("printer_id", "");
            c.addProperty("store_code", str(op, "store_code"));
            s.array("goods_classes").add(c);
            return null;
        });
        s.route("/pos/updateGoodsClass", req -> {
            JsonObject op = s.session(req);
            JsonObject c = s.need("goods_classes", op, "id", req.need("classId"), "分类不存在");
            c.addProperty("class_name", req.need("className"));
            c.addProperty("sort", intParam(req, "sort", num(c, "sort")));
            return null;
        });
        s.route("/pos/deleteGoodsClass", req -> {
            JsonObject op = s.session(req);
            JsonObject c = s.need("goods_classes", op, "id", req.need("classId"), "分类不存在");
            for (JsonObject g : s.list("goods", op)) {
                if (str(g, "class_id").equals(str(c, "id"))) {
                    throw new Fail(500, "该分类下还有菜品，请先删除菜品");
                }
            }
            s.array("goods_classes").remove(c);
            return null;
        });
        s.route("/pos/addRetailGoods", req -> {
            JsonObject op = s.session(req);
            s.need("goods_classes", op, "id", req.need("classId"), "分类不存在");
            JsonObject g = new JsonObject();
            String id = s.newId("G");
            g.addProperty("id", id);
            g.addProperty("class_id", req.get("classId"));
            g.addProperty("goods_name", req.need("goodsName"));
            g.addProperty("price", intParam(req, "price", -1));
            g.addProperty("m_price", intParam(req, "mPrice", num(g, "price")));
            if (num(g, "price") < 0) {
                throw new Fail(400, "缺少参数price");
            }
            g.addProperty("sort", intParam(req, "sort", 0));
            g.addProperty("remark", req.get("remark"));
            g.addProperty("img_path", req.get("imgPath"));
            g.addProperty("check_stock_number", intParam(req, "checkStockNumber", 0));
            g.addProperty("available_number", intParam(req, "stockNum", 0));
            g.addProperty("goods_status", 1);
            g.addProperty("stock_item_id", "SI" + id.substring(1));
            g.addProperty("purchase_price", req.get("purchasePrice"));
            g.addProperty("store_code", str(op, "store_code"));
            g.add("sub_list", new JsonArray());
            s.array("goods").add(g);
            return null;
        });
        s.route("/pos/updateRetailGoods", req -> {
            JsonObject op = s.session(req);
            JsonObject g = s.need("goods", op, "id", req.need("goodsId"), "菜品不存在");
            if (!req.get("classId").isEmpty()) {
                s.need("goods_classes", op, "id", req.get("classId"), "分类不存在");
                g.addProperty("class_id", req.get("classId"));
            }
            g.addProperty("goods_name", req.need("goodsName"));
            g.addProperty("price", intParam(req, "price", num(g, "price")));
            g.addProperty("m_price", intParam(req, "mPrice", num(g, "m_price")));
            g.addProperty("check_stock_number", intParam(req, "checkStockNumber", num(g, "check_stock_number")));
            g.addProperty("img_path", req.get("imgPath"));
            g.addProperty("sort", intParam(req, "sort", num(g, "sort")));
            g.addProperty("goods_status", intParam(req, "goodsStatus", num(g, "goods_status")));
            g.addProperty("remark", req.get("remark"));
            return null;
        });
        s.route("/pos/deleteRetailGoods", req -> {
            JsonObject op = s.session(req);
            s.array("goods").remove(s.need("goods", op, "id", req.need("goodsId"), "菜品不存在"));
            return null;
        });
        // GoodsInfoResultBean: price and m_price as numeric strings
        s.route("/pos/updateRetailGoodsPage", req -> {
            JsonObject op = s.session(req);
            return CateringServer.strings(s.need("goods", op, "id", req.need("goodsId"), "菜品不存在"), "price", "m_price");
        });
        s.route("/pos/addStockPurchase", req -> {
            JsonObject op = s.session(req);
            JsonArray purchases = jsonParam(req, "purchaseList");
            for (JsonElement e : purchases) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = s.need("goods", op, "id", str(p, "goods_id"), "菜品不存在");
                int n = num(p, "number");
                if (n <= 0) {
                    throw new Fail(500, "入库数量须大于0");
                }
                g.addProperty("available_number", num(g, "available_number") + n);
                record(s, op, "purchase", g, n, req.get("remark"));
            }
            return null;
        });
        // balanceType 1 is a loss (损单), 2 a gain (益单)
        s.route("/pos/addStockBalance", req -> {
            JsonObject op = s.session(req);
            int sign = intParam(req, "balanceType", 0) == 1 ? -1 : 1;
            for (JsonElement e : jsonParam(req, "balanceList")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject g = s.need("goods", op, "stock_item_id", str(b, "stock_item_id"), "库存项不存在");
                int left = num(g, "available_number") + sign * num(b, "number");
                if (left < 0) {
                    throw new Fail(500, str(g, "goods_name") + "库存不足");
                }
                g.addProperty("available_number", left);
                record(s, op, sign < 0 ? "loss" : "gain", g, num(b, "number"), req.get("remark"));
            }
            return null;
        });
        s.route("/pDish/v1/updateGoodsStatus", req -> {
            JsonObject op = s.signed(req);
            JsonObject g = s.need("goods", op, "id", req.need("goodsId"), "菜品不存在");
            g.addProperty("goods_status", intParam(req, "goodsStatus", 1));
            return null;
        });
        s.route("/pos/dishImg", req -> images(s, req, req.get("dishName")));
        s.route("/pos/goodsImg", req -> images(s, req, req.get("goodsName")));
        // AliOssTokenResultBean: a fresh STS token for the store's bucket
        s.route("/pos/getAliOssToken", req -> {
            s.session(req);
            JsonObject oss = s.state.getAsJsonObject("oss");
            JsonObject c = new JsonObject();
            c.addProperty("accessKeyId", str(oss, "access_key_id"));
            c.addProperty("accessKeySecret", s.hexKey(16));
            c.addProperty("securityToken", s.hexKey(32));
            c.addProperty("bucket", str(oss, "bucket"));
            c.addProperty("region", str(oss, "region"));
            return values("credentials", c);
        });
    }

    static List<JsonObject> sorted(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(BY_SORT);
        return out;
    }

    private static void record(CateringServer s, JsonObject op, String type, JsonObject g, int number, String remark) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("goods_id", str(g, "id"));
        r.addProperty("number", number);
        r.addProperty("remark", remark);
        r.addProperty("staff_name", str(op, "pos_name"));
        r.addProperty("create_time", CateringServer.now());
        r.addProperty("store_code", str(op, "store_code"));
        s.array("stock_records").add(r);
    }

    /** Pictures whose dish name contains the text: the store's goods, then the shared library. */
    private static JsonObject images(CateringServer s, Req req, String name) {
        JsonObject op = s.session(req);
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(s.list("goods", op));
        for (JsonElement e : s.array("dish_images")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonObject o : all) {
            if (!str(o, "img_path").isEmpty() && str(o, "goods_name").contains(name)) {
                JsonObject img = new JsonObject();
                img.addProperty("goods_name", str(o, "goods_name"));
                img.addProperty("img_path", str(o, "img_path"));
                found.add(img);
            }
        }
        return values("list", CateringServer.page(found, req, 20));
    }
}
