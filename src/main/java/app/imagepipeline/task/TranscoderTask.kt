/*
 * Hands an entry's source and target files to TranscoderTaskManager as a job and does not wait for
 * it to finish. A missing source file ends in failure, which is Skipped. In every other case the
 * result is fallback, whether submission works or throws, and an error here is only logged.
 */
package app.imagepipeline.task

import com.welvavik.core.util.utilcode.util.FileUtils
import pipeline.Task
import resolver.TaskResult
import resource.CacheEntry
import transcode.TranscoderTaskManager

/**
 * 触发目标质量资源处理任务
 *
 */
class TranscoderTask : ResourceTask() {

    override val stageName: String
        get() = "transcoder"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        val cacheFile = resourceContext.sourceFile
        val webpFile = resourceContext.webpFile
        if (cacheFile == null || !FileUtils.isFileExists(cacheFile)) {
            return failure(resourceContext, "input source file invalid", null)
        }
        // A null webpFile ends in fallback rather than failure, and no job is submitted.
        if (webpFile == null || !FileUtils.isFileExists(cacheFile)) {
            return fallback(resourceContext, "input target file invalid, skip native webp transcoder")
        }
        try {
            // The entry's name is passed as both the second and third constructor arguments. The
            // target path is the webpFile that TargetCacheTask fills in.
            val task =
                TranscoderTaskManager.TranscoderTask(
                    resourceContext.id,
                    resourceContext.name,
                    resourceContext.name,
                    resourceContext.url,
                    cacheFile,
                    webpFile,
                    resourceContext.qualityConfig
                )
            // submit gets the task with a null second argument. No result is awaited here.
            TranscoderTaskManager.submit(task, null)
            Task.log(
                stageName,
                resourceContext.id,
                "native webp transcoder triggered: ${task.key()}",
                resourceContext
            )
        } catch (e: Exception) {
            Task.log(
                stageName,
                resourceContext.id,
                "native webp transcoder triggered failed: ${e.message}",
                resourceContext
            )
        }
        // Both the normal path and the caught-exception path reach this same fallback.
        return fallback(resourceContext, "native webp transcoder triggered completed")
    }
}
