package com.netease.nim.app.file;

import com.renvodex.app.R;

import java.util.Locale;

/**
 * The icon of a file in lists, chosen by its name's extension.
 */
public class FileIcons {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    public static int smallIcon(String fileName) {
        return isImage(fileName) ? R.mipmap.icon_image_default_bg : R.mipmap.icon_file;
    }

    public static int bigIcon(String fileName) {
        return smallIcon(fileName);
    }

    /**
     * "a.JPG" is an image; a name without an extension is not.
     */
    public static boolean isImage(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String imageExtension : IMAGE_EXTENSIONS) {
            if (imageExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
