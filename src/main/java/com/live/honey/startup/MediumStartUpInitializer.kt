package com.live.honey.startup

import android.content.Context
import app.monitor.TraceReporter
import v3.b_2

class MediumStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "MediumStartUpInitializer"
    }

    /**
     * 依赖
     */
    override fun a(): List<Class<out b_2<*>>> {
        return listOf()
    }


    override fun execute(context: Context) {
        TraceReporter.instance.startTrace(taskName())
        AppInitializer.initializeDigitalUnion(context.applicationContext)
        // API settings come before Live IM, which is set up next.
        AppInitializer.initializeApiSetting(context.applicationContext)
        AppInitializer.initializeLiveIm(context.applicationContext)
        // The only step here that takes no context.
        AppInitializer.initializeEventReceiver()
        AppInitializer.initializeFacebook(context.applicationContext)
        TraceReporter.instance.stopTrace(taskName())
    }
}
