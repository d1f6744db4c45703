/*
 * Binds banner entries for a header list. The cover image is always loaded, while the activity
 * status tag and time text appear only for activities that are running or not yet started.
 */
package com.live.honey.module.hot.live.adapter

import android.widget.ImageView
import android.widget.TextView
import com.live.honey.bean.BannerBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.live.honeylite.R
import androidx.core.content.ContextCompat
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class HeaderBannerListAdapter : BaseQuickAdapter<BannerBean?, BaseViewHolder>(R.layout.item_header_banner_list, null) {
    /**
     * 设置标签背景
     */
    private fun setTagBackground(view: TextView, drawableId: Int) {
        view.background = ContextCompat.getDrawable(mContext, drawableId)
    }
    override fun convert(holder: BaseViewHolder, item: BannerBean?) {
        val imageView = holder.getView<ImageView>(R.id.bannerIv)
        // The cover loads only when the view exists; a null item passes a null cover URL to the
        // loader.
        if (imageView != null) {
            ActivityImageLoader.bannerHeader(mContext, imageView, item?.getCover())
        }
        val activeStatusText = holder.getView<TextView>(R.id.active_status_tv)
        val activity = item?.getActivity()
        // Status 1 (in progress) and 2 (not started) show the activity block, each with its own
        // label and tag background. Any other status, or a missing activity, hides the whole
        // block, so a reused row does not keep an old tag.
        when (activity?.status) {
            1 -> { // 进行中
                holder.setGone(R.id.activity_banner_rl, true)
                activeStatusText.text = AndroidUtils.getString2(R.string.text_room_activity_processing)
                holder.setText(R.id.active_time_tv, activity?.desc)
                setTagBackground(activeStatusText, R.drawable.bg_room_banner_list_progressing_tag)
            }

            2 -> { // 未开始
                holder.setGone(R.id.activity_banner_rl, true)
                activeStatusText.text = AndroidUtils.getString2(R.string.text_room_activity_not_start)
                holder.setText(R.id.active_time_tv, activity?.desc)
                setTagBackground(activeStatusText, R.drawable.bg_room_banner_list_no_start_tag)
            }

            else -> { // 其他状态
                holder.setGone(R.id.activity_banner_rl, false)
            }
        }
    }
}
