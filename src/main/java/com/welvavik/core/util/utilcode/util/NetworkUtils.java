// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Every query goes through activeInfo, so all answers describe the single default network that
 * ConnectivityManager reports.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo() {
        // Reading network state needs the network-state permission; a SecurityException is treated
        // the same as having no network.
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        // An active network that is still connecting or suspended counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /** "wifi", "ethernet", "2g", "3g", "4g", "5g", "mobile" (unknown generation), or "" offline. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        NetworkInfo info = activeInfo();
        // Both the no-network case and the not-yet-connected case return the empty string.
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                // Within mobile, the radio subtype selects the generation. Each listed subtype
                // maps to exactly one label.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5g";
                    // Subtypes not listed, such as NETWORK_TYPE_UNKNOWN, fall back to "mobile".
                    default:
                        return "mobile";
                }
            // Any other transport, such as Bluetooth or VPN, is also reported as "mobile".
            default:
                return "mobile";
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        NetworkInfo info = activeInfo();
        // True only when the default network is Wi-Fi; Wi-Fi that is present but not active gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
