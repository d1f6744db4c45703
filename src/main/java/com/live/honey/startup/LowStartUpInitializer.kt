/*
 * Startup task that, inside a TraceReporter trace named after taskName, starts AppsFlyer, runs
 * initializeMk, and sets up EventBus, SVGA settings, the uncaught exception handler, the toaster
 * and the security provider, then reports the device id and runtime.
 */
package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import app.runtime.DeviceRuntimeReporter
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import androidx.startup.Initializer

class LowStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "LowStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    override fun execute(context: Context) {
        TraceReporter.instance.startTrace(taskName())
        // startAppsFlyer is a separate call from initializeAppsFlyer, which HighStartUpInitializer
        // makes.
        AppInitializer.startAppsFlyer(context.applicationContext)
        AppInitializer.initializeMk(context.applicationContext)
        AppInitializer.initializeEventBus(context.applicationContext)
        AppInitializer.initializeSvgaSetting(context.applicationContext)
        AppInitializer.initializeUncaughtExceptionHandler(context.applicationContext)
        AppInitializer.initializeToaster(context.applicationContext)
        AppInitializer.initializeSecurityProvider(context.applicationContext)
        // Both reports run after every AppInitializer call in this task.
        DeviceOnlyIdManager.reportDeviceId()
        DeviceRuntimeReporter.report()
        TraceReporter.instance.stopTrace(taskName())
    }
}
