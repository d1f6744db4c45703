/*
 * Schedules background preloading of products and effects as WorkManager unique work, so repeated
 * calls reuse one named job per worker instead of adding duplicates. The one-time product job and
 * the two periodic jobs use separate unique names. Because of this, cancelProductWorker stops only
 * the one-time product job and leaves the periodic work running. Each enqueue is logged under the
 * object's tag.
 */
package preload

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.log.LoganLogger
import com.live.honey.module.main.lazy.worker.EffectPreloadWorker
import com.live.honey.module.main.lazy.worker.ProductPreloadWorker
import appcontext.AppContextHolder
import java.util.concurrent.TimeUnit

/**
 * 预下载的WorkManager安装器
 */
object PreloadWorkerInstaller {
	val instance = this
	private val tag: String = "PreloadWorkerInstaller"

	/**
	 * 安排单次预下载商品的工作
	 */
	fun scheduleOneTimeProductWorker() {
		val constraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

		val oneTimeWorkRequestBuilder = OneTimeWorkRequest.Builder(
			ProductPreloadWorker::class.java
		)
		oneTimeWorkRequestBuilder.setConstraints(constraints)
		// The job waits 10 seconds after enqueueing, then runs once a network is connected. KEEP
		// leaves any pending or running job with this name in place.
		oneTimeWorkRequestBuilder.setInitialDelay(10, TimeUnit.SECONDS)

		val data: Data = Data.EMPTY
		oneTimeWorkRequestBuilder.setInputData(data)
		val workRequest = oneTimeWorkRequestBuilder.build()
		val uniqueWorkName: String = "OneTimeWorker.ProductPreloadWorker"
		WorkManager.getInstance(AppContextHolder.get())
			.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, workRequest)
		LoganLogger.debug(tag, "setOneTimeWorker: $uniqueWorkName")
	}

	/**
	 * 安排定期工作程序
	 */
	fun schedulePeriodicWorkers(context: Context) {
		// Periodic effect worker
		val data: Data = Data.EMPTY
		// KEEP preserves an existing periodic schedule, so a change to the period or constraints
		// here takes effect only after that work has been cancelled.
		val existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
		var constraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.UNMETERED)
			.setRequiresCharging(true)
			.build()

		val timeUnit: TimeUnit = TimeUnit.HOURS
		// Effects are fetched every 5 hours, and only on an unmetered network while the device is
		// charging.
		var periodicWorkRequestBuilder = PeriodicWorkRequest.Builder(
			EffectPreloadWorker::class.java, 5, timeUnit
		)
		periodicWorkRequestBuilder.setConstraints(constraints)
		periodicWorkRequestBuilder.setInitialDelay(15, TimeUnit.SECONDS)

		periodicWorkRequestBuilder.setInputData(data)
		var workRequest = periodicWorkRequestBuilder.build()
		var uniqueWorkName: String = "PeriodicWorker.EffectPreloadWorker"
		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork(uniqueWorkName, existingPeriodicWorkPolicy, workRequest)
		LoganLogger.debug(tag, "setPeriodicWorker: $uniqueWorkName")

		// Periodic product worker
		constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

		periodicWorkRequestBuilder =
			PeriodicWorkRequest.Builder(ProductPreloadWorker::class.java, 5, timeUnit)
		periodicWorkRequestBuilder.setConstraints(constraints)
		periodicWorkRequestBuilder.setInitialDelay(15, TimeUnit.SECONDS)

		periodicWorkRequestBuilder.setInputData(data)
		workRequest = periodicWorkRequestBuilder.build()
		uniqueWorkName = "PeriodicWorker.ProductPreloadWorker"
		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork(uniqueWorkName, existingPeriodicWorkPolicy, workRequest)
		LoganLogger.debug(tag, "setPeriodicWorker: $uniqueWorkName")
	}

	/**
	 * 取消单次预下载商品的工作
	 */
	fun cancelProductWorker() {
		// This name matches the one set in scheduleOneTimeProductWorker; the periodic product job
		// is not affected.
		WorkManager.getInstance(AppContextHolder.get())
			.cancelUniqueWork("OneTimeWorker.ProductPreloadWorker")
	}

	/**
	 * 取消单次预下载特效的工作
	 */
	fun cancelEffectWorker() {
		WorkManager.getInstance(AppContextHolder.get())
			.cancelUniqueWork("OneTimeWorker.EffectPreloadWorker")
	}

}
