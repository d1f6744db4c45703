/*
 * Callback with a single finish() hook, handed to ToolbarDelegate through setFinishListener.
 */
package com.live.honey.base.ktx

interface FinishListener {
    fun finish()
}
