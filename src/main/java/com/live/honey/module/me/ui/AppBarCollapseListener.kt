/*
 * Turns an AppBarLayout's vertical offset into a 0–255 alpha and a collapsed flag, and calls the
 * open hooks only when the collapsed flag flips; subclasses override the hooks.
 */
package com.live.honey.module.me.ui

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 折叠（伸缩栏）监听器。
 *
 */
open class AppBarCollapseListener(private val scrollRange: Int) : AppBarListener() {
    private var collapsed: Boolean = false
    var alpha: Int = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed: Boolean
        // Collapsed once the offset magnitude reaches scrollRange; otherwise alpha scales
        // linearly, e.g. scrollRange 300 and offset -150 give 150/300*255 = 127. A scrollRange of
        // 0 always takes this branch, so there is no division by zero.
        if (abs(verticalOffset.toDouble()) >= scrollRange) {
            collapsed = true
            alpha = 255
        } else {
            collapsed = false
            alpha = (abs(verticalOffset.toDouble()).toFloat() / scrollRange * 255).toInt()
        }
        // alpha is refreshed on every call, but the hooks below fire only when the collapsed state
        // changes.
        if (collapsed == this.collapsed) {
            return
        }
        onCollapseChanged(collapsed, alpha)

        // scrollRange / 3 is integer division, e.g. 300 gives 100.
        if (abs(verticalOffset.toDouble()) >= scrollRange / 3) {
            onTitleVisibilityChanged(true)
        } else {
            onTitleVisibilityChanged(false)
        }

        this.collapsed = collapsed
    }

    protected open fun onTitleVisibilityChanged(isShow: Boolean) {}

    override fun onStateChanged(appBarLayout: AppBarLayout, state: ScrollState, verticalOffset: Int) {
    }

    /**
     * 状态改变回调。
     * 如果偏移量的绝对值大于伸缩范围，表示完全折叠，否则为展开状态
     *
     * @param isCollapsed 是否折叠
     */
    protected open fun onCollapseChanged(isCollapsed: Boolean, alpha: Int) {}
}
