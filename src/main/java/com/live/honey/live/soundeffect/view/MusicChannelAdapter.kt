/*
 * Binds the tiles of a music channel grid, three to a row, and picks the layout by `item.type`.
 * Type 1 is local music, type 2 is the local playlist, and any other type is an online channel
 * with a remote cover. Play state and playlist size are read from the `NewLiveMusicManager`
 * singleton at bind time, so a tile shows a change only after it is rebound, for example through a
 * notify call. Because holders are reused, each branch resets the selection flag and stops the
 * SVGA animation before deciding whether it should play.
 */
package com.live.honey.live.soundeffect.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tortaria.svgaplayer.view.SVGARVImageView
import com.live.honey.live.bean.MusicChannelList.MusicChannel
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class MusicChannelAdapter : BaseQuickAdapter<MusicChannel, BaseViewHolder>(R.layout.list_music_channel) {

    /**
     * Width of one tile: the screen width minus 48dp, split in three; on a 1080px screen at
     * density 3 this is (1080 - 144) / 3 = 312px.
     */
    private val mWidth = (AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(48)) / 3

    override fun convert(holder: BaseViewHolder, item: MusicChannel) {
        val contentView = holder.getView<FrameLayout>(R.id.content_view)

        val statusView = holder.getView<ImageView>(R.id.status_view)
        val musicNameView = holder.getView<TextView>(R.id.music_name_view)
        val svgaView = holder.getView<SVGARVImageView>(R.id.svga_view)

        // Only the width is forced; the height is left to the layout.
        var layoutParams = contentView.layoutParams
        layoutParams.width = mWidth
        contentView.layoutParams = layoutParams

        when (item.type) {
            // local music
            1 -> {
                holder.setImageResource(R.id.channel_cover_view, R.drawable.ic_local_music)
                holder.setGone(R.id.count_view, false)
                holder.setGone(R.id.icon_view, true)
                holder.setGone(R.id.status_parent_view, true)
                // Stops any animation left from an earlier binding of this holder before the play
                // check decides whether to start it again.
                svgaView.stopAnimCompletely()
                svgaView.visibility = View.GONE
                musicNameView.setText(R.string.text_local_music)
                holder.setSelected(R.id.status_parent_view, false)
                // 是否在播放中
                if (NewLiveMusicManager.getInstance().musicPlayHelper.isPlaying) {
                    statusView.visibility = View.GONE
                    svgaView.visibility = View.VISIBLE
                    // While playing, the static status icon is swapped for the SVGA animation and
                    // the status container is marked selected; otherwise the icon returns and the
                    // animation stops and hides.
                    svgaView.startSVGAAnim("room_live_online.svga", 0)
                    holder.setSelected(
                        R.id.status_parent_view,
                        true
                    )
                } else {
                    statusView.visibility = View.VISIBLE
                    svgaView.stopAnimCompletely()
                    svgaView.visibility = View.GONE
                }
            }

            // local play list
            2 -> {
                holder.setImageResource(R.id.channel_cover_view, R.drawable.bg_music_default)
                holder.setGone(R.id.count_view, true)
                // The count text comes from the manager's current playlist size; with 12 songs,
                // "12" is formatted into `text_local_music_songs`.
                val listCount = NewLiveMusicManager.getInstance().playList.size
                holder.setText(
                    R.id.count_view, AndroidUtils.getFormattedString(
                        R.string.text_local_music_songs,
                        listCount.toString()
                    )
                )
                holder.setGone(R.id.icon_view, true)
                holder.setImageResource(R.id.icon_view, R.drawable.ic_local_music_list)
                // The playlist tile has no play state, so the animation is always stopped and the
                // status container is left unselected.
                svgaView.stopAnimCompletely()
                svgaView.visibility = View.GONE
                holder.setSelected(R.id.status_parent_view, false)
                musicNameView.setText(R.string.text_local_music_list)
            }

            else -> {
                val onlineMusicPlayHelper =
                    NewLiveMusicManager.getInstance().onlineMusicPlayHelper
                val coverView = holder.getView<ImageView>(R.id.channel_cover_view)
                // Loads the channel cover from its URL with 10dp rounding, unlike the fixed
                // drawables used for the two local types.
                OriginImageLoader.origin(mObject, coverView, item.cover, AndroidUtils.dpFloatToPx(10f))
                // 内容数
                holder.setGone(R.id.count_view, false)
                holder.setGone(R.id.icon_view, false)
                musicNameView.text = item.title

                holder.setGone(R.id.status_parent_view, true)
                // Resets the selection before the play check, so a reused holder from a playing
                // channel loses its highlight.
                holder.setSelected(R.id.status_parent_view, false)
                // Highlights only the channel the online player is playing right now: the player
                // must be active and its channel id must equal this item's id. With no current
                // channel, the left side is null.
                if (onlineMusicPlayHelper.isPlaying && onlineMusicPlayHelper.musicChannel?.channelId == item.channelId) {
                    statusView.visibility = View.GONE
                    svgaView.visibility = View.VISIBLE
                    holder.setSelected(R.id.status_parent_view, true)
                    svgaView.startSVGAAnim("room_live_online.svga", 0)
                } else {
                    // Any other channel shows the static status icon, with its animation stopped
                    // and hidden.
                    statusView.visibility = View.VISIBLE
                    svgaView.stopAnimCompletely()
                    svgaView.visibility = View.GONE
                }
            }
        }
    }
}
