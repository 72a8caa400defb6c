/*
 * Guesses a MIME type from a file's name, falling back to application/octet-stream when the
 * extension is not recognized.
 */
package cn.dranovel.simple_network_engine.core.net;

import java.io.File;
import java.net.URLConnection;

/**
 * 根据文件扩展名得到上传时使用的 MIME 类型
 */
public final class UploadFileMIMETypeTools {
    private UploadFileMIMETypeTools() {
    }

    public static String getMIMEType(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
