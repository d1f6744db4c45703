/*
 * Looks for a cached copy of the entry's URL and, if the file exists, records it as the entry's
 * source file. A source file that was supplied and already exists short-circuits the lookup. Every
 * outcome is fallback except an exception in the final block, so later stages deal with a missing
 * file.
 */
package app.imagepipeline.task

import android.content.Context
import app.webresource.ResourceUrls
import com.welvavik.core.util.utilcode.util.FileUtils
import resolver.TaskResult
import resource.CacheEntry
import java.io.File

/**
 * 资源缓存任务
 *
 */
class SourceCacheTask(private val context: Context) : ResourceTask() {

    override val stageName: String
        get() = "sourceCache"

    override fun run(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        // 可能用户直接提供源文件，如果有的话就跳过
        if (resourceContext.sourceFile?.let { FileUtils.isFileExists(it) } == true) {
            return fallback(
                resourceContext,
                "input already provided source file"
            )
        }
        // 检查资源源文件缓存
        var file: File? = null
        try {
            // A throw from cacheFile is swallowed and treated like no cached file, which leads to
            // the "cache invalid" fallback below.
            file = ResourceUrls.cacheFile(context, resourceContext.url, true)
        } catch (_: Exception) {
        }
        return try {
            if (file != null && FileUtils.isFileExists(file)) {
                // sourceFile is set only after the cached file passes FileUtils.isFileExists.
                resourceContext.sourceFile = file
                fallback(
                    resourceContext,
                    "source file cache hit"
                )
            } else {
                fallback(
                    resourceContext,
                    "source file cache invalid, triggering async load"
                )
            }
        } catch (e: Exception) {
            failure(resourceContext, "exception", e)
        }
    }
}
