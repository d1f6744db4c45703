package com.live.honey.module.feed.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits off the calling dispatcher first, then runs the block in the original scope.
private suspend fun CoroutineScope.runMainDelayed(
    delayTime: Long,
    block: suspend CoroutineScope.() -> Unit,
) {
    // Only positive values reach delay; otherwise the block runs immediately in the caller's
    // context.
    if (delayTime > 0) {
        withContext(Dispatchers.IO) {
            delay(delayTime)
        }
    }
    block()
}
