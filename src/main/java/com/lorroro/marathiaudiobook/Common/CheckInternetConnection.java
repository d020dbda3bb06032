/*
 * Answers one yes-or-no question, whether the active network is connected, for callers choosing
 * between a web call and an offline path.
 */
package com.lorroro.marathiaudiobook.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asked before every web service call.
 */
public class CheckInternetConnection {

    /**
     * True when the active network is connected, read from ConnectivityManager.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
