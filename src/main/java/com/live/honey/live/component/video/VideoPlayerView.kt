/*
 * Shows the room's shared drama video while the room is in video mode. init inflates the layout.
 * checkRoomVideoView creates one player view, and startPlayer sets it up through a single reused
 * option builder. Room drama state arrives through initDramaPlayInfoData and syncPlayer. The room
 * master starts playback and reports play and pause states through event-bus posts and
 * RoomVideoModeRepository, while other members follow the url, speed, offset and play status they
 * are given. release pauses playback, detaches listeners and nulls the view fields, so the next
 * init in video mode builds everything again.
 */
package com.live.honey.live.component.video

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import callback.SampleCallback
import com.live.honey.base.request.UserAgentUtil
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomDramaPlayInfoData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.VIDEO_MODE_TABLE_MARGIN_TOP
import com.live.honey.live.component.ROOM_VIDEO_MODEL_VIDEO_MARGIN_START
import com.live.honey.live.component.ROOM_VIDEO_MODEL_VOICE_MARGIN_START
import com.live.honey.live.component.ROOM_VIDEO_MODEL_VOICE_WEIGHT
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.live.event.ShowDramaSelectEvent
import com.live.honey.live.event.UploadRoomDramsPlayInfoEvent
import com.live.honey.live.proto.Live
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.module.drama.DramaReporter
import com.live.honey.module.drama.DramaRepository
import com.live.honey.videoplayer.DramaSourceFactory
import com.live.honeylite.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import drama.DramaSwitchEpisodeEvent
import app.coroutines.CoroutineErrorHandler
import app.log.LoganLogger
import app.player2.VideoPlayerManager
import eventbus.EventBusHelper as EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.proxy.VideoCacheManager
import video.VideoData

