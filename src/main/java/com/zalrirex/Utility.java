/*
 * Static helpers: a connectivity check and an item count.
 */
package com.zalrirex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
    public static int loadItemCount = 30;

    /**
     * Returns true if either the Wi-Fi or the mobile network is available and connected or
     * connecting. Other network types are never consulted, so a device on only another kind of
     * link reports false.
     */
    public static boolean isConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE );

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI );

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE );

        // a network type the device lacks comes back as null
        if((wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnectedOrConnecting())

                || (mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnectedOrConnecting()))

        {

            return true;

        }

        else

        {

            return false;

        }
    }
}
