/*
 * Looks up the active network through a lazily fetched ConnectivityManager and returns its type
 * code as a string, falling back to "1" when there is no active network or the lookup throws.
 */
package com.fenrelia.handlers.infos0000;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 网络状态：1 无网络或其他 2 WiFi 3 移动网络
 */
public class NetworkState_0006 extends H0000 {
    /**
     * Fetched on first use by getNetworkInfo from the KYPlatform context and reused on later
     * ticks.
     */
    private ConnectivityManager connMgr;
    private NetworkInfo getNetworkInfo() {
        if (connMgr == null) {
            connMgr = (ConnectivityManager) KYPlatform.getInstance()
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connMgr.getActiveNetworkInfo();
    }

    @Override
    protected String tick(String param) {
        try {
            int result = 1;

            NetworkInfo networkInfo = getNetworkInfo();

            if (networkInfo == null) {
                return String.valueOf(result);
            }

            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                result = 2;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                result = 3;
            }

            return result + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }


}
