/*
 * Part of the stand-in catering server (see CateringServer): operator login, password reset and
 * the trial login with SMS codes.
 */
package stub.catering;

import com.google.gson.JsonObject;

import stub.catering.CateringServer.Fail;

class LoginRoutes {

    static void register(CateringServer s) {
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
    }
}
