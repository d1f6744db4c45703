/*
 * Suspends for delayTime milliseconds when it is positive, then runs the block in the receiver
 * scope.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.ActivityScopeRunIoDelay(delayTime: Long, block: suspend CoroutineScope.() -> Unit) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    block.invoke(this)
}
