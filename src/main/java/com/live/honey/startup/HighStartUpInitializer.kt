/*
 * Startup task that, inside a TraceReporter trace named after taskName, sets up the tracker, MMKV
 * and AppsFlyer through AppInitializer, then registers the KusoAccountStore class name with the
 * AppProcessUtils config provider.
 */
package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import com.welvavik.core.util.utilcode.util.AppProcessUtils
import com.live.honey.account.KusoAccountStore
import androidx.startup.Initializer

class HighStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "HighStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    override fun execute(context: Context) {
        TraceReporter.instance.startTrace(taskName())
        AppInitializer.initializeTracker(context.applicationContext)
        AppInitializer.initializeMmkv(context.applicationContext)
        AppInitializer.initializeAppsFlyer(context.applicationContext)
        // Passes the fully qualified class name as a string, not the class object.
        AppProcessUtils.ConfigProvider.getInstance().registerClassName(KusoAccountStore::class.java.name)
        TraceReporter.instance.stopTrace(taskName())
    }
}
