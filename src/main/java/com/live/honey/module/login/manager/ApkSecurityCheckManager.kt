/*
 * Checks whether the running app is an accepted, non-cloned install and closes every activity when
 * it is not. When connectivity returns, the network event handler starts a coroutine that fetches
 * two lists from the server in parallel. It compares the local SHA1 against the first list and
 * scans the process memory map for names from the second. On a Google channel it also requires
 * Play services once both checks pass. The blocked flag is set on the main thread at shutdown and
 * stops further automatic checks until unregisterEventBus cancels the job and clears it, while
 * isVirtualEnvironment is a separate synchronous check.
 */
package com.live.honey.module.login.manager

import android.content.Context
import android.text.TextUtils
import analytics.AnalyticsTracker
import app.api.AppSignListRequest
import app.api.AppTwinRequest
import appcontext.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.event.NetworkEvent
import com.live.honey.util.DeviceUtils
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.NetworkStatus
import app.config5.ChannelChecks
import app.device.SingleInstanceGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.FileReader
import app.log.LoganLogger
import app.logging2.TrackerRegistry
import app.monitor.MetricReporter
import org.greenrobot.eventbus.ThreadMode

/**
 * APK联网合法性检查，监听网络变化触发
 */
object ApkSecurityCheckManager {


    @JvmField
    val instance = this

    /**
     * Holds the most recent check so that unregisterEventBus can cancel it.
     */
    private var checkJob: Job? = null

    //标记APk当前是否是非法状态
    private var blocked: Boolean = false

    // 上次的网络状态
    private var hasNetwork = true

    /**
     * Refilled from the server response before each scan, and an empty list makes the scan return
     * false without reading any file.
     */
    private val multiApkPackages = arrayListOf<String>()

