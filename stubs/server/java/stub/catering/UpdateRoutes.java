/*
 * Part of the stand-in catering server (see CateringServer): the app update's file. The
 * app_update entry of the state names its URL (handed out by /staff/staffLogin as need_update);
 * a GET of that path answers the package's bytes, not the JSON envelope.
 */
package stub.catering;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class UpdateRoutes {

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
    }

    /** The package of the version on offer (a stand-in: its name and version, not a real APK). */
    static byte[] apk(CateringServer s) {
        return ("catering update " + s.state().getAsJsonObject("app_update").get("version_code").getAsString())
                .getBytes(StandardCharsets.UTF_8);
    }
}
