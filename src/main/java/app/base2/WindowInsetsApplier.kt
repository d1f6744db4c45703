/*
 * A process-wide singleton that keeps the latest system-bar insets that were not all zero.
 * attachTo installs a listener on a view. Every inset pass dispatched to that view feeds its
 * systemBars insets into applyWindowInsets, which stores them. The top and bottom properties read
 * the stored values and stay 0 until the first such pass arrives. The listener returns the insets
 * it received without altering them.
 */
package app.base2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.log.LoganLogger
import com.welvavik.core.common.component.IWindowInsets

object WindowInsetsApplier : IWindowInsets {
    private var windowInsets: androidx.core.graphics.Insets = androidx.core.graphics.Insets.NONE

    override fun getWindowInsets(): androidx.core.graphics.Insets = windowInsets

    override fun applyWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        // An all-zero pass keeps the previous value, so (0,0,0,0) arriving after (0,63,0,48)
        // leaves top at 63 and bottom at 48.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            LoganLogger.debug("WindowInsetsApplier", "applyWindowInsets: unset")
            return
        }
        windowInsets = androidx.core.graphics.Insets.of(left, top, right, bottom)
        LoganLogger.debug("WindowInsetsApplier", "applyWindowInsets: $windowInsets")
    }

    val bottom: Int
        get() = windowInsets.bottom

    val top: Int
        get() = windowInsets.top

    fun attachTo(view: View, tag: String) {
        LoganLogger.debug("WindowInsetsApplier", "applyWindowInsets: $tag, $view")
        // This replaces any inset listener already set on that view.
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsApplier::onApplyWindowInsets)
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // systemBars() merges the status, navigation and caption bars, so bottom carries the
        // navigation bar height even though the variable name mentions only the status bar.
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        applyWindowInsets(
            statusBarInsets.left,
            statusBarInsets.top,
            statusBarInsets.right,
            statusBarInsets.bottom,
        )

        return insets
    }

}
