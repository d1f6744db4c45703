/*
 * A WorkManager preload worker; its preload step, run on the IO dispatcher by the base class, asks
 * StartupTasks to sync the effect source.
 */
package com.live.honey.module.main.lazy.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.product2.StartupTasks

class ProductPreloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : AlivePreloadWorker(context, workerParams) {

    override fun preloadData() {
        StartupTasks.getInstance().syncEffectSource()
    }

    override fun getLogTag(): String {
        return "ProductPreloadWorker"
    }

    companion object
}
