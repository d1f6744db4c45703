/*
 * Builds the target quality configuration for the entry from a switch-store range and global
 * settings, then always passes the entry on with a fallback result so that the stages after it
 * still run.
 */
package app.imagepipeline.task

import app.gate.PerfSwitchStore
import com.live.honey.perf.webview.WebPerfConfigManager
import config.AppConfig
import resolver.TaskResult
import resource.CacheEntry
import transcode.TranscoderTaskManager

/**
 * 目标质量配置任务
 *
 */
class ConfigurationTask : ResourceTask() {

    override val stageName: String
        get() = "configuration"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        val maximizeRange = PerfSwitchStore.getRange("maximize_webview")
        val minBlurPerCent = maximizeRange.first
        val stackBlurPerCent = maximizeRange.second
        // The qualityConfig is replaced only when both range bounds are positive; a range of (0,
        // 30) leaves the existing qualityConfig untouched. The scale ratio is stored as a
        // percentage, so 0.75 becomes 75.
        if (minBlurPerCent > 0 && stackBlurPerCent > 0) {
            resourceContext.qualityConfig = TranscoderTaskManager.QualityConfig(
                minBlurPerCent,
                stackBlurPerCent,
                AppConfig.qualityLevel,
                (100 * AppConfig.scaleRatio).toInt(),
                WebPerfConfigManager.filterFileSize,
                WebPerfConfigManager.filterWidth,
                WebPerfConfigManager.filterHeight,
            )
        }
        return fallback(
            resourceContext,
            "target quality configuration setted"
        )
    }
}
