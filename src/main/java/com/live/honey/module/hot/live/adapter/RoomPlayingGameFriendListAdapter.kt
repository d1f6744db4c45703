/*
 * Binds friend rows showing the avatar, the formatted nickname, lock and special-follow markers,
 * and the game the friend is playing. The game label gets a rounded gradient background from the
 * game's colours, falling back to a default pair, and the gradient reverses direction in
 * right-to-left layouts.
 */
package com.live.honey.module.hot.live.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.roomlistgame.RoomListPlayGameFriendData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import formatter.NameFormatter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class RoomPlayingGameFriendListAdapter :
    BaseQuickAdapter<RoomListPlayGameFriendData, BaseViewHolder>(R.layout.list_item_room_playing_game_friend) {

    override fun convert(
        holder: BaseViewHolder,
        item: RoomListPlayGameFriendData?
    ) {
        item ?: return

        holder.setAvatar(mContext, R.id.avatar, item.cover)
        holder.setText(R.id.tv_user_name, NameFormatter.format(item.nickname))


        // isLock is nullable; null is treated as unlocked, so both lock views follow the same
        // test.
        holder.setVisible(R.id.iv_lock, item.isLock == true)
        holder.setVisible(R.id.lock_shadow, item.isLock == true)

        holder.setGone(R.id.special_followed_iv, item.isSpecialFollow)

        // Rows without a game clear the game label and icon and stop here; they are bound only
        // when a game is present.
        val game = item.game ?: run {
            // Holders are reused, so without this clearing a row could keep the previous friend's
            // game label, background and icon.
            val emptyGameNameTv = holder.getView<TypeCompatTextView>(R.id.game_name_tv)
            emptyGameNameTv.background = null
            emptyGameNameTv.text = ""
            holder.getView<ImageView>(R.id.game_iv).setImageDrawable(null)
            return
        }

        var gradientColors = intArrayOf(
            AndroidUtils.getColor2(R.color.color_fd0294),
            AndroidUtils.getColor2(R.color.color_fd0294)
        )
        try {
            // A null colour list keeps the default through the elvis; a malformed string throws,
            // is caught and also keeps the default.
            gradientColors = game.color?.map { Color.parseColor(it) }?.toIntArray() ?: gradientColors
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val orientation =
            if (AndroidUtils.isRtl(mContext)) GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
        val gradientDrawable = GradientDrawable(orientation, gradientColors)
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // The 10 dp corner radius gives the label its rounded shape on all four corners.
        gradientDrawable.cornerRadius = AndroidUtils.dpToPx(10).toFloat()

        val gameNameTv = holder.getView<TypeCompatTextView>(R.id.game_name_tv)
        gameNameTv.background = gradientDrawable
        gameNameTv.text = game.title

        ImgLoadUtil.loadIntoView(mContext, holder.getView<ImageView>(R.id.game_iv), game.icon, AndroidUtils.dpToPx(3))
    }
}
