/*
 * Part of the stand-in catering server (see CateringServer): the store's notifications, newest
 * first; a page that has been fetched counts as read.
 */
package stub.catering;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stub.catering.CateringServer.str;
import static stub.catering.CateringServer.values;

class NotifyRoutes {

    static void register(CateringServer s) {
        // NotifyListResp
        s.route("/pos/getPushList", req -> {
            JsonObject op = s.session(req);
            List<JsonObject> all = s.list("notifications", op);
            all.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            JsonArray page = CateringServer.page(all, req, 20).deepCopy();
            for (JsonElement e : page) {
                s.need("notifications", op, "id", str(e.getAsJsonObject(), "id"), "").addProperty("read_status", "1");
            }
            return values("list", page);
        });
    }
}
