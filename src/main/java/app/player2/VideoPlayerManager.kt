/*
 * A process-wide singleton keeps one VideoPlayer per viewBizId in a concurrent pool, creates each
 * one on first request through getExoPlayerVideoManager, and pushes shared settings (speed,
 * quality, subtitle track) to every pooled player. Quality and subtitle lists for each view are
 * cached beside the pool and removed by releaseVideo and releaseAll. Volume and subtitle language
 * are stored through SpUtils, and the language is loaded once when the object initialises. It also
 * blocks drama playback while in a room mic connection or a voice call, shows settings and
 * subtitle dialogs on the top FragmentActivity, and routes locked content to a lock page.
 */
package app.player2

import androidx.fragment.app.FragmentActivity
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.drama.DramaReporter
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.util.AndroidUtils
import com.live.honey.util.AudioHelper
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.lang.LocalManageUtil
import com.live.honey.videoplayer.VideoPlayerActivity
import com.live.honey.videoplayer.dialog.VideoSetDialog
import com.live.honey.videoplayer.dialog.VideoSubtitleSelectDialog
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import app.log.LoganLogger
import drama.OnDramaClickListener
import router.ActionRouter
import comparison.NumberCompare
import video.QualityTrackInfo
import video.SubtitleTrackInfo
import video.player.ExoMediaPlayer
import video.player.ExoMediaPlayer.PlayerState
import video.player.ExoMediaPlayer.TrackState
import task.TaskExecutor
import task.TaskPriority
import java.util.concurrent.ConcurrentHashMap

object VideoPlayerManager {

    // 按 viewBizId 缓存视频质量列表
    val qualityOptionsMap = ConcurrentHashMap<String, List<QualityTrackInfo>>()

    // 按 viewBizId 缓存字幕列表
    val subtitleOptionsMap = ConcurrentHashMap<String, List<SubtitleTrackInfo>>()

    /**
     * Keyed by viewBizId. Entries are added only through getExoPlayerVideoManager and removed all
     * at once by releaseAll.
     */
    val playerPool = ConcurrentHashMap<String, VideoPlayer>()

    // 视频音量
    var volume: Float = 0F

    /**
     * Read by checkLockAndNavigate for its lockAction.
     */
    var dramaPlayData: DramaPlayData? = null

    var state = 0

    // 播放时间
    var startTime: Long = 0

    /**
     * Shared by all pooled players. Only changePlaybackSpeed and resetQuality change it.
     */
    var playbackSpeed = 1.0f
        private set

