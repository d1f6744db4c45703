/*
 * Runs the block directly in the receiver scope without switching dispatcher or launching a new
 * coroutine.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ContextScopeRunIoLaunch(block: suspend CoroutineScope.() -> Unit) {
    block.invoke(this)
}
