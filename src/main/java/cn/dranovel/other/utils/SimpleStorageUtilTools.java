/*
 * Checks the primary external storage state; only MEDIA_MOUNTED, which means read and write
 * access, gives true.
 */
package cn.dranovel.other.utils;

import android.os.Environment;

/**
 * @Description : 存储相关工具类.
 */
public final class SimpleStorageUtilTools {
    private SimpleStorageUtilTools() {
    }

    /**
     * 外部存储(SD卡)是否已挂载并可写.
     */
    public static boolean isExternalStoreWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
