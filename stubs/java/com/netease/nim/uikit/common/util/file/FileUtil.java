/* Replacement of NetEase's IM UIKit class FileUtil (not NetEase's code): file sizes as text. */
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {

    /**
     * 512 gives "512 B", 1536 gives "1.50 KB", 3145728 gives "3.00 MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
