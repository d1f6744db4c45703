/*
 * Starts coroutines under one SupervisorJob scope, either on a Default dispatcher capped at the
 * processor count or on an IO dispatcher capped at 32. Each block runs through safeWithTimeout, so
 * a timeout or exception ends the task quietly. cancelAll and close stop every child of the scope,
 * and close also shuts down the executor behind ioDispatcher.
 */
package com.elmelin.hiui.task

import java.io.Closeable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import task.TaskExecutor

object CoroutineManager : Closeable {

    /**
     * The cap for defaultScope: on 8 processors, at most 8 default tasks run at once.
     */
    private val processorCount = Runtime.getRuntime().availableProcessors()

    // 只做 CPU 调度，并发数限制为处理器数
    private val defaultScope = Dispatchers.Default.limitedParallelism(processorCount)

    // IO：使用 limitedParallelism 将并发数限制为 32
    private val ioScope = Dispatchers.IO.limitedParallelism(32)

    private val ioDispatcher = TaskExecutor.getsIMThreadPool().asCoroutineDispatcher()

    // 统一的父 Scope（静默）
    val scope = CoroutineScope(SupervisorJob())

    /**
     * Drops uncaught exceptions; under SupervisorJob a failing child leaves its siblings running.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    // 超时安全包装：null 或不大于 0 表示不设超时，出现异常时返回 null
    suspend fun <T> safeWithTimeout(timeoutMillis: Long?, block: suspend () -> T): T? {
        return try {
            // With 500, the block is cancelled after 500 ms and null is returned; null, 0 or
            // negative values set no limit.
            if (timeoutMillis != null && timeoutMillis > 0) {
                withTimeout(timeoutMillis) { block() }
            } else {
                block()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun cancelAll() {
        // Cancels the SupervisorJob itself, so later launches on scope start already cancelled.
        scope.coroutineContext.cancel()
    }

    // CoroutineManager 本身设计为单例，通常在类加载时初始化。
    override fun close() {
        cancelAll()
        // 关闭全局共用的线程池
        val ioExecutor = ioDispatcher.executor
        // Only an ExecutorService can be shut down.
        if (ioExecutor is java.util.concurrent.ExecutorService) {
            ioExecutor.shutdown()
        }
    }

    fun cancelJob(job: Job?) {
        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    /**
     * @param timeoutMillis 超时时间（ms），默认 0（无超时）
     * @param name 协程名称（可选，便于日志）
     */
    fun runDefault(
        timeoutMillis: Long? = 0L,
        name: String = "Default-Task",
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(defaultScope + exceptionHandler + CoroutineName(name)) {
            safeWithTimeout(timeoutMillis) { block() }
        }
    }

    // IO 任务：默认无超时；delay 毫秒后才开始
    fun runIO(
        timeoutMillis: Long? = 0L,
        name: String = "IO-Task",
        delay: Long = 0L,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(ioScope + exceptionHandler + CoroutineName(name)) {
            // The delay runs before the timeout starts: delay 1000 with timeout 500 can last 1500
            // ms.
            if (delay > 0) kotlinx.coroutines.delay(delay)
            safeWithTimeout(timeoutMillis) { block() }
        }
    }

    /** The manager itself, for callers that reach it through an instance. */
    val instance: CoroutineManager
        get() = this

    /** Ties a job started elsewhere to this manager, so cancelAll also cancels it. */
    fun bindJob(job: Job?) {
        // Skips the scope's own job, which would otherwise be tied to itself.
        if (job != null && job !== scope.coroutineContext[Job]) {
            val handle = scope.coroutineContext[Job]?.invokeOnCompletion { job.cancel() }
            // Removes the scope's handler once the bound job finishes.
            if (handle != null) job.invokeOnCompletion { handle.dispose() }
        }
    }
}
