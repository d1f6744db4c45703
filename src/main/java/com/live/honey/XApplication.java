/*
 * Application entry point that loads native code when the class loads, publishes a global context,
 * and passes each lifecycle callback on to a startup delegate chosen from the current process
 * name. attachBaseContext is the only place startupDelegate is assigned, so it must run before
 * every other callback here. onCreate then exposes the instance statically and starts analytics
 * after the delegate's own onCreate. It also supplies WorkManager's configuration and keeps
 * resources in step with the selected language.
 */
package com.live.honey;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.live.honey.startup.ApplicationLifecycle;
import com.live.honey.startup.LiteStartup;
import com.live.honey.startup.MainApplicationDelegate;
import com.live.honey.util.lang.MultiLanguage;
import com.welvavik.core.util.utilcode.util.ProcessUtils;

import appcontext.AppContextHolder;
import app.core.AppAnalytics;
import app.core.NativeLoader;

public class XApplication extends SplitCompatApplication implements androidx.work.Configuration.Provider {

    static {
        NativeLoader.load();
    }

    /**
     * Set only in onCreate, so getInstance returns null during attachBaseContext and anything
     * earlier.
     */
    public static Context instance;
    @NonNull
    public ApplicationLifecycle startupDelegate;

    /**
     * get the XApplication instance
     */
    public static XApplication getInstance() {
        return (XApplication) instance;
    }

    /**
     * Handed to WorkManager through Configuration.Provider; only messages at INFO level or above
     * are logged.
     */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Context context = base.getApplicationContext();
        // The application context can still be null this early, and in that case the base context
        // is stored instead.
        AppContextHolder.setContext(context == null ? base : context);
        String curProcessName = ProcessUtils.getCurrentProcessName();
        Log.i("AppStartup", "onCreate: process name is " + curProcessName);
        // Only the lite process name gets LiteStartup; every other process name gets
        // MainApplicationDelegate.
        switch (curProcessName) {
            case "com.live.honeylite":
                startupDelegate = new LiteStartup();
                break;
            default:
                startupDelegate = new MainApplicationDelegate();
                break;
        }
        startupDelegate.attachApplication(this);
        startupDelegate.attachBaseContext(base);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Context context = getApplicationContext();
        MultiLanguage.syncResource(context, resources);
        return resources;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        startupDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startupDelegate.onCreate();
        AppAnalytics.init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        startupDelegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        startupDelegate.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        startupDelegate.onTrimMemory(level);
    }

}
