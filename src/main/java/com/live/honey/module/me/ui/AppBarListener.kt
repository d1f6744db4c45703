package com.live.honey.module.me.ui

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Where an AppBarLayout stands: fully open, fully collapsed, or in between. */
enum class ScrollState {
    EXPANDED,
    COLLAPSED,
    IDLE
}

/**
 * AppBarLayout offset listener that also reports state changes (expanded, collapsed, in
 * between), each change once.
 */
abstract class AppBarListener : AppBarLayout.OnOffsetChangedListener {
    private var currentState: ScrollState = ScrollState.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> ScrollState.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> ScrollState.COLLAPSED
            else -> ScrollState.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state, verticalOffset)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: ScrollState, verticalOffset: Int)
}
