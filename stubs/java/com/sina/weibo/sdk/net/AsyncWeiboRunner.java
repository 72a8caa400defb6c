/* Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (not Weibo's code): sends the request over
 * HTTP and returns the body. "https://api.weibo.com" at the start of a URL is replaced by the
 * System property renvodex.weiboApiUrl when it is set. GET puts the parameters in the query; POST
 * sends them as a form, or as multipart/form-data (PNG parts) when one is a Bitmap. A status of
 * 400 or more with a JSON body is still returned, as Weibo's error JSON ("error_code"). */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class AsyncWeiboRunner {

    private static final String WEIBO_API = "https://api.weibo.com";

    /**
     * The context is ignored in this stub, whereas the SDK keeps it and passes it to its HTTP
     * layer with each request.
     */
    public AsyncWeiboRunner(Context context) {
    }

    /** Runs on a background thread; the listener is called on the main thread. */
    public void requestAsync(final String url, final WeiboParameters params, final String httpMethod, final RequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, params, httpMethod);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(body);
                        }
                    });
                } catch (final WeiboException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWeiboException(e);
                        }
                    });
                }
            }
        }, "AsyncWeiboRunner").start();
    }

    /** Blocks until the response is read; call it off the main thread. */
    public String request(String url, WeiboParameters params, String httpMethod) throws WeiboException {
        String base = System.getProperty("renvodex.weiboApiUrl");
        if (base != null && !base.isEmpty() && url.startsWith(WEIBO_API)) {
            url = base + url.substring(WEIBO_API.length());
        }
        boolean multipart = false;
        for (Object value : params.getParams().values()) {
            multipart |= value instanceof Bitmap;
        }
        try {
            HttpURLConnection conn;
            if ("GET".equalsIgnoreCase(httpMethod)) {
                String query = formEncode(params);
                conn = open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
            } else {
                conn = open(url);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                byte[] body;
                if (multipart) {
                    String boundary = UUID.randomUUID().toString();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(params, boundary);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    body = formEncode(params).getBytes("UTF-8");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String response = in == null ? "" : read(in);
            conn.disconnect();
            if (status >= 400 && !response.trim().startsWith("{")) {
                throw new WeiboException("HTTP " + status + ": " + response);
            }
            return response;
        } catch (IOException e) {
            throw new WeiboException(e.getMessage(), e);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static String formEncode(WeiboParameters params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            if (e.getValue() instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] multipartBody(WeiboParameters params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (e.getValue() instanceof Bitmap) {
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey() + ".png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
                ((Bitmap) e.getValue()).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (e.getValue() != null) {
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue()).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
