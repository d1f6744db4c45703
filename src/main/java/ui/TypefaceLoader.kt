package ui

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.util.SparseArray
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry

/**
 * Helper class for loading and managing custom typefaces.
 */
object TypefaceLoader {

    /**
     * Keyed by style value. Only successful loads are stored, so after a failure the next call
     * tries the asset again.
     */
    private val cache = SparseArray<Typeface?>()

    /**
     * Retrieves the typeface for the given style.
     *
     * @param context The application context.
     * @param style The style value.
     * @return The loaded Typeface or null if unsupported.
     */
    fun getTypeface(context: Context, style: Int): Typeface? {
        // Returns null for any style outside 1..12.
        return getBundledTypeface(context, style, null)
    }

    /**
     * Retrieves the bundled typeface based on the given style value.
     * Returns the default typeface if the style value is not supported.
     *
     * @param context The application context.
     * @param styleValue The style value indicating the custom typeface to retrieve.
     * @param defTf The default typeface to return if the style value is unsupported.
     * @return The bundled typeface or the default typeface.
     */
    fun getBundledTypeface(context: Context, styleValue: Int, defTf: Typeface?): Typeface? {
        // Styles 1 to 12 map to bundled font files under the assets folder. Any other value
        // returns defTf without touching the cache.
        when (styleValue) {
            1 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-Black.ttf")
            }
            2 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-Bold.ttf")
            }
            3 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-Regular.ttf")
            }
            4 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-Light.ttf")
            }
            5 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-ExtraBold.ttf")
            }
            6 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Nunito-SemiBold.ttf")
            }
            7 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Avenir-Black.ttf")
            }
            8 -> {
                return loadTypeface(styleValue, context.assets, "fonts/Bagnard-2.otf")
            }
            9 -> {
                return loadTypeface(styleValue, context.assets, "fonts/AbrilFatface-Regular-2.ttf")
            }
            10 -> {
                return loadTypeface(styleValue, context.assets, "fonts/NotoSansArabic-Regular.ttf")
            }
            11 -> {
                return loadTypeface(styleValue, context.assets, "fonts/NotoSansArabic-SemiBold.ttf")
            }
            12 -> {
                return loadTypeface(styleValue, context.assets, "fonts/NotoSansArabic-Bold.ttf")
            }
        }
        return defTf
    }

    /**
     * Gets or creates the typeface for the given style.
     *
     * @param styleValue The style value to retrieve.
     * @param assets The asset manager.
     * @param fontPath The path to the font file.
     * @return The loaded Typeface or null if there's an error.
     */
    private fun loadTypeface(styleValue: Int, assets: AssetManager, fontPath: String): Typeface? {
        // A cached typeface is returned without reading the asset again.
        var tf = cache[styleValue]
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(assets, fontPath)
                cache.put(styleValue, tf)
            } catch (ex: Exception) {
                val tracker = TrackerRegistry.getInstance(LogModule.WIDGET)
                tracker.tag("TypeCompatUtils")
                tracker.log(
                    LogLevel.ERROR, "createFromAsset: ${ex}"
                )
            }
        }
        return tf
    }
}
