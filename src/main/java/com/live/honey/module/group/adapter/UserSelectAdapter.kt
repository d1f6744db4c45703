/*
 * Lists friends for picking into a group, each with avatar, name and a selection icon. Friends
 * already in the group get a fixed icon and a disabled row, while the rest stay enabled and their
 * icon's selected state follows isSelected. toggleSelection flips that flag and posts a payload,
 * so the payload convert refreshes only the icon instead of rebinding the whole row.
 */
package com.live.honey.module.group.adapter

import android.view.View
import android.widget.ImageView
import com.live.honey.bean.group.GroupFriendData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honeylite.R
import formatter.NameFormatter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class UserSelectAdapter:BaseQuickAdapter<GroupFriendData,BaseViewHolder>(R.layout.list_item_user_select, null){
    override fun convert(helper: BaseViewHolder, data: GroupFriendData?) {
        // Rows without a user get no click listener; their recycled views are cleared and disabled.
        if(data == null || data.user == null) {
            VoiceAvatarLoader.loadAvatarUrl(mContext,helper.getView<ImageView>(R.id.avatar), null)
            helper.setText(R.id.user_name_tv, "")
            val emptyItemView = helper.getView<View>(R.id.item_view)
            emptyItemView.isClickable = false
            emptyItemView.isEnabled = false
            helper.getView<ImageView>(R.id.select_iv).setImageDrawable(null)
            return
        }
        helper.addOnClickListener(R.id.item_view)
        VoiceAvatarLoader.loadAvatarUrl(mContext,helper.getView<ImageView>(R.id.avatar), data.user?.avatar)
        helper.setText(R.id.user_name_tv, NameFormatter.format(data.user?.name))
        val itemView = helper.getView<View>(R.id.item_view)
        // A null inGroup counts as not in the group.
        if(data.inGroup == true) {
            itemView.isClickable = false
            itemView.isEnabled = false
            helper.setImageResource(R.id.select_iv,R.drawable.icon_24_pt_select_enable)
        } else {
            // Clickable and enabled are set both ways because views are recycled between in-group
            // and selectable rows.
            itemView.isClickable = true
            itemView.isEnabled = true
            helper.setImageResource(R.id.select_iv,R.drawable.bg_kick_out_selector)
            updateSelectState(helper,data)
        }
    }

    private fun updateSelectState(helper: BaseViewHolder,data: GroupFriendData?) {
        // A null item counts as unselected.
        helper.setSelected(R.id.select_iv,data?.isSelected ?: false)
    }

    fun toggleSelection(position: Int) {
        // position must index data, or this throws.
        val item = data[position]
        item.isSelected = !item.isSelected
        notifyItemChanged(position,REFRESH_SELECT_STATUS)
    }

    /**
     * Each payload is handled in turn: the selection payload updates only the icon, and any other
     * payload falls back to a full bind of the row.
     */
    override fun convert(helper: BaseViewHolder, position: Int, payloads: List<Any?>) {
        for(payload in payloads) {
            if(payload == REFRESH_SELECT_STATUS) {
                updateSelectState(helper,data[position])
            } else {
                super.onBindViewHolder(helper,position)
            }
        }
    }

    companion object {
        /**
         * Matched by equality in the payload convert.
         */
        private const val REFRESH_SELECT_STATUS = "refresh_select_status"
    }
}