    /**
     * 网络检查，签名，包名
     */
    fun startLegalityCheck() {
        // With no connection nothing runs here; the check is started again by onEventNetworkStatus
        // when the network comes back, because hasNetwork is then false.
        if (!NetworkStatus.isConnected()) {
            return
        }
        checkJob = CoroutineManager.runIO {
            // Both requests run concurrently and are awaited together, so the wait is that of the
            // slower request.
            val signJob = async {
                KTBaseApiRequest.request(AppSignListRequest())
            }
            val multipleApkJob = async {
                KTBaseApiRequest.request(AppTwinRequest())
            }
            val signResult = signJob.await()
            val multipleApkResult = multipleApkJob.await()

            // Starts false, so a signature request that is not a Success leaves this false and
            // leads to shutdown below.
            var signatureValid = false

            // APP签名检查
            if (signResult is ApiResult.Success) {
                signatureValid = true
                val sha1 = DeviceUtils.sHA1(AppContextHolder.getContext())
                // A missing list becomes empty, so any local hash then fails the contains test.
                val validSHAList = signResult.data.third?.list ?: emptyList()
                // 本地SHA1为空 或者 不在服务器列表中时
                if (TextUtils.isEmpty(sha1) || !validSHAList.contains(sha1)) {
                    AnalyticsTracker.track(
                        TrackerRegistry.issueKey("verify_signature")
                    )
                    MetricReporter.reportNativeError("runtime", null, "signature")
                    signatureValid = false
                }
            }

            // 多开包名检查
            var multiApkChecked = false
            // A failed package-list request leaves multiApkChecked false, so that failure alone
            // never blocks the app.
            if (multipleApkResult is ApiResult.Success) {
                multiApkPackages.clear()
                multiApkPackages.addAll(multipleApkResult.data.third?.lists ?: emptyList())
                multiApkChecked = checkMultiApkRunning()
                if (multiApkChecked) {
                    MetricReporter.reportNativeError("runtime", null, "clone")
                }
            }

            // 签名无效或检测到多开时，退出应用
            if (!signatureValid || multiApkChecked) {
                withContext(Dispatchers.Main) {
                    // Re-checked on the main thread so that a job cancelled by unregisterEventBus
                    // during the requests neither sets blocked nor closes activities.
                    if (isActive) {
                        blocked = true
                        Toaster.show(R.string.text_app_error)
                        ActivityUtils.finishAllActivities()
                    }
                }
            } else {
                // Reached only when the signature matched and no listed package was found in the
                // memory map.
                val isGoogleServicesAvailable =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        AppContextHolder.get()
                    ) == ConnectionResult.SUCCESS

                // 谷歌渠道下检查谷歌服务
                if (ChannelChecks.isGoogleChannel() && !isGoogleServicesAvailable) {
                    AnalyticsTracker.track(
                        TrackerRegistry.issueKey("verify_play_services")
                    )
                    //谷歌服务不可用
                    MetricReporter.reportNativeError("runtime", null, "google_services")
                    withContext(Dispatchers.Main) {
                        if (isActive) {
                            blocked = true
                            Toaster.show(R.string.text_app_error)
                            ActivityUtils.finishAllActivities()
                        }
                    }
                }
            }
        }
    }


    private fun checkMultiApkRunning(): Boolean {
        if (multiApkPackages.isEmpty()) {
            return false
        }
        var checkedMultiApk = false
        try {
            // This file lists every file mapped into the current process, so a listed package name
            // in any path shows that the app is loaded together with that package.
            val path = "/proc/self/maps"
            BufferedReader(FileReader(path)).use { br ->
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    for (index in multiApkPackages.indices) {
                        val apkPackageName = multiApkPackages[index]
                        // Plain substring test: an entry "a.b" matches a line containing
                        // "/data/app/a.b-1/base.apk" and also one containing "a.bc".
                        if (line?.contains(apkPackageName) != true) {
                            continue
                        }
                        checkedMultiApk = true
                        // Leaves the inner loop, and the check below then stops reading further
                        // lines.
                        break
                    }
                    if (checkedMultiApk) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Any read error is logged and the method returns false, so an unreadable map never
            // blocks the app.
            LoganLogger.error("ApkSecurityCheck", "Failed to check multi-apk package names", e)
        }
        return checkedMultiApk
    }

    /**
     * 判断文件目录是否被重定向（非默认路径）
     */
    private fun isFilesDirRelocated(context: Context): Boolean {
        val actualFilesDir = context.filesDir.absolutePath
        val expectedDir1 = "/data/data/${context.packageName}/files"
        val expectedDir2 = "/data/user/0/${context.packageName}/files"
        // Only these two exact paths count as normal; for example, "/data/user/10/<package>/files"
        // counts as relocated.
        return actualFilesDir != expectedDir1 && actualFilesDir != expectedDir2
    }


    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
        // The job is cancelled before blocked is cleared, so a check already on its way cannot set
        // blocked again after the reset.
        CoroutineManager.cancelJob(checkJob)
        checkJob = null
        blocked = false
    }

    /**
     * 环境检测，逻辑执行
     */
    fun isVirtualEnvironment(): Boolean {
        val context = AppContextHolder.getContext() ?: return false
        val packageName = context.packageName
        if (packageName.isNullOrEmpty()) {
            return false
        }
        // 判断app多开检查
        val isCloned = SingleInstanceGuard.getInstance().tryAcquire(packageName, null)
        // 判断文件目录是否被重定向
        val isVirtualEnv = isFilesDirRelocated(context)
        // Either signal on its own is enough.
        val isVirtual = isCloned || isVirtualEnv
        if (isVirtual) {
            // 异常上报
            MetricReporter.reportNativeError("runtime", null, "virtual")
            // Unlike the network check, this shows no toast, does not set blocked, and runs on the
            // caller's thread.
            ActivityUtils.finishAllActivities()
        }
        return isVirtual
    }

    /**
     * 网络监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNetworkStatus(event: NetworkEvent?) {
        if (event?.isHasNetwork == true) {
            //如果没有网络就有网络,触发合法性检查
            if (!hasNetwork && !blocked) {
                startLegalityCheck()
            }
        }
        // A null event counts as connected, so it does not make the next connected event start a
        // check.
        hasNetwork = event?.isHasNetwork ?: true
    }
}
