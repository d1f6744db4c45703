/*
 * Plays a room's drama episode on top of the base full-featured video player and adjusts its
 * controls to the room role: the room master can seek, pause and pick episodes, while audience
 * members mostly watch. Callers feed `setVideoData` and `setRoomFullData`. The base lifecycle then
 * asks `getGSYVideoManager` for a player shared by `TAG`, `startPrepare` hands it the video list,
 * and `onPrepared` leads into `startAfterPrepared`, which may pause again because of a lock or a
 * play status. The `changeUiTo*` overrides keep the custom overlays in step with each base state,
 * and `byStartedClick` decides whether controls auto-hide. When going fullscreen and back,
 * `cloneParams` copies state to the other instance, and the resolve methods move the subtitle
 * listener and placeholder heights between the two views.
 */
package com.live.honey.live.component.video

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.graphics.toColorInt
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup

import analytics.ActivityTracker

import androidx.core.content.ContextCompat

import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.NAVIGATION_BAR_HEIGHT
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.live.event.ShowDramaSelectEvent
import com.live.honey.module.drama.DramaReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.videoplayer.view.SeekBarFrameView
import com.live.honey.videoplayer.view.VideoLoadingView
import com.live.honey.videoplayer.view.VideoOperateView
import com.live.honeylite.R
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ColorUtil
import com.welvavik.core.util.utilcode.util.TimeUtil

import drama.DramaSwitchEpisodeEvent
import drama.EpisodeStatusEvent
import drama.ShowDramaAnthologyDialogEvent as ShowAnthologyDialogEvent
import drama.VideoTrackInfoListener

import eventbus.EventBusHelper as EventPoster

import ui.TypefaceLoader

import app.log.LoganLogger as AppLogger

import menu.MoreMenuHelper

import moe.codeest.enviews.ENDownloadView

import app.player2.ExoPlayerManager
import app.player2.VideoPlayer
import app.player2.VideoPlayerManager

import androidx.core.content.res.ResourcesCompat

import app.base2.ImmersionSystemUiDelegate
import app.base2.WindowInsetsApplier

import video.QualityTrackInfo
import video.SubtitleTrackInfo
import video.VideoData
import video.VideoInfoData

/**
 * 视频播放器
 */
class RoomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NormalGSYVideoPlayer(context, attrs), Player.Listener, VideoTrackInfoListener {

    /**
     * Its height is set by `handleViewParams`: `WindowInsetsApplier.top` when fullscreen,
     * otherwise 0.
     */
    private lateinit var mFakeStatusBar: View //顶部状态栏占位布局
    private lateinit var mBottomPlaceholderView: View //底部另一个状态栏占位布局
    private lateinit var mVideoSetIv: ImageView //设置
    private lateinit var mMoreIv: ImageView //更多
    private lateinit var mCoverImage: ImageView
    private lateinit var mVideoEndOperateView: View //操作按钮
    private lateinit var mVideoEpisodesView: VideoOperateView //选集
    private lateinit var mVideoFollowView: VideoOperateView //剧集收藏
    private lateinit var mVideoDramaSelectView: VideoOperateView //剧集选择
    private lateinit var mSeekBarFrameView: SeekBarFrameView //视频进度条的拖动时，实时渲染视频画面组件
    private lateinit var mTopShadowView: View //顶部背影
    private lateinit var mBottomShadowView: View //底部背影
    /**
     * Filled lazily by `getGSYVideoManager`. Subtitles and window indexes are read from its
     * `player`, cast to `ExoPlayerManager`.
     */
    private var mPlayerVideoManager: VideoPlayer? = null
    private var mVideoData: VideoData? = null
    /**
     * Passed with `mMergeVideo` to `setDataSource` in `startPrepare`, so it must be set through
     * `setVideoData` before preparing.
     */
    private var mVideoInfoDates: List<VideoInfoData>? = null
    /**
     * The only source for `isMaster`, so while it is null the view behaves as an audience player.
     */
    private var mProfileBean: RoomProfileFullBean? = null
    /**
     * Set to true by a user tap (`onClickUiToggle`, `onStartTrackingTouch`) and reset in
     * `changeUiToNormal`. While it is false, the buffering and playing "show" states immediately
     * hide the controls again.
     */
    private var byStartedClick = false
    /**
     * True when `setVideoData` received a different `dramaId` than the one held before; it keeps
     * the controls visible in `changeUiToPlayingShow`.
     */
    private var isShowVideoOperateFrame = false

    private lateinit var mPreviousIv: ImageView //上一个
    private lateinit var mNextIv: ImageView //下一个
    private var mShowPreviousView = false //是否显示上一个
    private var mShowNextView = false //是否显示下一个
    /**
     * Passed to `setDataSource`. `onMediaItemTransition` treats the move from item 0 to item 1 as
     * completion of the first segment.
     */
    private var mMergeVideo: Boolean = false //是否是合并视频

    //上一个视频窗口索引位置
    private var mLastWindowIndex = 0
    //视频播放状态
    private var mPlayStatus = 0

