/*
 * Renders the game leaderboard header: a background image that opens the bean's action on tap,
 * plus avatars and slot decorations for the top three users. setData hides the whole view when the
 * bean or its user list is null. recycle clears the slot decorations that setData applied.
 */
package com.live.honey.module.hot.live.game.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.ui.binding.GameRoomRankHeaderBinding
import com.live.honey.bean.roomlistgame.GameInfoRankInfo
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import router.ActionRouter

/**
 * 游戏房-排行榜
 */
class GameRoomDialogRankHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The click listener reads this at tap time; a null bean returns early without clearing it, so
     * the previous action stays.
     */
    private var action: String? = null
    private val binding = GameRoomRankHeaderBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        binding.gameRoomRankImage.setOnClickListener {
            ActionRouter.route(context, action)
        }
    }

    /**
     * Only the slot decorations are cleared; the avatar images stay until the next setData.
     */
    fun recycle() {
        AvatarSlots.clear(binding.slotRankOneBorder)
        AvatarSlots.clear(binding.slotRankTwoBorder)
        AvatarSlots.clear(binding.slotRankThreeBorder)
    }

    fun setData(bean: GameInfoRankInfo?) {
        if (bean != null) {
            action = bean.action
            visibility = VISIBLE
        } else {
            visibility = GONE
            return
        }
        // The cover loads before the user-list check, so a bean with a null list still loads the
        // image but ends hidden.
        RoomImageLoader.gameCover(context, binding.gameRoomRankImage, bean.bgUrl, AndroidUtils.dpToPx(8))
        val userList = bean.userList
        if (userList == null) {
            visibility = GONE
            return
        }
        // An empty list keeps the view visible with no avatars filled. Each of the first three
        // users gets an avatar and a slot decoration built from a new default config, and later
        // users are ignored.
        userList.takeIf { it.isNotEmpty() }?.let {
            VoiceAvatarLoader.loadUserAvatar(context, binding.rankOneAvatar, it[0])
            AvatarSlots.showAvatar(binding.slotRankOneBorder, binding.slotRankOneBorder, it[0], SlotConfigs.createDefaultConfig())
            if (it.size > 1) {
                VoiceAvatarLoader.loadUserAvatar(context, binding.rankTwoAvatar, it[1])
                AvatarSlots.showAvatar(binding.slotRankTwoBorder, binding.slotRankTwoBorder, it[1], SlotConfigs.createDefaultConfig())
                if (it.size > 2) {
                    VoiceAvatarLoader.loadUserAvatar(context, binding.rankThreeAvatar, it[2])
                    AvatarSlots.showAvatar(binding.slotRankThreeBorder, binding.slotRankThreeBorder, it[2], SlotConfigs.createDefaultConfig())
                }
            }
        }
    }

}
