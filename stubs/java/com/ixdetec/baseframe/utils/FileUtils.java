/* Replacement for BQMM's base-frame FileUtils (written for this app, not BQMM's code). */
package com.ixdetec.baseframe.utils;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
