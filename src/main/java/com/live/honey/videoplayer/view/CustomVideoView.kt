/*
 * Shows one drama episode in a NormalGSYVideoPlayer subclass that also draws Media3 subtitle cues
 * and collects quality and subtitle track lists. bindVideoData must run after init and before
 * playback, because startPrepare hands the bound sources, playlist flag and play position to a
 * VideoPlayer that getGSYVideoManager fetches lazily from VideoPlayerManager under the key built
 * by getKey. Preparation then flows through onPrepared and startAfterPrepared, which ask
 * VideoPlayerManager for lock and playability checks before they play or pause. Each changeUiTo*
 * hook runs the base layout first and then adjusts the extra overlay views, the previous/next
 * buttons and the system bars, while isUserTouching decides whether playing and buffering states
 * keep the controls on screen.
 */
package com.live.honey.videoplayer.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup

import video.QualityTrackInfo
import video.SubtitleTrackInfo
import video.VideoData
import video.VideoInfoData

import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.LiveActivity
import com.live.honey.live.repository.RoomCreateRepository
import com.live.honey.module.drama.DramaReporter
import com.live.honey.module.main.MainTabManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.videoplayer.VideoPlayerActivity
import com.live.honeylite.R
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ColorUtil
import com.welvavik.core.util.utilcode.util.TimeUtil

import drama.EpisodeStatusEvent
import drama.ShowDramaAnthologyDialogEvent
import drama.VideoTrackInfoListener

import app.player2.VideoPlayer
import app.player2.VideoPlayerManager

import app.log.LoganLogger
import app.config3.AppConfigManager
import ui.TypefaceLoader
import app.base2.ImmersionSystemUiDelegate
import analytics.ActivityTracker
import menu.MoreMenuHelper
import eventbus.EventBusHelper as EventDispatcher

import androidx.core.content.res.ResourcesCompat

import moe.codeest.enviews.ENDownloadView

