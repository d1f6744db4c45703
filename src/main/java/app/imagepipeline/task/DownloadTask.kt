/*
 * When the entry has no source file, this asks ResourceUrls to cache its URL with false as the
 * last argument, and reports a fallback either way; a thrown exception becomes a failure.
 */
package app.imagepipeline.task

import android.content.Context
import app.webresource.ResourceUrls
import resolver.TaskResult
import resource.CacheEntry

/**
 * 资源缓存任务
 *
 */
class DownloadTask(private val context: Context) : ResourceTask() {

    override val stageName: String
        get() = "download"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        try {
            if (resourceContext.sourceFile == null) {
                ResourceUrls.cacheFile(context, resourceContext.url, false)
            }
            // The message depends on sourceFile as read after the call, and this method never
            // assigns that field itself.
            return fallback(
                resourceContext,
                if (resourceContext.sourceFile != null) "source file cache hit"
                else "source file cache invalid, triggering & async load"
            )
        } catch (e: Exception) {
            return failure(resourceContext, "exception", e)
        }
    }
}
