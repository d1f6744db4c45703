/*
 * A WorkManager preload worker; its preload step, run on the IO dispatcher by the base class, asks
 * StartupTasks to load the effect list.
 */
package com.live.honey.module.main.lazy.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.product2.StartupTasks

class EffectPreloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : AlivePreloadWorker(context, workerParams) {

    override fun preloadData() {
        StartupTasks.getInstance().loadEffectList()
    }

    override fun getLogTag(): String {
        return "EffectPreloadWorker"
    }

    companion object
}
