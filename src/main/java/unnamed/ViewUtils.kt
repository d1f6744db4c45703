/*
 * Forwards each call unchanged to AndroidUtils or KeyboardHelper; only dp2px changes its argument,
 * turning the Int into a Float first.
 */
package unnamed

import android.view.View
import com.live.honey.util.AndroidUtils
import keyboard.KeyboardHelper

/**
 * Resource and keyboard shortcuts over the application context.
 */
object ViewUtils {
    fun getString(resId: Int): String = AndroidUtils.getString(resId)

    fun getColor(resId: Int): Int = AndroidUtils.getColor(resId)

    fun getDimen(resId: Int): Int = AndroidUtils.getDimensionPixelSize2(resId)

    fun dp2px(dp: Int): Int = AndroidUtils.dp2px(dp.toFloat())

    fun hideSoftInput(view: View?) = KeyboardHelper.hideSoftInput(view)
}
