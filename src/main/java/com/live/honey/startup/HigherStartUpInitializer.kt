/*
 * Startup task that sets up the platform, then the logger and Goto handling, through
 * AppInitializer with the application context.
 */
package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import androidx.startup.Initializer

class HigherStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "HigherStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    override fun execute(context: Context) {
        // Runs before startTrace, so its time is not counted in this task's TraceReporter trace.
        AppInitializer.initializePlatform(context.applicationContext)
        TraceReporter.instance.startTrace(taskName())
        AppInitializer.initializeLogger(context.applicationContext)
        AppInitializer.initializeGoto(context.applicationContext)
        TraceReporter.instance.stopTrace(taskName())
    }
}
