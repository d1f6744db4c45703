/*
 * Suspends until the deferred completes, then returns true; if the deferred fails or the caller is
 * cancelled, the exception is thrown instead.
 */
package com.live.honey.module.message.chat

import kotlinx.coroutines.CompletableDeferred

suspend fun ChatAiSuggestionsArrivedCheck(deferred: CompletableDeferred<Unit>) = run {
    deferred.await()
    true
}
