/*
 * Converts a GIF file into a WebP file on one background daemon thread, and merges duplicate
 * requests. submit either adds a listener to an existing entry in tasks or creates a new entry,
 * puts it on the blocking queue and starts the worker on first use. The worker takes each entry,
 * skips it if its key is gone from tasks, runs the native encoder and checks that the output file
 * is not empty. It then removes the entry and calls every registered listener. periodCheckLock
 * guards every lookup, insert and removal on tasks together with the listener lists, so a listener
 * is either in the copy that gets notified or ends up on a fresh entry.
 */
package transcode

import app.log.LoganLogger
import appcontext.AppContextHolder
import com.live.honey.module.transcoder.WebpTranscoder
import com.welvavik.core.util.utilcode.util.FileUtil
import app.thread.ThreadHelper
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WebP 转码任务管理器
 * 管理 GIF 文件到 WebP 文件的转码过程
 * 支持 Listener 机制和任务排队
 */
object TranscoderTaskManager {

    /**
     * 转码质量配置
     */
    data class QualityConfig(
        val width: Int = 0,            // 最大宽度（0 表示无限制）
        val height: Int = 0,           // 最大高度（0 表示无限制）
        val scale: Float = 1.0f,       // 缩放比例
        val quality: Int = 100,        // 编码质量
        val maxFrames: Int = 0,
        val loopCount: Int = 0,
        val threads: Int = 0,
    ) {
        /**
         * 生成质量标识
         */
        override fun toString(): String {
            // A size is only printed when both limits are positive, so (320, 0) gives "unlimited".
            // For example, (320, 240, 0.5f, 80) yields "320x240_0.50_80". maxFrames, loopCount and
            // threads are left out of the identifier.
            val dimension = if (width > 0 && height > 0) "${width}x${height}" else "unlimited"
            return "${dimension}_${String.format("%.2f", scale)}_${quality}"
        }
    }

    /**
     * 转码任务数据类
     */
    data class TranscoderTask(
        val identity: Int,
        val signature: String, // 签名
        val levelKey: String,
        val gifUrl: String,
        val gifFile: File,
        val webpFile: File,
        val qualityConfig: QualityConfig
    ) {
        /**
         * Only identity, gifUrl and levelKey form the key. Tasks that differ only in signature,
         * files or quality config share one entry, and the first one submitted is the one encoded.
         */
        fun key(): String {
            return "${identity}_${gifUrl}_${levelKey}"
        }
    }

    /**
     * The listeners list is only changed and copied while periodCheckLock is held. The worker sets
     * isTranscoding to true once it picks the entry up.
     */
    data class TaskInfo(
        val task: TranscoderTask,
        val listeners: MutableList<TranscodeListener>,
        @Volatile var isTranscoding: Boolean
    )

    /**
     * 转码监听器接口
     */
    interface TranscodeListener {
        /**
         * 转码成功
         * @param webpFile 转码后的 WebP 文件
         */
        fun onSuccess(webpFile: File?)

        /**
         * 转码失败
         * @param exception 异常信息
         */
        fun onError(exception: Exception?)
    }

    // 任务映射：Key 为任务 key，Value 为 TaskInfo
    val tasks = ConcurrentHashMap<String, TaskInfo>()

    // 任务队列
    val queue: BlockingQueue<TaskInfo> = LinkedBlockingQueue()
    /**
     * Makes each check-then-act on tasks atomic, and also serialises the one-time worker startup.
     */
    private val periodCheckLock = Any()
    /**
     * Flips to true once and is never reset here, so at most one worker is started.
     */
    private val started = AtomicBoolean(false)
    private var worker: Thread? = null

    /**
     * Checked only at the top of each loop pass, so a worker blocked in take() keeps waiting until
     * an item arrives or the thread is interrupted.
     */
    @Volatile
    var running = true

