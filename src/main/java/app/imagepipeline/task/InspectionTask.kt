/*
 * Probes the cached source image and decides whether it needs quality processing. A missing file,
 * a failed probe, an unsupported format or an image under every threshold ends in failure, which
 * the base class turns into Skipped. A supported format that exceeds the size threshold or either
 * dimension threshold returns fallback so the pipeline goes on. The probed format is written to
 * the entry before the decision, because later stages use it in file names.
 */
package app.imagepipeline.task

import android.content.Context
import com.live.honey.module.transcoder.WebpTranscoder
import com.welvavik.core.util.utilcode.util.FileUtils
import resolver.TaskResult
import resource.CacheEntry

/**
 * 资源检测任务
 *
 */
class InspectionTask(private val context: Context) : ResourceTask() {

    override val stageName: String
        get() = "inspection"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        val cacheFile = resourceContext.sourceFile
        if (cacheFile == null || !FileUtils.isFileExists(cacheFile)) {
            return failure(resourceContext, "source cache file invalid", null)
        }
        // 资源源文件分辨率检测
        try {
            val imageInfo = WebpTranscoder.probeImage(cacheFile)
            if (imageInfo == null || !imageInfo.isValid()) {
                return failure(resourceContext, "source file format probe failed or invalid", null)
            }
            val format = imageInfo.getFormat()
            resourceContext.format = format
            val isFormatSupported = imageInfo.isSupported(format)
            // Thresholds come from the qualityConfig fields as they stand: fileSize against
            // maxFrames, width against loopCount and height against threads. Each compare uses >=,
            // so a value equal to its threshold already counts as overflow.
            val isSizeOverflow: Boolean = imageInfo.fileSize >= resourceContext.qualityConfig.maxFrames
            val isDimsOverflow: Boolean =
                imageInfo.width >= resourceContext.qualityConfig.loopCount || imageInfo.height >= resourceContext.qualityConfig.threads
            return if (isFormatSupported && (isSizeOverflow || isDimsOverflow)) {
                fallback(
                    resourceContext,
                    "${if (isSizeOverflow && isDimsOverflow) "fileSize and dimensions" else if (isSizeOverflow) "fileSize" else "dimensions"} overflow threshold, info=$imageInfo"
                )
            } else {
                failure(
                    resourceContext, if (!isFormatSupported)
                        "format not supported: ${format.name}, info=$imageInfo"
                    else
                        "below threshold, no need for quality level, info=$imageInfo", null
                )
            }
        } catch (e: Exception) {
            return failure(resourceContext, "exception", e)
        }
    }
}
