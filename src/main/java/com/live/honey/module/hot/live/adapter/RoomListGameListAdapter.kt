/*
 * Binds game cards: the cover image, a gradient shadow, the title, a compact player count and an
 * optional tag with a gradient background. Both gradients parse server colour strings. If any
 * string fails to parse they fall back to a two-stop default colour, and they reverse direction in
 * right-to-left layouts. The tag is hidden unless it has both text and a non-empty colour list.
 */
package com.live.honey.module.hot.live.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.bean.roomlistgame.RoomListGameListData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class RoomListGameListAdapter : BaseQuickAdapter<RoomListGameListData, BaseViewHolder>(R.layout.list_item_room_game) {
    override fun convert(holder: BaseViewHolder, item: RoomListGameListData?) {
        item ?: return

        val isRTL = AndroidUtils.isRtl(mContext)

        val gameImageView = holder.getView<ImageView>(R.id.room_game_iv)
        RoomImageLoader.gameCover(mContext, gameImageView, item.icon)

        // game shadow
        item.bottomColor?.also { bottomColor ->
            var gradientColors = intArrayOf(
                AndroidUtils.getColor2(R.color.color_fd0294),
                AndroidUtils.getColor2(R.color.color_fd0294)
            )
            // One bad string aborts the whole map, so the default pair is kept entire rather than
            // mixing parsed and default colours. When bottomColor is null this block is skipped
            // and the shadow view keeps whatever background it had.
            try {
                gradientColors = bottomColor.map { Color.parseColor(it) }.toIntArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val orientation =
                if (isRTL) GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
            val gradientDrawable = GradientDrawable(orientation, gradientColors)
            gradientDrawable.shape = GradientDrawable.RECTANGLE

            holder.getView<View>(R.id.room_game_shadow).background = gradientDrawable
        }

        // game title
        holder.setText(R.id.room_game_name_tv, item.title)

        // room playing people count
        val playCount = String.format(
            Locale.ENGLISH,
            AndroidUtils.getString2(R.string.text_room_list_game_playing_people),
            AndroidUtils.formatCompact(item.playUserCnt, false)
        )
        // playCount is the string resource filled with formatCompact's short form of playUserCnt;
        // Locale.ENGLISH fixes the formatting locale whatever the device setting.
        holder.setText(R.id.room_game_playing_count_tv, playCount)

        // tag
        val tagTv = holder.getView<TypeCompatTextView>(R.id.room_game_tag_tv)
        // Either condition hides the tag, so a tag with text but no colour list is not shown at
        // all.
        if (TextUtils.isEmpty(item.tag) || CollectionUtils.isListEmpty(item.tagColor)) {
            tagTv.visibility = View.GONE
        } else {
            tagTv.text = item.tag
            tagTv.visibility = View.VISIBLE

            item.tagColor?.also { tagColor ->
                var gradientColors = intArrayOf(
                    AndroidUtils.getColor2(R.color.color_fd0294),
                    AndroidUtils.getColor2(R.color.color_fd0294)
                )
                try {
                    // Same fallback as the shadow: any unparsable entry leaves both default
                    // colours in place.
                    gradientColors = tagColor.map { Color.parseColor(it) }.toIntArray()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // In left-to-right layouts the values are 0 dp and 8 dp.
                var leftRadius = AndroidUtils.dpToPx(0).toFloat()
                var rightRadius = AndroidUtils.dpToPx(8).toFloat()
                var orientation = GradientDrawable.Orientation.LEFT_RIGHT
                if (isRTL) {
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                    // Kotlin swap idiom: in right-to-left layouts leftRadius becomes 8 dp and
                    // rightRadius 0, so the two values trade places in the call below.
                    leftRadius = rightRadius.also { rightRadius = leftRadius }
                }

                tagTv.background = DrawableUtils.createGradientOriented(
                    gradientColors,
                    orientation,
                    0f, 0f, rightRadius, leftRadius
                )
            }
        }
    }
}
