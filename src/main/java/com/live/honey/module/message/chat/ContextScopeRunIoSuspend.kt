/*
 * Invokes the block inline with the receiver scope and returns only when the block finishes.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ContextScopeRunIoSuspend(block: suspend CoroutineScope.() -> Unit) {
    block.invoke(this)
}