/**
 * The same instance is registered with the video manager in startPrepare, so it receives subtitle
 * cues through Player.Listener and track lists through VideoTrackInfoListener.
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NormalGSYVideoPlayer(context, attrs), Player.Listener, VideoTrackInfoListener {

    companion object{
        /**
         * Log tags are built as this prefix plus the class simple name; hideSystemUi and
         * showSystemUi use their own literal tag.
         */
        private const val TAG: String = "video_log"

    }

    /**
     * The returned string is the single key used with VideoPlayerManager for the player, the
     * settings dialog, the track options and the release, e.g. position 3 and tag "ep5" give
     * "CustomVideoView 3 episode = ep5". Both checks only log at fatal level and still return a
     * key, so a call made while the position is -22 or the tag is empty yields a key built from
     * those values.
     */
    private fun getKey(): String {
        if (mPlayPosition == -22){
            LoganLogger.fatal(TAG +CustomVideoView::class.java.simpleName,
                    " used getKey() \" + \"******* PlayPosition never set. ********")
        }
        if (TextUtils.isEmpty(mPlayTag)){
            LoganLogger.fatal(TAG +CustomVideoView::class.java.simpleName,
                    " used getKey() \" + \"******* PlayTag never set. ********")
        }
        return CustomVideoView::class.java.simpleName+ " "+ mPlayPosition + " episode = " +mPlayTag
    }

    /**
     * Both edge views are looked up optionally, so a layout without them is left untouched instead
     * of failing.
     */
    private fun adjustEdgeViews() {
        val statusBarEdgeView = findViewById<View>(R.id.status_bar_edge_view)
        if (statusBarEdgeView != null) {
            ImmersionSystemUiDelegate.applyStatusBarPadding(statusBarEdgeView)
        }
        val navigationBarEdgeView = findViewById<View>(R.id.navigation_bar_edge_view)
        if (navigationBarEdgeView != null) {
            ImmersionSystemUiDelegate.applyStatusBarHide(navigationBarEdgeView)
        }
    }

    /**
     * Uses the top activity from ActivityUtils rather than this view's context and does nothing
     * when that activity is not alive. With no stored room id a room is created on the server for
     * the drama; otherwise the existing room is opened directly, both tagged with the source
     * "dramaplayer".
     */
    private fun startLiveRoom(dramaId: String?) {
        val topActivity = ActivityUtils.getTopActivity()
        if (!ActivityUtils.isActivityAlive(topActivity)) {
            return
        }
        val roomId = AppConfigManager.getRoomId()
        if (TextUtils.isEmpty(roomId)) {
            RoomCreateRepository.serverCreateRoom(topActivity, null, dramaId, "dramaplayer")
        } else {
            LiveActivity.startDramaForLive(topActivity, roomId, "dramaplayer", dramaId)
        }
    }

    /**
     * These views are bound in init, so touching any of them before the base constructor has
     * called init throws UninitializedPropertyAccessException.
     */
    private lateinit var thumbImage: ImageView

    private lateinit var currentAndTotalTimeTv: TextView
    private lateinit var videoSetIv: ImageView
    private lateinit var moreIv: ImageView
    private lateinit var videoEndOperateView: View
    private lateinit var videoEpisodesView: VideoOperateView
    private lateinit var videoFollowView: VideoOperateView
    private lateinit var seekBarFrameView: SeekBarFrameView
    private lateinit var topShadowView: View
    private lateinit var previousIv: ImageView
    private lateinit var nextIv: ImageView
    private lateinit var openRoomVideoView: View
    private lateinit var subtitleView: TypeCompatTextView


    /**
     * Copied from videoData in bindVideoData and passed to setDataSource in startPrepare; it stays
     * null until a video has been bound.
     */
    private var videoSources: List<VideoInfoData>? = null
    /**
     * Becomes true on a tap or a seek-bar drag and goes back to false only in changeUiToNormal;
     * while it is false, the playing and buffering-show states hide the controls again right after
     * showing them.
     */
    private var isUserTouching = false
    private var videoData: VideoData? = null
    /**
     * When false, handlePreviousAndNextStatus keeps the previous and next buttons gone whatever
     * state is requested.
     */
    private var hasPrevNext = false
    private var isPlaylist = false


    /**
     * The base start/pause toggle runs only when checkDramaPlayable() returns false and
     * checkLockAndNavigate also returns false; in every other case the tap is consumed here.
     */
    override fun clickStartIcon() {
        if (!VideoPlayerManager.checkDramaPlayable()){
            if (!VideoPlayerManager.checkLockAndNavigate(videoData?.lock)){
                super.clickStartIcon()
            }
        }
    }
    override fun hideAllWidget() {
        super.hideAllWidget()
        // Cleared after super so the base hide does not leave this flag set, then the extra
        // overlays and the system bars are hidden as well.
        mPostDismiss =false
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": hideAllWidget")

        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)
        hideSystemUi()
    }

    /**
     * Set before super so that the UI state hook the toggle triggers already sees the touch and
     * keeps the controls visible.
     */
    override fun onClickUiToggle(e: MotionEvent) {
        isUserTouching = true
        super.onClickUiToggle(e)
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": onClickUiToggle")
    }

    /**
     * Every visibility change in this class and its base goes through here, so the thumbnail
     * layout is hidden only by the direct visibility assignments in onSurfaceAvailable,
     * onSurfaceUpdated and onPrepared.
     */
    override fun setViewShowState(view: View, visibility: Int) {
        // The thumbnail layout may only be shown here, never hidden
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * Order matters: the previous listener is completed first, then this view claims the manager,
     * takes transient audio focus and loads the bound sources. Calling this before bindVideoData
     * passes null sources to setDataSource.
     */
    override fun startPrepare() {
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "startPrepare position = " + mPlayPosition)
        val listener =  getGSYVideoManager().listener()
        // Whatever listener the manager held before gets onCompletion, so an earlier view stops
        // its UI before this one replaces it.
        listener?.onCompletion()
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this)
        }
        getGSYVideoManager().setListener(this)
        getGSYVideoManager().setPlayTag(mPlayTag)
        getGSYVideoManager().setPlayPosition(mPlayPosition)
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        mBackUpPlayingBufferState = -1
        // A null header map is replaced by an empty HashMap, and the same instance is passed
        // twice, once for each listener argument.
        getGSYVideoManager().setDataSource(
            videoSources,
            isPlaylist,
            mPlayPosition,
            this,
            this,
            mMapHeadData ?: HashMap(),
            mLooping,
            mSpeed,
            true,
            mCachePath,
            mOverrideExtension
        )
        setStateAndUi(CURRENT_STATE_PREPAREING)
        // The follow button is refreshed from the bound data on every prepare, because a reused
        // view may still show the previous episode's state.
        refreshFollowStatus(videoData?.isFavorite)
    }


    /**
     * Only non-texture renders hide the thumbnail once their surface exists; texture renders wait
     * for onSurfaceUpdated. Visibility is assigned directly because setViewShowState refuses to
     * hide the thumbnail.
     */
    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs for every render type once a frame reaches the surface, hiding the thumbnail if it is
     * still visible.
     */
    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }
    /**
     * Cases are checked in order: already playing does nothing, not yet prepared starts
     * preparation, and a view that has played before either defers to the playability check or
     * resumes when the app is in the foreground. Only a first play reaches the start below.
     */
    override fun startAfterPrepared() {
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "startAfterPrepared position = " + mPlayPosition + ", mHadPrepared: " + mHadPrepared + ", mHadPlay = " + mHadPlay)
        if (mCurrentState == CURRENT_STATE_PLAYING) return
        if (!mHadPrepared) {
            prepareVideo()
            return
        }
        // Once this view has played, a true result from the check called with false ends here
        // after the call without arguments.
        val checkDramaPlayable = VideoPlayerManager.checkDramaPlayable(false)
        if (mHadPlay && checkDramaPlayable) {
            VideoPlayerManager.checkDramaPlayable()
            return
        }
        val foreground = ActivityTracker.getInstance().isForeground()
        if (mHadPlay && foreground) {
            onVideoResume(false)
            return
        }
        try {
            getGSYVideoManager().start()
            setStateAndUi(CURRENT_STATE_PLAYING)
            // A pending start offset, e.g. 15000, is applied once and reset to 0 so later starts
            // do not seek back to it.
            if (mSeekOnStart > 0) {
                getGSYVideoManager().seekTo(mSeekOnStart)
                mSeekOnStart = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addTextureView()
        createNetWorkState()
        listenerNetWorkState()
        mHadPlay = true
        refreshFollowStatus(videoData?.isFavorite)
        updateStartImage()
        // Playback continues only in the foreground, when checkDramaPlayable() returns false and
        // this position equals VideoPlayerManager.state. Every other path ends paused.
        if (foreground) {
            if (!VideoPlayerManager.checkDramaPlayable() && mPlayPosition == VideoPlayerManager.state) {
                return
            }
        }
        onVideoPause()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isUserTouching = true
        super.onStartTrackingTouch(seekBar)
    }

    /**
     * Keeps the combined time label in step with each progress tick by joining the formatted
     * current and total times with a slash.
     */
    override fun setProgressAndTime(progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        val curAndTotalTimeStr = String.format("%s/%s", TimeUtil.formatTime(currentTime), TimeUtil.formatTime(totalTime))
        currentAndTotalTimeTv.text = curAndTotalTimeStr
    }

    fun initPlaceholder() {
    }

    /**
     * Null flags fall back to false. The subtitle view is hidden so a cue from the previous
     * episode does not stay on screen, and because seekBarFrameView is set here, this must run
     * after init.
     */
    fun bindVideoData(videoData: VideoData, hasPrevNext: Boolean? = false, isPlaylist: Boolean? = false) {
        this.videoData = videoData
        this.hasPrevNext = hasPrevNext ?: false
        this.isPlaylist = isPlaylist ?: false
        this.videoSources = videoData.videoInfoDates
        seekBarFrameView.data = this.videoData
        subtitleView.visibility = View.GONE
    }

    /**
     * Callbacks arriving outside the preparing state are ignored, and the video callback is told
     * only when this view is still the manager's current listener.
     */
    override fun onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return
        mHadPrepared = true
        if (isCurrentMediaListener) {
            LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onPrepared position = " + mPlayPosition)
            mVideoAllCallBack?.onPrepared(mOriginUrl, mTitle, this)
        }
        if (mStartAfterPrepared) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
            startAfterPrepared()
            return
        }
        // With auto-start off, a true lock check moves the player to state 5 and returns early,
        // leaving the thumbnail on screen.
        if (VideoPlayerManager.checkLockAndNavigate(videoData?.lock, false)) {
            setStateAndUi(5)
            return
        }
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The base class inflates this layout, so it must contain every view id that init looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    /**
     * super must run first because it inflates the layout that the lookups below read from.
     */
    override fun init(context: Context) {
        super.init(context)
        thumbImage = findViewById(R.id.thumbImage)
        currentAndTotalTimeTv = findViewById(R.id.current_and_total_time_tv)
        videoSetIv = findViewById(R.id.video_set_iv)
        moreIv = findViewById(R.id.more_iv)
        videoEndOperateView = findViewById(R.id.video_end_operate_view)
        videoEpisodesView = findViewById(R.id.video_episodes_view)
        videoFollowView = findViewById(R.id.video_follow_view)
        seekBarFrameView = findViewById(R.id.progress_frame_view)
        topShadowView = findViewById(R.id.top_shadow_view)
        previousIv = findViewById(R.id.previous)
        nextIv = findViewById(R.id.next)
        openRoomVideoView = findViewById(R.id.open_room_video_view)
        // The open-room entry is hidden whenever MainTabManager.isMode10Active() is true and shown
        // otherwise.
        if (MainTabManager.isMode10Active()){
            openRoomVideoView.setVisibility(View.GONE)
        }else{
            openRoomVideoView.setVisibility(View.VISIBLE)
        }
        // All these views send clicks to onClick, which dispatches on the view id.
        moreIv.setOnClickListener(this)
        videoEpisodesView.setOnClickListener(this)
        videoFollowView.setOnClickListener(this)
        videoSetIv.setOnClickListener(this)
        previousIv.setOnClickListener(this)
        nextIv.setOnClickListener(this)
        openRoomVideoView.setOnClickListener(this)

        subtitleView = findViewById(R.id.sub_title_view)

        initPlaceholder()

        // The subtitle style is read once here from VideoPlayerManager.dramaPlayData, so a later
        // style change reaches only views created after it.
        val dramaPlayData = VideoPlayerManager.dramaPlayData
        val subtitleStyle = dramaPlayData?.subtitleStyle

        val layoutParams = subtitleView.layoutParams as RelativeLayout.LayoutParams
        // A missing style or bottom height places the subtitle 100 dp above the bottom of the
        // layout.
        layoutParams.bottomMargin = AndroidUtils.dpFloatToPx(subtitleStyle?.bottomHigh ?: 100f)
        subtitleView.layoutParams = layoutParams

        val typeface = TypefaceLoader.getTypeface(context, 2)
        var fontColor = Color.parseColor("#ffffff")
        var bgColor = Color.parseColor("#000000")
        // Color.parseColor throws IllegalArgumentException for a bad string; each color that
        // parsed before the failure is kept, e.g. fontColor "#ff0000" with bgColor "#12" gives red
        // text on the default black.
        try {
            if (subtitleStyle?.fontColor?.isNotEmpty() == true) {
                fontColor = Color.parseColor(subtitleStyle.fontColor)
            }
            if (subtitleStyle?.bgColor?.isNotEmpty() == true) {
                bgColor = Color.parseColor(subtitleStyle.bgColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        subtitleView.setTextColor(fontColor)
        // The background color is combined with bgAlpha, which defaults to 0f, and drawn as a
        // rounded rectangle with radius 8.
        val createSolidRoundRect =
            DrawableUtils.createSolidRoundRect(ColorUtil.withAlpha(bgColor, subtitleStyle?.bgAlpha ?: 0f), 8f)
        subtitleView.background = createSolidRoundRect
        subtitleView.typeface = typeface
        // The size is in dp and falls back to 24 when the style gives none.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subtitleStyle?.fontSize?.toFloat() ?: 24f)

        adjustEdgeViews()
    }

    override fun onClick(widget: View?) {
        // super runs first so the base widgets such as start still work; the cases below only add
        // behaviour for this layout's views.
        super.onClick(widget)
        when(widget?.id){
            R.id.video_set_iv -> {
                // A locked episode navigates away instead of opening the settings dialog.
                if (VideoPlayerManager.checkLockAndNavigate(videoData?.lock)){
                    return
                }
                // The settings dialog is located by getKey, the same key under which
                // onVideoTrackInfo stored the track options.
                VideoPlayerManager.showSettingsDialog(getKey())
            }
            R.id.video_episodes_view -> {
                EventDispatcher.post(ShowDramaAnthologyDialogEvent(videoData?.episode))
            }
            R.id.video_follow_view -> {
                EventDispatcher.post(EpisodeStatusEvent(videoData?.isFavorite, videoData?.episode))
            }
            R.id.more_iv -> {
                MoreMenuHelper.show(videoData?.dramaId,videoData?.episode)
            }
            // Finishes the host only when it is a VideoPlayerActivity; in any other host this case
            // does nothing beyond the base handling.
            R.id.back -> {
                val activity = context
                if (activity is VideoPlayerActivity){
                    activity.finish()
                }
            }
            R.id.open_room_video_view -> {
                // The current position is stored in VideoPlayerManager.startTime before the live
                // room opens, and then the click is reported.
                val startTime = currentPositionWhenPlaying
                VideoPlayerManager.startTime = startTime
                startLiveRoom(videoData?.dramaId)
                DramaReporter.send("click_notinroom_gotoroom")
            }
            R.id.previous -> {
                videoManager?.resumeMedia()
            }
            R.id.next -> {
                videoManager?.prepareMedia()
            }
        }
    }


    /**
     * The only place that resets isUserTouching, so the next playing or buffering state starts
     * with hidden controls again. Back, title and top shadow stay visible while the top container
     * is hidden.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToNormal")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(mBackButton, View.VISIBLE)
        setViewShowState(mTitleTextView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.GONE)

        // The loading animation is reset in every state that is not loading, so it does not keep
        // running over a static screen.
        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }

        isUserTouching = false

    }

    /**
     * A clear playing screen also hides the system bars.
     */
    override fun changeUiToClear() {
        super.changeUiToClear()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToClear")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
        hideSystemUi()
    }

    /**
     * On completion the seek bar, end actions, top shadow and previous/next buttons are shown, and
     * the system bars are left as they are.
     */
    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToCompleteShow")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(videoEndOperateView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.VISIBLE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
    }

    /**
     * Completion without controls hides every extra overlay.
     */
    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToCompleteClear")


        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
    }

    /**
     * The error state brings the system bars back.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToError")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
        showSystemUi()
    }

    /**
     * Preparing without controls hides every extra overlay and resets the loading view.
     */
    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPrepareingClear")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
    }

    /**
     * Unlike the other show states, the bottom container stays hidden while preparing. The loading
     * view starts only when its currentState reads 0, so repeated calls do not restart it.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPreparingShow")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(mBackButton, View.VISIBLE)
        setViewShowState(mTitleTextView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            if (loadingDownloadView.currentState == 0) loadingDownloadView.start()
        }
    }


    /**
     * Only keeps the bottom progress bar hidden on top of the base layout.
     */
    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
    }
    /**
     * The controls are shown first and then hidden again below unless the user touched the player,
     * so a buffering stall alone never pops the controls up.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPlayingBufferingShow")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(videoEndOperateView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.VISIBLE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            if (loadingDownloadView.currentState == 0) loadingDownloadView.start()
        }

        // Unless the user touched the player, keep the controls hidden
        if (!isUserTouching) {
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(mStartButton, View.GONE)
            setViewShowState(mProgressBar, View.GONE)
            setViewShowState(mTopContainer, View.GONE)
            setViewShowState(videoEndOperateView, View.GONE)
            setViewShowState(topShadowView, View.GONE)
            handlePreviousAndNextStatus(View.GONE)
        }

    }
    /**
     * Buffering without controls hides the overlays but still starts the loading view.
     */
    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPlayingBufferingClear")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.GONE)
        setViewShowState(videoEndOperateView, View.GONE)
        setViewShowState(topShadowView, View.GONE)

        handlePreviousAndNextStatus(View.GONE)

        val loadingDownloadView = mLoadingProgressBar

        if (loadingDownloadView is VideoLoadingView){
            if (loadingDownloadView.currentState == 0) loadingDownloadView.start()
        }
    }

    /**
     * A paused screen always shows the controls and the system bars, whether or not the user
     * touched the player.
     */
    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPauseShow")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(videoEndOperateView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.VISIBLE)

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }
        showSystemUi()
    }

    /**
     * Only keeps the bottom progress bar hidden on top of the base layout.
     */
    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
    }

    /**
     * Track lists are stored under this view's key, so the settings dialog opened with the same
     * key can offer them; null lists are passed through as they are.
     */
    override fun onVideoTrackInfo(
        qualityTrackInfoList: MutableList<QualityTrackInfo>?,
        subtitleTrackInfoList: MutableList<SubtitleTrackInfo>?
    ) {
        VideoPlayerManager.putVideoOptions(getKey(), qualityTrackInfoList, subtitleTrackInfoList)
    }

    /**
     * Same show-then-hide pattern as the buffering state; without a touch the system bars are
     * shown and then hidden again in the same call.
     */
    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "onClickUiToggle position = " + mPlayPosition + ": changeUiToPlayingShow")
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(videoEndOperateView, View.VISIBLE)
        setViewShowState(topShadowView, View.VISIBLE)

        handlePreviousAndNextStatus(View.VISIBLE)

        showSystemUi()

        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is VideoLoadingView){
            loadingDownloadView.reset()
        }

        if (!isUserTouching) {
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(mStartButton, View.GONE)
            setViewShowState(mProgressBar, View.GONE)
            setViewShowState(mTopContainer, View.GONE)
            setViewShowState(videoEndOperateView, View.GONE)
            setViewShowState(topShadowView, View.GONE)

            handlePreviousAndNextStatus(View.GONE)

            hideSystemUi()
        }
    }

    /**
     * Works only when the context is an Activity itself; any other context, wrappers included,
     * makes this a no-op.
     */
    fun hideSystemUi() {
        LoganLogger.debug("video_logRoomVideoView", "hideSystemUi")
        val activity = context as? Activity
        activity?.let {
            ImmersionSystemUiDelegate.hideSystemBars(it)
        }
    }

    /**
     * Same Activity-only rule; the window is reset through ImmersionSystemUiDelegate.
     */
    fun showSystemUi() {
        LoganLogger.debug("video_logRoomVideoView", "showSystemUi")
        val activity = context as? Activity
        activity?.let {
            ImmersionSystemUiDelegate.resetWindow(it)
        }
    }


    /**
     * The pause icon appears only in the playing state, and every other state, error included,
     * shows the start icon.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            LoganLogger.debug("CustomVideoView", "updateStartImage position = " + mPlayPosition + ", mCurrentState = " + mCurrentState)
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> {
                    imageView.setImageResource(R.drawable.icon_video_pause)
                }
                CURRENT_STATE_ERROR -> {
                    imageView.setImageResource(R.drawable.icon_video_start)
                }
                else -> {
                    imageView.setImageResource(R.drawable.icon_video_start)
                }
            }
        }
    }

    /**
     * Only the first cue of a group is shown, e.g. a group of two cues displays just the first
     * text; subtitles switched off or an empty group hide the view.
     */
    override fun onCues(cueGroup: CueGroup) {
        val subtitleOff = VideoPlayerManager.isSubtitleOff()
        if (subtitleOff || cueGroup.cues.isEmpty()) {
            subtitleView.visibility = View.GONE
        }else {
            subtitleView.setText(cueGroup.cues[0].text)
            subtitleView.visibility = View.VISIBLE
        }
    }

    /**
     * The requested state applies only when the bound video has previous/next navigation.
     */
    fun handlePreviousAndNextStatus(state: Int) {
        if (hasPrevNext){
            setViewShowState(previousIv, state)
            setViewShowState(nextIv, state)
        }else{
            setViewShowState(previousIv, View.GONE)
            setViewShowState(nextIv, View.GONE)
        }
    }

    /**
     * Left empty so a double tap does nothing here.
     */
    override fun touchDoubleUp(e: MotionEvent?) {}

    /**
     * A null value counts as not followed, which clears the selection and uses the follow label.
     */
    fun refreshFollowStatus(isFavorite: Boolean?) {
        videoFollowView.setSelected(isFavorite?:false)
        val text = AndroidUtils.getString2(if (isFavorite == true) R.string.text_followed else R.string.text_follow)
        videoFollowView.setOperateTitle(text)
    }

    /**
     * Only the seek bar with id progress reacts: a press switches to the 10 dp touch drawables and
     * a release back to the 4 dp ones. The event is always passed to super, so normal seeking
     * still happens.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.progress -> when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    seekBarStatus(R.drawable.drama_touch_video_seek_progress, R.drawable.drama_touch_video_seek_thumb, 10)
                }
                MotionEvent.ACTION_UP -> {
                    seekBarStatus(R.drawable.drama_video_seek_progress, R.drawable.drama_video_seek_thumb, 4)
                }
            }

            else -> {}
        }
        return super.onTouch(v, event)
    }

    /**
     * Drawables and height change only on API 29 and later, where ProgressBar gained setMinHeight
     * and setMaxHeight; below that the bar keeps its look.
     */
    fun seekBarStatus(progressDrawableId: Int, thumbDrawableId: Int, heightDp: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mProgressBar.progressDrawable = ResourcesCompat.getDrawable(resources, progressDrawableId, null)
            mProgressBar.thumb = ResourcesCompat.getDrawable(resources, thumbDrawableId, null)
            mProgressBar.maxHeight = AndroidUtils.dpToPx(heightDp)
            mProgressBar.minHeight = AndroidUtils.dpToPx(heightDp)
        }
    }

    /**
     * Releases the player stored under getKey, so the position and tag must still match those used
     * when the player was created.
     */
    override fun releaseVideos() {
        VideoPlayerManager.releaseVideo(getKey())
        if (mAudioManager != null) {
           mAudioManager.abandonAudioFocus(onAudioFocusChangeListener)
        }
        unListenerNetWorkState()
        releaseNetWorkState()
        val loadingDownloadView = mLoadingProgressBar
        if (loadingDownloadView is ENDownloadView){
            loadingDownloadView.release()
        }
    }

    /**
     * The player is fetched once per view under the key current at the first call and initialised
     * with the application context; later changes to the position or tag do not fetch another one.
     */
    override fun getGSYVideoManager(): VideoPlayer {
        if (videoManager == null) {
            LoganLogger.debug(TAG + CustomVideoView::class.java.simpleName, "getGSYVideoManager position = " + mPlayPosition)
            videoManager = VideoPlayerManager.getExoPlayerVideoManager(getKey())
            videoManager?.init(context.applicationContext)
        }
        return videoManager!!
    }

    /**
     * Cache for getGSYVideoManager; every playback call goes through that getter rather than this
     * field.
     */
    private var videoManager: VideoPlayer? = null
}
