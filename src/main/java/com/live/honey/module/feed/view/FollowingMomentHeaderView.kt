/*
 * Shows a followed user's avatar, nickname and avatar border from setData, and opens that user's
 * profile when the avatar is tapped.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.bean.User
import com.live.honey.module.voice.views.VoiceAvatarLoader
import app.profile.nav.PersonalNavigator
import app.ui.binding.FollowingMomentHeaderBinding

class FollowingMomentHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding = FollowingMomentHeaderBinding.inflate(LayoutInflater.from(context), this)
    private var user: User? = null

    init {
        binding.avatarIv.setOnClickListener { onAvatarClick(context) }
    }

    private fun onAvatarClick(context: Context) {
        // Tapping before setData, or for a user without a uid, does nothing.
        user?.uid?.let { PersonalNavigator.startProfile(context, it) }
    }

    /**
     * Clears the border slot that setData fills through AvatarSlots.showAvatar.
     */
    fun recycle() {
        AvatarSlots.clear(binding.slotAvatarBorder)
    }

    fun setData(user: User?) {
        this.user = user
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, user?.avatar)
        // A null user or nickname leaves the name empty.
        binding.userNameTv.text = user?.nickname?.let { it }

        AvatarSlots.showAvatar(
            binding.slotAvatarBorder,
            binding.slotAvatarBorder,
            user,
            SlotConfigs.createPauseResumeConfig()
        )
    }
}