class VideoPlayerView(
    parentLayout: FrameLayout?,
    tag: Int
) : OrderIView<OrderIComponent<*>>(
    parentLayout,
    tag
), IVideoPlayerView {
    /**
     * Used both as the log tag and as the builder's play tag.
     */
    private var TAG = "VideoPlayerView"
    /**
     * Root of the inflated video layout; null before init runs in video mode and again after
     * release, so init inflates at most once per release cycle.
     */
    private var mVideoPlayerView: View? = null
    private var mVideoContainerView: FrameLayout? = null
    /**
     * Follow flag from refreshFollowStatus, passed to DramaSourceFactory when a member builds
     * VideoData from room drama data.
     */
    private var mFavorite: Boolean = false
    private var mProfileBean: RoomProfileFullBean? = null

    /**
     * Base player view created by checkRoomVideoView; callers reach it through getRoomVideoView,
     * which prefers its currentPlayer when that is also a RoomVideoView.
     */
    private var mRoomVideoView: RoomVideoView? = null
    private var mRoomVideoOperateView: RoomVideoOperateView? = null

    /**
     * VideoData of the last startPlayer call; syncPlayer compares its url to spot a new source,
     * and its poster is passed on when an episode turns out locked.
     */
    private var mVideoData: VideoData? = null

    /**
     * Created on first use, which happens only on the master path of startPlayer.
     */
    private val mDramaRepository by lazy { DramaRepository() }

    /**
     * One builder for the view's lifetime; each startPlayer overwrites url, headers, speed and
     * listeners before building onto the player, and release clears its listeners.
     */
    private val mVideoOptionBuilder by lazy { GSYVideoOptionBuilder() }

    /**
     * Creates the RoomVideoView once, when a context exists. If the layout has not been inflated
     * yet, mVideoContainerView is null and the view is not attached, but the builder is still
     * applied to it; init moves it into the container once it inflates the layout.
     */
    private fun checkRoomVideoView() {
        if (mRoomVideoView == null && mParentLayout?.context != null) {
            val context = mParentLayout.context
            mRoomVideoView = RoomVideoView(context)
            mRoomVideoView?.apply {
                if (this.parent == null) {
                    val videoParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    mVideoContainerView?.addView(this, videoParams)
                    mVideoOptionBuilder.build(this)
                }
                // getRoomVideoView re-enters checkRoomVideoView, but mRoomVideoView is already
                // set, so the guard ends the recursion and the profile goes to the current player.
                getRoomVideoView()?.setRoomFullData(mProfileBean)
            }
        }
    }

    /**
     * Every call first makes sure the base view exists, so even a read can create and attach the
     * player as a side effect.
     */
    private fun getRoomVideoView(): RoomVideoView? {
        checkRoomVideoView()
        val currentRoomVideoView = mRoomVideoView?.currentPlayer as? RoomVideoView
        return currentRoomVideoView ?: mRoomVideoView
    }

    /**
     * Common path when nothing should play: passes status 1 to the operate view, pauses a playing
     * player and leaves fullscreen.
     */
    private fun handleDramaStatusEmpty() {
        mRoomVideoOperateView?.handleDramaStatus(1)
        if (getRoomVideoView()?.gsyVideoManager?.isPlaying == true) {
            getRoomVideoView()?.onVideoPause()
        }
        isFullScreenExit()
    }

    private fun isMaster(): Boolean {
        return mProfileBean?.isMaster == true
    }

    /**
     * Order matters: pause and leave fullscreen while the view still exists, release the player
     * and the shared managers, detach listeners, then remove the layout and null the fields so
     * init rebuilds them.
     */
    private fun release() {
        if (getRoomVideoView()?.gsyVideoManager?.isPlaying == true) {
            getRoomVideoView()?.onVideoPause()
        }
        if (getRoomVideoView()?.isIfCurrentIsFullscreen == true) {
            getRoomVideoView()?.removeFullVideo()
        }
        mRoomVideoView?.release()
        VideoPlayerManager.releaseAll()
        VideoCacheManager.getInstance().release()
        // Cache clearing runs on the IO dispatcher in the activity's lifecycle scope with
        // CoroutineErrorHandler attached, so it can finish after the view is removed.
        activity?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            VideoCacheManager.getInstance().clearCache(mParentLayout.context, null, null)
        }
        mVideoOptionBuilder.apply {
            setVideoAllCallBack(null)
            setGSYStateUiListener(null)
        }
        getRoomVideoView()?.apply {
            setGSYStateUiListener(null)
            setVideoAllCallBack(null)
        }
        removeChildView(mVideoPlayerView)
        mVideoPlayerView = null
        mRoomVideoView = null
    }

    /**
     * Member-side start. offsetTime is in seconds and becomes milliseconds for the start seek,
     * e.g. 75 gives 75000 ms. A null playStatus defaults to 2, and the speed goes to
     * VideoPlayerManager before startPlayer reads playbackSpeed into the builder.
     */
    private fun roomMemberStartPlayer(
        videoData: VideoData,
        playStatus: Int?,
        speed: Float,
        offsetTime: Int
    ) {
        getRoomVideoView()?.setSeekOnStart(offsetTime * 1000L)
        VideoPlayerManager.changePlaybackSpeed(speed)
        getRoomVideoView()?.apply {
            setPlayStatus(playStatus ?: 2)
        }
        startPlayer(videoData)
    }

    /**
     * Entering video mode reuses the profile cached by the last init; any other mode releases the
     * player and layout.
     */
    override fun changeRoomMode(mode: RoomShowMode?) {
        if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)) {
            init(mProfileBean)
            VideoPlayerManager.scheduleVolumeAdjust()
        } else {
            release()
        }
    }

    /**
     * The profile is stored before the mode check, so a later changeRoomMode into video mode can
     * call init with it.
     */
    override fun init(profileBean: RoomProfileFullBean?) {
        mProfileBean = profileBean
        if (!RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)) {
            return
        }
        if (mVideoPlayerView == null && mParentLayout != null) {
            val context = mParentLayout.context
            mVideoPlayerView = View.inflate(context, R.layout.layout_room_video, null)?.apply {
                mVideoContainerView =
                    findViewById(R.id.video_player_container)
                mRoomVideoOperateView =
                    findViewById(R.id.video_player_operate_view)
            }?.also {
                addChildView(it)
            }
            // A player view made while no layout was shown moves into the new container.
            mRoomVideoView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                mVideoContainerView?.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        // These run on every init in video mode, including repeat calls with the layout already
        // inflated.
        mRoomVideoOperateView?.initFull(profileBean)
        VideoPlayerManager.resetQuality()
        VideoPlayerManager.scheduleVolumeAdjust()
    }

    /**
     * Status 1 with history: only the master shows the first history entry. Status 1 with empty
     * history: the master takes the empty path and also posts ShowDramaSelectEvent when switchFlag
     * is true. Status 2: only members start playback. Null data, any other status, or the wrong
     * role all take the empty path.
     */
    override fun initDramaPlayInfoData(
        dramaStatusData: RoomDramaPlayInfoData?,
        switchFlag: Boolean?
    ) {
        if (dramaStatusData != null) {
            when (dramaStatusData.status) {
                1 -> {
                    if (isMaster()) {
                        if (dramaStatusData.history.isNullOrEmpty()) {
                            handleDramaStatusEmpty()
                            if (switchFlag == true) {
                                EventBus.post(ShowDramaSelectEvent())
                            } else {
                                handleDramaStatusEmpty()
                            }
                        } else {
                            // The elvis falls back to the empty path when the safe call yields
                            // null, e.g. when no operate view was inflated.
                            mRoomVideoOperateView?.handleDramaStatus(
                                2, dramaStatusData.history?.get(0)
                            ) ?: handleDramaStatusEmpty()
                        }
                    } else {
                        handleDramaStatusEmpty()
                    }
                }

                2 -> {
                    val data = dramaStatusData.drama
                    // A member without drama data, and the master in any case, take the empty path
                    // here.
                    if (!isMaster() && data != null) {
                        roomMemberStartPlayer(
                            DramaSourceFactory.fromRoomDramaData(data, mFavorite),
                            data.playStatus,
                            data.speed,
                            data.offsetTime
                        )
                    } else {
                        handleDramaStatusEmpty()
                    }
                }

                else -> {
                    handleDramaStatusEmpty()
                }
            }
        } else {
            handleDramaStatusEmpty()
        }
    }

    /**
     * Height comes from SeatManager.videoSeatsHeight and the margins from the room video
     * constants; the params only take effect once the layout is inflated.
     */
    override fun initLayoutParams(gravity: Int) {
        val layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SeatManager.videoSeatsHeight
            )
        layoutParams.topMargin = VIDEO_MODE_TABLE_MARGIN_TOP
        layoutParams.gravity = Gravity.START
        layoutParams.marginStart = ROOM_VIDEO_MODEL_VIDEO_MARGIN_START
        layoutParams.marginEnd =
            ROOM_VIDEO_MODEL_VOICE_MARGIN_START + ROOM_VIDEO_MODEL_VOICE_WEIGHT
        mVideoPlayerView?.apply {
            this.layoutParams = layoutParams
        }
    }

    /**
     * Leaves fullscreen by clicking the player's own fullscreen button and returns whether it was
     * fullscreen before the click.
     */
    override fun isFullScreenExit(): Boolean {
        val isFullScreen: Boolean = getRoomVideoView()?.isIfCurrentIsFullscreen == true
        if (isFullScreen) {
            getRoomVideoView()?.apply {
                fullscreenButton?.performClick()
            }
        }
        return isFullScreen
    }

    override fun onDetach() {
        release()
    }

    override fun onReset() {
        release()
    }

    /**
     * Caches the flag for VideoData built later in initDramaPlayInfoData and pushes it to the
     * current player at once.
     */
    override fun refreshFollowStatus(favorite: Boolean, id: Int) {
        mFavorite = favorite
        getRoomVideoView()?.refreshFollowStatus(favorite)
    }

    override fun startPlayer(videoData: VideoData?) {
        // Does nothing for null data. getRoomVideoView here also creates the player if needed.
        if (videoData != null && getRoomVideoView() != null) {
            // Stores a zero-based position: episode 3 gives state 2, and onAutoComplete later
            // posts DramaSwitchEpisodeEvent(3).
            VideoPlayerManager.state = videoData.episode - 1
            LoganLogger.debug(
                TAG,
                "startPlayer getCurrentPosition = " + VideoPlayerManager.state
            )
            mVideoData = videoData
            // The operate view is hidden while a video plays and shown again through
            // handleDramaStatus.
            mRoomVideoOperateView?.visibility = View.GONE
            if (isMaster()) {
                // The master resets the repository, then stores the url (empty when null), episode
                // and lock (false when null).
                RoomVideoModeRepository.resetParams()
                RoomVideoModeRepository.setUrl(videoData.videoUrl ?: "")
                RoomVideoModeRepository.setEpisode(videoData.episode)
                RoomVideoModeRepository.setLock(videoData.lock ?: false)
                // The follow update runs on IO only when dramaId is non-null and does not block
                // the start.
                activity?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                    videoData.dramaId?.let {
                        mDramaRepository.updateFollow(it, videoData.episode)
                    }
                }
                // When checkLockAndNavigate returns true, the operate view gets status 3 with the
                // poster and fullscreen is left; the player setup below still runs.
                if (VideoPlayerManager.checkLockAndNavigate(videoData.lock, false)) {
                    mRoomVideoOperateView?.handleDramaStatus(
                        3, poster = mVideoData?.poster
                    )
                    isFullScreenExit()
                }
            }
            var cookieStr = ""
            val cookieList = videoData.signCookie?.toList()
            cookieList?.forEachIndexed { index, pair ->
                cookieStr += "${pair.first}=${pair.second}"
                if (index != cookieList.size - 1) {
                    cookieStr += "; "
                }
            }
            // Both headers travel with the media request through setMapHeadData; the Cookie value
            // is built by DramaSourceFactory from signCookie, and only header names are logged.
            val header = HashMap<String, String>()
            header["User-Agent"] = UserAgentUtil.getUserAgentEncoded()
            header["Cookie"] = DramaSourceFactory.buildCookieHeader(videoData.signCookie)
            LoganLogger.debug(TAG, "mHeader = " + header.keys)

            // Touch gestures are off in both normal and full mode, the source loops, controls hide
            // after 5000 ms, and the speed is read from VideoPlayerManager at build time.
            mVideoOptionBuilder.apply {
                setUrl(videoData.videoUrl)
                setVideoTitle(videoData.title)
                setLooping(true)
                setIsTouchWiget(false)//通过上下左右滑动从而改变音量、亮度或播放进度
                setIsTouchWigetFull(false)
                setHideKey(false)
                setRotateViewAuto(true)
                setLockLand(true)
                setDismissControlTime(5000)
                setPlayTag(TAG)
                setPlayPosition(0)
                setMapHeadData(header)
                setShowFullAnimation(false)
                setNeedOrientationUtils(false)
                setNeedLockFull(false)
                setSpeed(VideoPlayerManager.playbackSpeed)
                setVideoAllCallBack(createVideoAllCallback(videoData))
                // Only the master reports: PLAYING posts play status 2 and starts the timer
                // report, PAUSE posts 1, and any other state is only logged.
                setGSYStateUiListener { state ->
                    LoganLogger.debug(TAG, "state = " + state)
                    if (isMaster()) {//房主上报播放状态
                        if (state == GSYVideoView.CURRENT_STATE_PLAYING) {
                            EventBus.post(
                                UploadRoomDramsPlayInfoEvent(
                                    2
                                )
                            )
                            RoomVideoModeRepository.startTimerReport()
                            return@setGSYStateUiListener
                        }
                        if (state == GSYVideoView.CURRENT_STATE_PAUSE) {
                            EventBus.post(
                                UploadRoomDramsPlayInfoEvent(
                                    1
                                )
                            )
                        }
                    }
                }
            }.build(getRoomVideoView())

            // After the build, the view gets the data, the title is hidden and the back button
            // shows only in fullscreen; startPlayLogic then begins loading the url.
            getRoomVideoView()?.setVideoData(videoData)
            getRoomVideoView()?.apply {
                titleTextView?.isVisible = false
            }
            val isFullScreen = getRoomVideoView()?.isIfCurrentIsFullscreen == true
            //如果是全屏模式，退出按钮可见
            getRoomVideoView()?.apply {
                backButton?.isVisible = isFullScreen
            }
            getRoomVideoView()?.startPlayLogic()
        }
    }

    /**
     * 房间内剧集监听回调
     */
    private fun createVideoAllCallback(videoData: VideoData): SampleCallback {
        // The callback captures the videoData of this startPlayer call, so the episode checks in
        // onAutoComplete compare against the episode that was started.
        return object : SampleCallback() {

            @UnstableApi
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                // Volume is set up once the source is prepared.
                VideoPlayerManager.initVolume()
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (isMaster()) {
                    val data = VideoPlayerManager.dramaPlayData
                    // Last episode when the episode count equals this episode number, e.g. 10
                    // episodes and episode 10: the master takes the empty path, posts play status
                    // 1 with finish 1 and cancels the timer report; otherwise it asks for state +
                    // 1.
                    if (data?.episodes?.size == videoData.episode) {//播放到最后一集
                        handleDramaStatusEmpty()
                        EventBus.post(
                            UploadRoomDramsPlayInfoEvent(
                                playStatus = 1,
                                finish = 1
                            )
                        )
                        RoomVideoModeRepository.cancelTimerReport()
                    } else {
                        //进行下一集
                        LoganLogger.debug(
                            TAG,
                            "onAutoComplete getCurrentPosition = " + VideoPlayerManager.state
                        )
                        EventBus.post(
                            DramaSwitchEpisodeEvent(
                                VideoPlayerManager.state + 1
                            )
                        )
                    }
                } else {
                    // A member takes the empty path only when the repository's current episode
                    // equals the one that just finished.
                    if ((RoomVideoModeRepository.getDramaInfoData()?.episode == videoData.episode)) {
                        handleDramaStatusEmpty()
                    }
                }
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                // Fullscreen changes are reported as "big" on entry and "small" on exit.
                DramaReporter.reportScreenChange("big")
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                DramaReporter.reportScreenChange("small")
            }
        }
    }

    /**
     * Needs both arguments. A new non-empty url restarts member playback with the drama's play
     * status, speed (1 when null) and offset, then returns. Otherwise status 2 adjusts the running
     * player in place, and any other status takes the empty path.
     */
    override fun syncPlayer(videoData: VideoData?, dramaStatusData: Live.RoomDrama?) {
        if (videoData == null || dramaStatusData == null) {
            return
        }
        LoganLogger.debug(TAG, "syncPlayer videoData = " + videoData)
        val url = videoData.videoUrl
        if (!url.isNullOrEmpty() && mVideoData?.videoUrl != videoData.videoUrl) {
            roomMemberStartPlayer(
                videoData,
                dramaStatusData.drama?.playStatus,
                dramaStatusData.drama?.speed ?: 1f,
                dramaStatusData.drama.offsetTime
            )
            return
        }
        when (dramaStatusData.status) {
            1 -> {
                handleDramaStatusEmpty()
            }

            2 -> {
                // Status 0 goes to the operate view before the player is adjusted.
                mRoomVideoOperateView?.handleDramaStatus(0)
                // Play status 1 pauses only a playing player; status 2 seeks, resumes and adjusts
                // speed.
                if (dramaStatusData.drama?.playStatus == 1) {
                    if (getRoomVideoView()?.gsyVideoManager?.isPlaying == true) {
                        getRoomVideoView()?.onVideoPause()
                    }
                } else if (dramaStatusData.drama?.playStatus == 2) {
                    val offsetTime = dramaStatusData.drama?.offsetTime ?: 0
                    // Seeks only when RoomVideoModeRepository.isSyncSchedule accepts the offset;
                    // seconds become milliseconds, e.g. 30 gives 30000.
                    if (RoomVideoModeRepository.isSyncSchedule(offsetTime)) {
                        getRoomVideoView()?.gsyVideoManager?.player?.seekTo(offsetTime * 1000L)
                    }
                    if (getRoomVideoView()?.gsyVideoManager?.isPlaying == false) {
                        getRoomVideoView()?.startAfterPrepared()
                    }
                    val speed = dramaStatusData.drama?.speed ?: 1f
                    // Speed is changed only when it differs from the current one, so repeated
                    // syncs at the same speed do nothing.
                    if (speed != VideoPlayerManager.playbackSpeed) {
                        VideoPlayerManager.changePlaybackSpeed(dramaStatusData.drama?.speed ?: 1f)
                    }
                }

            }

            else -> {
                handleDramaStatusEmpty()
            }
        }
    }
}
