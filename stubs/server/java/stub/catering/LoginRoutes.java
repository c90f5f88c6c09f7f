/*
 * Part of the stand-in catering server (see CateringServer): operator login (which hands out the
 * app update's URL, the app_update entry of the state, as need_update; a GET of that /apk/ path
 * answers the package's bytes, not the JSON envelope), password reset and change, logout (which
 * settles the terminal's batch and opens the next; its settlement has every sum the slip prints),
 * the trial login with SMS codes, the trial application (a trial key for the trial store) and the
 * device's registration.
 */
package stub.catering;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import stub.catering.CateringServer.Fail;

class LoginRoutes {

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
        s.route("/staff/staffLogin", req -> {
            JsonObject operator = s.find("operators", "account", req.need("account"));
            if (operator == null || !operator.get("password").getAsString().equals(req.get("password"))) {
                throw new Fail(500, "账号或密码错误");
            }
            JsonObject v = s.login(operator);
            JsonObject update = s.state.getAsJsonObject("app_update");
            int current = req.get("currentVersion").isEmpty() ? 0 : Integer.parseInt(req.get("currentVersion"));
            v.addProperty("need_update", current < update.get("version_code").getAsInt() ? update.get("url").getAsString() : "");
            return v;
        });
        s.route("/posTryout/sendMobileCode", req -> {
            s.newSmsCode(req.need("mobile"));
            return null;
        });
        s.route("/staff/retrievedStaffPassword", req -> {
            JsonObject operator = s.find("operators", "mobile", req.need("mobile"));
            if (operator == null) {
                throw new Fail(500, "该手机号未绑定操作员");
            }
            s.checkSmsCode(req.get("mobile"), req.need("code"));
            operator.addProperty("password", req.need("newPassword"));
            return null;
        });
        s.route("/posTryout/tryout", req -> {
            s.checkSmsCode(req.need("mobile"), req.need("code"));
            JsonObject demo = s.find("operators", "store_code", req.need("storeCode"));
            if (demo == null || !demo.has("demo")) {
                throw new Fail(500, "试用门店不存在");
            }
            return s.login(demo);
        });
        // the values are the batch's settlement (PosLogoutResultBean's fields); no stored-value gifts
        // or point payments are kept with the trades here, so those two sums are 0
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
        s.route("/pos/updateStaffPassword", req -> {
            JsonObject op = s.session(req);
            if (!op.get("password").getAsString().equals(req.get("oldPassword"))) {
                throw new Fail(500, "原密码错误");
            }
            if (req.need("newPassword").length() < 6) {
                throw new Fail(500, "新密码至少6位");
            }
            op.addProperty("password", req.get("newPassword"));
            return null;
        });
        s.route("/pDish/v1/sendMobileCode", req -> {
            s.newSmsCode(req.need("mobile"));
            return null;
        });
        // SubmitTrialResultBean: the trial store's terminal and a trial key for the signed calls
        s.route("/pDish/v1/doApply", req -> {
            req.need("mchName");
            req.need("username");
            s.checkSmsCode(req.need("mobile"), req.need("code"));
            JsonObject demo = s.find("operators", "demo", "true");
            String key = s.hexKey(16);
            s.trialKeys.put(key, demo.get("pos_code").getAsString());
            JsonObject v = new JsonObject();
            v.addProperty("pos_code", demo.get("pos_code").getAsString());
            v.addProperty("mb_auth_key", key);
            return v;
        });
        // CheckRegStatusResultBean: 0 unknown device, 1 registered, 2 set up (posservice init)
        s.route("/pDish/v1/checkRegStatus", req -> {
            JsonObject device = s.find("devices", "hardware_sn", req.need("hardwareSn"));
            JsonObject v = new JsonObject();
            v.addProperty("reg_status", device == null ? 0 : device.get("reg_status").getAsInt());
            return v;
        });
    }

    /** The package of the version on offer (a stand-in: its name and version, not a real APK). */
    static byte[] apk(CateringServer s) {
        return ("catering update " + s.state().getAsJsonObject("app_update").get("version_code").getAsString())
                .getBytes(StandardCharsets.UTF_8);
    }
}
