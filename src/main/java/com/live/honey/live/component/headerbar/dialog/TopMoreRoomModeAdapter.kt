/*
 * Binds room mode entries to list rows, each with a title, a rounded image, a selection border and
 * check, and an optional gradient badge for an active tag. Which item is selected lives in each
 * item's selected flag, and the adapter remembers that item's row so a new pick can unmark the old
 * one. Callers run notifyDefaultSelectIndex once data is set, then notifySelectStatus on each
 * pick. Both selection changes go out as a partial payload, so only the selection views are
 * rebound.
 */
package com.live.honey.live.component.headerbar.dialog

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RoomModeData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import appcontext.AppContextHolder
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class TopMoreRoomModeAdapter :
    BaseQuickAdapter<RoomModeData, BaseViewHolder>(R.layout.list_item_room_mode_more) {

    /**
     * Row of the selected item, or -1 when none; it is only correct after notifyDefaultSelectIndex
     * has scanned the data.
     */
    private var mLastSelectIndex: Int = -1
    private var mDrawable: Drawable? = null
    /**
     * These hold resource ids, not resolved values; convert resolves them on each bind, and the
     * defaults give the dark look.
     */
    private var mSelectBorderIv: Int = R.drawable.bg_room_mode_dark_selected
    private var mModeTitleColor: Int = R.color.color_ffffff60

    companion object {
        private const val REFRESH_SELECT_STATUS: String = "refresh_select_status"
        const val TYPE_LIGHT: Int = 1
        const val TYPE_DARK: Int = 2
    }

    init {
        initDrawable()
    }

    /**
     * The badge background is built once and shared by every row. The two colors run in reading
     * direction with 8dp corners on the leading side only; in right-to-left layouts the gradient
     * direction and the rounded corners are both mirrored, so the round edge stays at the start.
     */
    private fun initDrawable() {
        val translucentColors =
            intArrayOf(
                AndroidUtils.getColor2(R.color.color_fec529),
                AndroidUtils.getColor2(R.color.color_fd0294)
            )
        var orientation = GradientDrawable.Orientation.LEFT_RIGHT
        var radiusTopLeft = AndroidUtils.dpToPx(8)
        var radiusTopRight = AndroidUtils.dpToPx(0)
        var radiusBottomLeft = AndroidUtils.dpToPx(8)
        var radiusBottomRight = AndroidUtils.dpToPx(0)
        val rtl: Boolean = AndroidUtils.isRtl(AppContextHolder.getContext())
        if (rtl) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT
            radiusTopLeft = AndroidUtils.dpToPx(0)
            radiusTopRight = AndroidUtils.dpToPx(8)
            radiusBottomLeft = AndroidUtils.dpToPx(0)
            radiusBottomRight = AndroidUtils.dpToPx(8)
        }
        mDrawable = DrawableUtils.createGradientOriented(
            translucentColors,
            orientation,
            radiusTopLeft.toFloat(),
            radiusTopRight.toFloat(),
            radiusBottomLeft.toFloat(),
            radiusBottomRight.toFloat()
        )
    }

    override fun convert(holder: BaseViewHolder, data: RoomModeData?) {
        data ?: return
        holder.setBackgroundRes(R.id.select_border_iv, mSelectBorderIv)
        holder.setText(R.id.title_tv, data.title)
        holder.setTextColor(R.id.title_tv, AndroidUtils.getColor2(mModeTitleColor))
        OriginImageLoader.origin(mObject, holder.getView<ImageView>(R.id.image_iv), data.image, AndroidUtils.dpToPx(12))
        setSelect(holder, data)
        val activeTagTv: TypeCompatTextView = holder.getView(R.id.mode_active_tag_tv)
        val activeTag = data.activeTag
        // An empty or null tag hides the badge with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(activeTag)) {
            activeTagTv.background = mDrawable
            activeTagTv.text = activeTag
            activeTagTv.visibility = View.VISIBLE
        } else {
            activeTagTv.visibility = View.GONE
        }
    }

    private fun setSelect(holder: BaseViewHolder, data: RoomModeData) {
        if (data.selected == true) {
            holder.setGone(R.id.select_border_iv, true)
            holder.setGone(R.id.select_iv, true)
        } else {
            holder.setGone(R.id.select_border_iv, false)
            holder.setGone(R.id.select_iv, false)
        }
    }

    /**
     * Partial rebind: only the selection payload is handled, by reapplying the border and check
     * for the item at position. Image and text are not reloaded.
     */
    override fun convert(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        payloads.forEachIndexed { index, item ->
            if (item == REFRESH_SELECT_STATUS) {
                val data: RoomModeData = data[position]
                setSelect(holder, data)
            }
        }
    }

    fun notifyDefaultSelectIndex() {
        mLastSelectIndex = data.indexOfFirst {
            it.selected == true
        }
    }

    fun notifySelectStatus(item: RoomModeData) {
        // Picking the mode that is already selected does nothing, so it is never cleared this way.
        if (item.selected == true) return
        // The previous pick is unmarked first so that at most one item stays selected.
        if (mLastSelectIndex > -1) {
            val lastData: RoomModeData = this.data[mLastSelectIndex]
            lastData.selected = false
            notifyItemChanged(mLastSelectIndex, REFRESH_SELECT_STATUS)
        }
        // Items are matched by gameId, not by reference. With no modeDetail the key is an empty
        // string, which matches only an item whose gameId is empty; otherwise the index becomes -1
        // and nothing is marked.
        val gameId = item.modeDetail?.gameId ?: ""
        mLastSelectIndex = getSelectedIndex(gameId)
        if (mLastSelectIndex > -1) {
            this.data[mLastSelectIndex].selected = true
            notifyItemChanged(mLastSelectIndex, REFRESH_SELECT_STATUS)
        }

    }

    private fun getSelectedIndex(gameId: String): Int {
        return data.indexOfFirst {
            it.modeDetail?.gameId == gameId
        }
    }

    /**
     * Only TYPE_LIGHT changes anything, and any other value keeps the dark defaults. Rows already
     * bound keep their old look until they are rebound.
     */
    fun setType(type: Int) {
        if (type == TYPE_LIGHT) {
            mSelectBorderIv = R.drawable.bg_room_mode_light_selected;
            mModeTitleColor = R.color.color_99161822;
        }
    }
}
