/*
 * Reports whether the device has an active, connected network by asking the system
 * ConnectivityManager.
 */
package cn.dranovel.other.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description : 网络是否可用.
 */
public final class SimpleReachabilityTools {
    private SimpleReachabilityTools() {
    }

    public static boolean isReachable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as unreachable, just as a missing ConnectivityManager does.
        return networkInfo != null && networkInfo.isConnected();
    }
}
