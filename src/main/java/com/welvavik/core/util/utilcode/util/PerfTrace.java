// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.content.pm.ApplicationInfo;

public final class PerfTrace {
    private PerfTrace() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    /** The app's private files directory. */
    public static String filesDirPath() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }

    /** Tracing is on in debuggable builds. */
    public static boolean isTraceEnabled() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
