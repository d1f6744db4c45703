package com.live.honey.module.main.lazy.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.LoganLogger

/**
 * 预加载数据的 worker
 */
abstract class AlivePreloadWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * It returns success whenever preloadData completes; an exception from preloadData propagates
     * out of doWork.
     */
    override suspend fun doWork(): Result {
        LoganLogger.warn(getLogTag(), "Worker.doWork")
        // preloadData runs on the dispatcher from Dispatchers.IO, not on the worker's own
        // context.
        withContext(Dispatchers.IO) {
            preloadData()
        }
        return Result.success()
    }

    abstract fun preloadData()

    abstract fun getLogTag(): String
}
