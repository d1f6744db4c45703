/*
 * Base ApplicationLifecycle implementation whose callbacks default to no-ops, except that it keeps
 * the Application passed to attachApplication and copies its applicationContext in onCreate.
 */
package com.live.honey.startup

import android.app.Application
import android.content.Context
import android.content.res.Configuration

abstract class AbstractApplicationDelegate : ApplicationLifecycle {

    lateinit var application: Application
    lateinit var applicationContext: Context

    override fun attachBaseContext(base: Context) {}
    override fun attachApplication(application: Application) {
        this.application = application
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {}

    override fun onCreate() {
        this.applicationContext = application.applicationContext
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has run.
     */
    fun getApplicationContext2(): Context = applicationContext

    override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {}
    override fun onTerminate() {}
}
