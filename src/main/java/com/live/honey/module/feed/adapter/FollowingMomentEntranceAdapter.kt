/*
 * Binds each string in the list to the avatar of a following-moment entrance view and makes that
 * view clickable as a child of the row.
 */
package com.live.honey.module.feed.adapter

import com.live.honey.module.message.view.FollowingMomentEntranceView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class FollowingMomentEntranceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_following_moment_entrance) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Clicks on this view reach the adapter's item-child click listener rather than its item
        // click listener.
        helper.addOnClickListener(R.id.following_moment_entrance_view)
        val entraceView: FollowingMomentEntranceView = helper.getView(R.id.following_moment_entrance_view)
        entraceView.updateAvatar(item)
    }
}
