/*
 * Builds the video-mode seat layout spec and fits the inherited smallTableView to it as a
 * vertically scrolling list aligned to the end edge. createSpec derives the list height from
 * SeatManager.videoSeatsHeight minus fixed row and margin constants. getLayoutSpec takes the spec
 * from the superclass, applies its width and height to the list's layout params, and returns that
 * spec unchanged.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.component.ROOM_VIDEO_MODEL_VOICE_WEIGHT
import com.live.honey.live.component.ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN
import com.live.honey.live.component.ROOM_VIDEO_MODE_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_VIDEO_MODE_VOICE_BOTTOM_MARGIN
import com.live.honey.live.component.VIDEO_MODE_TABLE_MARGIN_TOP
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import decoration.SpaceItemDecoration as SpaceItemDecoration2

class VideoModeSeatLayout(context: Context) : BaseSmallSeatLayout(context) {


    override fun createSpec(): VoiceSeatLayoutSpec {
        val mMaxHeight = SeatManager.videoSeatsHeight
        // The list height is the shared maximum minus three online-row heights, two member top
        // margins and one voice bottom margin; with illustrative values of max 600, row 40, margin
        // 10 and bottom 20, that gives 600 - 120 - 20 - 20 = 440.
        val mTableViewHeight = mMaxHeight - ROOM_VIDEO_MODE_ONLINE_HEIGHT * 3 - ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN * 2 - ROOM_VIDEO_MODE_VOICE_BOTTOM_MARGIN
        return VoiceSeatLayoutSpec(
            width = ROOM_VIDEO_MODEL_VOICE_WEIGHT,
            height = mTableViewHeight,
            gravity = Gravity.END,
            parentMaxHeight = mMaxHeight,
            marginTopFor3 = VIDEO_MODE_TABLE_MARGIN_TOP
        )
    }

    override fun getLayoutSpec(): VoiceSeatLayoutSpec {
        // 在确定高度的情况下，竖向滚动
        val layoutSpec = super.getLayoutSpec()
        smallTableView.apply {
            isVerticalScrollBarEnabled = true
            setSeatWidth(ROOM_VIDEO_MODEL_VOICE_WEIGHT)
            val topMarginPx = AndroidUtils.dpToPx(5)
            val bottomMarginPx = AndroidUtils.dpToPx(0)
            // The 5 dp top margin and the 0 dp bottom margin are subtracted so that the list plus
            // its margins still fits within the spec height.
            val adjustedHeight = layoutSpec.height - topMarginPx - bottomMarginPx
            (layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(
                    layoutSpec.width,
                    adjustedHeight
                )).apply {
                // Existing FrameLayout params are reused and new ones are built only otherwise,
                // and both paths get the same values here; assigning layoutParams afterwards makes
                // the view lay out again with them.
                topMargin = topMarginPx
                height = adjustedHeight
                width = layoutSpec.width
                gravity = Gravity.END
                marginStart = 0
                marginEnd = 0
                bottomMargin = bottomMarginPx
            }.let {
                layoutParams = it
            }
            // The scrollbar thumb drawable setter exists only from API 29, which is why this call
            // is guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                verticalScrollbarThumbDrawable = ContextCompat.getDrawable(context, (R.drawable.bg_scroll_bar))
            }
            // Repeated calls keep the current layout manager and create a vertical one only when
            // none is set.
            if (layoutManager == null) {
                layoutManager = SCLinearLayoutManager(context).apply {
                    orientation = RecyclerView.VERTICAL
                }
            }
            // The 2 dp spacing is added only when the list has no decorations, so repeated calls
            // don't stack spacing; any other decoration added first would also skip it.
            if (itemDecorationCount == 0) {
                // 设置对应的divider
                // 内间距
                addItemDecoration(
                    SpaceItemDecoration2(
                        AndroidUtils.dpToPx(2),
                        true
                    )
                )
            }

        }

        return layoutSpec
    }

}
