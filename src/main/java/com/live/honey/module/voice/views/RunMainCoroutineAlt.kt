/*
 * Runs a suspend block once an optional delay has passed.
 */
package com.live.honey.module.voice.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runMainCoroutineAlt(delayTime: Long, block: suspend CoroutineScope.() -> Unit) {
    // Zero or negative delays run the block at once, with no switch to Main.
    if (delayTime > 0){
        withContext(Dispatchers.Main){
            delay(delayTime)
        }
    }
    block()
}