    fun submit(task: TranscoderTask, listener: TranscodeListener?) {
        val context = AppContextHolder.context
        // Without a context nothing is queued. The listener gets an error, or the failure is only
        // logged when there is no listener.
        if (context == null) {
            if (listener != null) {
                notifyError(listener, IllegalArgumentException("Failed to get ApplicationContext"))
            } else {
                LoganLogger.info(
                    "TranscoderTaskManager",
                    "Failed to get ApplicationContext, task will not be added"
                )
            }
            return
        }

        val key = task.key()

        // Lookup and insert happen under one lock, so two concurrent submits with the same key
        // produce a single entry and a single encode.
        synchronized(periodCheckLock) {
            val taskInfo = tasks[key]

            if (taskInfo != null) {
                if (listener != null) {
                    LoganLogger.debug(
                        "TranscoderTaskManager",
                        "Task already exists, adding listener: $key"
                    )
                    // A listener added while the encode is running still gets the result, because
                    // notifyListeners copies the list under this same lock.
                    taskInfo.listeners.add(listener)
                } else {
                    LoganLogger.debug(
                        "TranscoderTaskManager",
                        "Task already exists, no listener provided: $key"
                    )
                }
                return
            }

            LoganLogger.debug("TranscoderTaskManager", "Creating new task: $key")

            // A task with no listeners is still queued and encoded; only the notification step is
            // skipped.
            val listeners = if (listener != null) mutableListOf(listener) else mutableListOf()
            val newTaskInfo = TaskInfo(task, listeners, false)
            tasks[key] = newTaskInfo

            try {
                // The queue is unbounded, so put is not expected to wait; the catch undoes the
                // insert if the thread is interrupted.
                queue.put(newTaskInfo)
                LoganLogger.debug("TranscoderTaskManager", "Task added to queue: $key")
            } catch (e: InterruptedException) {
                LoganLogger.error(
                    "TranscoderTaskManager",
                    "Interrupted while adding task to queue: $key",
                    e
                )
                // Removing the entry lets a later submit with the same key create it again. The
                // interrupt flag is then restored for the caller.
                tasks.remove(key)
                if (listener != null) {
                    notifyError(listener, e)
                }
                Thread.currentThread().interrupt()
                return
            }
        }
        // Called after the lock is released, and it does its own locking.
        ensureWorkerStarted()
    }

    private fun ensureWorkerStarted() {
        if (started.get()) {
            return
        }

        // Double-checked: the fast path skips the lock, and the recheck under the lock stops a
        // second thread from starting another worker.
        synchronized(periodCheckLock) {
            if (!started.get()) {
                startWorker()
                started.set(true)
            }
        }
    }

    private fun startWorker() {
        val thread = ThreadHelper(
            ::workerLoop,
            "NativeTranscoder-Worker",
            "\u200bcom.live.honey.module.transcoder.TranscoderTaskManager"
        )
        // A daemon thread does not keep the process alive on its own.
        thread.isDaemon = true
        ThreadHelper.setThreadName(thread, "\u200bcom.live.honey.module.transcoder.TranscoderTaskManager").start()
        worker = thread
    }

    private fun workerLoop() {
        LoganLogger.debug("TranscoderTaskManager", "Worker thread started")
        while (running) {
            try {
                // Blocks until an entry is available.
                val taskInfo = queue.take()
                val task = taskInfo.task
                val taskKey = task.key()
                // The check is by key only, so an entry whose key has been removed from tasks is
                // dropped without encoding.
                val taskExistsInMap = synchronized(periodCheckLock) {
                    if (tasks.containsKey(taskKey)) {
                        taskInfo.isTranscoding = true
                        true
                    } else {
                        LoganLogger.debug(
                            "TranscoderTaskManager",
                            "Task already removed from map: $taskKey"
                        )
                        false
                    }
                }
                if (!taskExistsInMap) {
                    continue
                }
                LoganLogger.debug(
                    "TranscoderTaskManager",
                    "task queue remaining ${queue.size} tasks, executing task: " +
                            "key=$taskKey, " +
                            "url=${task.gifUrl}, " +
                            "webpFile=${task.webpFile.name}, " +
                            "qualityConfig=${task.qualityConfig}"
                )
                transcode(taskInfo, taskKey)
            } catch (e: InterruptedException) {
                LoganLogger.debug("TranscoderTaskManager", "Worker thread interrupted")
                Thread.currentThread().interrupt()
                break
            } catch (e: java.lang.Exception) {
                LoganLogger.error("TranscoderTaskManager", "Unexpected error in worker thread", e)
            }
        }
        LoganLogger.debug("TranscoderTaskManager", "Worker thread stopped")
    }

