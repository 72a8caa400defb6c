/*
 * Returns a random per-install identifier, creating it once and storing it in a private
 * SharedPreferences file so later calls get the same value.
 */
package cn.dranovel.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * @Description : 设备的唯一标识(首次使用时生成, 保存在 SharedPreferences 中, 卸载后失效).
 */
public final class SimpleUniqueIdentifierSingleton {
    private static final String PREFERENCES_NAME = "SimpleUniqueIdentifier";
    private static final String KEY_DEVICE_ID = "deviceId";

    private SimpleUniqueIdentifierSingleton() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two different ids.
     */
    public static synchronized String getDeviceUniqueIdentifierString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            // A random UUID without its four hyphens, which leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
