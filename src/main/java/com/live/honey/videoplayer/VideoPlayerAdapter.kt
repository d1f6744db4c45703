/*
 * Binds each VideoData item to a CustomVideoView in a list and sets up its GSY player with URL,
 * headers, speed and looping. The "current" row is read from VideoPlayerManager.state, and only
 * that row, when unlocked, starts after preparing. notifyPaused, notifyStartPlay and
 * updateFollowStatus send string payloads that the payload overload of convert turns into play,
 * pause or follow-state changes without a full rebind. Recycled rows release their player.
 */
package com.live.honey.videoplayer

import android.view.View
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.SeekParameters
import app.player2.VideoPlayerManager
import callback.SampleCallback
import video.VideoData
import com.live.honey.base.request.UserAgentUtil
import com.live.honey.videoplayer.view.CustomVideoView
import com.live.honeylite.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import drama.DramaSwitchEpisodeEvent
import eventbus.EventBusHelper as EventBus
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import video.player.ExoMediaPlayer
import java.util.HashMap

/**
 * Player Adapter
 */
class VideoPlayerAdapter : BaseQuickAdapter<VideoData, BaseViewHolder>(R.layout.layout_video_player_item) {

    /**
     * Left empty; all binding is done in the overload that also receives the position.
     */
    override fun convert(holder: BaseViewHolder?, item: VideoData?) {

    }
    override fun convert(holder: BaseViewHolder, item: VideoData, position: Int) {
        val videoView = holder.getView<CustomVideoView>(R.id.video_player_item_view)
        // Sent to the player through setMapHeadData: the encoded user agent plus a cookie built
        // from item.signCookie.
        val header = HashMap<String, String>()
        header["User-Agent"] = UserAgentUtil.getUserAgentEncoded()
        header["Cookie"] = DramaSourceFactory.buildCookieHeader(item.signCookie)

        // The tag is the episode number. Start-after-prepared is set only when this row equals the
        // manager's current position and item.lock equals false.
        GSYVideoOptionBuilder()
            .setLooping(true)
            .setIsTouchWiget(false)
            .setUrl(item.videoUrl)
            .setVideoTitle(item.title)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setDismissControlTime(5000)
            .setPlayTag(item.episode.toString())
            .setPlayPosition(position)
            .setMapHeadData(header)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setSpeed(VideoPlayerManager.playbackSpeed)
            .setStartAfterPrepared(currentPosition() == position && item.lock == false)
            .setVideoAllCallBack(object : SampleCallback() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    // Auto-advance to the next episode when the current one ends
                    EventBus.post(DramaSwitchEpisodeEvent(currentPosition() + 1))
                }
                @UnstableApi
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // Start only when this item is the current one and not locked
                    if (currentPosition() == position && item.lock == false) {
                        videoView.startAfterPrepared()
                    }
                    // Seek to the next key frame
                    (videoView.gsyVideoManager.player as? Exo2PlayerManager)
                        ?.setSeekParameter(SeekParameters.NEXT_SYNC)
                }
            })
            .build(videoView)

        videoView.bindVideoData(item)
        videoView.titleTextView.visibility = View.GONE
        videoView.backButton.visibility = View.GONE
        videoView.startPlayLogic()
    }

    fun currentPosition(): Int = VideoPlayerManager.state
    
    fun updateFollowStatus(isFollowed: Boolean, episode: Int) {
        // Every item gets the same follow flag, but only the row whose episode matches is
        // refreshed now.
        mData.forEach { it.isFavorite = isFollowed }
        val index = data.indexOfFirst { it.episode == episode }
        // indexOfFirst gives -1 when no episode matches, and then nothing is refreshed.
        if (index != -1) {
            refreshNotifyItemChanged(index, "on_follow_refresh")
        }
    }

    /**
     * These payload strings must match the ones checked in the payload convert below.
     */
    fun notifyPaused(position: Int) {
        refreshNotifyItemChanged(position, "on_pause")
    }
    fun notifyStartPlay(position: Int) {
        refreshNotifyItemChanged(position, "start_play")
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Releasing, dropping the callback and clearing the cache keeps a reused view from holding
        // the old player or firing callbacks for its old item.
        val jzVideoPlayerStandard: GSYVideoView = holder.getView<CustomVideoView>(R.id.video_player_item_view)
        jzVideoPlayerStandard.release()
        jzVideoPlayerStandard.setVideoAllCallBack(null)
        jzVideoPlayerStandard.clearCurrentCache()
    }

    /**
     * The branches are exclusive and checked in order start_play, on_pause, on_follow_refresh, so
     * for ["on_pause", "start_play"] only start_play is handled.
     */
    override fun convert(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        super.convert(holder, position, payloads)

        val videoView = holder.getView<CustomVideoView>(R.id.video_player_item_view)

        if (payloads.contains("start_play")) {
            videoView.getCurrentPlayer().startAfterPrepared()
            // Restore the saved playback speed
            videoView.getCurrentPlayer().setSpeed(VideoPlayerManager.playbackSpeed, false)
            // Apply track settings when playback starts
            (videoView.gsyVideoManager.currentPlayerManager()?.mediaPlayer as? ExoMediaPlayer)?.applyTrackSettings()
        } else if (payloads.contains("on_pause")) {
            // The pause is sent only while the view is playing.
            if (videoView.isInPlayingState) {
                videoView.getCurrentPlayer().onVideoPause()
            }
        }else if (payloads.contains("on_follow_refresh")) {
            // getItem may give null, which is passed on as the follow state.
            videoView.refreshFollowStatus(getItem(position)?.isFavorite)
        }
    }

    companion object
}
