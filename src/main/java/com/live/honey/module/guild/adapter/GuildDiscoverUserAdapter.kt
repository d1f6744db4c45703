/*
 * Binds the recommended-user rows of a guild discovery list and keeps them in step with guild
 * action events. convert draws a full row from a GuildNewBossUser. onGuildAction and
 * onGuildActionReset change fields on items already in the adapter's data list, then ask for a
 * partial refresh with a string payload. The payload overload of convert maps
 * "refresh_user_status" to updateActionButton and "refresh_crystal_status" to updateCrystalIcon,
 * so those fields are redrawn without reloading the avatar, labels or other views. onViewRecycled
 * clears the avatar slot and the avatar image when a row is recycled.
 */
package com.live.honey.module.guild.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.guild.GuildActionListener
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.bean.guild.GuildActionTypeBean
import com.live.honey.bean.guild.GuildNewBossUser
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.ViewRecycledHelper
import com.live.honey.view.func.CustomImageAndTextView
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * @desc 公会 发现页面 - 推荐用户Adapter
 */
class GuildDiscoverUserAdapter : BaseQuickAdapter<GuildNewBossUser, BaseViewHolder>(R.layout.adapter_guild_discover_user), GuildActionListener {

    /**
     * Copies actionType and action from the event onto the first item whose user uid equals
     * changeUid. A null or empty uid, a null event, or no matching item leaves the list untouched.
     * If several items share the uid, only the first is updated.
     */
    override fun onGuildAction(changeUid: String?, guildActionType: GuildActionTypeBean?) {
        if (changeUid.isNullOrEmpty() || guildActionType == null) return

        // 查找对应 UID 的用户
        val index = data.indexOfFirst { TextUtils.equals(it.user?.uid, changeUid) }
        // indexOfFirst returns -1 when nothing matches, so the lower bound is what skips the
        // no-match case.
        if (index >= 0 && index < data.size) {
            // 更新actionType
            data[index].actionType = guildActionType.actionType
            data[index].action = guildActionType.action
            // 局部刷新
            refreshNotifyItemChanged(index, "refresh_user_status")
        }
    }

    /**
     * For each item, finds the crystal entry with the same actionType. singleOrNull yields null
     * when no entry or more than one entry matches, so such items keep their current flag. Only
     * items whose flag really changes are refreshed: with entries for types 1 and 2 and rows of
     * type 1, 2 and 6, the type-6 row is never touched. changeUid is not read, and a null event or
     * null crystal list changes nothing.
     */
    override fun onGuildActionReset(changeUid: String?, guildActionType: GuildActionTypeBean?) {
        // 获取水晶状态列表
        val crystalMap = guildActionType?.crystalStatus

        // 遍历所有用户，更新水晶显示状态
        mData.forEachIndexed { index, user ->
            // 查找唯一匹配的水晶状态
            val crystalData = crystalMap?.singleOrNull { it.actionType == user.actionType }

            // 如果找到匹配且水晶状态有变化，则更新
            if (crystalData != null && crystalData.isShowCrystal != user.isShowCrystal) {
                // 更新状态
                user.isShowCrystal = crystalData.isShowCrystal

                // 只刷新水晶部分
                refreshNotifyItemChanged(index, "refresh_crystal_status")
            }
        }
    }

