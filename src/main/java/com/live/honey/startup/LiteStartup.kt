/*
 * Application delegate that passes each lifecycle callback on to a MainApplicationDelegate it
 * owns, always running its own base-class handling first. Only onCreate adds work of its own: it
 * registers ApplicationInitializer with ModuleRegistry before the main delegate's onCreate and
 * then logs a warning-level line.
 */
package com.live.honey.startup

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.log.LoganLogger
import app.startup.ModuleRegistry

/**
 * Start-up delegate of the main process: runs the infrastructure task (ApplicationInitializer,
 * after its dependency InfraStartUpInitializer) first, then the main delegate's start-up tasks,
 * and forwards every other callback to it.
 */
class LiteStartup : AbstractApplicationDelegate() {

    /**
     * Created along with this object, so it exists before attachBaseContext or attachApplication
     * forwards to it.
     */
    private val mainDelegate = MainApplicationDelegate()

    override fun attachApplication(application: Application) {
        super.attachApplication(application)
        mainDelegate.attachApplication(application)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        mainDelegate.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here, ahead of mainDelegate.onCreate, is what puts this task before the main
        // delegate's tasks.
        ModuleRegistry.with(getApplicationContext2()).add(ApplicationInitializer::class.java)
        mainDelegate.onCreate()
        LoganLogger.warn("Startup-lite", "main process start-up tasks registered")
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mainDelegate.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mainDelegate.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mainDelegate.onTrimMemory(level)
    }

    override fun onTerminate() {
        super.onTerminate()
        mainDelegate.onTerminate()
    }
}
