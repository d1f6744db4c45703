package com.live.honey.logger

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LoganLogger
import app.logging3.LogUploader
import com.dianping.logan.Logan as LoganCore

class SalvageLoggerWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val allUpload = inputData.getBoolean(KEY_ALL_UPLOAD, false)
        val targetDates = inputData.getStringArray(KEY_TARGET_DATES) ?: emptyArray()

        // With all_upload set, every local log date is sent; otherwise local dates minus
        // target_dates, e.g. local [d1, d2, d3] and targets [d2] give [d1, d3].
        val dates = if (allUpload) {
            // Upload all local logs.
            val logSizes = LoganCore.getAllFilesInfo()
            logSizes.map { it.key }
        } else {
            // Compute the daily logs that should be uploaded.
            subtractLoggedDates(targetDates.toList())
        }

        // Upload logs by dates.
        if (dates.isNotEmpty()) {
            // An empty date list skips the upload call.
            LogUploader.uploadLogFiles(dates, false)
        }

        LoganLogger.warn(TAG, "Worker.doWork, params: allUpload=$allUpload, dates=${dates.toList()}")
        return Result.success()
    }

    /**
     * Compute the cached daily logs that should be uploaded in background.
     * @param targetDates The target daily logs.
     */
    fun subtractLoggedDates(targetDates: List<String>): List<String> {
        val localLogSizes = LogUploader.getLocalLogSizes()
        return ArrayList<String>(localLogSizes.size)
            .apply { localLogSizes.forEach { this.add(it.key) } }
            .minus(targetDates.toSet())
            .toList()
    }

    companion object {
        private const val TAG = "SalvageLoggerWorker"
        private const val KEY_ALL_UPLOAD = "all_upload"
        private const val KEY_TARGET_DATES = "target_dates"
    }
}
