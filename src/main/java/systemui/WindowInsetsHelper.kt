package systemui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window-inset helpers for single views.
 */
object WindowInsetsHelper {

    /**
     * Keeps the view above the keyboard and the navigation bar: its bottom padding becomes its own
     * padding plus the larger of the two bottom insets, and that bottom inset is consumed so the
     * view's children do not apply it again.
     */
    @JvmStatic
    fun applyTargetBottomInsetConsumedWithWindowInsets(view: View) {
        val basePadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(
                WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()
            ).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + bottom)
            insets.inset(0, 0, 0, bottom)
        }
        ViewCompat.requestApplyInsets(view)
    }
}
