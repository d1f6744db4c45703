/*
 * Binds one row of the room's restricted-user list: avatar and nickname from the item's user, an
 * optional type icon, a description, and the operation time shown as relative time. The remove
 * button is registered as a child click. The owning screen therefore handles removal through the
 * adapter's item-child-click listener, and this adapter changes no data itself.
 */
package com.live.honey.module.room.adapter

import android.widget.ImageView
import com.live.honey.bean.RoomRestrictedUserBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomRestrictedUserAdapter : BaseQuickAdapter<RoomRestrictedUserBean?, BaseViewHolder>(R.layout.item_room_restricted_user) {
    public override fun convert(
        holder: BaseViewHolder,
        item: RoomRestrictedUserBean?
    ) {
        // A null item returns before any binding, so a recycled row keeps whatever it showed
        // before.
        if (item == null) return
        holder.apply {
            addOnClickListener(R.id.remove_btn)
            VoiceAvatarLoader.loadUserAvatar(
                mContext,
                getView<ImageView>(R.id.avatar_iv),
                item.user
            )
            setText(R.id.name_tv, item.user?.nickname)
            // setGone gets true, and the icon is loaded, only when typeIcon is non-null and
            // non-empty. A null string and an empty string both fall through to setGone with false
            // and skip loading.
            item.typeIcon?.let {
                it.takeIf { i -> i.isNotEmpty() }?.let { iconUrl ->
                    setGone(R.id.type_icon_iv, true)
                    ImgLoadUtil.loadIntoViewNone(
                        mContext,
                        getView<ImageView>(R.id.type_icon_iv),
                        iconUrl,
                    )
                } ?: setGone(R.id.type_icon_iv, false)
            } ?: setGone(R.id.type_icon_iv, false)
            setText(R.id.desc_tv, item.desc)
            setText(
                R.id.time_tv,
                TimeUtils.formatRelativeTime(
                    item.operateTimestamp
                )
            )
        }
    }
}
