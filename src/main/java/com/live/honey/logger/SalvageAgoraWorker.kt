/*
 * WorkManager job that starts an asynchronous upload of the Agora log directory and logs a
 * warning. It returns Result.success() unconditionally, so WorkManager never retries it, whatever
 * the upload outcome.
 */
package com.live.honey.logger

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import agora.logupload.AgoraLogUploader
import app.log.LoganLogger
import com.live.honey.util.LogDirs

class SalvageAgoraWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        AgoraLogUploader.uploadLogsAsync(LogDirs.getAgoraLogDir(), null, false)
        LoganLogger.warn(TAG, "Worker.doWork")
        return Result.success()
    }

    companion object {
        private const val TAG = "SalvageAgoraWorker"
    }
}
