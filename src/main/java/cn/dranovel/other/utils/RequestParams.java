/*
 * Turns a map of request parameters into a URL query string, encoding each key and value as UTF-8
 * form data and joining the pairs in the map's iteration order.
 */
package cn.dranovel.other.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @Description : 请求参数, 拼接成 URL 查询字符串(key1=value1&key2=value2, UTF-8 编码).
 */
public class RequestParams {
    private final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * A null map gives "", a null value is sent as an empty value.
     */
    public String getParamString() {
        StringBuilder result = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Puts '&' before every pair but the first: a map iterating a=1 then b=x y gives
            // "a=1&b=x+y".
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return result.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Every Java platform must support UTF-8, so the catch below only turns the checked
            // exception into an unchecked one.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
