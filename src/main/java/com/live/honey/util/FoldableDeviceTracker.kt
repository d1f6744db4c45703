/*
 * Keeps two sticky answers about whether the device folds: one from the hinge-angle sensor system
 * feature, and one from a FoldingFeature seen in the window layout. Each answer lives in a
 * @Volatile field seeded from SharedPreferences when the object is created. While a field is false
 * its stored flag is read again, and once it becomes true it is written to preferences and never
 * set back to false here. start(activity) refreshes the hinge answer and, if no folding feature is
 * saved yet, collects window layout updates while the activity is started until one is found and
 * persisted.
 */
package com.live.honey.util

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import appcontext.AppContextHolder
import com.welvavik.core.util.utilcode.util.SPUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import app.log.LoganLogger
import java.util.concurrent.CancellationException

object FoldableDeviceTracker {

    private const val TAG = "FoldableDeviceTracker"
    private const val SP_NAME = "SP_NAME_DEVICE"
    private const val KEY_HAS_FOLDING_FEATURE = "sp_key_folding_feature"
    private const val KEY_HAS_HINGE_ANGLE_SENSOR = "sp_key_folding_hinge_sensor"

    @Volatile
    private var foldingFeatureCached: Boolean = readFoldingFeatureFlag()

    @Volatile
    private var hingeSensorCached: Boolean = readHingeSensorFlag()

    /**
     * Only the hinge sensor decides this result; a saved folding feature does not. It checks
     * memory, then the stored flag, then the package manager, and a positive sensor result is
     * persisted.
     */
    fun isFoldable(): Boolean {
        if (hingeSensorCached) {
            return true
        }
        if (readHingeSensorFlag()) {
            hingeSensorCached = true
            return true
        }
        return if (hasHingeAngleSensor()) {
            markHingeSensorFoldable()
            true
        } else {
            false
        }
    }

    /**
     * A stored true is copied into memory, while a false means preferences are read again on every
     * call.
     */
    fun isFoldingFeatureSaved(): Boolean {
        if (foldingFeatureCached) {
            return true
        }
        return readFoldingFeatureFlag().also { saved ->
            if (saved) foldingFeatureCached = true
        }
    }

    private fun persistFoldingFeature() {
        if (isFoldingFeatureSaved()) return
        // The memory flag is set before the write so the flow's takeWhile sees true at once.
        foldingFeatureCached = true
        SPUtils.getInstance(SP_NAME).put(KEY_HAS_FOLDING_FEATURE, true)
    }

    fun markHingeSensorFoldable() {
        if (hingeSensorCached) return
        hingeSensorCached = true
        SPUtils.getInstance(SP_NAME).put(KEY_HAS_HINGE_ANGLE_SENSOR, true)
        LoganLogger.debug(TAG, "detected hinge angle sensor, mark folding_hinge_sensor sticky=true")
    }

    fun hasHingeAngleSensor(): Boolean {
        return try {
            // A missing context returns false without caching anything, so a later call can still
            // detect the sensor.
            val app = AppContextHolder.context ?: return false
            app.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
        } catch (e: Exception) {
            LoganLogger.error(TAG, "read hinge angle sensor feature failed", e)
            false
        }
    }

    fun readFoldingFeatureFlag(): Boolean {
        return try {
            SPUtils.getInstance(SP_NAME).getBoolean(KEY_HAS_FOLDING_FEATURE, false)
        } catch (e: Exception) {
            LoganLogger.error(TAG, "read folding_feature sp failed", e)
            false
        }
    }

    fun readHingeSensorFlag(): Boolean {
        return try {
            SPUtils.getInstance(SP_NAME).getBoolean(KEY_HAS_HINGE_ANGLE_SENSOR, false)
        } catch (e: Exception) {
            LoganLogger.error(TAG, "read folding_hinge_sensor sp failed", e)
            false
        }
    }

    fun start(activity: ComponentActivity) {
        // Called for its side effect of persisting a detected hinge sensor; the returned value is
        // ignored.
        isFoldable()
        if (isFoldingFeatureSaved()) return
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle reruns this block each time the activity returns to STARTED,
                // so this check prevents a new collection once the feature is saved.
                if (isFoldingFeatureSaved()) return@repeatOnLifecycle
                try {
                    // catch logs upstream errors and ends the flow normally, and takeWhile ends it
                    // at the first emission after the feature has been persisted.
                    WindowInfoTracker.getOrCreate(activity)
                        .windowLayoutInfo(activity)
                        .catch { e: Throwable ->
                            LoganLogger.error(TAG, "windowLayoutInfo collect failed", e)
                        }
                        // Stop collecting once a folding feature has been saved
                        .takeWhile { !isFoldingFeatureSaved() }
                        .collect { layoutInfo: WindowLayoutInfo ->
                            if (activity.isFinishing || activity.isDestroyed) return@collect
                            // Any FoldingFeature counts, whatever its state or orientation.
                            val features = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
                            if (features.isNotEmpty()) {
                                LoganLogger.debug(TAG, "detected FoldingFeature, mark as foldable. features=$features")
                                persistFoldingFeature()
                            } else {
                                LoganLogger.debug(
                                    TAG,
                                    "no FoldingFeature in current window, keep non-foldable. features=${layoutInfo.displayFeatures}"
                                )
                            }
                        }
                } catch (e: CancellationException) {
                    // Rethrown so that lifecycle cancellation still stops the coroutine; otherwise
                    // the general Exception catch below would swallow it.
                    throw e
                } catch (e: Exception) {
                    LoganLogger.error(TAG, "start WindowInfoTracker failed", e)
                }
            }
        }
    }


}
