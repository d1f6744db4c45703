/*
 * Binds a group's detail grid, where each row is either a member with avatar and name or an invite
 * or remove action shown as an icon on a circular background. All row kinds share one layout, so
 * convert picks the binding from the item's view type. Each binder sets the icon padding it needs,
 * because a recycled view may still carry the padding of another kind.
 */
package com.live.honey.module.group.adapter

import android.widget.ImageView
import com.live.honey.bean.group.GroupMemberData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import formatter.NameFormatter
import thirdpart.com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GroupDetailMemberAdapter : BaseMultiItemQuickAdapter<GroupMemberData,BaseViewHolder>(null) {
    /**
     * Ten dp converted to pixels once, at construction, and used as the inset around the action
     * icons.
     */
    private val iconPadding = AndroidUtils.dpToPx(10)
    init {
        // 0: member, 1: invite, 2: remove
        addItemType(0,R.layout.list_item_group_detail_member)
        addItemType(1,R.layout.list_item_group_detail_member)
        addItemType(2,R.layout.list_item_group_detail_member)
        // Type -404, and any type not registered, gets the same layout but matches no branch in
        // convert, so those views are not rebound.
        addItemType(-404,R.layout.list_item_group_detail_member)
        setDefaultViewTypeLayout(R.layout.list_item_group_detail_member)
    }

    override fun convert(helper: BaseViewHolder, item: GroupMemberData?) {
        when (helper.itemViewType) {
            0 -> {
                bindMemberItem(helper, item)
            }
            1 -> {
                bindInviteItem(helper)
            }
            2 -> {
                bindRemoveItem(helper)
            }
        }
    }

    private fun bindMemberItem(helper: BaseViewHolder, item: GroupMemberData?) {
        val user = item?.user
        // An item with no user leaves the row's views as they were last bound.
        if (null != user) {
            val iconIv: ImageView = helper.getView(R.id.icon_iv)
            // Clears the action-icon inset so the avatar fills the view.
            iconIv.setPadding(0, 0, 0, 0)
            ImgLoadUtil.loadIntoView(mContext,iconIv, user.avatar,true)
            helper.setText(R.id.name_tv, NameFormatter.format(user.name))
        }
    }

    private fun bindInviteItem(helper: BaseViewHolder) {
        val iconIv: ImageView = helper.getView(R.id.icon_iv)
        iconIv.background =  mContext?.resources?.getDrawable(R.drawable.bg_circle_f8f8f8,null)
        iconIv.setPadding(iconPadding,iconPadding,iconPadding,iconPadding)
        iconIv.setImageResource(R.drawable.icon_16_pt_group_member_add)
        helper.setText(R.id.name_tv,AndroidUtils.getString2(R.string.text_invite))
    }

    private fun bindRemoveItem(helper: BaseViewHolder) {
        val iconIv: ImageView = helper.getView(R.id.icon_iv)
        iconIv.setPadding(iconPadding,iconPadding,iconPadding,iconPadding)
        helper.setText(R.id.name_tv,AndroidUtils.getString2(R.string.text_remove))
        iconIv.setImageResource(R.drawable.icon_16_pt_group_member_remove)
        iconIv.background =  mContext?.resources?.getDrawable(R.drawable.bg_circle_f8f8f8,null)
    }
}
