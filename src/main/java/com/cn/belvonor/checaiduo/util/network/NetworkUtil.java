/*
 * Classifies the active network as wifi, mobile or none through the connectivity service.
 */
package com.cn.belvonor.checaiduo.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public enum netType {
        wifi, mobile, noneNet
    }

    /**
     * 当前连接的网络类型，无连接时为 noneNet
     */
    public static netType getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is present but not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        // Any connected type other than wifi, ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi : netType.mobile;
    }
}
