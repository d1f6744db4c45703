// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.util

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs block on the main thread after delayMillis (at once, or posted, when it is 0). */
fun runMain(delayMillis: Long = 0L, block: () -> Unit) {
    if (delayMillis <= 0L && Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        mainHandler.postDelayed(block, delayMillis)
    }
}
