/*
 * Startup task that stores the application context in AppContextHolder, logs the context
 * directories and runs SdkInitHelper.init; ApplicationInitializer lists it as a dependency, so
 * androidx.startup creates it first.
 */
package com.live.honey.startup

import android.content.Context
import app.sdk2.SdkInitHelper
import com.live.honey.util.AppDirs
import appcontext.AppContextHolder
import androidx.startup.Initializer

/**
 *  基础设施 SDK
 */
class InfraStartUpInitializer : StartUpInitializer() {

    override fun taskName(): String {
        return "InfraStartUpInitializer"
    }


    /**
     * 依赖
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    override fun execute(context: Context) {
        AppContextHolder.setContext(context.applicationContext)
        AppDirs.logContextDirs()
        SdkInitHelper.init()
    }
}
