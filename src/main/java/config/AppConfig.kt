package config

import android.app.ActivityManager
import android.content.Context
import app.dalletra.PerformanceLevelManager
import app.dalletra.QualityManager
import appcontext.AppContextHolder
import com.live.honey.util.DeviceUtils

/**
 * What this device may do, as the quality evaluation ([QualityManager]) and the system's memory
 * state decide it: whether animated resources (SVGA, GIF, animated effects) play, the device level,
 * the effect definition, and whether memory is short.
 */
class AppConfig private constructor() {

    companion object {
        @JvmField
        val INSTANCE = this

        /** Animation is allowed when the device level, the device itself and the runtime all allow it. */
        fun isAnimationEnabled(): Boolean {
            val state = QualityManager.currentState()
            return state.animatedByLevel && state.animatedByDevice && state.animatedByRuntime
        }

        fun isAnimEnabled(): Boolean = isAnimationEnabled()

        fun canPlayAnimation(): Boolean = isAnimationEnabled()

        fun isGif(): Boolean = isAnimationEnabled()

        fun isGifEnabled(): Boolean = isAnimationEnabled()

        fun isSvgaEnabled(): Boolean = isAnimationEnabled()

        /** Animated decoration resources instead of the static ones. */
        val decorResourceNew: Boolean
            get() = isAnimationEnabled()

        /** The evaluated device level's name (LOWER, LOW, NORMAL, HIGH, HIGHER). */
        val deviceLevel: String
            get() = QualityManager.currentState().level.name

        /** The definition of effect resources to load, such as "HD". */
        val effectDefinition: String
            get() = QualityManager.currentState().definition

        /** False while the system reports low memory; true when it can't be asked. */
        val isMemoryEnough: Boolean
            get() {
                val context = AppContextHolder.getContext() ?: return true
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return true
                val info = ActivityManager.MemoryInfo()
                manager.getMemoryInfo(info)
                return !info.lowMemory
            }

        fun hasEnoughMemory(): Boolean = isMemoryEnough

        /** Heavy effects (vehicles) are on while memory is enough. */
        val isEnabled: Boolean
            get() = isMemoryEnough

        /** The quality state as the quality engine last published it. */
        class QualitySnapshot {
            var level = ""
            var animatedByLevel = true
            var animatedByRuntime = true
            var animatedByDevice = true
            var definition = ""
            var sample = 1f
            var compress = 1f
            var size = 1f
            var thumb = 1f
            var maximize = 1f
        }

        @Volatile
        var published = QualitySnapshot()
            private set

        fun publish(reason: String, fill: QualitySnapshot.() -> Unit) {
            published = QualitySnapshot().apply(fill)
        }

        /** The published size factor, the scale of transcoded resources. */
        val qualityLevel: Float
            get() = published.size

        /** The published compress factor, the encoding quality as a fraction. */
        val scaleRatio: Float
            get() = published.compress

        /** The score of the device's last evaluation; 0 before one ran. */
        fun deviceScore(): Int = PerformanceLevelManager.getRegistry()?.getScore() ?: 0

        /** The install channel from the manifest. */
        val appChannel: String
            get() = DeviceUtils.getMarketSource()
    }
}
