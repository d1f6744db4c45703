/*
 * Fills the game info header from a GameInfoBean with a cover icon, a title and the total player
 * count. It also shows up to three avatars of followed users who are playing, and a count of those
 * users. A null bean or missing parts fall back to zero counts.
 */
package com.live.honey.module.hot.live.game.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.GameRoomInfoHeaderBinding
import com.live.honey.bean.roomlistgame.GameInfoBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import java.util.Locale

/**
 * 游戏房-基本信息
 */
class GameRoomDialogInfoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = GameRoomInfoHeaderBinding.inflate(LayoutInflater.from(context), this)

    fun setData(beanData: GameInfoBean?) {
        RoomImageLoader.gameCover(context, binding.gameIv, beanData?.info?.icon, AndroidUtils.dpToPx(12))
        binding.gameNameTv.text = beanData?.info?.title
        // The compact count string is inserted into a localized pattern, formatted with
        // Locale.ENGLISH rather than the device locale.
        binding.gamePeoplePlayingCountTv.text = String.format(
            Locale.ENGLISH, AndroidUtils.getString(R.string.text_room_list_game_playing_people),
            AndroidUtils.formatCompact(beanData?.totalPlayUserCnt ?: 0L, false)
        )
        // Avatar views are only made VISIBLE here, never hidden, so a list of two fills slots one
        // and two and leaves slot three as it was; entries past index 2 are ignored.
        beanData?.followingPlay?.lists?.takeIf { it.isNotEmpty() }?.let {
            binding.followingPeopleGameOneIv.loadImage(context, it[0].avatar)
            binding.followingPeopleGameOneIv.visibility = VISIBLE
            if (it.size > 1) {
                binding.followingPeopleGameTwoIv.loadImage(context, it[1].avatar)
                binding.followingPeopleGameTwoIv.visibility = VISIBLE
                if (it.size > 2) {
                    binding.followingPeopleGameThreeIv.loadImage(context, it[2].avatar)
                    binding.followingPeopleGameThreeIv.visibility = VISIBLE
                }
            }
        }
        // The count label depends only on playUserCnt, not on the avatar list, so avatars can show
        // while the count is hidden.
        val followingPlayUserCnt = beanData?.followingPlay?.playUserCnt ?: 0L
        if (followingPlayUserCnt > 0L) {
            binding.followingPeopleGameCountTv.visibility = VISIBLE
            binding.followingPeopleGameCountTv.text =
                String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString(R.string.text_game_room_dialog_following_playing_people),
                    AndroidUtils.formatCompact(beanData?.followingPlay?.playUserCnt ?: 0L, false)
                )
        } else {
            // The guide line is hidden together with the count; the positive branch does not make
            // it visible again.
            binding.followingPeopleGameCountTv.visibility = GONE
            binding.guildLineView.visibility = GONE
        }
    }

}
