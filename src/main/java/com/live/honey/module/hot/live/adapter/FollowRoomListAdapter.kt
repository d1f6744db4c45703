/*
 * Binds followed users' live rooms into list rows: avatar, formatted nickname, lock overlay,
 * special-follow mark and an optional room tag. The light or dark look of each row comes from the
 * mode set through setMode. That value is shared by all rows and read only when a row binds, so
 * rows already on screen change only after they are rebound.
 */
package com.live.honey.module.hot.live.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import formatter.NameFormatter
import com.live.honey.bean.FollowLivingData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import drawable.DrawableUtils
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class FollowRoomListAdapter : BaseQuickAdapter<FollowLivingData?, BaseViewHolder>(R.layout.list_item_follow_room, null) {

    /**
     * Starts at 2. Only the value 1 selects dark name text with the white tag background; any
     * other value, or null, keeps white text with the dark tag background.
     */
    private var mode: Int? = 2

    fun setMode(mode: Int?) {
        this.mode = mode
    }

    override fun convert(helper: BaseViewHolder, item: FollowLivingData?) {
        if (item == null) return
        var isInclicon=false
        if (mode != null && mode == 1) {
            isInclicon = true
        }
        helper.setAvatar(mContext, R.id.avatar, item.getUser()?.avatar)
        helper.setText(R.id.tv_user_name, NameFormatter.format(item.getUser()?.nickname))
        helper.setTextColor(R.id.tv_user_name, AndroidUtils.getColor2(if (isInclicon) R.color.color_161822 else R.color.white))
        // The lock icon and its shadow show only when isLock is true, so a missing room counts as
        // unlocked.
        helper.setVisible(R.id.iv_lock, item.getRoom()?.isLock  == true)
        helper.setVisible(R.id.lock_shadow, item.getRoom()?.isLock == true)
        helper.setGone(R.id.special_followed_iv, item.isSpecialFollow)
        val roomTagView = helper.getView<TextView>(R.id.room_tag_tv)
        helper.setGone(R.id.room_tag_tv, item.getTag() != null)
        item.getTag()?.let { tag ->
            roomTagView.text = tag.title
            roomTagView.background = DrawableUtils.getDrawable(
                mContext,
                if (isInclicon) R.drawable.bg_rectangle_ffffff_border_fe3666_radius10 else R.drawable.bg_rectangle_1c1c1c_border_fe3666_radius10
            )
            // An empty or null fontColor leaves the tag's text color as it is.
            if (!TextUtils.isEmpty(tag.fontColor)) {
                roomTagView.setTextColor(Color.parseColor(tag.fontColor))
            }
        }
    }
}
