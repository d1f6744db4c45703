/*
 * Binds operator cards: a background image, a title, and up to three user avatar slots filled in
 * list order.
 */
package com.live.honey.module.hot.live.adapter

import android.view.View
import android.widget.ImageView
import com.live.honey.bean.OperatorUser
import com.live.honey.bean.RoomOperatorData
import com.live.honey.module.hot.view.RoomListOperatorAvatarView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ActivityImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class HeaderOperatorAdapter : BaseQuickAdapter<RoomOperatorData?, BaseViewHolder>(R.layout.item_header_operator,null) {

    override fun convert(holder: BaseViewHolder, item: RoomOperatorData?) {
        item?.let { it ->
            // 渲染背景
            val bgIv = holder.getView<ImageView>(R.id.bg_iv)
            // The last argument passed to the loader is 8dp converted to pixels.
            ActivityImageLoader.cover(mContext, bgIv, it.getBgUrl(), AndroidUtils.dpToPx(8))
            // 渲染
            holder.setText(R.id.title_tv, item.getTitle())
            val firstView: RoomListOperatorAvatarView = holder.getView<RoomListOperatorAvatarView>(R.id.first_view)
            val twoView: RoomListOperatorAvatarView = holder.getView<RoomListOperatorAvatarView>(R.id.two_view)
            val threeOView: RoomListOperatorAvatarView = holder.getView<RoomListOperatorAvatarView>(R.id.three_view)
            // All three slots are hidden on each bind before any are filled, so a card with fewer
            // users does not keep avatars from a previously bound item.
            firstView.setVisibility(View.GONE)
            twoView.setVisibility(View.GONE)
            threeOView.setVisibility(View.GONE)
            // A null or empty user list stops here with every slot hidden. Otherwise slots take
            // users by index; for example, two users fill first_view and two_view while three_view
            // stays hidden. Users past the third are not shown.
            if (item.getUserList().isNullOrEmpty()) return
            firstView.setData(item.getUserList()[0] as OperatorUser)
            if (item.getUserList().size > 1) {
                twoView.setData(item.getUserList()[1] as OperatorUser)
            }
            if (item.getUserList().size > 2) {
                threeOView.setData(item.getUserList()[2] as OperatorUser)
            }
        }
    }
}
