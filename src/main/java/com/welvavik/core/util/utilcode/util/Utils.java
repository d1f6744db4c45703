// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Finds the running Application and keeps the list of live activities, newest last. */
public final class Utils {

    /**
     * Set by init, or lazily by getApp through the framework lookup.
     */
    private static Application sApp;
    /**
     * Weak references, so this list does not keep destroyed activities in memory; the most
     * recently created or resumed activity is last.
     */
    private static final LinkedList<WeakReference<Activity>> ACTIVITIES = new LinkedList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static void init(Application app) {
        // A repeat call with the same app returns here, so the callbacks are registered only once.
        // A different app replaces sApp and registers another set of callbacks.
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation and resume both move the activity to the end, so the last entry is the
                // one most recently brought to the front.
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities leave the list; any cleared references are dropped with
                // them.
                remove(activity);
            }
        });
    }

    /** The Application; found through the framework when init was never called. */
    public static Application getApp() {
        if (sApp == null) {
            try {
                // Asks the framework for the current Application by reflection. If that yields
                // null, init returns early and getApp returns null.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                init((Application) app);
            } catch (ReflectiveOperationException e) {
                // Any reflection failure becomes an unchecked exception for the caller.
                throw new IllegalStateException("no application yet", e);
            }
        }
        return sApp;
    }

    static synchronized void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list at most once.
        remove(activity);
        ACTIVITIES.addLast(new WeakReference<>(activity));
    }

    static synchronized void remove(Activity activity) {
        // Matches the activity itself and any reference already cleared, pruning the list on each
        // call.
        ACTIVITIES.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }

    static synchronized List<Activity> activities() {
        // Makes sure init has run, and with it the lifecycle callbacks, before the list is read.
        getApp();
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            if (activity != null) {
                list.add(activity);
            }
        }
        return list;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread it runs at once and finishes before this returns; from other threads
        // it is queued instead.
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always queued, even when called on the main thread.
        MAIN.postDelayed(runnable, delayMillis);
    }
}
