/*
 * Part of the stand-in catering server (see CateringServer): the Aliyun OSS object store that
 * AddGoodsActivity puts dish pictures in (the real one can't be had here). The OSS client reaches
 * this server as its HTTP proxy (Network.ossStandIn), so its requests keep their own host,
 * <bucket>.<region>.aliyuncs.com. PUT stores the body as the object of that bucket and key, GET
 * returns it and DELETE removes it. The objects live in the state, under "oss_objects"
 * ("bucket/key" -> content type and base64 data), so a reset empties the store. The bucket is
 * the seed's oss.bucket; a request must be signed with the seed's access key id.
 */
package stub.catering;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

class OssRoutes {

    static void register(CateringServer s) {
        s.host(".aliyuncs.com", ex -> answer(s, ex));
    }

    private static void answer(CateringServer s, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String host = ex.getRequestURI().getHost();
        String bucket = host.substring(0, host.indexOf('.'));
        String key = ex.getRequestURI().getPath().substring(1);
        JsonObject oss = s.state().getAsJsonObject("oss");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        System.out.println("[stub] OSS " + ex.getRequestMethod() + " " + bucket + "/" + key + " (" + body.length + " bytes)");
        if (!bucket.equals(oss.get("bucket").getAsString())) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        if (auth == null || !auth.startsWith("OSS " + oss.get("access_key_id").getAsString() + ":")) {
            error(ex, 403, "AccessDenied", "The request is not signed with a valid access key.");
            return;
        }
        if (!s.state().has("oss_objects")) {
            s.state().add("oss_objects", new JsonObject());
        }
        JsonObject objects = s.state().getAsJsonObject("oss_objects");
        String name = bucket + "/" + key;
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        switch (ex.getRequestMethod()) {
            case "PUT":
                JsonObject object = new JsonObject();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                object.addProperty("content_type", type == null ? "application/octet-stream" : type);
                object.addProperty("data", Base64.getEncoder().encodeToString(body));
                objects.add(name, object);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, new byte[0]);
                break;
            case "GET":
                if (!objects.has(name)) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                JsonObject found = objects.getAsJsonObject(name);
                byte[] data = Base64.getDecoder().decode(found.get("data").getAsString());
                ex.getResponseHeaders().set("Content-Type", found.get("content_type").getAsString());
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                send(ex, 200, data);
                break;
            case "DELETE":
                objects.remove(name);
                send(ex, 204, null);
                break;
            default:
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>"
                + ex.getRequestURI().getHost() + "</HostId></Error>";
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        send(ex, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (body != null) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
