/*
 * Writes a byte array to a file path, replacing any existing file, and reports success as a
 * boolean instead of throwing.
 */
package cn.dranovel.other.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description : 文件写入/拷贝工具类.
 */
public final class SimpleCopyFileTools {
    private SimpleCopyFileTools() {
    }

    /**
     * 将 data 写入 desFilePath (覆盖已有文件, 自动创建上级目录).
     *
     * @return true: 成功
     */
    public static boolean copyFileUseBufferedStream(byte[] data, String desFilePath) {
        if (data == null || desFilePath == null) {
            return false;
        }
        File desFile = new File(desFilePath);
        File parent = desFile.getParentFile();
        // Missing parent directories are created first; if mkdirs fails, no write is tried and
        // false comes back.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The stream is closed, and so flushed, before the method returns; an IOException from
        // that close also lands in the catch and gives false.
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(desFile))) {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