    /**
     * Full bind of one row. A null item returns before any view is set.
     */
    override fun convert(helper: BaseViewHolder, item: GuildNewBossUser?) {
        if (item == null) return

        // These clicks reach the host through the base adapter's child-click listener, keyed by
        // view id.
        helper.addOnClickListener(R.id.button_view)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.user_info_view)
        val avatarIv = helper.getView<ImageView>(R.id.avatar_iv)
        VoiceAvatarLoader.loadUserAvatar(mContext, avatarIv, item.user)
        val slotAvatarBorder: AnimationSlotView = helper.getView(R.id.slot_avatar_border)
        AvatarSlots.showAvatar(slotAvatarBorder, slotAvatarBorder, item.user, SlotConfigs.createPauseResumeConfig())
        //房间背景
        helper.setGone(R.id.room_live_border, item.isLiving == true)
        //直播标签
        helper.setGone(R.id.live_tag_tv, item.isLiving == true)
        //online 显示则刷新时方可显示厌 直播中状态不显示
        helper.setGone(R.id.online_view, item.isLiving == false && item.isOnline == true)
        //name
        helper.setText(R.id.name_tv, item.user?.nickname)
        //标签1
        val firstTag = item.user?.labels?.getOrNull(0)?.let {
            // A label counts only if it has a URL. firstTag is true once the image load is issued
            // and null otherwise, which drives the visibility below. A user with a single label
            // therefore hides the second label view.
            if (it.url != null) {
                ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.label_one_iv), it.url!!)
                true
            } else null
        }
        // setGone shows the view when the flag is true and hides it otherwise.
        helper.setGone(R.id.label_one_iv, firstTag != null)

        //标签2
        val secondTag = item.user?.labels?.getOrNull(1)?.let {
            if (it.url != null) {
                ImgLoadUtil.loadIntoViewNone(mContext, helper.getView<ImageView>(R.id.label_two_iv), it.url!!)
                true
            } else null
        }
        helper.setGone(R.id.label_two_iv, secondTag != null)
        //性别年龄
        val userGenderAndAgeFrameView = helper.getView<FrameLayout>(R.id.user_gender_and_age_frame_view)
        val userGenderAndAgeView: CustomImageAndTextView = helper.getView(R.id.user_gender_and_age_view)

        // 检查性别和年龄信息是否都为空
        if (item.user?.gender.isNullOrEmpty() && item.user?.age.isNullOrEmpty()) {
            userGenderAndAgeFrameView.visibility = View.GONE
        } else {
            // The box shows if either gender or age is present. Any gender other than "M",
            // including a missing one, gets the female icon.
            userGenderAndAgeFrameView.visibility = View.VISIBLE
            userGenderAndAgeFrameView.background = DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.color_f8f8f8), 4f)
            // 设置性别图标
            userGenderAndAgeView.setImageId(
                if (TextUtils.equals(item.user?.gender, "M")) R.drawable.icon_12_pt_card_fender_male else R.drawable.icon_12_pt_card_gender_female)
            // 设置年龄
            userGenderAndAgeView.setTextAndColor(item.user?.age, AndroidUtils.getColor2(R.color.color_99161822))
            // 设置文字大小
            userGenderAndAgeView.setTextSize(11f)
            // 设置图标大小 dp 转 px
            userGenderAndAgeView.setImageSize(AndroidUtils.dpToPx(12))
        }
        val userCountryView: CustomImageAndTextView = helper.getView(R.id.user_country_view)
        // The country view shows only when the country has a non-empty icon, drawn at 16dp.
        if (item.country == null || item.country?.countryIcon.isNullOrEmpty()) userCountryView.visibility = View.GONE
        else {
            item.country?.let {
                userCountryView.visibility = View.VISIBLE
                userCountryView.setImageUrl(it.countryIcon)
                userCountryView.setImageSize(AndroidUtils.dpToPx(16))
            } ?: run {
                userCountryView.visibility = View.GONE
            }
        }
        val userDistanceFrameView = helper.getView<FrameLayout>(R.id.user_distance_frame_view)
        val userDistanceView: CustomImageAndTextView = helper.getView(R.id.user_distance_view)
        // The distance box appears only for a non-empty distance string. It uses a fixed position
        // icon at 12dp and text size 11, the same styling as the gender/age box.
        if (!TextUtils.isEmpty(item.distance)) {
            userDistanceFrameView.visibility = View.VISIBLE
            userDistanceFrameView.background = DrawableUtils.createSolidRoundRect(AndroidUtils.getColor2(R.color.color_f8f8f8), 4f)
            userDistanceView.setImageId(R.drawable.icon_16_pt_card_grey_position)
            userDistanceView.setTextAndColor(item.distance, AndroidUtils.getColor2(R.color.color_99161822))
            userDistanceView.setTextSize(11f)
            userDistanceView.setImageSize(AndroidUtils.dpToPx(12))
        } else userDistanceFrameView.visibility = View.GONE
        // The button and crystal are drawn by the same helpers the payload bind uses, so a full
        // bind and a partial bind leave these views in the same state.
        updateActionButton(helper, item)
        // 水晶显示状态
        updateCrystalIcon(helper, item)
    }

    /**
     * actionType 1, 2 and 6 select the three button icons. Any other value, or a null item, hides
     * the button. Visibility is set to VISIBLE first because a recycled holder may still be GONE
     * from an earlier item.
     */
    fun updateActionButton(helper: BaseViewHolder, item: GuildNewBossUser?) {
        val actionButton = helper.getView<ImageView>(R.id.button_view)
        actionButton?.visibility = View.VISIBLE
        when (item?.actionType) {
            1 -> {
                actionButton?.setImageResource(R.drawable.icon_voice_call_party_room_tag)
            }

            2 -> {
                actionButton?.setImageResource(R.drawable.icon_guild_chat_new)
            }

            6 -> {
                actionButton?.setImageResource(R.drawable.icon_member_sai_hi)
            }

            else -> {
                // 不显示按钮
                actionButton?.visibility = View.GONE
            }
        }
    }

    fun updateCrystalIcon(helper: BaseViewHolder, item: GuildNewBossUser?) {
        val shouldShowCrystal = item != null && item.isShowCrystal
        helper.setGone(R.id.crystal_iv, shouldShowCrystal)
    }

    /**
     * The adapter position includes header rows, so headerLayoutCount is subtracted to reach the
     * data index: with one header, position 3 reads data item 2. Payloads are handled in order. An
     * unrecognised payload falls back to a full bind through super.onBindViewHolder. An empty
     * payload list does nothing within this method.
     */
    override fun convert(helper: BaseViewHolder, position: Int, payloads: List<Any>) {
        // 获取当前项
        val item = getItem(position - headerLayoutCount)
        if (item != null) {
            for (payload in payloads) {
                when (payload) {
                    "refresh_user_status" -> {
                        // 只更新按钮状态
                        updateActionButton(helper, item)

                    }

                    "refresh_crystal_status" -> {
                        // 只更新水晶状态
                        updateCrystalIcon(helper, item)
                    }
                    // 可以添加更多的局部刷新类型
                    else -> {
                        super.onBindViewHolder(helper, position)
                    }
                }
            }
        }
    }

    /**
     * Stops the border slot animation and releases the avatar image, tagged with this adapter's
     * name.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        AvatarSlots.clear(holder.getView(R.id.slot_avatar_border))
        ViewRecycledHelper.recycle(holder.getView(R.id.avatar_iv), "GuildDiscoverUserAdapter")
    }

    companion object
}
