/*
 * Draws the room background in a child layout added to the parent frame, using two stacked views:
 * a plain image for the normal room mode and an SVGA-capable image for special modes.
 * updateBackground and updateBackgroundUri fill the plain image only in normal mode.
 * changeRoomMode hides the plain image and sizes and fills the second view depending on whether
 * the room is a game, video or theme room. Each method rereads the mode from RoomModeRepository,
 * so the mode stored there at call time decides what is shown.
 */
package com.live.honey.live.component.background

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.live.component.THEME_MODE_TABLE_MARGIN_TOP
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R

import androidx.core.content.ContextCompat

class BackgroundIView(layout: FrameLayout?, index: Int) :
        OrderIView<OrderIComponent<*>>(layout, index), IBackgroundView {
    private var mBackgroundIv: ImageView? = null
    private var mRoomSecondBackgroundIv: SVGAImageView? = null
    private var mBackgroundView: View? = null


    /**
     * The layout is inflated once with no attach root, added through addChildView, and both image
     * views are looked up from it.
     */
    init {
        if (mBackgroundView == null) {
            mBackgroundView = View.inflate(mParentLayout?.context, R.layout.layout_room_background, null)
            addChildView(mBackgroundView)
            mBackgroundIv = mBackgroundView?.findViewById(R.id.room_background_iv)
            mRoomSecondBackgroundIv = mBackgroundView?.findViewById(R.id.room_second_background_iv)
        }
    }

    override fun updateBackground(url: String?) {
        if (RoomModeRepository.isNormalRoomMode()) {
            mBackgroundIv?.visibility = View.VISIBLE
            mRoomSecondBackgroundIv?.visibility = View.GONE
            // A null or empty URL falls back to the bundled room_bg drawable.
            if (TextUtils.isEmpty(url)) {
                mBackgroundIv?.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.room_bg))
            } else {
                RoomImageLoader.background(activity, mBackgroundIv, url)
            }
        } else {
            // Outside normal mode only the plain image is hidden; the second view is left for
            // changeRoomMode to manage.
            mBackgroundIv?.visibility = View.GONE
        }
    }

    override fun updateBackgroundUri(uri: Uri?) {
        // Uri backgrounds are dropped outside normal mode, and this method does not change the
        // second view's visibility.
        if (!RoomModeRepository.isNormalRoomMode()) return
        mBackgroundIv?.visibility = View.VISIBLE
        ImgLoadUtil.loadIntoViewUri(activity, mBackgroundIv, uri, 0)
    }

    override fun onDetach() {

    }

    override fun changeRoomMode(roomMode: RoomShowMode?) {
        if (RoomModeRepository.isNormalRoomMode()) {
            mRoomSecondBackgroundIv?.visibility = View.GONE
        } else {
            // The cast yields null when the view's params are not FrameLayout params, which turns
            // the size changes below into no-ops.
            val params = mRoomSecondBackgroundIv?.layoutParams as? FrameLayout.LayoutParams
            // Any running animation is stopped before the view is reused for a different
            // background.
            mRoomSecondBackgroundIv?.stopAnimCompletely()
            // 游戏房间
            if (RoomModeRepository.isSupportGameModeType()) {
                val bgUrl = roomMode?.getDetail()?.getBackgroundUrl()
                // Game rooms fill the whole parent from the top; when there is no background URL,
                // the second view is hidden.
                params?.topMargin = 0
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (!TextUtils.isEmpty(bgUrl)) {
                    mRoomSecondBackgroundIv?.visibility = View.VISIBLE
                    mBackgroundIv?.visibility = View.GONE
                    OriginImageLoader.origin(activity, mRoomSecondBackgroundIv, bgUrl)
                } else {
                    mRoomSecondBackgroundIv?.visibility = View.GONE
                }
            } else if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)) {
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                params?.topMargin = 0
                mRoomSecondBackgroundIv?.visibility = View.VISIBLE
                mBackgroundIv?.visibility = View.GONE
                mRoomSecondBackgroundIv?.setImageDrawable(DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.black), 0f))
            } else if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_THEME)) {
                // 桌面主题房间
                val imgBgWidth = roomMode?.themeDetail?.imgBgWidth ?: 375
                // Missing theme sizes default to 375, 127 and 880 before they are converted to
                // pixels.
                val imgBgWidthPx: Int = AndroidUtils.dpToPx(imgBgWidth)
                val seatToImgBgTop = roomMode?.themeDetail?.seatToImgBgTop ?: 127
                val seatToImgBgTopPx = AndroidUtils.dpToPx(seatToImgBgTop)
                // The factor maps the design width to the screen width. For example, a 1125 px
                // image width on a 1080 px screen gives 0.96, so a 381 px seat offset moves
                // marginTop up by 365, truncated from 365.76.
                val factor = SCREEN_WIDTH / imgBgWidthPx.toDouble()
                val marginTop = THEME_MODE_TABLE_MARGIN_TOP - (seatToImgBgTopPx * factor).toInt()

                val imgBgHeight = roomMode?.themeDetail?.imgBgHeight ?: 880
                val imgBgHeightPx: Int = AndroidUtils.dpToPx(imgBgHeight)
                // The height scales by the same factor; for example, 2640 px times 0.96 gives
                // 2534.
                val finalHeight = (imgBgHeightPx * factor).toInt()

                params?.height = finalHeight
                params?.topMargin = marginTop

                val backgroundSvgaUrl = roomMode?.themeDetail?.backgroundSvgaUrl
                val bgUrl = roomMode?.themeDetail?.backgroundUrl
                // An SVGA URL takes priority over a static image URL; with neither, the second
                // view is hidden.
                if (!TextUtils.isEmpty(backgroundSvgaUrl)) {
                    mRoomSecondBackgroundIv?.visibility = View.VISIBLE
                    mBackgroundIv?.visibility = View.GONE
                    mRoomSecondBackgroundIv?.startSVGAAnim(backgroundSvgaUrl, 0)
                } else if (!TextUtils.isEmpty(bgUrl)) {
                    mRoomSecondBackgroundIv?.visibility = View.VISIBLE
                    mBackgroundIv?.visibility = View.GONE
                    OriginImageLoader.origin(activity, mRoomSecondBackgroundIv, bgUrl)
                } else {
                    mRoomSecondBackgroundIv?.visibility = View.GONE
                }
            } else {
                mRoomSecondBackgroundIv?.visibility = View.GONE
            }
            // Reassigning the params applies the changed height and top margin to the view.
            mRoomSecondBackgroundIv?.layoutParams = params
        }
    }

    override fun onReset() {

    }
}
