/*
 * A startup task with no dependencies; its create step schedules the periodic preload workers and
 * then logs that startup finished.
 */
package com.live.honey.module.main.lazy

import android.content.Context
import app.log.LoganLogger
import preload.PreloadWorkerInstaller
import v3.StartupTask

class LazyInitializer : StartupTask<Unit> {

    val tag = "LazyInitializer"

    override fun dependencies(): List<Class<out StartupTask<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        runStartup(context)
    }

    fun runStartup(context: Context) {
        PreloadWorkerInstaller.instance.schedulePeriodicWorkers(context)
        LoganLogger.warn(tag, "LazyInitializer startup complete")
    }
}
