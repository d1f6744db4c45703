/*
 * Binds one header data object per row to a profile moment header view, and stops that view's
 * avatar animation when the row is recycled.
 */
package com.live.honey.module.feed.adapter

import com.live.honey.bean.feed.MomentHeaderUserData
import com.live.honey.module.feed.view.ProfileMomentHeaderView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class ProfileMomentHeaderAdapter : BaseQuickAdapter<MomentHeaderUserData, BaseViewHolder>(R.layout.holder_profile_moment_header_item) {
    override fun convert(helper: BaseViewHolder, item: MomentHeaderUserData?) {
        val view: ProfileMomentHeaderView = helper.getView(R.id.profile_moment_header_view)
        // A null item skips setData, so the view keeps its previous content.
        if (item != null) {
            view.setData(item)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val header = holder.getView<ProfileMomentHeaderView>(R.id.profile_moment_header_view)
        header?.stopAvatarAnim()
    }
}
