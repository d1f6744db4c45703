/*
 * Collects two device identifiers from the cn.shuzilm SDK and uploads them for the logged-in
 * account. initAnmsSdk configures Main first. reportDeviceId then fetches the query ID and the
 * open ID together on an IO coroutine, turning each callback-based SDK call into a suspend
 * function, and stores both in the shared fields that the getters read. A valid query ID triggers
 * the upload and drops any retry timer. An invalid one arms a countdown timer whose finish calls
 * reportDeviceId again, limited by retriesLeft.
 */
package com.live.honey.module.login.manager

import android.text.TextUtils
import account.AccountManager2
import app.api.UploadDeviceRequest
import app.log.LoganLogger as AppLogger
import app.sdk2.SdkConfigHolder
import cn.shuzilm.core.Listener
import cn.shuzilm.core.Main
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.util.timer.CountDownTimer2
import appcontext.AppContextHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

object DeviceOnlyIdManager {
    // 全零 ID 视为无效
    private const val INVALID_ID = "000000000000000000000000000000000000"

    /**
     * Written only by reportDeviceId's coroutine and null until the first fetch completes; it can
     * hold an empty or invalid value when the SDK gave no usable ID.
     */
    private var deviceId: String? = null
    private var openAnmsId: String? = null

    fun getDeviceId(): String? = deviceId

    fun getOpenAnmsId(): String? = openAnmsId

    /**
     * Holds the running fetch so that each reportDeviceId call cancels the previous run before
     * starting its own.
     */
    private var reportJob: Job? = null
    private var retryTimer: CountDownTimer2? = null
    /**
     * Retry budget shared by all rounds and decremented before each timer start (3 → 2 → 1 → 0),
     * so at most three delayed retries are ever scheduled.
     */
    private var retriesLeft = 3

    private class OpenAnmsIdListener(
        private val cont: Continuation<String>
    ) : Listener {
        /**
         * A valid ID passes through; null, empty or the invalid constant all resume with an empty
         * string, which isInvalidId later rejects.
         */
        override fun handler(s: String?) {
            if (!s.isInvalidId()) cont.resume(s!!)
            else cont.resume("")
        }
    }

    /**
     * Suspends until the listener resumes the continuation; if the SDK call throws, the exception
     * is logged and INVALID_ID is returned, so the caller never sees the exception.
     */
    private suspend fun fetchOpenAnmsId(): String = try {
        suspendCoroutine { cont ->
            Main.getOpenAnmsID(
                AppContextHolder.getContext(),
                OpenAnmsIdListener(cont)
            )
        }
    } catch (e: Exception) {
        AppLogger.info("DeviceOnlyIdManager", "getOpenAnmsId: e$e")
        INVALID_ID
    }

    private class QueryIdListener(
        private val cont: Continuation<String>
    ) : Listener {
        override fun handler(s: String?) {
            if (!s.isInvalidId()) cont.resume(s!!)
            else cont.resume("")
        }
    }

    /**
     * Same bridge as fetchOpenAnmsId, but the request passes a string built from the current uid
     * of AccountManager2 at call time.
     */
    private suspend fun fetchQueryId(): String = try {
        suspendCoroutine { cont ->
            Main.getQueryID(
                AppContextHolder.getContext(),
                "google",
                "com.live.honeylite-${AccountManager2.getUid2()}",
                true,
                QueryIdListener(cont)
            )
        }
    } catch (e: Exception) {
        AppLogger.info("DeviceOnlyIdManager", "getQueryId: e$e")
        INVALID_ID
    }

    /**
     * Treats null, empty and INVALID_ID alike, so both the listeners' empty result and the
     * fetchers' fallback fail this check.
     */
    private fun String?.isInvalidId() =
        TextUtils.isEmpty(this) || TextUtils.equals(this, INVALID_ID)

    /**
     * Configures Main with the API key; run it before reportDeviceId, whose fetches go through
     * Main.
     */
    fun initAnmsSdk() {
        Main.init(
            AppContextHolder.getContext(),
            SdkConfigHolder.getInstance().getApiKey(),
            true
        )
        Main.setConfig("pkglist", "1")
    }

    fun reportDeviceId() {
        reportJob?.let { CoroutineManager.cancelJob(it) }
        reportJob = CoroutineManager.runIO {
            try {
                // Both async fetches start before either await, so the two SDK calls overlap and
                // the wait is that of the slower one.
                val deferredQueryId = async { fetchQueryId() }
                val deferredOpenId = async { fetchOpenAnmsId() }
                deviceId = deferredQueryId.await()
                openAnmsId = deferredOpenId.await()

                AppLogger.warn("DeviceOnlyIdManager", "deviceId: $deviceId, openAnmsId: $openAnmsId")
                // Only the query ID decides success; the open ID is uploaded as it is, even when
                // empty.
                if (!deviceId.isInvalidId()) {
                    uploadDeviceInfo()
                    // A successful round drops any pending retry timer, so a later failure builds
                    // a fresh one.
                    releaseTimer()
                } else {
                    startRetryTimer()
                }
            } catch (e: Exception) {
                AppLogger.debug("DeviceOnlyIdManager", e.toString())
            }
        }
    }

    private class RetryCountDownTimer : CountDownTimer2() {
        override fun onFinish() {
            // Finishing the countdown starts a full new round, which can re-arm the timer through
            // startRetryTimer.
            reportDeviceId()
        }
    }

    private fun startRetryTimer() {
        // One timer is reused across retries and is only recreated after releaseTimer has set it
        // to null.
        if (retryTimer == null) {
            retryTimer = RetryCountDownTimer().apply {
                setCountDownInterval(1000)
                setCountDownTime(5000)
            }
        }

        // Once retriesLeft reaches 0 the timer is released instead of started, and no further
        // retry is scheduled.
        if (retriesLeft > 0) {
            retriesLeft--
            retryTimer?.start()
        } else {
            releaseTimer()
        }
    }

    private fun releaseTimer() {
        retryTimer?.cancel()
        retryTimer?.release()
        retryTimer = null
    }

    private fun uploadDeviceInfo() {
        // Skips the upload when no user is logged in; the fetched IDs stay readable through the
        // getters.
        if (!AccountManager2.isLoggedIn()) return
        UploadDeviceRequest(deviceId, openAnmsId).execute(null)
    }
}
