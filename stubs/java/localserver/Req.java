/* Part of the local server replacement (not the app's server): one HTTP request, its parameters (query, form or
 * multipart body), headers, and the logged-in user its tribeToken header names. */
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Req {
    final HttpExchange ex;
    final String path;
    final byte[] body;
    final Map<String, String> params = new HashMap<>();
    // multipart parts: field name -> {file name, bytes}
    final Map<String, Object[]> files = new HashMap<>();
    final Store store;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        this.path = path;
        this.body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, new Object[]{fileName, bytes});
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String opt(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** A parameter the call can't do without (else status 0 with the key's name). */
    String need(String key) {
        String v = params.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(0, "缺少参数 " + key);
        }
        return v;
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The logged-in user (from the tribeToken header), or 520001 without one / 520002 for a stale one. */
    Store.User me() {
        Store.User u = viewer();
        if (u == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "未授权访问");
        }
        return u;
    }

    /** The logged-in user, or null when the request has no tribeToken (520002 for a stale one). */
    Store.User viewer() {
        String token = header("tribeToken");
        return token == null || token.isEmpty() ? null : store.bySession(token);
    }

    String viewerId() {
        Store.User u = viewer();
        return u == null ? null : u.id;
    }

    /** An error answer: the status code and message of the app's envelope. */
    static class ApiError extends RuntimeException {
        static final int NO_RESULT = 300002, BAD_CODE = 510004,
                NOT_FOUND = 500062, UNAUTHORIZED = 520001, TOKEN_EXPIRED = 520002;
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
