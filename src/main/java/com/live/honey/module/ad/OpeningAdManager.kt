/*
 * Fetches the opening ad's cover ahead of time into a per-ad cache folder, and later shows
 * OpeningAdFragment over an activity. preLoadData runs on a background task: it clears the cache
 * once per calendar month, then downloads the cover to the getAdFile path unless a file is already
 * there. The fragment reads that same path, so an ad appears only after an earlier preload
 * succeeded. show keeps a single fragment in currentFragment and clears it, along with the showing
 * flag, when that fragment is dismissed.
 */
package com.live.honey.module.ad

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.config3.AppConfigManager
import app.http.client.FileDownloadCallback
import app.log.LoganLogger
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.SplashScreenAd
import com.live.honey.util.AppDirs
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.GlideLoadRequest
import com.welvavik.core.util.utilcode.util.SpUtils
import device.util.FileCopier
import device.util.FileHasher
import java.io.File

object OpeningAdManager {

    /**
     * This exposes the object as a static field for Java callers.
     */
    @JvmField
    val instance = this

    /**
     * The cache root is the honey/ad folder under the app's external files directory.
     */
    private val cacheDir = "${AppDirs.externalFilesSubDir("honey" + File.separatorChar + "ad")}"
    private var showing = false
    /**
     * Holds the fragment only from show until its dismissal, so show and dismissCurrent act on the
     * live one.
     */
    private var currentFragment: OpeningAdFragment? = null

    private fun clearExpiredCache() {
        if (!PlatformIdConfig.isEnabled()) return
        val lastSpCacheTimestamp = SpUtils.getInstance().getLong("SP_KEY_AD_FILE_CACHE")
        // When now and the stored timestamp fall in different months, the whole cache folder is
        // deleted and the timestamp reset, so cached covers last until the month changes.
        val isNeedClear = !TimeUtils.isSameMonth(System.currentTimeMillis(), lastSpCacheTimestamp)
        LoganLogger.debug("OpeningAdManager", "isNeedClear = $isNeedClear")
        if (isNeedClear) {
            FileCopier.delete(File(cacheDir))
            SpUtils.getInstance().putLong("SP_KEY_AD_FILE_CACHE", System.currentTimeMillis())
        }
    }

    fun dismissCurrent() {
        currentFragment?.takeIf { it.isShowing }?.dismiss()
    }

    fun getCountdownMillis(): Long {
        // For example, countdown 5 gives 5000 ms, and no configured ad gives 0.
        return AppConfigManager.getSplashScreenAd()?.let { it.countdown * 1000L } ?: 0L
    }

    fun getAdFile(adCode: String?, coverUrl: String?): File {
        // The layout is cacheDir/adCode/hash(coverUrl).png. A new cover URL for the same ad gets a
        // new name, and the old file stays until the monthly clear. The folder is created here so
        // a download can write into it.
        val adDir = getAdDir(adCode)
        if (!adDir.exists()) {
            adDir.mkdirs()
        }
        return File(adDir, FileHasher.hash(coverUrl) + ".png")
    }

    fun getAdDir(adCode: String?): File {
        // A null adCode becomes a folder named "null" through toString.
        return File(cacheDir, adCode.toString())
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun preLoadData(splashScreenAd: SplashScreenAd?) {
        CoroutineManager.runIO(10000L) {
            clearExpiredCache()
            // The cache clear above runs even when no ad is configured.
            if (splashScreenAd == null) return@runIO
            val adCode = splashScreenAd.adId
            val coverUrl = splashScreenAd.cover
            if (adCode.isNullOrEmpty() || coverUrl.isNullOrEmpty()) return@runIO
            val localFile = getAdFile(adCode, coverUrl)
            val exists = FileCopier.exists(localFile)
            // An existing file means the cover was fetched before, so no download is made.
            if (exists) {
                LoganLogger.debug("OpeningAdManager", "文件已存在：${localFile.absolutePath}")
                return@runIO
            }
            val glideLoadRequest = GlideLoadRequest(coverUrl)
            // Progress and errors are ignored here; if the file never appears, the fragment closes
            // as soon as it finds it missing.
            glideLoadRequest.downLoad(object : FileDownloadCallback(localFile) {
                override fun onProgress(
                    downloadedBytes: Long,
                    totalBytes: Long,
                    progress: Float,
                    speedBytesPerSecond: Long
                ) {
                }

                override fun onSuccess(file: File) {
                    LoganLogger.debug("OpeningAdManager", "下载成功：${file.absolutePath}")
                }

                override fun onError(code: Int, message: String?, throwable: Throwable?) {
                }
            })
        }
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    fun show(activity: FragmentActivity) {
        // A call while a fragment is still showing does nothing.
        if (currentFragment?.isShowing == true) return
        
        val splashScreenAd = AppConfigManager.getSplashScreenAd()
        if (splashScreenAd != null) {
            // Result unused; the fragment checks countdown and cover again in loadData
            if (splashScreenAd.countdown > 0) {
                TextUtils.isEmpty(splashScreenAd.cover)
            }
           // Each show builds a new fragment, and its dismiss listener clears the reference and
           // the showing flag so the next show starts fresh.
           currentFragment = OpeningAdFragment.newInstance()
            currentFragment!!.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    currentFragment = null
                    setShowing(false)
                }
            })
            currentFragment?.show(activity.supportFragmentManager, "OpeningAdFragment")
        }
    }

}
