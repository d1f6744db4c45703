/*
 * Provides logging and toasts that act only while its enabled flag is set, plus a device-level
 * override kept in shared preferences. Saving a level also asks QualityManager to reevaluate.
 */
package app.debug

import android.util.Log
import android.widget.Toast
import appcontext.AppContextHolder
import app.dalletra.DeviceLevel
import app.dalletra.QualityManager
import task.MainThread
import com.welvavik.core.util.utilcode.util.SPUtils

object InReleaseDebugger {

    private var enabled: Boolean = false

    fun logDebug(message: String) {
        if (!enabled) return
        Log.d("InReleaseDebugger", message)
    }

    fun showToast(message: String) {
        if (!enabled) return
        // Toast needs a looper thread, so the call is posted to the main thread. Any exception
        // there is caught and printed.
        MainThread.post { showToastOnMain(message) }
    }

    fun readReleaseDeviceLevel(): DeviceLevel? {
        val level = SPUtils.getInstance("SP_NAME_DEVICE").getString(
            "sp_key_set_release_device_level",
            null
        )
        // Returns null when no level has been saved. Otherwise the stored name is resolved through
        // DeviceLevel.fromName.
        return level?.let { DeviceLevel.fromName(it) }
    }

    fun saveReleaseDeviceLevel(levelName: String) {
        SPUtils.getInstance("SP_NAME_DEVICE")
            .put("sp_key_set_release_device_level", levelName)
        QualityManager.reevaluate("inReleaseLevelUpdate")
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    private fun showToastOnMain(message: String) {
        try {
            Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
