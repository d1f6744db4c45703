/*
 * Runs a suspending block after an optional delay, with the caller's scope as its receiver.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 带延迟的代码块执行协程（延迟在 IO 调度器中等待）。
 *
 *   [delayTime] - 延迟毫秒数（<=0 时不延迟）
 *   [block]     - 延迟后执行的代码块
 */
class DelayedBlockInMainCoroutine(
    private val delayTime: Long,
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The wait happens on Dispatchers.IO, and a delay of zero or less skips it; block itself
        // runs back on the dispatcher of the scope that called invoke.
        if (delayTime > 0) withContext(Dispatchers.IO) { delay(delayTime) }
        block(scope)
    }
}
