/*
 * Shows a ranked list of guild users, each with an avatar and animated border, live or online
 * markers, up to two label images, a crystal count line, an action button and a crystal icon. The
 * adapter also listens for guild actions and updates matching rows in place. Changed rows are
 * refreshed with the payload keys "refresh_user_status" or "refresh_crystal_status". The payload
 * overload of convert matches these keys and rebinds only the button or only the crystal icon.
 * Recycling a row clears its border animation and hands its avatar view to ViewRecycledHelper.
 */
package com.live.honey.module.guild.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.guild.GuildActionTypeBean
import com.live.honey.bean.guild.GuildRecommendUser
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honeylite.R
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.guild.GuildActionListener
import java.util.Locale
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class GuildGiftRankUserAdapter :
    BaseQuickAdapter<GuildRecommendUser, BaseViewHolder>(R.layout.adapter_guild_rank_user),
    GuildActionListener {

    /**
     * Copies the action type and action from the event onto the first row whose user uid equals
     * uid. An empty uid or a null event is ignored.
     */
    override fun onGuildAction(uid: String?, data: GuildActionTypeBean?) {
        if (uid.isNullOrEmpty() || data == null) {
            return
        }
        val index = this@GuildGiftRankUserAdapter.data.indexOfFirst {
            TextUtils.equals(it.user?.uid, uid)
        }
        // indexOfFirst gives -1 when no row matches, and this range check drops that case.
        if (index in 0 until this@GuildGiftRankUserAdapter.data.size) {
            this@GuildGiftRankUserAdapter.data[index].actionType = data.actionType
            this@GuildGiftRankUserAdapter.data[index].action = data.action
            refreshNotifyItemChanged(index, "refresh_user_status")
        }
    }

    override fun onGuildActionReset(uid: String?, data: GuildActionTypeBean?) {
        // A row takes a new crystal flag only when exactly one entry in crystalStatus has its
        // actionType. For example, two entries with actionType 2 give null from singleOrNull, so
        // the row is left as it is. Rows whose flag already matches send no refresh.
        mData.forEachIndexed { index, guildRecommendUser ->
            val status = data?.crystalStatus?.singleOrNull {
                it.actionType == guildRecommendUser.actionType
            }
            if (status != null && status.isShowCrystal != guildRecommendUser.isShowCrystal) {
                guildRecommendUser.isShowCrystal = status.isShowCrystal
                refreshNotifyItemChanged(index, "refresh_crystal_status")
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: GuildRecommendUser?) {
        helper.addOnClickListener(R.id.button_view)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.user_info_view)

        // 头像
        VoiceAvatarLoader.loadUserAvatar(mContext, helper.getView(R.id.avatar_iv), item?.user)
        // 头像挂件
        val slotView = helper.getView<AnimationSlotView?>(R.id.slot_avatar_border)
        // The same slot view is passed as both view arguments, with a pause/resume slot config.
        AvatarSlots.showAvatar(slotView, slotView, item?.user, SlotConfigs.createPauseResumeConfig())

        // 直播边框
        helper.setGone(R.id.room_live_border, item?.isLiving == true)
        // 直播标签
        helper.setGone(R.id.live_tag_tv, item?.isLiving == true)
        // 绿点
        helper.setGone(
            R.id.online_view,
            item?.isLiving == false && item?.isOnline == true
        )

        // 昵称
        helper.setText(R.id.name_tv, item?.user?.nickname)

        // 标签
        item?.user?.labels?.getOrNull(0)?.url?.let {
            // A label image is loaded and shown only when a first label with a non-null url
            // exists. Otherwise the view is gone, so a reused row never keeps a stale label.
            ImgLoadUtil.loadIntoViewNone(mContext, helper.getView(R.id.label_one_iv), it)
            helper.setGone(R.id.label_one_iv, true)
        } ?: helper.setGone(R.id.label_one_iv, false)

        item?.user?.labels?.getOrNull(1)?.url?.let {
            ImgLoadUtil.loadIntoViewNone(mContext, helper.getView(R.id.label_two_iv), it)
            helper.setGone(R.id.label_two_iv, true)
        } ?: helper.setGone(R.id.label_two_iv, false)

        val desc =
            String.format(
                Locale.ENGLISH,
                AndroidUtils.getString(R.string.text_guild_gift_sender_count),
                item?.crystal
            )
        // The formatted crystal count is rendered as HTML in legacy mode, so markup inside the
        // string resource is honoured.
        helper.setText(R.id.desc_tv, Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY))

        // 按钮
        bindButtonIcon(helper, item)

        // 水晶
        bindCrystalIcon(helper, item)
    }

    fun bindButtonIcon(holder: BaseViewHolder, item: GuildRecommendUser?) {
        val icon = holder.getView<ImageView?>(R.id.button_view)
        // Visibility is reset before the switch because holders are reused. Without it, a row once
        // bound with an unknown type would keep its button hidden.
        icon?.visibility = View.VISIBLE
        // actionType 1, 2 and 6 each pick an icon. Any other value, including null, hides the
        // button.
        when (item?.actionType) {
            1 -> {
                icon?.setImageResource(R.drawable.icon_voice_call_party_room_tag)
            }

            2 -> {
                icon?.setImageResource(R.drawable.icon_guild_chat_new)
            }

            6 -> {
                icon?.setImageResource(R.drawable.icon_member_sai_hi)
            }

            else -> {
                icon?.visibility = View.GONE
            }
        }
    }

    fun bindCrystalIcon(holder: BaseViewHolder, item: GuildRecommendUser?) {
        holder.setGone(
            R.id.crystal_iv,
            item?.isShowCrystal == true
        )
    }

    override fun convert(helper: BaseViewHolder, position: Int, payloads: List<Any>) {
        // Adapter positions count header rows, so the header count is subtracted to index the data
        // list.
        val current = getItem(position - headerLayoutCount)
        if (current == null) {
            return
        }
        payloads.forEach {
            when (it) {
                "refresh_user_status" -> {
                    bindButtonIcon(helper, current)
                }

                "refresh_crystal_status" -> {
                    bindCrystalIcon(helper, current)
                }

                else -> {
                    // Payloads other than the two known keys fall back to a full bind.
                    super.onBindViewHolder(helper, position)
                }
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val slotView = holder.getView<AnimationSlotView>(R.id.slot_avatar_border)
        AvatarSlots.clear(slotView)
        val avatarIv = holder.getView<ImageView?>(R.id.avatar_iv)
        ViewRecycledHelper.recycle(avatarIv, "GuildGiftRankUserAdapter")
    }

    companion object
}
