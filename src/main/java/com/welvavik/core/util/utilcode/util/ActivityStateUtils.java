// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.app.Activity;

public final class ActivityStateUtils {
    private ActivityStateUtils() {
    }

    public static boolean isAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }
}