    /**
     * 执行单个转码任务，完成后通知监听器
     */
    private fun transcode(taskInfo: TaskInfo, taskKey: String) {
        val task = taskInfo.task

        try {
            LoganLogger.debug(
                "TranscoderTaskManager",
                "Starting native webp encoding: ${task.gifFile.absolutePath}, taskKey: $taskKey"
            )

            // Only width, height, scale and quality reach the encoder.
            val success = WebpTranscoder.nativeWebpConvertFromFile(
                task.gifFile.absolutePath,
                task.webpFile.absolutePath,
                task.qualityConfig.width,
                task.qualityConfig.height,
                task.qualityConfig.scale,
                task.qualityConfig.quality
            )

            if (!success) {
                throw Exception("Native WebP encoding failed")
            }

            // Success needs both a true native result and a non-empty output file. Either failure
            // goes to the catch and is reported as an error.
            if (!FileUtil.isNonEmptyFile(task.webpFile)) {
                throw Exception("webp file not created or empty after encoding")
            }

            LoganLogger.debug(
                "TranscoderTaskManager",
                "webp transcode completed: " +
                        "${task.webpFile.absolutePath}, " +
                        "size: ${task.webpFile.length()} bytes, " +
                        "taskKey: $taskKey"
            )

            // This also removes the map entry, so the next submit with this key starts a new
            // encode.
            notifyListeners(taskKey, task.webpFile, null)

            return
        } catch (e: Exception) {
            LoganLogger.error(
                "TranscoderTaskManager",
                "webp transcode failed: ${task.gifFile.absolutePath}, taskKey: $taskKey",
                e
            )

            notifyListeners(taskKey, null, e)

            return
        }
    }

    /**
     * 通知所有监听器并移除任务
     *
     * @param taskKey 任务 key
     * @param webpFile 成功时的文件
     * @param e 失败时的异常
     */
    private fun notifyListeners(taskKey: String, webpFile: File?, e: Exception?) {
        var listenersCopy: List<TranscodeListener>? = null

        synchronized(periodCheckLock) {
            // Removal and copy happen in one locked step. Any listener submitted after this point
            // lands on a new entry instead of being lost.
            val taskInfo = tasks.remove(taskKey)

            if (taskInfo != null) {
                listenersCopy = taskInfo.listeners.toList()
                LoganLogger.debug(
                    "TranscoderTaskManager",
                    "Notifying ${listenersCopy?.size} listeners and removing task: $taskKey"
                )
            } else {
                LoganLogger.warn(
                    "TranscoderTaskManager",
                    "Task not found when notifying listeners: $taskKey"
                )
                // Returning inside synchronized releases the lock. With no entry, nobody is
                // notified.
                return
            }
        }

        listenersCopy.let {
            if (!it.isNullOrEmpty()) {
                // Each call is wrapped, so an exception from one listener does not stop the others
                // from being notified.
                it.forEach { listener ->
                    try {
                        if (e != null) {
                            notifyError(listener, e)
                        } else {
                            notifySuccess(listener, webpFile)
                        }
                    } catch (ex: java.lang.Exception) {
                        LoganLogger.error(
                            "TranscoderTaskManager",
                            "Error notifying listener: $taskKey",
                            ex
                        )
                    }
                }
            } else {
                LoganLogger.debug(
                    "TranscoderTaskManager",
                    "No listeners to notify for task: $taskKey"
                )
            }
        }
    }

    /**
     * 通知单个监听器成功
     */
    private fun notifySuccess(listener: TranscodeListener?, webpFile: File?) {
        // A null listener is ignored. An exception from the callback is logged and not passed on.
        listener?.run {
            try {
                onSuccess(webpFile)
            } catch (e: java.lang.Exception) {
                LoganLogger.error(
                    "TranscoderTaskManager",
                    "Error in listener onSuccess callback",
                    e
                )
            }
        }
    }

    /**
     * 通知单个监听器失败
     */
    private fun notifyError(listener: TranscodeListener?, e: Exception?) {
        // Used both for the early failures in submit and for encode failures, so callback
        // exceptions never reach the caller or the worker.
        listener?.run {
            try {
                onError(e)
            } catch (ex: java.lang.Exception) {
                LoganLogger.error("TranscoderTaskManager", "Error in listener onError callback", ex)
            }
        }
    }
}
