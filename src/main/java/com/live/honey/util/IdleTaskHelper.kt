/*
 * Queues a block on the calling thread's MessageQueue to run once the queue next goes idle,
 * logging before and after it runs. runWithIdle returns false so that the handler is removed after
 * one run. withIdle returns false only when looking up the queue or adding the handler throws.
 */
package com.live.honey.util

import android.os.Looper
import app.log.LoganLogger

/**
 * 将任务推送到当前线程消息队列的 IdleHandler。
 */
object IdleTaskHelper {
    fun withIdle(type: String, block: () -> Unit): Boolean = postWithIdle(type, block)

    private fun postWithIdle(type: String, block: () -> Unit): Boolean {
        return try {
            Looper.myQueue().addIdleHandler {
                runWithIdle(type, block)
            }
            LoganLogger.debug("WithIdleHelper", "withIdle: added [$type]")
            true
        } catch (e: Exception) {
            LoganLogger.info("WithIdleHelper", "withIdle Exception:  [$type] - ${e.message}")
            false
        }
    }

    private fun runWithIdle(type: String, block: () -> Unit): Boolean {
        LoganLogger.debug("WithIdleHelper", "withIdle: invoke Start [$type]")
        block.invoke()
        LoganLogger.debug("WithIdleHelper", "withIdle: invoke Stop [$type]")
        return false
    }
}
