/*
 * Invokes block directly in the receiver scope, with no context change.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope

/** runMain 的协程体：在当前协程作用域中执行 [block]。 */
internal suspend fun CoroutineScope.runMainSecondScopeCoroutine(block: suspend CoroutineScope.() -> Unit) {
    block()
}
