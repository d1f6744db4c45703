/*
 * Application lifecycle callbacks for a delegate; AbstractApplicationDelegate needs
 * attachApplication before onCreate, because onCreate reads the stored Application.
 */
package com.live.honey.startup

import android.app.Application
import android.content.Context
import android.content.res.Configuration

interface ApplicationLifecycle {
    fun attachBaseContext(base: Context)

    fun attachApplication(application: Application)

    fun onConfigurationChanged(newConfig: Configuration?)

    fun onCreate()


    fun onLowMemory()


    fun onTrimMemory(level: Int)

    fun onTerminate()

}
