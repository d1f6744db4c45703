/*
 * Startup task that, inside a TraceReporter trace named after taskName, sets up DigitalUnion, the
 * API settings, live IM, the event receiver and Facebook through AppInitializer.
 */
package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import androidx.startup.Initializer

class MediumStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "MediumStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }


    override fun execute(context: Context) {
        TraceReporter.instance.startTrace(taskName())
        AppInitializer.initializeDigitalUnion(context.applicationContext)
        AppInitializer.initializeApiSetting(context.applicationContext)
        AppInitializer.initializeLiveIm(context.applicationContext)
        // This is the only call in this task that takes no context.
        AppInitializer.initializeEventReceiver()
        AppInitializer.initializeFacebook(context.applicationContext)
        TraceReporter.instance.stopTrace(taskName())
    }
}
