/*
 * Pauses the caller for delayTime milliseconds and then runs the supplied block.
 */
package com.live.honey.module.feed.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟执行指定的协程代码块。
 *
 * @param delayTime 延迟时间，单位为毫秒
 * @param block 在指定延迟时间后执行的协程代码块
 */
suspend fun CoroutineScope.delayedBlockRunnerC(
    delayTime: Long,
    block: suspend CoroutineScope.() -> Unit
){
    if (delayTime>0) {
        withContext(Dispatchers.IO) {
            delay(delayTime)
        }
    }
    // Runs after withContext returns, so the block is back on the caller's dispatcher rather than
    // IO.
    block()
}
