/*
 * Holds mutable settings for status and navigation bar appearance and colour, plus lists of views
 * that get the bar insets as padding, margin or height. The defaults are light appearance,
 * transparent bars and insets applied.
 */
package app.base2

import android.view.View
import androidx.annotation.ColorRes
import com.live.honeylite.R

/**
 * Each instance gets its own default lists, but copy() shares the same list objects between the
 * copies.
 */
data class SystemUiConfiguration(
    var isLightAppearance: Boolean = true,
    var forceNavigationLightAppearance: Boolean = false,
    @ColorRes var statusBarColorResId: Int = R.color.transparent,
    @ColorRes var navigationBarColorResId: Int = R.color.transparent,
    var applyWindowInsets: Boolean = true,
    var applyStatusBarWindowInsets: Boolean = true,
    var paddingStatusBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var marginStatusBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var heightStatusBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var applyNavigationBarWindowInsets: Boolean = true,
    var paddingNavigationBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var marginNavigationBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var heightNavigationBarWindowInsetsViews: MutableList<View> = mutableListOf(),
    var contentWindowInsetsView: View? = null,
    var excludeViews: MutableList<View> = mutableListOf(),
)
