/*
 * Base class for the pipeline stages. execute times the subclass's run with elapsedRealtime and
 * stores the start and end pair under stageName in the entry's timings. The success, fallback and
 * failure methods each wrap the outcome in a TaskResult and log it with the stage name and entry
 * id.
 */
package app.imagepipeline.task

import android.os.SystemClock
import pipeline.Task
import resolver.TaskResult
import resource.CacheEntry

/**
 * 资源处理任务基类，记录各阶段耗时并输出结果日志
 *
 */
abstract class ResourceTask : Task<CacheEntry> {
    fun success(resourceContext: CacheEntry, message: String): TaskResult<CacheEntry> {
        val result = TaskResult.Success(resourceContext)
        Task.log(
            stageName,
            resourceContext.id,
            "TaskResult.Success($message)",
            resourceContext
        )
        return result
    }

    fun fallback(resourceContext: CacheEntry, message: String): TaskResult<CacheEntry> {
        val result = TaskResult.Fallback(resourceContext)
        Task.log(
            stageName,
            resourceContext.id,
            "TaskResult.Fallback($message)",
            resourceContext
        )
        return result
    }

    fun failure(
        resourceContext: CacheEntry,
        message: String,
        exception: Exception?
    ): TaskResult<CacheEntry> {
        // Failure returns TaskResult.Skipped, which carries no entry, so the message and the
        // exception text survive only in this log line.
        val result = TaskResult.Skipped
        Task.log(
            stageName,
            resourceContext.id,
            "TaskResult.Failure($message, exception: ${exception?.message})",
            resourceContext
        )
        return result
    }

    override fun execute(resourceContext: CacheEntry): TaskResult<CacheEntry> {
        val start = SystemClock.elapsedRealtime()
        val result = run(resourceContext)
        val end = SystemClock.elapsedRealtime()
        // Timings are stored whatever result run returns, but an exception thrown out of run skips
        // this step and propagates to the caller.
        resourceContext.timings[stageName] = start to end
        return result
    }

    abstract fun run(resourceContext: CacheEntry): TaskResult<CacheEntry>

    abstract val stageName: String
}
