/*
 * Lays out the seats as a single horizontal row whose height comes from
 * SeatManager.getGameSeatsHeight. getLayoutSpec runs the base setup, then gives the view
 * FrameLayout params that trim 5dp from top and bottom and inset it 10dp on each side. It also
 * installs a horizontal layout manager and 2dp item spacing, only once each. The returned spec
 * keeps the full seat height while the view's own params use the reduced height.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.component.GAME_MODE_TABLE_MARGIN_TOP
import com.live.honey.live.component.SEAT_SMALL_WIDTH
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import decoration.SpaceItemDecoration

class GameModeSeatLayout(context: Context) : BaseSmallSeatLayout(context) {

    override fun createSpec(): VoiceSeatLayoutSpec {
        // The same value serves as both height and visibleHeight of the spec.
        val height = SeatManager.getGameSeatsHeight()
        return VoiceSeatLayoutSpec(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = height,
            gravity = Gravity.START,
            visibleHeight = height,
            topMarginDp = GAME_MODE_TABLE_MARGIN_TOP
        )
    }

    override fun getLayoutSpec(): VoiceSeatLayoutSpec {
        val spec = super.getLayoutSpec()

        smallTableView.isVerticalScrollBarEnabled = false
        smallTableView.setSeatWidth(SEAT_SMALL_WIDTH)

        val topMargin = AndroidUtils.dpToPx(5)
        val bottomMargin = AndroidUtils.dpToPx(5)
        // Example: a seat height of 100 px at a density where 5dp is 10 px gives a view height of
        // 100 - 10 - 10 = 80 px.
        val visibleHeight = SeatManager.getGameSeatsHeight() - topMargin - bottomMargin
        
        // Existing FrameLayout params are reused and changed in place; otherwise new ones are
        // built, and in both cases their size is set in the block below.
        val lp = (smallTableView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(spec.width, visibleHeight)
            
        lp.apply {
            this.topMargin = AndroidUtils.dpToPx(5)
            this.height = visibleHeight
            width = spec.width
            gravity = spec.gravity
            marginStart = AndroidUtils.dpToPx(10)
            marginEnd = AndroidUtils.dpToPx(10)
            this.bottomMargin = AndroidUtils.dpToPx(5)
        }
        smallTableView.layoutParams = lp

        // Both guards keep repeated getLayoutSpec calls from replacing the layout manager or
        // stacking extra spacing decorations.
        if (smallTableView.layoutManager == null) {
            smallTableView.layoutManager =
                SCLinearLayoutManager(smallTableView.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
        }
        if (smallTableView.itemDecorationCount == 0) {
            smallTableView.addItemDecoration(
                SpaceItemDecoration(
                    AndroidUtils.dpToPx(2),
                    AndroidUtils.dpToPx(2),
                    true
                )
            )
        }
        return spec
    }
}
