// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        return ActivityUtils.asFragmentActivity(context);
    }

    public static boolean isAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }
}
