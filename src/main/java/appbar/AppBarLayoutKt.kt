package appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Moves the app bar to [offset] (0 fully expanded, negative values scroll it up); nothing happens
 * before the bar has its behavior.
 */
fun AppBarLayout.setOffset(offset: Int) {
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior ?: return
    behavior.topAndBottomOffset = offset
}
