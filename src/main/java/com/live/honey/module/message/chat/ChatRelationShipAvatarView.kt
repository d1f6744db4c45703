/*
 * Shows the remote user's avatar, name, relation time and a relation badge, and hides itself when
 * no relation flag holds. setData fills the bindings from ChatInitInfoBean and sets the friend and
 * matched flags. setVisible fires the IM tab tracking event when asked to show, and
 * hideIfNoRelation can then override the request.
 */
package com.live.honey.module.message.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MessageSuperLikeAvatarViewBinding
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honeylite.R
import app.profile.nav.PersonalNavigator
import formatter.NameFormatter

class ChatRelationShipAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        MessageSuperLikeAvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var isSuperLiked = false
    private var isFriend = false
    private var isMatched = false

    /**
     * Returns true after hiding so callers can stop early. It never makes the view visible.
     */
    private fun hideIfNoRelation(): Boolean {
        if (!isSuperLiked && !isFriend && !isMatched) {
            visibility = GONE
            return true
        }
        return false
    }

    fun setData(infoBean: ChatInitInfoBean) {
        val profile = infoBean.remoteProfile
        if (profile != null) {
            profile.avatar?.let {
                VoiceAvatarLoader.loadAvatarUrl(context, binding.avatarMatchIv, it)
            }
            profile.nickname?.let {
                binding.superLikeNameTv.text = NameFormatter.format(it)
            } ?: run {
                // A missing nickname hides the view. setVisible(false) ends in GONE on either of
                // its branches.
                setVisible(false)
            }
        } else {
            setVisible(false)
        }

        infoBean.relation?.let {
            val time = it.time
            // Multiplying by a Long literal makes the product a Long, so a time of 90 is formatted
            // from 90000 without Int overflow.
            binding.superLikeTimeTv.text = TimeUtils.formatRelativeTime(time * 1000L)
        }

        isFriend = infoBean.relation?.isFriend() ?: false
        isMatched = infoBean.relation?.isMatched() ?: false

        binding.apply {
            nameTitleTv.text = AndroidUtils.getString2(R.string.text_chat_super_like_title)
            // Friend takes priority over super-like. With neither, the frame and icon are cleared,
            // so a reused view does not keep an earlier badge.
            if (isFriend) {
                nameTitleTv.text = AndroidUtils.getString2(R.string.text_chat_friends_title)
                superLikeFrame.setImageResource(R.drawable.bg_4f97ff_to_5293ff_oval)
                superLikeIv.setImageResource(R.drawable.icon_chat_friend)
            } else if (isSuperLiked) {
                superLikeFrame.setImageResource(R.drawable.bg_fec529_to_fd0294_oval_a45)
                superLikeIv.setImageResource(R.drawable.icon_chat_superlike)
            } else {
                superLikeFrame.background = null
                superLikeFrame.setImageDrawable(null)
                superLikeIv.setImageDrawable(null)
            }
        }

        binding.avatarMatchIv.setOnClickListener { _ ->
            PersonalNavigator.startProfile(context, infoBean.remoteProfile?.uid)
        }

        // This call only hides the view; it does not undo an earlier setVisible(false).
        hideIfNoRelation()
    }

    fun setVisible(visible: Boolean) {
        if (visible) {
            // The source code follows this priority: matched, then super-liked, then friend. A
            // matched friend reports "1", and a friend alone reports "3".
            val from = when {
                isMatched -> "1"
                isSuperLiked -> "2"
                isFriend -> "3"
                else -> "1"
            }
            ChatTracker.trackImTabClick(from)
        }
        // Tracking has already fired at this point, even when the view is then hidden for having
        // no relation.
        if (hideIfNoRelation()) return

        this.visibility = if (visible) VISIBLE else GONE
    }
}
