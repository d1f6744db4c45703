/*
 * Binds one banner per row: the cover is loaded through ActivityImageLoader with 8dp converted to
 * pixels, and the contribution view below it shows the banner's rank users only when bannerType is
 * 1, otherwise it is removed from layout.
 */
package com.live.honey.live.component.bottombar.adapter

import android.view.View
import android.widget.ImageView
import com.live.honey.bean.BannerBean
import com.live.honey.live.component.contribution.RoomActivityContributionView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 活动列表Item
 */
class BottomMoreActivityItemAdapter()
    : BaseQuickAdapter<BannerBean, BaseViewHolder>(R.layout.dialog_bottom_more_activity_item, null) {

    override fun convert(helper: BaseViewHolder, item: BannerBean) {
        val bannerIv = helper.getView<ImageView>(R.id.banner_iv)
        bannerIv?.let {
            ActivityImageLoader.cover(mObject, it, item.cover, AndroidUtils.dpToPx(8))
        }

        val contributionView = helper.getView<RoomActivityContributionView>(R.id.room_activity_contribution_view)
        contributionView?.let {
            // Both branches set visibility because a recycled row may still carry the previous
            // banner's state.
            if (item.bannerType == 1) {
                it.visibility = View.VISIBLE
                // The cast requires rankUsers to be an ArrayList or null at runtime.
                it.setData(item.rankUsers as ArrayList?)
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
