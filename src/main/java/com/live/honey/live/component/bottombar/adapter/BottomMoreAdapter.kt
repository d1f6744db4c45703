/*
 * Binds fixed-size shortcut cells from BottomMoreBean items: type 0 items take their title and an
 * icon loaded through ThumbnailImageLoader, other types use local resources. A red dot marks items
 * whose redDot is 0 or more, and refreshRedDotView lets callers redraw just that dot through a
 * payload bind.
 */
package com.live.honey.live.component.bottombar.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.live.bean.BottomMoreBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ThumbnailImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BottomMoreAdapter : BaseQuickAdapter<BottomMoreBean, BaseViewHolder>(R.layout.list_item_bottom_more, null) {

    companion object {
        /**
         * Computed once, when the companion is first used: screen width minus 24dp, split four
         * ways; e.g. 1080px at density 3 gives (1080 - 72) / 4 = 252px.
         */
        private val GAME_ITEM_WIDTH = (AndroidUtils.getScreenWidth() - AndroidUtils.dpFloatToPx(24F)) / 4
        private const val REFRESH_RED = "refresh_red"
    }

    /**
     * Each new cell gets fixed params that override the item layout's own size.
     */
    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        val params = RecyclerView.LayoutParams(GAME_ITEM_WIDTH, AndroidUtils.dpToPx(70))
        view?.layoutParams = params
        return super.createBaseViewHolder(view)
    }

    fun refreshRedDotView(bottomMoreBean: BottomMoreBean) {
        // TextUtils.equals treats two null ids as equal; an id not found in data does nothing.
        val index = data.indexOfFirst {
            TextUtils.equals(it.id, bottomMoreBean.id)
        }
        if (index >= 0) {
            refreshNotifyItemChanged(index, REFRESH_RED)
        }
    }

    override fun convert(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.convert(helper, position, payloads)

        // Only payloads whose toString equals REFRESH_RED act, re-evaluating the dot of the item
        // at position.
        payloads.forEach {
            when (it.toString()) {
                REFRESH_RED -> {
                    handleRedDotView(helper, getItem(position))
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BottomMoreBean) {
        if (item.type == 0) {
            helper.setText(R.id.tv_title, item.title)
            val imageView = helper.getView<ImageView>(R.id.iv_image)
            ThumbnailImageLoader.thumbnailSmall(mObject, imageView, item.icon)
        } else {
            val imageView = helper.getView<ImageView>(R.id.iv_image)
            imageView.isSelected = !item.isSelected
            helper.setText(R.id.tv_title, item.resTitle)
            helper.setImageResource(R.id.iv_image, item.resIcon)
        }

        handleRedDotView(helper, item)
    }

    private fun handleRedDotView(helper: BaseViewHolder, bean: BottomMoreBean?) {
        val redDotView = helper.itemView.findViewById<ImageView>(R.id.reddot_view)!!
        // Resetting to GONE first matters for recycled cells; e.g. redDot -1 or a null bean hides
        // the dot, 0 shows it.
        redDotView.visibility = View.GONE
        if ((bean?.redDot ?: -1) >= 0) {
            redDotView.visibility = View.VISIBLE
        }
    }
}
