/*
 * Part of the stand-in catering server (see CateringServer), for the settings screens: the app
 * update's file (the app_update entry of the state names its URL, which /staff/staffLogin hands
 * out as need_update; a GET of that path answers the package's bytes, not the JSON envelope), and
 * a kitchen printer binding that takes the empty printer id of the "关闭" choice as no printer, and
 * a logout whose settlement has every sum the slip prints (no stored-value gifts or point payments
 * are kept with the trades here, so those two are 0).
 */
package stub.catering;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class SettingRoutes {

    static void register(CateringServer s) {
        s.http().createContext("/apk/", ex -> {
            byte[] apk;
            synchronized (s) {
                apk = apk(s);
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
        });
        s.route("/pos/staffLogout", req -> {
            JsonObject op = s.session(req);
            JsonObject settlement = TradeRoutes.settlement(s, op, TradeRoutes.batch(op));
            settlement.addProperty("deposit_add_amt", "0");
            settlement.addProperty("point_amt", "0");
            op.addProperty("batch_no", String.format("%06d", Integer.parseInt(TradeRoutes.batch(op)) + 1));
            op.addProperty("batch_start_time", CateringServer.now());
            s.logout(req.get("sign"));
            return settlement;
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
    }

    /** The package of the version on offer (a stand-in: its name and version, not a real APK). */
    static byte[] apk(CateringServer s) {
        return ("catering update " + s.state().getAsJsonObject("app_update").get("version_code").getAsString())
                .getBytes(StandardCharsets.UTF_8);
    }
}
