/*
 * Renders a moment's live-room card. bind loads the author's avatar and border, shows the animated
 * live background and tag only when the room has a non-empty action, and shows the lock overlay
 * only when the room is locked. A click reads the same bound moment and user, routing into the
 * room or falling back to a profile. recycle clears the avatar border slot.
 */
package com.live.honey.module.feed.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.profile.nav.PersonalNavigator
import router.ActionRouter
import app.ui.binding.MomentLivingRoomBinding

class MomentLivingRoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = MomentLivingRoomBinding.inflate(LayoutInflater.from(context), this)
    private var moment: MomentBean? = null
    /**
     * Used only as a fallback for the profile uid when the moment's author has none.
     */
    private var user: User? = null

    init {
        setOnClickListener {
            onRoomClick(context)
        }
    }

    private fun onRoomClick(context: Context) {
        val action = moment?.room?.action
        // A non-empty room action is routed from the activity returned by ActivityUtils.getTopActivity(). Otherwise the
        // author's profile opens.
        if (!TextUtils.isEmpty(action)) {
            val activity = ActivityUtils.getTopActivity()
            ActionRouter.route(activity, moment?.room?.action)
        } else {
            // let runs even when the author uid is null, and TextUtils.isEmpty treats null as
            // empty. So a null or empty author uid is replaced by the separately bound user's uid.
            val uid = moment?.user?.uid.let {
                if (TextUtils.isEmpty(it)) {
                    user?.uid
                } else {
                    it
                }
            }
            // If neither uid is present, the click does nothing.
            if (!TextUtils.isEmpty(uid)) {
                PersonalNavigator.startProfile(context, uid)
            }
        }
    }

    fun bind(moment: MomentBean?, user: User?) {
        this.moment = moment
        this.user = user
        val url = moment?.user?.avatar
        VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarIv, url)
        AvatarSlots.showAvatar(
            binding.slotAvatarBorder,
            binding.slotAvatarBorder,
            moment?.user,
            SlotConfigs.createPauseResumeConfig()
        )

        // Without an action, the animation is stopped rather than only hidden, so it does not keep
        // running for a moment with no live room.
        if (!TextUtils.isEmpty(moment?.room?.action)) {
            binding.bgIv.startSVGAAnim("profile_live_online.svga", 0)
            binding.bgIv.visibility = View.VISIBLE
            binding.tagTv.visibility = View.VISIBLE
        } else {
            binding.bgIv.stopAnimCompletely()
            binding.bgIv.visibility = View.GONE
            binding.tagTv.visibility = View.GONE
        }

        // A null room or a null isLock counts as unlocked.
        if (moment?.room?.isLock == true) {
            binding.lockShadow.visibility = View.VISIBLE
            binding.lockIv.visibility = View.VISIBLE
        } else {
            binding.lockShadow.visibility = View.GONE
            binding.lockIv.visibility = View.GONE
        }
    }

    fun recycle() {
        AvatarSlots.clear(binding.slotAvatarBorder)
    }
}
