/*
 * Suspends the calling coroutine for delayTime milliseconds without blocking its thread.
 */
package com.live.honey.module.feed.ui

import kotlinx.coroutines.delay

suspend fun delayStep(delayTime: Long) {
    // Under kotlinx delay, zero or negative delayTime returns at once without suspending.
    delay(delayTime)
}
