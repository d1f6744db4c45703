/*
 * Works out where the transcoded WebP for an entry lives under Glide's photo cache directory and
 * checks whether it exists. On a hit it stores the file and returns success; on a miss it still
 * stores the intended path in webpFile and returns fallback, so TranscoderTask receives the target
 * path. It needs an existing sourceFile, and it relies on format and qualityConfig from earlier
 * stages because both feed the file name.
 */
package app.imagepipeline.task

import android.content.Context
import com.bumptech.glide.Glide
import com.live.honey.util.PlatformIdConfig
import com.welvavik.core.util.utilcode.util.FileUtils
import config.AppConfig
import resolver.TaskResult
import resource.CacheEntry
import okio.ByteString.Companion.encodeUtf8
import java.io.File
import java.util.Locale

/**
 * 目标质量资源检查任务
 *
 */
class TargetCacheTask(private val context: Context, private val cacheName: String?) : ResourceTask() {

    override val stageName: String
        get() = "targetCache"

    val cacheDirName = "cache_webp"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        val cacheFile = resourceContext.sourceFile
        if (cacheFile == null || !FileUtils.isFileExists(cacheFile)) {
            return failure(resourceContext, "input invalid", null)
        }
        val webpCacheDir = cacheName ?: cacheDirName
        val platformIdConfig = PlatformIdConfig
        val webpCacheDirRes =
            "$webpCacheDir${if (platformIdConfig.isEnabled) {".debug"} else {""}}"
        val webpCacheDirFile = File(Glide.getPhotoCacheDir(context), webpCacheDirRes)
        if (!FileUtils.createOrExistsDir(webpCacheDirFile)) {
            return failure(resourceContext, "failed to create target file cache dir", null)
        }
        val channel = AppConfig.appChannel.lowercase(Locale.ENGLISH)
        val qualityConfig = resourceContext.qualityConfig
        val webpCacheFileName = if (!platformIdConfig.isEnabled) {
            "${resourceContext.name}_${resourceContext.format.extension}"
        } else {
            "${resourceContext.name}_${resourceContext.format.extension}_${channel}_$qualityConfig"
        }
        val webpSummary = if (!platformIdConfig.isEnabled) {
            "${channel}_${qualityConfig}_${resourceContext.url}"
        } else {
            resourceContext.url.toString()
        }
        // The hex SHA-256 of the summary ties the name to the URL. When isEnabled is false,
        // channel and qualityConfig are hashed along with the URL; when it is true they move into
        // the readable prefix instead. Either way, changed quality settings give a different file.
        val webpFileName = "${webpCacheFileName}_${webpSummary.encodeUtf8().sha256().hex()}"
        val webpFile = File(webpCacheDirFile, webpFileName)
        if (FileUtils.isFileExists(webpFile)) {
            resourceContext.webpFile = webpFile
            return success(
                resourceContext,
                "target file cache hit, compress ratio: ${
                    "%.2f".format(1.0 - webpFile.length()
                        .toDouble() / cacheFile.length().toDouble())
                }, fileSource: ${cacheFile.length()}, fileTarget: ${webpFile.length()}"
            )
        }
        resourceContext.webpFile = webpFile
        return fallback(
            resourceContext,
            "target file cache not found, triggering async native webp transcoder"
        )
    }
}
