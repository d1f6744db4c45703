/*
 * Answers memory checks from AppConfig.isMemoryEnough. Every isMemoryEnough variant returns that
 * same flag. requireMemoryEnough returns the same flag but also shows a toast when it is false.
 * trackSource only forwards its argument to QualityManager.onPatchRelease.
 */
package app.gate

import app.dalletra.QualityManager
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import config.AppConfig

object MemoryGate {

    fun isMemoryEnough(): Boolean {
        return AppConfig.isMemoryEnough
    }

    fun requireMemoryEnough(): Boolean {
        val enough = AppConfig.isMemoryEnough
        if (!enough) {
            Toaster.show(R.string.text_memory_not_enough)
        }
        return enough
    }

    fun isMemoryEnoughForLive(): Boolean {
        return AppConfig.isMemoryEnough
    }

    fun isMemoryEnoughForGift(): Boolean {
        return AppConfig.isMemoryEnough
    }

    fun isMemoryEnoughForVehicle(): Boolean {
        return AppConfig.isMemoryEnough
    }

    fun trackSource(from: String) {
        QualityManager.onPatchRelease(from)
    }
}
