/*
 * Reports the active network's subtype name and turns every failure path into an empty string, so
 * callers can concatenate the result without null checks.
 */
package com.brivovia.apmsdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkInfoUtil {

    /**
     * Returns the subtype name of the active network, e.g. "LTE", or "" when there is no context,
     * no active network or no permission to ask.
     */
    public static String getSubTypeName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A missing active network and a null subtype name both give "", so the result is
            // never null.
            if (info == null || info.getSubtypeName() == null) {
                return "";
            }
            return info.getSubtypeName();
        } catch (SecurityException e) {
            return "";
        }
    }
}