    /**
     * Stores the speed first, so the shared value matches what each existing player is given.
     */
    fun changePlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        for (playerItem in playerPool) {
            playerItem.value?.setSpeed(speed, false)
        }
    }

    // 当前播放质量
    var currentQuality: QualityTrackInfo? = null

    /**
     * Speed labels kept as strings, with "1" rather than "1.0".
     */
    val speedOptions = ArrayList<String>().apply {
        add("0.75")
        add("1")
        add("1.5")
        add("2")
    }

    private var subtitleTrack: SubtitleTrackInfo? = null

    /**
     * Language code of the chosen subtitle. The value "off" disables subtitles, as isSubtitleOff
     * checks.
     */
    var subtitleLanguage: String? = null

    /**
     * Runs once on first access to the object, so the saved language is loaded before
     * putVideoOptions matches subtitles against it.
     */
    init {
        initSubtitleLanguage()
    }

    /**
     * Falls back to the device locale language when nothing is stored (the empty default), then
     * writes the result back.
     */
    fun initSubtitleLanguage() {
        subtitleLanguage = SpUtils.getInstance().getString(PreferenceKeys.VIDEO_LANGUAGE, "")
        if (subtitleLanguage?.isEmpty() == true) {
            subtitleLanguage = LocalManageUtil.getLocaleLanguage()
        }
        saveSubtitleSetting()
    }

    private fun saveSubtitleSetting() {
        SpUtils.getInstance().putString(PreferenceKeys.VIDEO_LANGUAGE, subtitleLanguage)
    }

    fun isSubtitleOff(): Boolean {
        return subtitleLanguage.equals("off")
    }

    /**
     * Uses the stored volume only when the in-memory value is not positive, and uses 0.5 when both
     * are zero or less. For example, nothing stored gives 0 and then 0.5.
     */
    fun initVolume() {
        if (volume <= 0 ) {
            volume = SpUtils.getInstance().getFloat(PreferenceKeys.VIDEO_VOLUME, 0F)
        }
        if (volume<= 0 ) {
            volume = 0.5F
        }
        applyVolume(volume)
    }

    /**
     * Creates the "RoomVideoView" pool entry if it is absent, and returns quietly while that entry
     * has no underlying player. The same value is used for the left and right channels.
     */
    fun applyVolume(volume: Float) {
        val player = getExoPlayerVideoManager("RoomVideoView").player ?: return
        player.setVolume(volume, volume)
    }

    /**
     * Repeated values are ignored, so the preference write and the "dramamode_volume_change"
     * report happen only on a real change. This method does not apply the volume to any player.
     */
    fun setDramaVolume(volume: Float) {
        if (this.volume == volume) return
        this.volume = volume
        SpUtils.getInstance().putFloat(PreferenceKeys.VIDEO_VOLUME, volume)
        DramaReporter.send("dramamode_volume_change")
    }

    /**
     * Pauses each pooled player but keeps it in the pool.
     */
    fun pauseAll() {
        for (playerItem in playerPool) {
            playerItem.value?.pauseVideo()
        }
    }

    /**
     * Completes and releases each player, and also releases the ExoMediaPlayer helper when the
     * underlying media player is of that type. It then empties the pool and both option caches.
     */
    fun releaseAll() {
        for (playerItem in playerPool) {
            val viewBizId = playerItem.key
            val player = playerItem.value
            player?.completeAndRelease()
            val exoPlayer = player?.playerManager?.mediaPlayer as? ExoMediaPlayer
            exoPlayer?.releaseExoHelper()
            qualityOptionsMap.remove(viewBizId)
            subtitleOptionsMap.remove(viewBizId)
        }
        playerPool.clear()
        qualityOptionsMap.clear()
        subtitleOptionsMap.clear()
    }

    /**
     * Clears the cached options for this view. The player instance stays in the pool, so a later
     * getExoPlayerVideoManager call returns it.
     */
    fun releaseVideo(viewBizId: String) {
        val player = playerPool[viewBizId]
        player?.completeAndRelease()
        qualityOptionsMap.remove(viewBizId)
        subtitleOptionsMap.remove(viewBizId)
        LoganLogger.debug("video_logExoPlayerVideoManagerPool", "releaseVideo mPoolMap.size = ${playerPool.size}")
    }

    /**
     * Resets the speed to 1.0 without pushing it to pooled players, and clears the remembered
     * quality.
     */
    fun resetQuality() {
        playbackSpeed = 1.0F
        currentQuality = null
    }

    /**
     * Sorts qualities by width, ascending, and puts a synthetic "auto" entry with index 4096
     * first. For example, widths 1280 and 640 become [auto, 640, 1280]. A null list leaves any
     * cached entry as it is. The subtitle that matches the current language is marked selected,
     * and if none or several match, none is marked.
     */
    fun putVideoOptions(viewBizId: String, qualityOptions: List<QualityTrackInfo>?, subtitleOptions: List<SubtitleTrackInfo>?) {
        val newQualityOptionsList = qualityOptions?.sortedWith(QualityComparator())?.toMutableList()
        // 添加自动选项
        newQualityOptionsList?.add(0, QualityTrackInfo().apply {
            index = 4096
            quality = AndroidUtils.getString(R.string.text_video_quality_auto)
        })

        if (newQualityOptionsList != null) {
            qualityOptionsMap[viewBizId] = newQualityOptionsList
        }
        if (subtitleOptions != null) {
            val selectedSubtitle = subtitleOptions.singleOrNull { it.language == subtitleLanguage }
            selectedSubtitle?.isSelected = true
            subtitleOptionsMap[viewBizId] = subtitleOptions
        }
    }

    /**
     * Does nothing for an empty id or when the top activity is not a valid FragmentActivity. The
     * dialog receives the cached subtitles for that id, which may be null.
     */
    fun showSubtitleDialog(mAnchorId: String?) {
        if (mAnchorId.isNullOrEmpty()) return
        val topActivity = ActivityUtils.getTopActivity()
        val activity = topActivity  as? FragmentActivity ?: return
        if (!ActivityUtils.isActivityValid(activity)) return

        VideoSubtitleSelectDialog().apply {
            setSubtitles(getSubtitleOptions(mAnchorId))
        }.show(activity)
    }

    fun getVideoQuality(): QualityTrackInfo? {
        return currentQuality
    }

    /**
     * Remembers the choice and hands it to every pooled player, logging each track state reported
     * back.
     */
    fun setVideoQuality(videoQuality: QualityTrackInfo) {
        currentQuality = videoQuality
        for (playerItem in playerPool) {
            playerItem.value?.setSourceStateListener(videoQuality) {
                logExoQualityChange(it)
            }
        }
    }

    private fun logExoQualityChange(state: TrackState) {
        LoganLogger.debug("video_logExoPlayerVideoManagerPool", "changeQuality $state")
    }

    private fun logQualityChange(state: PlayerState) {
        LoganLogger.debug("video_logExoPlayerVideoManagerPool", "changeQuality $state")
    }

    fun getQualityOptions(viewBizId: String?): List<QualityTrackInfo>? {
        return qualityOptionsMap[viewBizId]
    }


    fun getSubtitleOptions(viewBizId: String?): List<SubtitleTrackInfo>? {
        return subtitleOptionsMap[viewBizId]
    }

    /**
     * Saves the track's language as the new subtitle preference before applying the track to every
     * pooled player.
     */
    fun setSubtitleTrack(subtitleTrack: SubtitleTrackInfo) {
        this.subtitleTrack = subtitleTrack
        subtitleLanguage = subtitleTrack.language
        saveSubtitleSetting()
        for (playerItem in playerPool) {
            playerItem.value?.setTrackStateListener(subtitleTrack) {
                logQualityChange(it)
            }
        }
    }

    /**
     * Returns true when playback is blocked, either while the connect manager reports being in a
     * room or while a voice call is busy. When both hold and isShowError is true, two dialogs are
     * shown. Returns false without any check when there is no valid top activity.
     */
    fun checkDramaPlayable(isShowError: Boolean? = true): Boolean {
        val topActivity = (ActivityUtils.getTopActivity() ?: return false)
        if (!ActivityUtils.isActivityValid(topActivity)) return false

        var isCantPlay = false
        //直播间连麦中
        if(ConnectManager.getConnectManager().isInRoom){
            if (isShowError == true) {
                MaterialDialogFactory.createPositiveDialog(topActivity, R.string.button_ok)?.apply {
                    message(R.string.text_open_drama_in_room)
                    show()
                }
            }
            isCantPlay = true
        }
        if(VoiceCallEngine.isBusy()) {
            if (isShowError == true) {
                MaterialDialogFactory.createPositiveDialog(topActivity, R.string.button_ok)?.apply {
                    message(R.string.text_open_drama_in_voice)
                    show()
                }
            }
            isCantPlay = true
        }
        return isCantPlay
    }

    /**
     * Runs on a TaskExecutor worker at normal priority.
     */
    fun scheduleVolumeAdjust() {
        TaskExecutor.execute(TaskPriority.Normal) {
            ensureMinimumVolume()
        }
    }

    /**
     * Raises the system volume to 40% of the maximum when it is below that level. For example, a
     * maximum of 15 gives a minVolume of 6, so a current volume of 4 becomes 6. A null current
     * volume counts as 0.
     */
    private fun ensureMinimumVolume() {
        val audioHelper = AudioHelper
        val maxVolume = audioHelper.getMaxVolume()
        val current = audioHelper.getCurrentVolume() ?: 0
        val minVolume = (maxVolume * 0.4).toInt()
        if (current < minVolume) {
            audioHelper.setVolume(minVolume)
        }
    }

    /**
     * For a locked item with the lock page requested, routes the top FragmentActivity to the
     * drama's non-empty lockAction. It returns isLock (false when null) whether or not routing
     * happens, and returns true early when there is no valid activity.
     */
    fun checkLockAndNavigate(isLock: Boolean? = false, isShowLockPage: Boolean? = true): Boolean {
        if (isLock == true && isShowLockPage == true) {
            val topActivity = ActivityUtils.getTopActivity()
            val mActivity = topActivity as? FragmentActivity ?: return true
            if (!ActivityUtils.isActivityValid(mActivity)) return true

            if (!dramaPlayData?.lockAction.isNullOrEmpty()) {
                ActionRouter.route(mActivity, dramaPlayData?.lockAction)
            }
        }
        return isLock ?: false
    }
    /**
     * Finishes every VideoPlayerActivity still in the activity list.
     */
    fun finishVideoPlayerActivities() {
        val activities = ActivityUtils.getActivityList()
        for (activity in activities) {
            if (activity is VideoPlayerActivity) {
                activity.finish()
            }
        }
    }

    /**
     * putIfAbsent settles a race between two callers creating a player for the same id: the second
     * caller's new instance is discarded and the stored one is returned.
     */
    fun getExoPlayerVideoManager(viewBizId: String): VideoPlayer {
        var exoPlayerVideoManager = playerPool[viewBizId]
        if (exoPlayerVideoManager == null) {
            exoPlayerVideoManager = VideoPlayer()
            exoPlayerVideoManager = playerPool.putIfAbsent(viewBizId, exoPlayerVideoManager) ?: exoPlayerVideoManager
        }
        LoganLogger.debug("video_logExoPlayerVideoManagerPool", "getExoPlayerVideoManager mPoolMap.size = ${playerPool.size}")
        return exoPlayerVideoManager
    }

    /**
     * Orders by width. A null item throws through !!.
     */
    private class QualityComparator : Comparator<QualityTrackInfo> {
        override fun compare(o1: QualityTrackInfo?, o2: QualityTrackInfo?): Int {
            return NumberCompare.compare(o1!!.width, o2!!.width)
        }

    }

    /**
     * Lets the settings dialog open the subtitle picker for the anchor id it passes back.
     */
    private class SubtitleClickListener : OnDramaClickListener {
        override fun onClick(mAnchorId: String?) {
            showSubtitleDialog(mAnchorId)
        }
    }

    /**
     * Binds the settings dialog to the anchor's cached subtitles and the optional room profile. It
     * is skipped when no valid FragmentActivity is on top.
     */
    fun showSettingsDialog(anchorId: String, roomProfileFullBean: RoomProfileFullBean? = null) {
        val topActivity = ActivityUtils.getTopActivity()
        val activity = topActivity  as? FragmentActivity ?: return
        if (!ActivityUtils.isActivityValid(activity)) return

        VideoSetDialog().apply {
            setListener(SubtitleClickListener())
            bind(anchorId, getSubtitleOptions(anchorId), roomProfileFullBean)
        }.show(activity)
    }

}
