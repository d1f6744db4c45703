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
    if (delayTime > 0) {
        withContext(Dispatchers.IO) {
            delay(delayTime)
        }
    }
    // If cancelled during the delay, withContext throws first, so this block is skipped.
    block()
}
