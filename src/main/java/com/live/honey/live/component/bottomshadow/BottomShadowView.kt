package com.live.honey.live.component.bottomshadow

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.component.attachInsetsBottom
import com.live.honey.util.AndroidUtils

/**
 * A dark gradient along the bottom of the room, under the bottom bar, so its buttons stay
 * readable on any background. It grows by the height of the game shown under the bar.
 */
class BottomShadowView(layout: FrameLayout?, order: Int) : OrderIView<OrderIComponent<*>>(layout, order) {

    private var mShadowView: View? = null

    /**
     * Adds the shadow once; later calls only resize it.
     */
    fun init() {
        val parent = mParentLayout ?: return
        val view = mShadowView ?: View(parent.context).also {
            it.background = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(Color.argb(0x99, 0, 0, 0), Color.TRANSPARENT)
            )
            mShadowView = it
        }
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            attachInsetsBottom(AndroidUtils.dpToPx(SHADOW_HEIGHT_DP)),
            Gravity.BOTTOM
        )
        addChildView(view)
    }

    /**
     * gameHeight is the height of the game under the bottom bar, 0 without one.
     */
    fun updateGameHeight(gameHeight: Int) {
        val view = mShadowView ?: return
        val params = view.layoutParams ?: return
        params.height = attachInsetsBottom(AndroidUtils.dpToPx(SHADOW_HEIGHT_DP)) + gameHeight.coerceAtLeast(0)
        view.layoutParams = params
    }

    fun onDetach() {
        removeChildView(mShadowView)
        mShadowView = null
    }

    companion object {
        private const val SHADOW_HEIGHT_DP = 120
    }
}
