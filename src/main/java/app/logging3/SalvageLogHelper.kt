/*
 * applyStarImConfig packs a SalvageLogConfig into WorkManager input data and enqueues one upload
 * job under a fixed unique name. The job only runs with a network connection, and the order is
 * written to the log afterwards.
 */
package app.logging3

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.log.LoganLogger
import appcontext.AppContextHolder
import com.live.honey.logger.SalvageLoggerWorker

/**
 * Turns a salvage-log order from the IM server into a background upload by [SalvageLoggerWorker].
 */
object SalvageLogHelper {

    private const val TAG = "SalvageLogHelper"
    private const val WORK_NAME = "salvage_log_upload"

    fun applyStarImConfig(config: SalvageLogConfig) {
        // Without an application context, the order is dropped and no job is queued.
        val context = AppContextHolder.getContext() ?: return
        val input = Data.Builder()
            .putBoolean("all_upload", config.allUpload)
            .putStringArray("target_dates", (config.targetDates ?: emptyList()).toTypedArray())
            .build()
        val request = OneTimeWorkRequestBuilder<SalvageLoggerWorker>()
            .setInputData(input)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // REPLACE cancels any pending or running job with the same name, so only the newest order
        // is uploaded.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_NAME, androidx.work.ExistingWorkPolicy.REPLACE, request)
        LoganLogger.warn(TAG, "salvage log queued: $config")
    }
}
