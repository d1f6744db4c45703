package app.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.setOffset(verticalOffset: Int) {
    // Deferred to a later message-queue turn. Does nothing unless the view sits in a
    // CoordinatorLayout with an AppBarLayout.Behavior, and skips the call when topAndBottomOffset already equals
    // verticalOffset.
    post {
        val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is AppBarLayout.Behavior
            && behavior.topAndBottomOffset != verticalOffset
        ) {
            behavior.topAndBottomOffset = verticalOffset
        }
    }
}
