/*
 * Keeps one OptionsApplier per scene key. The key is the scene name plus optional radius and size
 * parts and the current animation setting. Appliers are created on first lookup and stay in the
 * map until reset clears it.
 */
package com.live.honey.util.glide

import android.util.SparseArray
import config.AppConfig
import app.log.LoganLogger

object CachedApplier {
    private val mCachedAppliers: SparseArray<OptionsApplier> = SparseArray()

    private fun getApplier(targetScene: String): OptionsApplier {
        LoganLogger.debug("CacheApplier", "targetScene: $targetScene")
        // The map is keyed by the hash code of the built string, not by the string itself.
        val hashCode = targetScene.hashCode()
        var optionsApplier = mCachedAppliers[hashCode]
        if (optionsApplier == null) {
            optionsApplier = OptionsApplier().apply { applierScene = targetScene }
            mCachedAppliers.put(hashCode, optionsApplier)
        }
        return optionsApplier
    }

    @JvmStatic
    fun applier(applyScene: String, radius: Int, width: Int, height: Int): OptionsApplier =
            getApplier(applyScene + withRadius(radius) + withSize(width, height) + withAnimation())

    @JvmStatic
    fun applier(applyScene: String): OptionsApplier =
            getApplier(applyScene + withAnimation())

    @JvmStatic
    fun applier(applyScene: String, radius: Int): OptionsApplier =
            getApplier(applyScene + withRadius(radius) + withAnimation())

    /**
     * Read on every lookup, so toggling the animation setting switches to a separate applier
     * instead of reusing one built for the other mode.
     */
    private fun withAnimation(): String =
            if (AppConfig.isAnimationEnabled()) ".withAnimation" else ".withOutAnimation"

    /**
     * Both sides must be positive, so 100 by 0 adds nothing to the key.
     */
    private fun withSize(width: Int, height: Int): String =
            if (width > 0 && height > 0) ".withSize($width*$height)" else ""

    private fun withRadius(radius: Int): String =
            if (radius > 0) ".withRadius($radius)" else ""

    fun reset() = mCachedAppliers.clear()
}
