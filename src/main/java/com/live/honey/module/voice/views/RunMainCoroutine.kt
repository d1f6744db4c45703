/*
 * Runs a suspend block after an optional wait.
 */
package com.live.honey.module.voice.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runMainCoroutine(delayTime: Long, block: suspend CoroutineScope.() -> Unit) {
    if (delayTime > 0){
        // Only the wait is on Main; the block afterwards runs in the caller's context.
        withContext(Dispatchers.Main){
            delay(delayTime)
        }
    }
    block()
}
