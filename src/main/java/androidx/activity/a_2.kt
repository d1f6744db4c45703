package androidx.activity

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Style for system bars.
 *
 * Use this to provide the colors for system bar.
 *
 * @property a the color to be used for the system bar in light mode.
 * @property b the color to be used for the system bar in dark mode.
 * @property c the night mode value; when it is 0, [d] returns 0.
 * @property d determines whether the device is in dark mode.
 */
class a_2 private constructor(
    @JvmField val a: Int,
    @JvmField val b: Int,
    @JvmField val c: Int,
    @JvmField val d: (Resources) -> Boolean,
) {
    public fun a(): (Resources) -> Boolean = d

    public fun b(): Int = c

    /**
     * Returns the color of the system bar.
     *
     * The color is determined by [darkMode] (i.e. whether the device is in dark mode).
     */
    public fun c(darkMode: Boolean): Int {
        // Picks the dark-mode color when darkMode is true and the light-mode color otherwise.
        return if (darkMode) b else a
    }

    /**
     * A zero night mode value always gives 0, whatever the dark mode. Instances built by b always
     * have c = 0.
     */
    public fun d(darkMode: Boolean): Int {
        return when (c) {
            0 -> 0
            else -> c(darkMode)
        }
    }

    public companion object a_3 {
        /**
         * Returns an [a_2] whose color depends on whether the device is in dark mode.
         *
         * @param lightScrim the scrim to be used for the system bar in light mode.
         * @param darkScrim the scrim to be used for the system bar in dark mode.
         * @param detectDarkMode a callback providing a [Resources] object allowing you to determine
         * if the device is in dark mode.
         */
        public fun b(
            lightScrim: Int,
            darkScrim: Int,
            detectDarkMode: (Resources) -> Boolean = { resources ->
                val currentNightMode = resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            },
        ): a_2 = a_2(
            a = lightScrim,
            b = darkScrim,
            c = 0,
            d = detectDarkMode,
        )
    }
}
