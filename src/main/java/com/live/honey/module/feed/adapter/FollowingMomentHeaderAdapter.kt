/*
 * Shows one user per row in a following-moment header view, and asks that view to release what it
 * holds through its recycle method when the row is recycled.
 */
package com.live.honey.module.feed.adapter

import com.live.honey.bean.User
import com.live.honey.module.feed.view.FollowingMomentHeaderView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class FollowingMomentHeaderAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.holder_following_moment_header_item) {
    override fun convert(helper: BaseViewHolder, item: User?) {
        val view = helper.getView<FollowingMomentHeaderView>(R.id.following_moment_header_view)
        // A null user skips setData, so the view keeps whatever it last bound.
        if (item != null) {
            view.setData(item)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val header = holder.getView<FollowingMomentHeaderView>(R.id.following_moment_header_view)
        header?.recycle()
    }
}
