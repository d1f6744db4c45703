/*
 * Shows each game screenshot as a center-cropped image with 4dp rounded corners inside a list
 * row's frame. The host must call setItemSize before rows bind, because convert leaves a row empty
 * while either size is zero. Each bind clears the frame and builds a fresh ImageView.
 */
package com.live.honey.module.hot.live.game.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.live.honey.bean.roomlistgame.GameInfoGameShot
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 游戏房
 */
class GameRoomDialogScreenShotAdapter :
    BaseQuickAdapter<GameInfoGameShot, BaseViewHolder>(R.layout.holder_frame_view) {

    /**
     * Sizes are taken as dp; convert truncates them with toInt before dpToPx, so 120.7 becomes
     * 120dp.
     */
    private var itemWidth = 0f
    private var itemHeight = 0f

    override fun convert(holder: BaseViewHolder, bean: GameInfoGameShot?) {
        bean?.let {
            if (itemWidth == 0f) {
                return
            }
            if (itemHeight == 0f) {
                return
            }
            val frameLayout = holder.getView<FrameLayout>(R.id.frame_layout)
            // Holders are reused, so without this a recycled row would stack a second image over
            // the old one.
            frameLayout.removeAllViews()
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            RoomImageLoader.gameCover(mContext, imageView, it.small, AndroidUtils.dpToPx(4))

            frameLayout.addView(
                imageView,
                FrameLayout.LayoutParams(
                    AndroidUtils.dpToPx(itemWidth.toInt()),
                    AndroidUtils.dpToPx(itemHeight.toInt())
                )
            )
        }
    }

    fun setItemSize(itemWidth: Float, itemHeight: Float) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }
}
