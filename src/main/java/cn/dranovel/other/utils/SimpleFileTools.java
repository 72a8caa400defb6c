/*
 * Recursive helpers over a file tree: one deletes a directory's contents and optionally the
 * directory itself, the other sums the sizes of all files beneath a path.
 */
package cn.dranovel.other.utils;

import java.io.File;

/**
 * @Description : 文件/目录工具类.
 */
public final class SimpleFileTools {
    private SimpleFileTools() {
    }

    /**
     * 删除目录中的所有内容, isDeleteThisFolder 为 true 时连同目录本身一起删除. 传入的是文件时删除该文件.
     */
    public static void deleteFolder(File folder, boolean isDeleteThisFolder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        // listFiles gives null for a plain file or an unreadable directory, so a file skips the
        // loop and goes straight to its own deletion.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is removed along with its contents, since a directory must be empty
                // before File.delete can remove it.
                deleteFolder(child, true);
            }
        }
        if (isDeleteThisFolder || folder.isFile()) {
            folder.delete();
        }
    }

    public static void deleteFolder(String folderPath, boolean isDeleteThisFolder) {
        if (folderPath != null) {
            deleteFolder(new File(folderPath), isDeleteThisFolder);
        }
    }

    /**
     * 目录(含子目录)中所有文件的总大小(字节), 传入文件时为文件大小.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
