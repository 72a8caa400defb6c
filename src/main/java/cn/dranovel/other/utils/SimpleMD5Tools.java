/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex digits.
 */
package cn.dranovel.other.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description : MD5 工具类.
 */
public final class SimpleMD5Tools {
    private SimpleMD5Tools() {
    }

    /**
     * 字符串(UTF-8)的 MD5, 32 位小写十六进制. null 按 "" 计算.
     */
    public static String getMd5ToLowerCase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255 and %02x pads it to two digits, so
                // byte -1 gives "ff" and byte 10 gives "0a".
                result.append(String.format("%02x", b & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
