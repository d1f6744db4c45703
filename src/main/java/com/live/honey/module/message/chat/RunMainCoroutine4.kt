/*
 * Wraps a suspending block; invoke runs it directly, with the caller's scope as receiver.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope

/**
 * 主线程运行代码块的协程封装。
 *
 *   [block] - 要执行的代码块
 */
class RunMainCoroutine4(
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
