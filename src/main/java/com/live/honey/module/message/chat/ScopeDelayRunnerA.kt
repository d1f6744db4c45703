/*
 * Suspends for delayTime milliseconds when it is positive, then runs block in the receiver scope;
 * zero or negative values run it at once.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.scopeDelayRunnerA(
    delayTime: Long,
    block: suspend CoroutineScope.() -> Unit
) {
    if (delayTime > 0L) {
        delay(delayTime)
    }
    block()

}
