/* Part of the local server replacement (not the app's server): the web pages the app opens (protocol, privacy,
 * feedback, chat background pages, the room id list), the short-URL services (Baidu, K3V, Sina style) with
 * their redirects, and the Weibo open API calls the app makes. */
package localserver;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WebApis {
    static void mount(LocalServer s) {
        Store st = s.store;
        Map<String, String> shortUrls = new HashMap<>();
        s.mount("/web/", r -> {
            String page = r.path.replaceAll("^/+", "");
            if (page.equals("lqg/gang/roomIdList")) {
                LocalServer.json(r.ex, Store.map("status", 1, "msg", "", "data",
                        Store.listOf("list", new ArrayList<>(st.tribes.keySet()))));
                return;
            }
            String body;
            if (page.equals("setText.html")) {
                // picks one of the four background pages and hands its URL to the app's jsObj bridge, as the JSON
                // text in a JSON string (the bridge drops the backslashes and the outer quotes)
                StringBuilder links = new StringBuilder();
                String[] names = {"backOne", "backTwo", "backThree", "backFour"};
                for (String name : names) {
                    String url = s.baseUrl() + "/web/" + name + ".html?roomID=" + r.opt("roomID");
                    String result = LocalServer.GSON.toJson(LocalServer.GSON.toJson(LocalServer.GSON.toJson(Store.map("status", 1, "msg", "", "url", url))));
                    links.append("<p><a href='#' onclick='window.jsObj.settingchatroombackground(")
                            .append(result.replace("'", "&#39;")).append(")'>").append(name).append("</a></p>");
                }
                body = links.toString();
            } else if (page.startsWith("back")) {
                String[] colors = {"#1d2b53", "#7e2553", "#008751", "#ab5236"};
                int i = page.startsWith("backTwo") ? 1 : page.startsWith("backThree") ? 2 : page.startsWith("backFour") ? 3 : 0;
                body = "<style>body{background:" + colors[i] + "}</style>";
            } else if (page.equals("feedBack.html")) {
                body = "<textarea id='t'></textarea><button onclick=\"fetch('" + s.baseUrl() + "/api/feedback',{method:'POST',"
                        + "headers:{'Content-Type':'application/x-www-form-urlencoded','tribeToken':'" + r.opt("tribeToken")
                        + "'},body:'text='+encodeURIComponent(document.getElementById('t').value)})\">提交</button>";
            } else {
                body = "<h1>" + page + "</h1>";
            }
            LocalServer.send(r.ex, 200, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + page + "</title></head><body>" + body
                            + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.mount("/s/", r -> {
            String url = shortUrls.get(r.path);
            if (url == null) {
                LocalServer.send(r.ex, 404, "text/plain", new byte[0]);
                return;
            }
            r.ex.getResponseHeaders().set("Location", url);
            LocalServer.send(r.ex, 302, "text/plain", new byte[0]);
        });
        s.mount("/short/", r -> {
            boolean baidu = r.path.equals("baidu");
            String longUrl = baidu ? JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("url").getAsString() : r.opt(r.path.equals("sina") ? "data" : "url");
            String key = Long.toString(Math.abs(longUrl.hashCode()), 36);
            shortUrls.put(key, longUrl);
            String shortUrl = s.baseUrl() + "/s/" + key;
            Object answer = baidu ? Store.map("Code", 0, "ShortUrl", shortUrl, "LongUrl", longUrl, "ErrMsg", "")
                    : r.path.equals("sina") ? Store.map("status", 1, "info", "", "LongUrl", longUrl, "data", List.of(shortUrl))
                    : Store.map("success", "1", "result", Store.map("keyid", key, "exits", "0", "source_url", longUrl, "short_url", shortUrl));
            LocalServer.json(r.ex, answer);
        });
        // the Weibo open API: statuses, pictures, comments, users, short URLs, token info
        s.mount("/weibo/", r -> {
            // Any non-empty access_token is accepted here, and the user id is made from the
            // token's hash. Weibo's open API instead rejects a token it did not issue or one that
            // has expired, and answers with the token's real account.
            if (r.opt("access_token").isEmpty()) {
                send(r, 400, Store.map("error", "auth faild!", "error_code", 21301, "request", "/" + r.path));
                return;
            }
            String uid = "5" + Math.abs(r.opt("access_token").hashCode());
            Map<String, Object> user = Store.map("id", Long.parseLong(uid), "idstr", uid, "screen_name", "微博用户" + uid,
                    "name", "微博用户" + uid, "profile_image_url", s.baseUrl() + "/web/avatar.png",
                    "avatar_large", s.baseUrl() + "/web/avatar.png", "gender", "n", "description", "");
            switch (r.path) {
                case "2/statuses/update.json":
                case "2/statuses/upload_url_text.json":
                    String id = st.newId();
                    Map<String, Object> status = Store.map("id", Long.parseLong(id), "idstr", id, "text", r.opt("status"),
                            "source", r.opt("source"), "pic_ids", r.opt("pic_id"), "created_at", new java.util.Date().toString(),
                            "user", user);
                    st.weibo.add(status);
                    send(r, 200, status);
                    return;
                case "2/statuses/upload_pic.json":
                    String pic = st.newId();
                    Object[] file = r.files.get("pic");
                    st.files.put("files/" + pic + ".png", new Object[]{"image/png", file == null ? new byte[0] : file[1]});
                    send(r, 200, Store.map("pic_id", pic, "thumbnail_pic", s.baseUrl() + "/files/" + pic + ".png"));
                    return;
                case "2/comments/create.json":
                    Map<String, Object> comment = Store.map("id", Long.parseLong(st.newId()), "text", r.opt("comment"),
                            "status", Store.map("id", r.opt("id")), "user", user);
                    st.weibo.add(comment);
                    send(r, 200, comment);
                    return;
                // The uid and screen_name parameters are ignored, so this always returns the
                // made-up user of the token. Weibo's users/show returns the user those parameters
                // name.
                case "2/users/show.json":
                    send(r, 200, user);
                    return;
                case "2/short_url/shorten.json":
                    String key = Long.toString(Math.abs(r.opt("url_long").hashCode()), 36);
                    shortUrls.put(key, r.opt("url_long"));
                    send(r, 200, Store.map("urls", List.of(Store.map("url_short", s.baseUrl() + "/s/" + key,
                            "url_long", r.opt("url_long"), "type", 0, "result", true))));
                    return;
                // appkey and scope are always empty, and expire_in is a fixed thirty days. Weibo
                // reports the token's actual app, scope and remaining lifetime.
                case "oauth2/get_token_info":
                    send(r, 200, Store.map("uid", Long.parseLong(uid), "appkey", "", "scope", "", "create_at",
                            System.currentTimeMillis() / 1000, "expire_in", 30 * 24 * 3600));
                    return;
                default:
                    send(r, 400, Store.map("error", "Request Api not found!", "error_code", 10014, "request", "/" + r.path));
            }
        });
    }

    static void send(Req r, int code, Object json) throws java.io.IOException {
        LocalServer.send(r.ex, code, "application/json; charset=utf-8", LocalServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
