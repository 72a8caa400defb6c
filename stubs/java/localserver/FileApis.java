/* Part of the local server replacement (not the app's server): multipart upload to the API's base URL, GET of
 * stored files, the STS token of tribe/user/getSTSToken, the objects the Aliyun OSS SDK puts and gets (bucket
 * "yigang", path style, as the SDK sends it to an IP endpoint), the heartbeat, the app download and the BQMM GIFs. */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class FileApis {
    static final byte[] GIF = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    static void mount(LocalServer s) {
        Store st = s.store;
        // the empty path: a multipart upload (image / audio / video), else the heartbeat
        s.api("", r -> {
            for (String field : new String[]{"image", "audio", "video"}) {
                Object[] file = r.files.get(field);
                if (file != null) {
                    String name = file[0].toString();
                    String id = st.newId();
                    name = id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                    st.files.put("files/" + name, new Object[]{field + "/*", file[1]});
                    return Store.map("_id", id, "fileUrl", s.baseUrl() + "/files/" + name);
                }
            }
            int notices = r.viewer() == null ? 0 : r.viewer().notices.size();
            return Store.map("numberOfNewMessages", 0, "numberOfNewNotice", notices, "isHztOnline", true,
                    "numberOfNewResource", 0);
        });
        s.mount("/files/", r -> get(st, r, "files/" + r.path));
        s.mount("/yigang/", r -> {
            String key = "yigang/" + r.path;
            if (!"PUT".equals(r.ex.getRequestMethod())) {
                get(st, r, key);
                return;
            }
            String type = r.header("Content-Type");
            st.files.put(key, new Object[]{type == null ? "application/octet-stream" : type, r.body});
            r.ex.getResponseHeaders().set("ETag", "\"" + md5(r.body) + "\"");
            r.ex.getResponseHeaders().set("x-oss-request-id", st.newId());
            LocalServer.send(r.ex, 200, "application/xml", new byte[0]);
        });
        s.mount("/api/tribe/user/getSTSToken", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            LocalServer.json(r.ex, Store.map("StatusCode", 200, "AccessKeyId", "STS." + st.randomToken(),
                    "AccessKeySecret", st.randomToken(), "SecurityToken", st.randomToken(),
                    "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000))));
        });
        // the GIFs the BQMM stand-in hands out: a 1x1 GIF for any name
        s.mount("/api/bqmm/", r -> LocalServer.send(r.ex, 200, "image/gif", GIF));
        s.mount("/download/", r -> LocalServer.send(r.ex, 200, "application/vnd.android.package-archive",
                ("package " + r.path).getBytes(StandardCharsets.UTF_8)));
    }

    static void get(Store st, Req r, String key) throws java.io.IOException {
        Object[] file = st.files.get(key);
        if (file == null) {
            LocalServer.send(r.ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = (byte[]) file[1];
        r.ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
        LocalServer.send(r.ex, 200, file[0].toString(), bytes);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