    companion object {
        /**
         * Also used as the key for every `VideoPlayerManager` call (`releaseVideo`,
         * `getExoPlayerVideoManager`, `showSettingsDialog`, `putVideoOptions`), so each instance
         * asks for the player entry under the same key.
         */
        const val TAG = "RoomVideoView"
    }

    /**
     * Besides the base clearing, hides every custom overlay. In fullscreen it also hides the
     * system bars so playback fills the window. The bottom progress bar is kept INVISIBLE in every
     * state, so only `mProgressBar` is ever shown.
     */
    override fun changeUiToClear() {
        super.changeUiToClear()
        AppLogger.debug("video_log$TAG", "onClickUiToggle position = $mPlayPosition: changeUiToClear")
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        // Previous/next arrows follow the same visibility as the other overlays, but only when
        // enabled by `setVideoData`.
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
        if (mIfCurrentIsFullscreen) {
            hideSystemUi()
        }
    }

    /**
     * Same overlay hiding as `changeUiToClear`, but it leaves the system bars as they are.
     */
    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToCompleteClear"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
    }

    /**
     * Shows the overlays. The seek-bar preview frame appears only for the master, matching
     * `onTouch`, which blocks seeking for everyone else.
     */
    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToCompleteShow"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, VISIBLE)
        setViewShowState(mVideoEndOperateView, VISIBLE)
        setViewShowState(mBottomShadowView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        // Audience members cannot drag the progress bar, so the live frame preview would have no
        // use for them.
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(VISIBLE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
    }

    /**
     * Hides the overlays and, in fullscreen, brings the system bars back so the user can still
     * navigate away from an errored video.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        AppLogger.debug("video_log$TAG", "onClickUiToggle position = $mPlayPosition: changeUiToError")
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
        if (mIfCurrentIsFullscreen) {
            showSystemUi()
        }
    }

    /**
     * The idle state keeps only the title and top shadow. Resetting `byStartedClick` here means
     * the next automatic playback starts with hidden controls until the user taps.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToNormal"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mStartButton, GONE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTitleTextView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
        byStartedClick = false
    }

    /**
     * Only re-applies the rule that the bottom progress bar stays invisible after the base
     * pause-clear layout.
     */
    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        setViewShowState(mBottomProgressBar, INVISIBLE)
    }

    /**
     * A paused video keeps its controls visible, and in fullscreen the system bars are shown too.
     */
    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPauseShow"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, VISIBLE)
        setViewShowState(mVideoEndOperateView, VISIBLE)
        setViewShowState(mBottomShadowView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(VISIBLE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
        if (mIfCurrentIsFullscreen) {
            showSystemUi()
        }
    }

    /**
     * Hides the overlays during buffering. The loading view's `start()` is called only when its
     * `currentState` reads 0, so repeated buffering callbacks do not call it again in another
     * state.
     */
    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPlayingBufferingClear"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.apply {
            if (currentState == 0) start()
        }
    }

    /**
     * First lays out the full control set. Then, unless the user tapped, it hides it all again.
     * For example, buffering that happens by itself right after an episode switch leaves only the
     * loading view on screen.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPlayingBufferingShow"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, VISIBLE)
        setViewShowState(mVideoEndOperateView, VISIBLE)
        setViewShowState(mBottomShadowView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(VISIBLE)
        (mLoadingProgressBar as? VideoLoadingView)?.apply {
            if (currentState == 0) start()
        }
        // Runs after the show block, so these GONE calls win over the VISIBLE ones above.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, GONE)
            setViewShowState(mStartButton, GONE)
            setViewShowState(mProgressBar, GONE)
            setViewShowState(mTopContainer, GONE)
            setViewShowState(mVideoEndOperateView, GONE)
            setViewShowState(mBottomShadowView, GONE)
            setViewShowState(mTopShadowView, GONE)
            setViewShowState(mSeekBarFrameView, GONE)
            handlePreviousAndNextStatus(GONE)
        }
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        setViewShowState(mBottomProgressBar, INVISIBLE)
    }

    /**
     * Shows the controls and, in fullscreen, the system bars. They are then hidden again unless
     * the user tapped or a new drama was just loaded through `setVideoData`.
     */
    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPlayingShow"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, VISIBLE)
        setViewShowState(mVideoEndOperateView, VISIBLE)
        setViewShowState(mBottomShadowView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(VISIBLE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
        if (mIfCurrentIsFullscreen) {
            showSystemUi()
        }
        // Example: `setVideoData` with a new `dramaId` sets `isShowVideoOperateFrame`, so the
        // controls stay up even though `byStartedClick` is false. The same drama reloaded hides
        // them.
        if (!byStartedClick && !isShowVideoOperateFrame) {
            setViewShowState(mBottomContainer, GONE)
            setViewShowState(mStartButton, GONE)
            setViewShowState(mProgressBar, GONE)
            setViewShowState(mTopContainer, GONE)
            setViewShowState(mVideoEndOperateView, GONE)
            setViewShowState(mBottomShadowView, GONE)
            setViewShowState(mTopShadowView, GONE)
            setViewShowState(mSeekBarFrameView, GONE)
            handlePreviousAndNextStatus(GONE)
            if (mIfCurrentIsFullscreen) {
                hideSystemUi()
            }
        }
    }

    /**
     * Preparing without controls: every overlay is hidden and the loading view is reset instead of
     * started.
     */
    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPrepareingClear"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.reset()
    }

    /**
     * While preparing, only the title and top shadow stay, plus the seek preview for the master.
     * The loading animation is started under the same `currentState == 0` check as in buffering.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: changeUiToPreparingShow"
        )
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mBottomContainer, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mTitleTextView, VISIBLE)
        setViewShowState(mTopShadowView, VISIBLE)
        setViewShowState(mSeekBarFrameView, if (isMaster()) VISIBLE else GONE)
        handlePreviousAndNextStatus(GONE)
        (mLoadingProgressBar as? VideoLoadingView)?.apply {
            if (currentState == 0) start()
        }
    }

    /**
     * 观众暂停时只提示，房主在未锁定时才可暂停或开始播放
     */
    override fun clickStartIcon() {
        // An audience member pressing start on a paused video only gets a toast. In any other
        // state the tap does nothing for them.
        if (!isMaster()) {
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                Toaster.show(AndroidUtils.getString2(R.string.text_room_video_member_click_start_toast))
                return
            }
        } else if (!VideoPlayerManager.checkLockAndNavigate(mVideoData?.lock)) {
            // Any state other than playing is handed to the base class to start or resume. Only an
            // actual pause is handled below.
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                super.clickStartIcon()
                return
            }
            // A failing pause is logged and does not stop the stop callbacks below from firing.
            try {
                onVideoPause()
            } catch (e: Exception) {
                AppLogger.error("video_log$TAG", "clickStartIcon e", e)
            }
            // Callbacks fire only when this view is the current media listener, using the
            // fullscreen variant when appropriate.
            if (mVideoAllCallBack != null && isCurrentMediaListener) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen")
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this)
                } else {
                    Debuger.printfLog("onClickStop")
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this)
                }
            }
        }
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.icon_room_video_full
    }

    override fun getFullId(): Int {
        return R.id.full_id
    }

    /**
     * The base `init` inflates this layout, so it must contain every id bound in `init` and
     * `onClick`.
     */
    override fun getLayoutId(): Int {
        return R.layout.room_video_layout_cover
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.icon_room_video_small
    }

    override fun getSmallId(): Int {
        return R.id.small_id
    }

    /**
     * Left empty so a double tap does not toggle play/pause, which the base class would otherwise
     * do.
     */
    override fun touchDoubleUp(event: MotionEvent?) {
        // 暂停双击事件
    }

    /**
     * Runs when the base auto-dismiss timer or a toggle hides the controls. It applies the same
     * custom overlay hiding and re-hides the system bars in fullscreen.
     */
    override fun hideAllWidget() {
        super.hideAllWidget()
        mPostDismiss = false
        AppLogger.debug(
            "video_log$TAG",
            "onClickUiToggle position = $mPlayPosition: hideAllWidget"
        )
        //重写这个函数，添加自己的规则 //隐藏控件，已经重写父类的该方法。
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mProgressBar, GONE)
        setViewShowState(mVideoEndOperateView, GONE)
        setViewShowState(mTopShadowView, GONE)
        setViewShowState(mBottomShadowView, GONE)
        setViewShowState(mSeekBarFrameView, GONE)
        handlePreviousAndNextStatus(GONE)
        if (mIfCurrentIsFullscreen) {
            hideSystemUi()
        }
    }

    /**
     * 隐藏系统ui
     */
    fun hideSystemUi() {
        // Does nothing when the context is not an `Activity`, for example an application or
        // wrapped context.
        AppLogger.debug("video_log$TAG", "hideSystemUi")
        (context as? Activity)?.let {
            ImmersionSystemUiDelegate.hideSystemBars(it)
        }
    }

    /**
     * 显示系统ui
     */
    fun showSystemUi() {
        AppLogger.debug("video_log$TAG", "showSystemUi")
        (context as? Activity)?.let {
            ImmersionSystemUiDelegate.resetWindow(it)
        }
    }

    /**
     * 释放播放器
     */
    override fun releaseVideos() {
        //释放全局播放器
        VideoPlayerManager.releaseVideo(TAG)
        // Besides releasing the shared player by `TAG`, this gives up audio focus, stops network
        // monitoring, detaches this view from subtitle output and resets the window index, so the
        // next media transition is counted from 0.
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        unListenerNetWorkState()
        releaseNetWorkState()
        (mLoadingProgressBar as? ENDownloadView)?.release()
        (mPlayerVideoManager?.player as? ExoPlayerManager)?.removeTextOutputListener(this)
        mLastWindowIndex = 0
    }

    /**
     * 移除全屏播放器所在的布局
     */
    fun removeFullVideo() {
        // Looks up the fullscreen player by `getFullId` in the root view group and removes its
        // parent container from that group. It returns quietly when no fullscreen player exists.
        val fullView = getViewGroup()?.findViewById<View>(getFullId()) ?: return
        (fullView.parent as? ViewGroup)?.let {
            getViewGroup().removeView(it)
        }
    }

    /**
     * The optional Boolean flags treat null as false. Call this before preparing so `startPrepare`
     * has the video list and merge flag.
     */
    fun setVideoData(
        data: VideoData?,
        showPrevious: Boolean? = false,
        showNext: Boolean? = false,
        merge: Boolean? = false
    ) {
        // The comparison runs before `mVideoData` is overwritten. Old `dramaId` "a" and new "b"
        // gives true; equal ids, or both null, give false.
        isShowVideoOperateFrame = !TextUtils.equals(mVideoData?.dramaId, data?.dramaId)
        mVideoData = data
        mShowPreviousView = showPrevious ?: false
        mShowNextView = showNext ?: false
        mMergeVideo = merge ?: false
        mVideoInfoDates = mVideoData?.videoInfoDates
        mSeekBarFrameView.data = mVideoData
        // Resetting here lets the first 0 → 1 transition of the new data fire `onAutoComplete`.
        mLastWindowIndex = 0
        OriginImageLoader.origin(context, mCoverImage , mVideoData?.poster)
        mSubtitleView?.visibility = GONE
        // Uses the base class's current player. In fullscreen the placeholders take the window
        // inset heights; otherwise they collapse to 0.
        handleViewParams(currentPlayer as? RoomVideoView, if (mIfCurrentIsFullscreen) VISIBLE else GONE)
    }

    /**
     * Only the master gets the episode list and drama picker entries. Call again whenever the
     * profile changes, as `cloneParams` does.
     */
    fun setRoomFullData(bean: RoomProfileFullBean?) {
        this.mProfileBean = bean
        if (isMaster()) {
            mVideoEpisodesView.visibility = VISIBLE
            mVideoDramaSelectView.visibility = VISIBLE
        } else {
            mVideoEpisodesView.visibility = GONE
            mVideoDramaSelectView.visibility = GONE
        }
    }

    /**
     * 刷新关注的状态
     */
    fun refreshFollowStatus(isFollow: Boolean?) {
        // A null value counts as not followed, both for the selected state and the title text.
        mVideoFollowView.isSelected = isFollow ?: false
        mVideoFollowView.setOperateTitle(
            if (isFollow == true) AndroidUtils.getString2(R.string.text_followed)
            else AndroidUtils.getString2(R.string.text_follow)
        )
    }

    /**
     * 退出全屏时，字幕监听从全屏控件转回当前控件
     */
    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // If the fullscreen player is not a `RoomVideoView`, nothing below runs and the subtitle
        // listener stays where it was.
        val fullPlayer = gsyVideoPlayer as? RoomVideoView ?: return
        // Gives this view's placeholders the fullscreen player's layout params with zero heights,
        // and sizes that player's subtitle for portrait.
        handleViewParams(fullPlayer, GONE)
        // Re-binds this view's subtitle view and hides it when subtitles are turned off, before it
        // starts receiving cues again.
        mSubtitleView = findViewById(R.id.sub_title_view)
        if (VideoPlayerManager.isSubtitleOff()){
            mSubtitleView?.visibility = GONE
        }
        (mPlayerVideoManager?.player as? ExoPlayerManager)?.removeTextOutputListener(fullPlayer)
        (mPlayerVideoManager?.player as? ExoPlayerManager)?.addTextOutputListener(this)
        // Back in the normal layout, system bars are restored; `resolveFullVideoShow` hides them.
        showSystemUi()
    }

    /**
     * Mirror of `resolveNormalVideoShow`: subtitle cues move to the fullscreen instance, which is
     * the only one on screen afterwards.
     */
    override fun resolveFullVideoShow(context: Context?, current: GSYBaseVideoPlayer?, frameLayout: FrameLayout?) {
        super.resolveFullVideoShow(context, current, frameLayout)
        val fullPlayer = current as? RoomVideoView ?: return
        // 0 equals `View.VISIBLE`, so the placeholders take the inset heights and the subtitle
        // keeps its unscaled style size.
        handleViewParams(fullPlayer, 0)
        (mPlayerVideoManager?.player as? ExoPlayerManager)?.removeTextOutputListener(this)
        (mPlayerVideoManager?.player as? ExoPlayerManager)?.addTextOutputListener(fullPlayer)
        hideSystemUi()
    }

    /**
     * Takes the given player's placeholder layout params, sets their heights from the window
     * insets (`VISIBLE`) or 0 (anything else), and applies them to this view's placeholders. It
     * then styles that player's subtitle.
     */
    private fun handleViewParams(currentPlayer: RoomVideoView?, viewState: Int) {
        mFakeStatusBar.layoutParams = currentPlayer?.mFakeStatusBar?.layoutParams?.apply {
            height = if (viewState == VISIBLE) WindowInsetsApplier.top else 0
        }
        mBottomPlaceholderView.layoutParams = currentPlayer?.mBottomPlaceholderView?.layoutParams?.apply {
            height = if (viewState == VISIBLE) WindowInsetsApplier.bottom else 0
        }
        handleSubtitleParams(currentPlayer?.mSubtitleView, viewState)
    }

    /**
     * Called by the base class when copying a player into or out of fullscreen. Both sides are
     * cast to `RoomVideoView`, so any other player type throws a `ClassCastException`.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val sf = from as RoomVideoView
        val st = to as RoomVideoView
        st.mPlayPosition = sf.mPlayPosition
        st.mVideoData = sf.mVideoData
        st.mVideoInfoDates = sf.mVideoInfoDates
        st.mProfileBean = sf.mProfileBean
        st.setHideKey(sf.isHideKey())
        st.mShowFullAnimation = sf.mShowFullAnimation
        st.mShowPreviousView = sf.mShowPreviousView
        st.mShowNextView = sf.mShowNextView
        st.mLastWindowIndex = sf.mLastWindowIndex
        // Subtitle text is carried over only when subtitles are on and the source already shows
        // text; otherwise the target starts hidden until the next cue.
        if (!VideoPlayerManager.isSubtitleOff() && !TextUtils.isEmpty(sf.mSubtitleView?.text)){
            st.mSubtitleView?.text = sf.mSubtitleView?.text
            st.mSubtitleView?.visibility = VISIBLE
        }else{
            st.mSubtitleView?.visibility = GONE
        }
        // The follow state is read from the source's selected flag. `setRoomFullData` comes last
        // so the target's master-only views match the copied profile.
        st.refreshFollowStatus(sf.mVideoFollowView.isSelected)
        st.setRoomFullData(sf.mProfileBean)
    }

    /**
     * 封面布局只允许设置为可见
     */
    override fun setViewShowState(view: View, visibility: Int) {
        // The cover can only be shown through this method, never hidden. Hiding happens by direct
        // `visibility` writes in `onSurfaceAvailable`, `onSurfaceUpdated` and `onPrepared`, so the
        // cover stays up until a frame or preparation replaces it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * Read only in `startAfterPrepared`, where an audience member with status 1 is paused right
     * after starting.
     */
    fun setPlayStatus(status: Int) {
        this@RoomVideoView.mPlayStatus = status
    }

    /**
     * Fetched by `TAG` from `VideoPlayerManager` on first use and initialised with the application
     * context once. If the manager returns null, the `!!` throws a `NullPointerException` on every
     * call.
     */
    override fun getGSYVideoManager(): VideoPlayer {
        if (mPlayerVideoManager == null) {
            AppLogger.debug(
                "video_log$TAG",
                "getGSYVideoManager position = $mPlayPosition"
            )
            val manager = VideoPlayerManager.getExoPlayerVideoManager(TAG)
            mPlayerVideoManager = manager
            manager?.init(context.applicationContext)
        }
        return mPlayerVideoManager!!
    }

    /**
     * The base `init` inflates `getLayoutId` first, so the views can be bound right after it.
     */
    override fun init(context: Context) {
        super.init(context)
        //沉浸式状态栏高度为 0 默认不占位
        mFakeStatusBar = findViewById(R.id.status_bar_edge_view)
        //沉浸式虚拟导航栏高度为 0 默认不占位
        mBottomPlaceholderView = findViewById(R.id.navigation_bar_edge_view)
        mCoverImage = findViewById(R.id.thumbImage)
        mVideoSetIv = findViewById(R.id.video_set_iv)
        mMoreIv = findViewById(R.id.more_iv)
        mVideoEndOperateView = findViewById(R.id.video_end_operate_view)
        mVideoEpisodesView = findViewById(R.id.video_episodes_view)
        mVideoFollowView = findViewById(R.id.video_follow_view)
        mVideoDramaSelectView = findViewById(R.id.video_drama_select_view)
        mSeekBarFrameView = findViewById(R.id.progress_frame_view)
        mTopShadowView = findViewById(R.id.top_shadow_view)
        mBottomShadowView = findViewById(R.id.bottom_shadow_view)
        mPreviousIv = findViewById(R.id.previous)
        mNextIv = findViewById(R.id.next)
        mSubtitleView = findViewById(R.id.sub_title_view)
        // The cover is visible at start only in the uninitialised (-1), normal or error states, so
        // a view rebuilt mid-playback does not cover the video.
        mThumbImageViewLayout?.let {
            if (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR
            ) {
                it.visibility = VISIBLE
            }
        }

        // Every listener routes to `onClick`, which calls the base handler first and then checks
        // for its own ids.
        mMoreIv.setOnClickListener(this)
        mVideoEpisodesView.setOnClickListener(this)
        mVideoFollowView.setOnClickListener(this)
        mVideoDramaSelectView.setOnClickListener(this)
        mVideoSetIv.setOnClickListener(this)
        mPreviousIv.setOnClickListener(this)
        mNextIv.setOnClickListener(this)
        mBottomPlaceholderView.setOnClickListener(this)
    }

    /**
     * Settings and drama picking are blocked by the lock check. More, episodes and follow post
     * their events without it.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.video_set_iv -> { //设置
                if (VideoPlayerManager.checkLockAndNavigate(mVideoData?.lock)) return
                VideoPlayerManager.showSettingsDialog(
                    TAG,
                    mProfileBean
                )
            }

            R.id.more_iv -> { //更多
                MoreMenuHelper.show(mVideoData?.dramaId, mVideoData?.episode)
            }

            R.id.video_episodes_view -> { //选集
                EventPoster.post(ShowAnthologyDialogEvent(mVideoData?.episode))
            }

            R.id.video_follow_view -> { //剧集收藏
                EventPoster.post(EpisodeStatusEvent(mVideoData?.isFavorite, mVideoData?.episode))
            }

            R.id.video_drama_select_view -> { //剧集选择
                if (VideoPlayerManager.checkLockAndNavigate(mVideoData?.lock)) return
                EventPoster.post(ShowDramaSelectEvent())
            }

            // Requests fullscreen with the action-bar flag on and the status-bar flag off.
            R.id.fullscreen -> { //全屏按钮
                startWindowFullscreen(context, true, false)
            }

            // The index comes from `VideoPlayerManager.state`. With state 3, previous posts 2 and
            // next posts 4.
            R.id.previous -> { //上一个
                val currentVideoIndex =
                    VideoPlayerManager.state - 1 //上一个视频选集的索引位置
                EventPoster.post(
                    DramaSwitchEpisodeEvent(
                        currentVideoIndex
                    )
                )//切换剧集
            }

            R.id.next -> { //下一个
                val currentVideoIndex =
                    VideoPlayerManager.state + 1 //下一个视频选集的索引位置
                EventPoster.post(
                    DramaSwitchEpisodeEvent(
                        currentVideoIndex
                    )
                )//切换剧集
                // Only the next button is reported; previous sends no report.
                DramaReporter.send("click_dramamode_next")
            }
        }
    }

    /**
     * 重写播放触摸事件，使用自定义的进度条
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // For non-masters, returning true consumes the touch before the base class sees it, so the
        // progress bar cannot be dragged.
        if (v?.id == R.id.progress){
            if (!isMaster()) return true
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Pressing switches to the touch-style drawables and a 10 dp track; releasing
                    // returns to the normal drawables at 4 dp.
                    seekBarStatus(R.drawable.drama_touch_video_seek_progress, R.drawable.drama_touch_video_seek_thumb, 10)
                }

                MotionEvent.ACTION_UP -> {
                    seekBarStatus(R.drawable.drama_video_seek_progress, R.drawable.drama_video_seek_thumb, 4)
                }
            }
        }
        return super.onTouch(v, event)
    }

    private fun seekBarStatus(progressR: Int, thumbR: Int, dpToPx: Int) {
        // `ProgressBar.setMinHeight` and `setMaxHeight` exist only from API 29, so older devices
        // keep the default bar look.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            mProgressBar.progressDrawable = ResourcesCompat.getDrawable(resources,progressR,null)
            mProgressBar.thumb = ResourcesCompat.getDrawable(resources,thumbR,null)
            mProgressBar.maxHeight = AndroidUtils.dpToPx(dpToPx)
            mProgressBar.minHeight = AndroidUtils.dpToPx(dpToPx)
        }
    }

    override fun onClickUiToggle(e: MotionEvent) {
        // Set before the base call, because the base toggle calls the show-state methods, which
        // read this flag to decide whether to auto-hide.
        byStartedClick = true
        super.onClickUiToggle(e)
        AppLogger.debug("video_log$TAG", "onClickUiToggle position = $mPlayPosition: onClickUiToggle")
    }

    /**
     * Null profile or null flag both count as audience.
     */
    private fun isMaster() = mProfileBean?.isMaster == true

    override fun onVideoTrackInfo(q: MutableList<QualityTrackInfo>?, s: MutableList<SubtitleTrackInfo>?) {
        // Stores the quality and subtitle tracks under `TAG`, the same key `showSettingsDialog` is
        // called with.
        VideoPlayerManager.putVideoOptions(TAG, q, s)
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        //处理首次播放，隐藏封面
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            mThumbImageViewLayout?.let {
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * Hides the cover on the first frame update for any render type.
     */
    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        mThumbImageViewLayout?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = INVISIBLE
            }
        }
    }

    /**
     * Overrides the base icon choice. An audience member sees a transparent icon with no
     * background while playing, so there is no visible pause button. Error and every other
     * non-playing state show the start icon on the round background.
     */
    override fun updateStartImage() {
        (mStartButton as? ImageView)?.let {
            AppLogger.debug(
                TAG,
                "updateStartImage position = $mPlayPosition, mCurrentState = $mCurrentState"
            )
            val bg = ContextCompat.getDrawable(context, R.drawable.bg_black20_circle)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> {
                    if (isMaster()) {
                        it.setImageResource(R.drawable.icon_video_pause)
                        it.background = bg
                    } else {
                        it.setImageResource(R.drawable.transparent)
                        it.background = null
                    }
                }
                CURRENT_STATE_ERROR -> {
                    it.setImageResource(R.drawable.icon_video_start)
                    it.background = bg
                }
                else -> {
                    it.setImageResource(R.drawable.icon_video_start)
                    it.background = bg
                }
            }
        }
    }

    /**
     * Already playing means nothing to do. If not yet prepared, it prepares first. After
     * preparation, it resumes a video that played before while the app is in the foreground;
     * otherwise it starts fresh, seeks, wires the texture and may pause at once.
     */
    override fun startAfterPrepared() {
        AppLogger.debug(
            "video_log$TAG",
            "startAfterPrepared position = $mPlayPosition, mHadPrepared: $mHadPrepared, mHadPlay = $mHadPlay"
        )
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return
        }
        if (!mHadPrepared) {
            prepareVideo()
        } else {
            val appInForeground = ActivityTracker.getInstance().isForeground()
            if (mHadPlay && appInForeground) {
                onVideoResume(false)
            } else {
                try {
                    getGSYVideoManager().start()
                    setStateAndUi(CURRENT_STATE_PLAYING)
                    AppLogger.debug(TAG, "mSeekOnStart = $mSeekOnStart")
                    // `mSeekOnStart` is used once and then cleared so a later restart begins at 0.
                    if (mSeekOnStart > 0) {
                        getGSYVideoManager().seekTo(mSeekOnStart)
                        mSeekOnStart = 0L
                    }
                    val startTime = VideoPlayerManager.startTime
                    if (startTime > 0){
                        // Starts 3 s before the stored start time: 10000 ms seeks to 7000 ms, and
                        // 2000 ms gives -1000, which is clamped to 0. This seek runs after the
                        // `mSeekOnStart` one, so it decides the position when both are set.
                        var seekTime = startTime - 3 * 1000
                        if (seekTime <= 0) seekTime = 0L
                        getGSYVideoManager().seekTo(seekTime)
                        VideoPlayerManager.startTime = 0L
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even if starting threw, so the texture and network monitoring are set up in
                // both cases.
                addTextureView()
                createNetWorkState()
                listenerNetWorkState()
                mHadPlay = true
                mTextureView?.showTexture()
                updateStartImage()
                var lock = false
                // An audience member with play status 1 is paused. A master is paused when the
                // lock check (run with `false` as its second argument) reports a lock.
                val playStatusLock = !isMaster() && mPlayStatus == 1
                if (isMaster()) {
                    lock = VideoPlayerManager.checkLockAndNavigate(mVideoData?.lock, false)
                }
                if (playStatusLock || lock){
                    onVideoPause()
                }
            }
        }
    }

    override fun startPrepare() {
        AppLogger.debug("video_log$TAG", "startPrepare position = $mPlayPosition")
        // Notifies the previous listener of completion so the view that owned the shared player
        // resets before this view takes it over.
        getGSYVideoManager().listener()?.onCompletion()
        mVideoAllCallBack?.onStartPrepared(mOriginUrl, mTitle, this)
        getGSYVideoManager().setListener(this)
        getGSYVideoManager().setPlayTag(mPlayTag)
        getGSYVideoManager().setPlayPosition(mPlayPosition)

        //设置焦点监听
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        mAudioManager?.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        mBackUpPlayingBufferState = -1
        // The data source is the `VideoInfoData` list plus the merge flag, and this view is passed
        // as both listeners. The header map falls back to an empty map.
        getGSYVideoManager().setDataSource(
            mVideoInfoDates,
            mMergeVideo,
            mPlayPosition,
            this,
            this,
            mMapHeadData ?: hashMapOf(),
            mLooping,
            mSpeed,
            true,
            mCachePath,
            mOverrideExtension,
        )
        // `onPrepared` ignores the player unless this state was set, so it must come last here.
        setStateAndUi(CURRENT_STATE_PREPAREING)
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        return super.startWindowFullscreen(context, actionBar, statusBar)
    }

    /**
     * A disabled arrow stays GONE whatever state is asked for. For example, with `mShowNextView`
     * false, next remains hidden even in show states.
     */
    private fun handlePreviousAndNextStatus(state: Int) {
        setViewShowState(mPreviousIv, if (mShowPreviousView) state else GONE)
        setViewShowState(mNextIv, if (mShowNextView) state else GONE)
    }

    override fun setProgressAndTime(progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        // Replaces the base time text with a single "current/total" label, both formatted by
        // `TimeUtil.formatTime`.
        mCurrentTimeTextView.text = String.format(
            "%s/%s", TimeUtil.formatTime(currentTime),
            TimeUtil.formatTime(totalTime)
        )
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Only a master who has already started playback publishes the offset. With progress 50
        // and a duration of 600000 ms, the time is 50 × 600000 / 100 / 1000 = 300 seconds.
        if (isMaster() && mHadPlay) {
            val time = (progress * duration / 100 / 1000).toInt()
            RoomVideoModeRepository.setOffsetTime(time)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Counts a drag as a user action so the controls do not auto-hide during the seek.
        byStartedClick = true
        super.onStartTrackingTouch(seekBar)
    }

    /**
     * 从第一段视频切换到第二段时回调播放完成
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Falls back to index 0 when the player is missing or not an `ExoPlayerManager`.
        val currentWindowIndex = (mPlayerVideoManager?.player as? ExoPlayerManager)?.getCurrentItemIndex() ?: 0
        // Only the first 0 → 1 move fires completion. Moves such as 1 → 2, or back to 0, only
        // update the stored index.
        if (mLastWindowIndex == 0 && currentWindowIndex == 1) {
            mVideoAllCallBack?.onAutoComplete(mVideoData?.videoUrl)
        }
        mLastWindowIndex = currentWindowIndex
        AppLogger.debug("video_log$TAG", "onMediaItemTransition index = $currentWindowIndex")
    }

    override fun onPrepared() {
        // Drops prepare callbacks that arrive after the view has left the preparing state, for
        // example after a reset.
        if (mCurrentState != CURRENT_STATE_PREPAREING) return
        mHadPrepared = true
        if (isCurrentMediaListener) {
            AppLogger.debug(
                "video_log$TAG",
                "onPrepared position = $mPlayPosition"
            )
            mVideoAllCallBack?.onPrepared(mOriginUrl, mTitle, this)
        }
        // With auto start, the cover is hidden and playback begins. Without it, a locked video is
        // set to paused with the cover kept, and an unlocked one only has its cover removed.
        if (mStartAfterPrepared) {
            //关闭封面
            mThumbImageViewLayout?.let {
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                }
            }
            startAfterPrepared()
        } else {
            if (VideoPlayerManager.checkLockAndNavigate(mVideoData?.lock, false)){
                setStateAndUi(CURRENT_STATE_PAUSE)
            }else{
                //关闭封面
                mThumbImageViewLayout?.let {
                    if (it.visibility == VISIBLE) {
                        it.visibility = INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Bound in `init` and `resolveNormalVideoShow`. It receives text only while this view is the
     * registered text output listener.
     */
    private var mSubtitleView: TypeCompatTextView? = null //字幕

    override fun onCues(cueGroup: CueGroup) {
        // Only the first cue's text is shown. An empty cue group, or subtitles turned off, hides
        // the view.
        if (!VideoPlayerManager.isSubtitleOff() && cueGroup.cues.isNotEmpty()){
            mSubtitleView?.text = cueGroup.cues[0].text
            mSubtitleView?.visibility = VISIBLE
        }else{
            mSubtitleView?.visibility = GONE
        }
    }

    /**
     * Style values default to a 100 dp bottom margin and 24 dp text. In portrait (any state other
     * than VISIBLE), both are scaled by the seat area's share of the video frame height.
     */
    private fun handleSubtitleParams(subtitleView: TypeCompatTextView?, viewState: Int) {
        val subtitleStyle = VideoPlayerManager.dramaPlayData?.subtitleStyle
        var bottomHigh = subtitleStyle?.bottomHigh?:100F
        var fontSize = subtitleStyle?.fontSize?:24
        val bottomPlaceHeight = if (NAVIGATION_BAR_HEIGHT == 0) AndroidUtils.dpToPx(40) else 0
        // Example: `SCREEN_HEIGHT` 2000 px, no navigation bar, 40 dp = 120 px gives a frame of
        // 2000 − 240 = 1760. A seat height of 880 then gives a ratio of 0.5, a 50 dp margin and 12
        // dp text.
        val videoFrameHeight = SCREEN_HEIGHT - (bottomPlaceHeight + AndroidUtils.dpToPx(40))
        val ratio = SeatManager.getVideoSeatsHeight() / videoFrameHeight.toFloat()
        if (viewState == GONE){ //竖屏
            bottomHigh *= ratio
            fontSize = (fontSize * ratio).toInt()
        }
        val layoutParams = subtitleView?.layoutParams as? RelativeLayout.LayoutParams
        // Returns without changes when there is no subtitle view or its params are not
        // `RelativeLayout` params.
        if (subtitleView == null || layoutParams == null) return
        layoutParams.bottomMargin = AndroidUtils.dpFloatToPx(bottomHigh)
        subtitleView.layoutParams = layoutParams
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize.toFloat())
        setSubtitleStyle(subtitleView)
    }

    /**
     * Colours start from the defaults and are replaced by the style strings when present. A string
     * that `toColorInt` cannot parse is logged, and that colour keeps its current value.
     */
    private fun setSubtitleStyle(subtitleView: TypeCompatTextView?) {
        val subtitleFormat = VideoPlayerManager.dramaPlayData?.subtitleStyle
        val roomFont = TypefaceLoader.getTypeface(context, 2)
        var textColor = "#ffffff".toColorInt()
        var bgColor = "#000000".toColorInt()
        try {
            if (!subtitleFormat?.fontColor.isNullOrEmpty()){
                textColor = subtitleFormat?.fontColor!!.toColorInt()
            }
            if (!subtitleFormat?.bgColor.isNullOrEmpty()){
                bgColor = subtitleFormat?.bgColor!!.toColorInt()
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        subtitleView?.setTextColor(textColor)
        // The background is a solid rounded rect with an 8 corner radius, using the style's
        // `bgAlpha`, or 0F when absent.
        val background = DrawableUtils.createSolidRoundRect(ColorUtil.withAlpha(bgColor, subtitleFormat?.bgAlpha?:0F),8F)
        subtitleView?.background = background
        subtitleView?.typeface = roomFont
    }

}
