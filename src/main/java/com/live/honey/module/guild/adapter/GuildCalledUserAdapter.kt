/*
 * Binds the list of users reached by call. Each row shows an avatar, live or online state, up to
 * two label icons, the call length, a relative time, an action button and a crystal icon. The
 * adapter also listens for guild action events. One event updates a single user's action fields,
 * and the other syncs crystal flags across all rows; both notify with a string payload. The
 * payload bind then redraws only the action icon or the crystal icon, not the whole row. Recycled
 * holders have their avatar slot and avatar image cleared.
 */
package com.live.honey.module.guild.adapter

import android.view.View
import android.widget.ImageView
import com.live.honey.bean.guild.GuildActionTypeBean
import com.live.honey.bean.guild.GuildCalledUser
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.guild.GuildActionListener
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildCalledUserAdapter :
    BaseQuickAdapter<GuildCalledUser, BaseViewHolder>(R.layout.adapter_guild_called_user),
    GuildActionListener {
    /**
     * Ignores events that lack a uid or a bean. Otherwise it copies the new action into the first
     * row whose user uid matches and redraws only that row's button through the
     * "refresh_user_status" payload. If no row matches, the list stays unchanged.
     */
    override fun onGuildAction(uid: String?, actionBean: GuildActionTypeBean?) {
        if (uid.isNullOrEmpty() || actionBean == null) return
        val index = data.indexOfFirst { it.user?.uid == uid }
        if (index >= 0 && index < data.size) {
            data[index].actionType = actionBean.actionType
            data[index].action = actionBean.action
            refreshNotifyItemChanged(index, "refresh_user_status")
        }
    }
    override fun onGuildActionReset(uid: String?, actionBean: GuildActionTypeBean?) {
        // For each row, looks for the single crystalStatus entry with the same actionType.
        // singleOrNull returns null when there are none or several matches, so such rows are
        // skipped. For example, a row with actionType 2 and isShowCrystal false, given an entry
        // with actionType 2 and isShowCrystal true, takes the new flag and redraws only its
        // crystal icon.
        data.forEachIndexed { index, user ->
            val crystalStatusData = actionBean?.crystalStatus?.singleOrNull { it.actionType == user.actionType }
            if (crystalStatusData != null && crystalStatusData.isShowCrystal != user.isShowCrystal) {
                user.isShowCrystal = crystalStatusData.isShowCrystal
                refreshNotifyItemChanged(index, "refresh_crystal_status")
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: GuildCalledUser?) {
        // The button, the avatar and the info area are each registered for child clicks.
        helper.addOnClickListener(R.id.button_view)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.user_info_view)
        // 加载用户头像
        VoiceAvatarLoader.loadUserAvatar(mContext, helper.getView(R.id.avatar_iv), item?.user)
        AvatarSlots.showAvatar(
            helper.getView(R.id.slot_avatar_border),
            helper.getView(R.id.slot_avatar_border),
            item?.user,
            SlotConfigs.createPauseResumeConfig()
        )
        // 直播中或在线显示
        helper.setGone(R.id.room_live_border, item?.isLiving == true)
        helper.setGone(R.id.live_tag_tv, item?.isLiving == true)
        // The online dot appears only when the user is online and not live. Live users get the
        // live border and tag instead.
        helper.setGone(R.id.online_view, item?.isLiving == false && item?.isOnline == true)
        helper.setText(R.id.name_tv, item?.user?.nickname)
        // Label one uses the first label. An empty list or a missing url hides the icon.
        if (item?.user?.labels.isNullOrEmpty()) {
            helper.setGone(R.id.label_one_iv, false)
        } else {
            val label = item?.user?.labels?.getOrNull(0)
            val labelUrl = label?.url
            if (labelUrl == null) {
                helper.setGone(R.id.label_one_iv, false)
            } else {
                ImgLoadUtil.loadIntoViewNone(
                    mContext,
                    helper.getView<View>(R.id.label_one_iv) as ImageView,
                    labelUrl
                )
                if (helper.setGone(R.id.label_one_iv, true) == null) {
                    helper.setGone(R.id.label_one_iv, false)
                }
            }
        }
        // Label two follows the same rule with the second label, so a user with a single label
        // leaves it hidden.
        if (item?.user?.labels.isNullOrEmpty()) {
            helper.setGone(R.id.label_two_iv, false)
        } else {
            val label = item?.user?.labels?.getOrNull(1)
            val labelUrl = label?.url
            if (labelUrl == null) {
                helper.setGone(R.id.label_two_iv, false)
            } else {
                ImgLoadUtil.loadIntoViewNone(
                    mContext,
                    helper.getView<View>(R.id.label_two_iv) as ImageView,
                    labelUrl
                )
                if (helper.setGone(R.id.label_two_iv, true) == null) {
                    helper.setGone(R.id.label_two_iv, false)
                }
            }
        }
        // The call duration is formatted as a clock value inside the call_end_text string. Both
        // texts are skipped for a null item.
        if (item != null) {
            helper.setText(
                R.id.call_duration_tv,
                AndroidUtils.getFormattedString(
                    R.string.call_end_text_with_args,
                    TimeUtils.formatClock(item.callDuration)
                )
            )
            helper.setText(R.id.time_tv, TimeUtils.formatRelativeTime(item.time))
        }
        convertActionIcon(helper, item)
        convertCrystalStatus(helper, item)
    }
    private fun convertActionIcon(helper: BaseViewHolder, item: GuildCalledUser?) {
        val buttonView: ImageView? = helper.getView(R.id.button_view)
        // Visibility is reset first because a recycled view may still be hidden from a previous
        // row.
        buttonView?.visibility = View.VISIBLE
        // Only action types 1, 2 and 6 have icons. Any other type, including null, hides the
        // button.
        when (item?.actionType) {
            1 -> {
                buttonView?.setImageResource(R.drawable.icon_voice_call_party_room_tag)
            }
            2 -> {
                buttonView?.setImageResource(R.drawable.icon_guild_chat_new)
            }
            6 -> {
                buttonView?.setImageResource(R.drawable.icon_member_sai_hi)
            }
            else -> {
                buttonView?.visibility = View.GONE
            }
        }
    }
    private fun convertCrystalStatus(helper: BaseViewHolder, item: GuildCalledUser?) {
        helper.setGone(R.id.crystal_iv, item?.isShowCrystal == true)
    }

    /**
     * Partial bind. The adapter position is reduced by the header count to find the item, and the
     * method returns early if there is none. Each known payload redraws one part of the row, and
     * any other payload falls back to a full bind.
     */
    override fun convert(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        val targetPosition = position - headerLayoutCount
        val item = getItem(targetPosition) ?: return
        payloads.forEach { payload ->
            if (payload == "refresh_user_status") {
                convertActionIcon(holder, item)
            } else if (payload == "refresh_crystal_status") {
                convertCrystalStatus(holder, item)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }
    /**
     * Clears the avatar slot and passes the avatar view to ViewRecycledHelper, tagged with this
     * adapter's name.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        AvatarSlots.clear(holder.getView(R.id.slot_avatar_border))

        ViewRecycledHelper.recycle(
            holder.getView(R.id.avatar_iv),
            "GuildCalledUserAdapter"
        )
    }
}
