/*
 * Fills a profile header from MomentHeaderUserData: avatar, name, a gender and age chip, a country
 * chip, a distance chip, labels and a live-status badge. setData is the only entry point. It also
 * stores the live-room action that the avatar click handler from init reads later, so a tap can
 * navigate only after setData has saved a non-empty action. The avatar border animation started
 * inside the user block keeps running until stopAvatarAnim clears the same slot view.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.ProfileMomentHeaderBinding
import com.live.honey.bean.feed.MomentHeaderUserData
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import router.ActionRouter
import ui.setDebouncedClickListener

class ProfileMomentHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = ProfileMomentHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the live-room route copied from data.live.action while the user is living, and null
     * otherwise. Only the avatar click handler reads it.
     */
    private var liveAction: String? = null

    init {
        // If the action is empty or null, for example when the user is not living, a tap does
        // nothing.
        binding.avatarLayout.setDebouncedClickListener {
            if (!TextUtils.isEmpty(liveAction)) {
                ActionRouter.open(context, liveAction)
            }
        }
    }

    /**
     * Clears the border animation that setData starts on slotAvatarBorder.
     */
    fun stopAvatarAnim() {
        AvatarSlots.clear(binding.slotAvatarBorder)
    }

    /**
     * When data or its user is null, the whole user block is skipped and those views are not
     * hidden or reset, so they keep what an earlier call showed. The distance, labels and live
     * sections below still run and hide themselves when data is null.
     */
    fun setData(data: MomentHeaderUserData?) {
        val user = data?.user
        if (user != null) {
            // The background always loads the same fixed URL, whoever the user is.
            ImgLoadUtil.loadIntoViewNone(context, binding.bgView, "https://s1.cdn.example/2024102504/B6/01/B601E001-A3BF-9D21-69C3-4DA42BEE3D4820241025.webp")

            VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, user.avatar)
            binding.userNameTv.text = user.nickname
            // The chip shows if either gender or age is present. Any gender other than exactly "M"
            // gets the female icon, even an empty one: gender "" with age "23" shows the female
            // icon and 23.
            if (!TextUtils.isEmpty(user.gender) || !TextUtils.isEmpty(user.age)) {
                binding.userAgeView.visibility = View.VISIBLE
                binding.userAgeView.setImageId(if (TextUtils.equals(user.gender, "M")) R.drawable.icon_12_pt_card_fender_male else R.drawable.icon_12_pt_card_gender_female)
                binding.userAgeView.setTextAndColor(user.age)
                binding.userAgeView.setTextSize(13f)
            } else {
                binding.userAgeView.visibility = View.GONE
            }
            val country = user.displayCountry
            if (country != null) {
                binding.userCountryView.visibility = View.VISIBLE
                binding.userCountryView.setImageUrl(country.countryIcon)
                binding.userCountryView.setTextAndColor(country.countryName)
                binding.userCountryView.setTextSize(13f)
            } else {
                binding.userCountryView.visibility = View.GONE
            }

            // The same view is passed as both of the first two arguments. This animation stays
            // active until stopAvatarAnim is called.
            AvatarSlots.showAvatar(binding.slotAvatarBorder, binding.slotAvatarBorder, user, SlotConfigs.createPauseResumeConfig())
        }

        // data?.distance is null when data is null, so a null data hides the distance chip.
        if (!TextUtils.isEmpty(data?.distance)) {
            binding.userDistanceView.visibility = View.VISIBLE
            binding.userDistanceView.setImageId(R.drawable.icon_16_pt_card_white_position)
            binding.userDistanceView.setTextAndColor(data?.distance)
            binding.userDistanceView.setTextSize(13f)
        } else {
            binding.userDistanceView.visibility = View.GONE
        }

        // Labels are passed even when null, and userLabelsView handles the empty case.
        binding.userLabelsView.setData(data?.labels)

        // The live flag sets liveAction and the three badge views together, so what a tap does
        // matches what is shown. A living user with no live object still shows the badge but gets
        // a null action, so taps do nothing.
        if (data != null && data.isLiving) {
            liveAction = data.live?.action

            binding.liveRoomSvga.visibility = View.VISIBLE
            binding.livingIv.visibility = View.VISIBLE
            binding.liveTagTv.visibility = View.VISIBLE
            // The SVGA animation restarts on every setData call that sees a living user. The other
            // branch only hides the view.
            binding.liveRoomSvga.startSVGAAnim("profile_live_online.svga", 0)

        } else {
            liveAction = null
            binding.liveRoomSvga.visibility = View.GONE
            binding.livingIv.visibility = View.GONE
            binding.liveTagTv.visibility = View.GONE
        }
    }
}
