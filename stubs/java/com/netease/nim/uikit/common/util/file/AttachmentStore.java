/* Replacement of NetEase's IM UIKit class AttachmentStore (not NetEase's code): checks and deletes attachment files on disk. */
package com.netease.nim.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;

public class AttachmentStore {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean delete(String path) {
        return isFileExist(path) && new File(path).delete();
    }
}
