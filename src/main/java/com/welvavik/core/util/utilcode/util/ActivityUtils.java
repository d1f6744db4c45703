// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static List<Activity> getActivityList() {
        return Utils.activities();
    }

    /** The activity that was resumed last and is not yet destroyed, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (isActivityAlive(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }

    public static Activity topActivity() {
        return getTopActivity();
    }

    public static void finishAllActivities() {
        for (Activity activity : Utils.activities()) {
            activity.finish();
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Context context) {
        return isActivityAlive(getActivityByContext(context));
    }

    public static boolean isActivityAlive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && isActivityAlive(fragment.getActivity());
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }

    /** True for a context that is no activity, or whose activity is still alive. */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivityByContext(context);
        return activity == null || isActivityAlive(activity);
    }

    /** The activity a context stands for, unwrapping ContextWrappers; null when none. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The FragmentActivity a context stands for, or null. */
    public static FragmentActivity asFragmentActivity(Context context) {
        Activity activity = getActivityByContext(context);
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public static FragmentActivity toFragmentActivity(Context context) {
        return asFragmentActivity(context);
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        return asFragmentActivity(context);
    }

    /** The activity when it is still alive, else null. */
    public static Activity getSafeActivity(Activity activity) {
        return isActivityAlive(activity) ? activity : null;
    }
}
