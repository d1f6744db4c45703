// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static boolean isAvailable() {
        return NetworkUtils.isConnected();
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
