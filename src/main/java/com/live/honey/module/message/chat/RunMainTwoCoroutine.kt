/*
 * Runs the block at once in the caller's scope and context, with no dispatcher switch.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runMainTwo(block: suspend CoroutineScope.() -> Unit) {
    block()
}
