/*
 * Converts dp to pixels through TypedValue.applyDimension with the context's display metrics.
 */
package ui

import android.content.Context
import android.util.TypedValue

/**
 * dp to pixel conversion with the given context's display metrics.
 */
object DpUtil {
    /**
     * Truncates: 1.3 dp at density 2 is 2.6 px, giving 2; the Int overload returns the Float
     * unrounded.
     */
    fun dpToPx(context: Context, dp: Float): Int = dpToPxFloat(context, dp).toInt()

    fun dpToPx(context: Context, dp: Int): Float = dpToPxFloat(context, dp.toFloat())

    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    private fun dpToPxFloat(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
