/*
 * Wraps a media3 ExoPlayer in the IjkExo2MediaPlayer base class. It builds a playlist source with
 * sideloaded subtitles, prepares the player on the main thread, and reports and switches video
 * quality and subtitle tracks. setPlaylist stores the combined source in mMediaSource and the
 * subtitle list in subtitleTracks, and prepareInternalPlayer reads both when it builds the
 * ExoPlayer, so the playlist must be set before prepareAsync. Once playWhenReady changes while the
 * player is READY, reportVideoTracks sends the mapped tracks to trackListener. Callers then switch
 * tracks through selectVideoTrack, selectTextTrack or applyTrackSettings, which rewrite the track
 * selection parameters; a quality index of 4096 is handled as automatic throughout.
 */
package video.player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor

import app.log.LoganLogger
import app.player2.VideoPlayerManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import drama.VideoTrackInfoListener
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer
import tv.danmaku.ijk.media.exo2.demo.EventLogger
import video.QualityTrackInfo
import video.SubTitleInfo
import video.SubtitleTrackInfo
import video.VideoInfoData
import task.MainThread

/**
 * Each ExoPlayer built in prepareInternalPlayer gets this object as a Player.Listener and as an
 * analytics listener, so the overrides below receive the events of the current instance.
 */
@UnstableApi
@OptIn(UnstableApi::class)
class ExoMediaPlayer(context: Context) : IjkExo2MediaPlayer(context), Player.Listener {

    // 视频轨道信息监听
    private var trackListener: VideoTrackInfoListener? = null
    /**
     * Added only when prepareInternalPlayer builds a player, so it must be set before prepare; for
     * a player that already exists, use addPlayerListener instead.
     */
    private var textOutputListener: Player.Listener? = null
    
    /**
     * After setPlaylist this holds the subtitles of the last playlist item, or null if that item
     * has none; prepareInternalPlayer uses it to decide whether text tracks start enabled.
     */
    private  var subtitleTracks: List<SubTitleInfo>? =null
    
    var playlistIndex = 0
        
    /**
     * Scratch output for timeline.getWindow in the seek methods; its contents are valid only right
     * after that call fills it.
     */
    val  window: Timeline.Window = Timeline.Window()
        
    /***
     * 上报视频轨道信息：清晰度与字幕
     */
    @UnstableApi
    private fun reportVideoTracks() {
        // When there is no player or no current mapping, the method returns without calling the
        // listener at all.
        if (mInternalPlayer == null) return
        try {
            val videoQualityTracks = mutableListOf<QualityTrackInfo>()
            val subtitles = mutableListOf<SubtitleTrackInfo>()
            // If mTrackSelector is not a DefaultTrackSelector, the cast throws, and the catch
            // below reports null lists.
            val trackSelector = mTrackSelector as DefaultTrackSelector
            val currentParameters = trackSelector.parameters
            val trackInfo = trackSelector.currentMappedTrackInfo?: return
            for (rendererIndex in 0 until trackInfo.rendererCount) {
                when (trackInfo.getRendererType(rendererIndex)) {
                    C.TRACK_TYPE_VIDEO -> {
                        val videoTrackGroups = trackInfo.getTrackGroups(rendererIndex)
                        val trackSelectionOverride =
                            currentParameters.getSelectionOverride(rendererIndex, videoTrackGroups)
                        val trackGroups = trackSelectionOverride?.tracks?.toList() ?: emptyList()
                        for (groupIndex in 0 until videoTrackGroups.length) {
                            val trackGroup = videoTrackGroups.get(groupIndex)
                            for (trackIndex in 0 until trackGroup.length) {
                                val format = trackGroup.getFormat(trackIndex)
                                // `index` is the position inside its track group, not across
                                // groups, so two groups can both report index 0. `quality` is the
                                // width as text.
                                videoQualityTracks.add(
                                    QualityTrackInfo(
                                        index = trackIndex,
                                        quality = (format.width).toString(),
                                        width = format.width,
                                        height = format.height,
                                        bitrate = format.bitrate,
                                        isSelected = false,
                                    )
                                )
                            }
                        }
                    }

                    C.TRACK_TYPE_TEXT -> {
                        // 字幕轨道检测
                        val textTrackGroups = trackInfo.getTrackGroups(rendererIndex)
                        for (groupIndex in 0 until textTrackGroups.length) {
                            val group = textTrackGroups.get(groupIndex)
                            for (trackIndex in 0 until group.length) {
                                val format = group.getFormat(trackIndex)
                                // customData is the language string that createSubtitleSource
                                // attaches to sideloaded subtitles; text tracks without it are
                                // reported as "off", which selectTextTrack treats as turning
                                // subtitles off.
                                val language = format.customData as? String ?:"off"
                                val label = format.label ?: AndroidUtils.getString2(R.string.text_video_language_close)
                                subtitles.add(
                                    SubtitleTrackInfo(
                                        index = trackIndex,
                                        language = language,
                                        label = label,
                                        isSelected = false
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Every entry carries isSelected = false, and the listener receives both complete
            // lists in one call.
            trackListener?.onVideoTrackInfo(videoQualityTracks, subtitles)
        }catch (e:Exception){
            // On any failure the listener still gets a call, with both lists null, so it can tell
            // a failed report from an empty one.
            LoganLogger.info("video_logCustomExoPlayer", "getAvailableTracks $e" )
            trackListener?.onVideoTrackInfo(null, null)
        }
    }

    fun getCurrentItemIndex(): Int{
        // Returns 0 when no player exists. In TV mode the whole playlist is one concatenated
        // window, so the value stays 0 there too.
        return mInternalPlayer?.currentMediaItemIndex ?:0
    }

    fun setTrackListener(trackListener: VideoTrackInfoListener?) {
        this.trackListener = trackListener
    }


    override fun onMetadata(metadata: Metadata) {
        super<Player.Listener>.onMetadata(metadata)
    }

    @UnstableApi
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super<Player.Listener>.onPlayWhenReadyChanged(playWhenReady, reason)
        // Tracks are reported only when playWhenReady flips while the state is already READY; a
        // flip during buffering or idle produces no report.
        if(mInternalPlayer?.playbackState == Player.STATE_READY){
            reportVideoTracks()
        }
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super<Player.Listener>.onTrackSelectionParametersChanged(parameters)
        LoganLogger.debug("video_logCustomExoPlayer", "onTrackSelectionParametersChanged $parameters")
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super<Player.Listener>.onPositionDiscontinuity(oldPosition, newPosition, reason)

        // Every discontinuity, including auto-advance to the next item and seeks, is forwarded
        // through notifyOnInfo with 899 and the discontinuity reason as the extra value.
        notifyOnInfo(899, reason)
    }


    override fun onCues(cues: List<Cue>) {
        super<Player.Listener>.onCues(cues)
    }

    override fun onPlayerError(error: PlaybackException) {
        super<Player.Listener>.onPlayerError(error)
        // The error is only logged here; this override changes no state.
        LoganLogger.info("video_logCustomExoPlayer", "onPlayerError errorCode: ${error.errorCode}, errorName: ${error.errorCodeName}")
    }

    fun setTextOutputListener(textOutput: Player.Listener) {
        this.textOutputListener = textOutput
    }
    fun addPlayerListener(textOutput: Player.Listener){
        // Does nothing before prepareInternalPlayer has run or after reset, because
        // mInternalPlayer is null then.
        mInternalPlayer?.addListener(textOutput)
    }
    fun removePlayerListener(textOutput: Player.Listener){
        mInternalPlayer?.removeListener(textOutput)
    }
    /***
     * 异步准备内部播放器
     */
    override fun prepareAsyncInternal() {
        // Building happens in a main-thread post, matching the main looper given to the ExoPlayer.
        // Until the post runs, mInternalPlayer is unset and calls that depend on it do nothing.
        MainThread.post {
            prepareInternalPlayer(this)
        }
    }

    fun releaseExoHelper() {
        // Nulling the field after release keeps the released helper from being released a second
        // time through this method.
        mExoHelper?.release()
        mExoHelper = null
    }

    /**
     * Only the ExoPlayer and the surface, source and size fields are cleared. mTrackSelector,
     * mRendererFactory, mLoadControl and mMediaSource stay set, so the next prepareInternalPlayer
     * reuses them and skips their creation branches.
     */
    override fun reset() {
        mInternalPlayer?.run {
            release()
            mInternalPlayer = null
        }
        mSurface = null
        mDataSource = null
        mVideoWidth = 0
        mVideoHeight = 0
    }

    @UnstableApi
    fun seekToNextWindow() {
        mInternalPlayer?.apply {
            val timeline = this.currentTimeline
            if (timeline.isEmpty) return@apply
            val windowCount = timeline.windowCount
            val windowIndex = currentMediaItemIndex
            // nextMediaItemIndex follows the player's repeat and shuffle modes, so with repeat-all
            // on the last item it returns the first index instead of C.INDEX_UNSET.
            val nextWindowIndex = getNextMediaItemIndex()
            LoganLogger.debug("video_logCustomExoPlayer", "windowIndex: $windowIndex, nextWindowIndex: $nextWindowIndex, windowCount: $windowCount")
            if (nextWindowIndex != C.INDEX_UNSET) {
                // C.TIME_UNSET seeks to the window's default position rather than to zero. With no
                // next item and a non-dynamic window, nothing happens.
                seekTo(nextWindowIndex, C.TIME_UNSET)
            } else if (timeline.getWindow(windowIndex, window).isDynamic) {
                // 如果是动态内容，则重置到当前项目开始
                seekTo(windowIndex, C.TIME_UNSET)
            }
        }
    }

    fun seekToPrevious() {
        mInternalPlayer?.apply {
            val timeline = this.currentTimeline
            if (timeline.isEmpty) return@apply
            val windowIndex = currentMediaItemIndex
             timeline.getWindow(windowIndex, window)
             val previousMediaItemIndex = previousMediaItemIndex
            // For example, at 2,500 ms into item 3 this jumps to item 2, while at 10,000 ms it
            // restarts item 3. On item 0 there is no previous index, so seekTo(0) restarts it
            // whatever the position; a live, non-seekable window always moves back when a previous
            // item exists.
            if (previousMediaItemIndex != C.INDEX_UNSET && (currentPosition <= 3000
                        || window.isDynamic && !window.isSeekable)) {
                // Time to move to the previous window.
                seekTo(previousMediaItemIndex, C.TIME_UNSET)
            } else {
                // Seek to the start of the current window.
                seekTo(0)
            }
        }
    }
    
    @UnstableApi
    fun setPlaylist(list: List<VideoInfoData>?, header: Map<String, String>?, isTv: Boolean?, initIndex: Int, hasNetCache: Boolean) {
        // A null or empty list returns early and leaves the previous mMediaSource and headers
        // untouched.
        if (list.isNullOrEmpty()) return
        if(header!=null){
            // Headers are replaced only when a map is given; a null header keeps the previous
            // ones, which createSubtitleSource and the media sources keep using.
            mHeaders.clear()
            mHeaders.putAll(header)
        }
        // A ConcatenatingMediaSource keeps one window per item, whereas the
        // ConcatenatingMediaSource2 used for TV merges all items into a single window and media
        // item.
        var rootSource: MediaSource = ConcatenatingMediaSource()
        val selectAutoSource = ConcatenatingMediaSource2.Builder()
        list.forEach { videoData ->
            var videoSource = mExoHelper.getMediaSource(videoData.videoUrl, isPreview, hasNetCache, false, mCacheDir, overrideExtension)
            // Overwritten for each item, so after the loop only the last item's subtitles remain
            // for prepareInternalPlayer.
            subtitleTracks = videoData.subTitles
            subtitleTracks?.takeIf { it.isNotEmpty() }?.let {
                val subtitleSources = arrayListOf<MediaSource>()
                subtitleSources.add(videoSource)
                it.forEach { subTitle ->
                    val language = subTitle.language
                    val mimeType = subTitle.mimeType
                    val label = subTitle.lang
                    val subtitleUri = Uri.parse(subTitle.url)
                    val subtitleSource = createSubtitleSource(subtitleUri, language, label, mimeType)
                    subtitleSources.add(subtitleSource)
                }
                // The video source comes first and each subtitle source follows in list order. The
                // true flag makes MergingMediaSource adjust period time offsets so the merged
                // sources line up.
                videoSource = MergingMediaSource(true, *subtitleSources.toTypedArray())
            }
            if(isTv == true){
                selectAutoSource.add(videoSource)
            }else{
                (rootSource as ConcatenatingMediaSource).addMediaSource(videoSource)
            }
        }
        playlistIndex = initIndex
        if(isTv == true){
            // The TV source replaces the empty ConcatenatingMediaSource only here, after all items
            // have been added.
            rootSource = selectAutoSource.build()
        }
        // Nothing plays yet; the source is handed to ExoPlayer only in prepareInternalPlayer.
        mMediaSource = rootSource
    }




    @OptIn(UnstableApi::class)
    fun createSubtitleSource(subTitle: Uri,language: String?,label:String?,mimeType:String) : MediaSource{
        // 构建字幕格式和配置
        val preferredLanguage = VideoPlayerManager.subtitleLanguage
        // Every sideloaded subtitle is flagged DEFAULT, and the one whose language equals the
        // preferred language also gets AUTOSELECT. For example, with a preferred language of "en",
        // an "en" subtitle gets DEFAULT or AUTOSELECT and an "fr" subtitle gets DEFAULT only. The
        // language is also stored as customData so reportVideoTracks can read it back.
        val builder = Format.Builder()
            .setSampleMimeType(mimeType)
            .setSelectionFlags(if (language == preferredLanguage) C.SELECTION_FLAG_DEFAULT or C.SELECTION_FLAG_AUTOSELECT else C.SELECTION_FLAG_DEFAULT)
            .setLanguage(language)
            .setCustomData(language)
            .setLabel(label)
        val subtitleFormat = builder.build()
        // The media item below is built from this configuration's URI alone; the track's mime
        // type, language, label and flags reach the player through subtitleFormat, which the
        // extractor receives.
        val subtitleConfig = MediaItem.SubtitleConfiguration.Builder(subTitle)
            .setMimeType(Assertions.checkNotNull(subtitleFormat.sampleMimeType))
            .setLanguage(subtitleFormat.language)
            .setLabel(label)
            .setSelectionFlags(subtitleFormat.selectionFlags)
            .build()

        // 创建数据源工厂
        val userAgent = mHeaders?.get("User-Agent")
        // The User-Agent and the other stored headers are used for HTTP subtitle URLs.
        // DefaultDataSource wraps the HTTP factory so that file, asset and content URIs load too.
        val httpDataSourceFactory = ExoSourceManager.getHttpDataSourceFactory(mAppContext, isPreview, userAgent, mHeaders)
        
        // 创建字幕解析器工厂
        val extractorsFactory = ExtractorsFactory { createExtractors(subtitleFormat) }

        // 创建字幕MediaSource
        val subtitleMediaItem = MediaItem.fromUri(subtitleConfig.uri.toString())
        val subtitleFactory = ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(mAppContext, httpDataSourceFactory),
            extractorsFactory
        ).createMediaSource(subtitleMediaItem)

        return subtitleFactory
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun applyTrackSettings() {
         val player =  mInternalPlayer ?: return

        // 立即应用视频质量设置
        val builder = player.trackSelectionParameters.buildUpon()
        val videoQuality = VideoPlayerManager.getVideoQuality()
        // With no saved quality, or with index 4096, the mode is automatic and no caps are added.
        // Because the builder starts from the current parameters, caps from earlier calls stay in
        // place.
        val isAutoQuality = videoQuality == null || videoQuality.index == 4096

        // A fixed quality caps the selectable tracks. For example, 1280x720 at 2,500,000 bps
        // excludes any 1920x1080 track, or any track above that bitrate.
        if (videoQuality != null &&!isAutoQuality) {
            builder.setMaxVideoSize(videoQuality.width, videoQuality.height)
            builder.setMaxVideoBitrate(videoQuality.bitrate)
        }

        // 应用参数
        val newParameters = builder.build()
        // The same parameters are written both to the player and to the track selector.
        player.trackSelectionParameters = newParameters
        mTrackSelector.parameters = newParameters
    }

    /**
     * Callbacks receive Switching first and then Success or Error; PlayerState below follows the
     * same pattern for subtitles.
     */
    sealed class TrackState {
        data object Switching : TrackState() // 切换中状态
        data class Success(val newTrack: QualityTrackInfo) : TrackState()
        data class Error(val error: Exception) : TrackState()
    }

    sealed class PlayerState {
        data object Switching : PlayerState() // 切换中状态
        data class Success(val newTrack: SubtitleTrackInfo) : PlayerState()
        data class Error(val error: Exception) : PlayerState()
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun selectVideoTrack(
        targetTrack: QualityTrackInfo?,
        onStateChange: (TrackState) -> Unit // 状态回调
    ) {

        // A null target yields only an Error, without a prior Switching.
        if(targetTrack == null){
            onStateChange(TrackState.Error(Exception("targetTrack is null")))
            return
        }
        try {
            onStateChange(TrackState.Switching)
            if (mInternalPlayer == null) {
                onStateChange(TrackState.Error(Exception("mInternalPlayer is null")))
                return
            }
            val trackSelector = mTrackSelector ?: return
            // With no track selector or no mapped track info yet, for example before preparation
            // finishes, the method returns after Switching and emits no further state.
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return

            // 轨道查找逻辑
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

                for (groupIndex in 0 until trackGroups.length) {
                    val trackGroup = trackGroups.get(groupIndex)

                    for (trackIndex in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(trackIndex)
                        // Any renderer's formats are checked, and a track counts as video when its
                        // mime type contains "video"; automatic mode needs at least one such track
                        // to take effect.
                        if (format.sampleMimeType?.contains("video") == true) {
                            // Automatic mode clears the size and bitrate limits set in
                            // `applyTrackSettings` or at prepare, and any fixed track.
                            if (targetTrack.index == 4096) { // 自动切换
                                val parameters = trackSelector.parameters
                                    .buildUpon()
                                    .clearVideoSizeConstraints() // 清除视频尺寸约束
                                    .setMaxVideoBitrate(Int.MAX_VALUE)
                                    .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                                    .build()
                                trackSelector.parameters = parameters
                                onStateChange(TrackState.Success(targetTrack))
                                return
                            } else if (format.width == targetTrack.width && format.height == targetTrack.height) {
                                // 找到匹配轨道
                                val parameters = trackSelector.parameters
                                    .buildUpon()
                                    .setOverrideForType(
                                        TrackSelectionOverride(trackGroup, trackIndex)
                                    )
                                    .build()
                                // Tracks match on width and height only, and the first match in
                                // group order wins; for example, of two 1280x720 tracks with
                                // different bitrates, the first one is pinned. setOverrideForType
                                // replaces any earlier video override.
                                trackSelector.parameters = parameters
                                onStateChange(TrackState.Success(targetTrack))
                                return
                            }
                        }
                    }
                }
            }
            // Reached when no video track matches the target size, or when no video track exists
            // at all.
            onStateChange(TrackState.Error(Exception("no video track matches $targetTrack")))
        } catch (e: Exception) {
            onStateChange(TrackState.Error(e))
        }
    }

    fun selectTextTrack(
        subTitle: SubtitleTrackInfo?,
        onStateChange: (PlayerState) -> Unit // 状态回调
    ) {
        try {
            onStateChange(PlayerState.Switching)
            mInternalPlayer?.run {
                val builder = trackSelectionParameters.buildUpon()
                // "off" is the language reportVideoTracks assigns to text tracks without
                // customData, so choosing such a track disables text. Any other language
                // re-enables text and lets the selector pick the track that matches it.
                if (subTitle?.language == "off") {
                    // 禁用字幕
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                } else {
                    // 启用字幕
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    builder.setPreferredTextLanguage(subTitle?.language)
                }
                val parameters = builder.build()
                trackSelectionParameters = parameters

                // A null subTitle reports a placeholder entry with C.INDEX_UNSET as its index. If
                // no player exists, only Switching is emitted.
                subTitle?.let {
                    onStateChange(PlayerState.Success(it))
                }?: onStateChange(PlayerState.Success(SubtitleTrackInfo(
                    C.INDEX_UNSET,
                    "",
                    "字幕已关闭", true
                )))

            }
        } catch (e: Exception) {
            onStateChange(PlayerState.Error(e))
        }
    }





    companion object {
        /**
         * Builds the player from the stored fields. It creates any missing track selector,
         * renderer factory and load control, attaches the listeners, restores speed and surface,
         * then prepares mMediaSource paused. The saved subtitle and quality preferences are
         * applied only when a new track selector is created here.
         */
        private fun prepareInternalPlayer(exoPlayer: ExoMediaPlayer) {
            val exoParametrs = VideoPlayerManager
            val preferredLanguage = exoParametrs.subtitleLanguage
            // 仅当首选语言恰好对应一条字幕且不是 "off" 时才启用字幕
            val currentSubtitle = exoPlayer.subtitleTracks?.singleOrNull { it.language == preferredLanguage }
            // True means text tracks start disabled. That happens when the preferred language
            // matches no subtitle or more than one, or when the match is the "off" entry.
            val isOpenSubTitle = currentSubtitle == null || currentSubtitle.language == "off"
            val videoQuality = exoParametrs.getVideoQuality()
            val isAutoQuality = videoQuality == null || videoQuality.index == 4096

            // 创建轨道选择器
            if (exoPlayer.mTrackSelector == null) {
                // An initial quality cap applies only for a fixed quality, never in automatic
                // mode.
                val trackSelector = DefaultTrackSelector(exoPlayer.mAppContext)
                exoPlayer.mTrackSelector = trackSelector
                val builder = trackSelector.buildUponParameters()
                builder.setPreferredTextLanguage(preferredLanguage)
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, isOpenSubTitle)
                if (videoQuality != null) {
                    val maxSizeQuality = if(isAutoQuality) null else videoQuality
                    maxSizeQuality?.let {
                        builder.setMaxVideoSize(it.width, it.height)
                        builder.setMaxVideoBitrate(it.bitrate)
                    }

                }
                (exoPlayer.mTrackSelector as DefaultTrackSelector).setParameters(builder)
            }

            exoPlayer.mEventLogger = EventLogger(exoPlayer.mTrackSelector)
            if (exoPlayer.mRendererFactory == null) {
                // PREFER tries extension renderers, if any are on the classpath, before the
                // platform decoders.
                val rendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                exoPlayer.mRendererFactory = DefaultRenderersFactory(exoPlayer.mAppContext).setExtensionRendererMode(rendererMode)
            }
            if (exoPlayer.mLoadControl == null) {
                // In automatic mode the load control lets the buffered-time target take priority
                // over the size limit.
                exoPlayer.mLoadControl =
                    DefaultLoadControl.Builder().setPrioritizeTimeOverSizeThresholds(isAutoQuality)
                        .build()
            }

            val playerBuilder = ExoPlayer.Builder(exoPlayer.mAppContext , exoPlayer.mRendererFactory)
            playerBuilder.setLooper(Looper.getMainLooper())
            playerBuilder.setTrackSelector(exoPlayer.mTrackSelector)
            // 构建 ExoPlayer 实例时设置带宽
            if(isAutoQuality){
                // A dedicated bandwidth meter is attached only in automatic mode; otherwise
                // ExoPlayer.Builder uses its default meter.
                val bandwidthMeter = DefaultBandwidthMeter.Builder(exoPlayer.mAppContext).build()
                playerBuilder.setBandwidthMeter(bandwidthMeter)
            }
            playerBuilder.setLoadControl(exoPlayer.mLoadControl)

            exoPlayer.mInternalPlayer = playerBuilder.build()

            // A new ExoPlayer is built on each preparation, so the listeners, playback speed and
            // surface are set again on every instance.
            exoPlayer.mInternalPlayer.addListener(exoPlayer)
            exoPlayer.mInternalPlayer.addAnalyticsListener(exoPlayer)
            exoPlayer.mInternalPlayer.addListener(exoPlayer.mEventLogger)
            exoPlayer.textOutputListener?.let { exoPlayer.mInternalPlayer.addListener(it) }
            if (exoPlayer.mSpeedPlaybackParameters != null) {
                exoPlayer.mInternalPlayer.setPlaybackParameters(exoPlayer.mSpeedPlaybackParameters)
            }
                if (exoPlayer.mSurface != null) {
                    exoPlayer.mInternalPlayer.setVideoSurface(exoPlayer.mSurface)
                }
            // Uses whatever source setPlaylist stored last. If the playlist has not been set, this
            // source is whatever the field already holds.
            exoPlayer.mInternalPlayer.setMediaSource(exoPlayer.mMediaSource)
            exoPlayer.mInternalPlayer.prepare()
            // The player prepares paused; playback starts only when playWhenReady is set later,
            // and that change then triggers the track report.
            exoPlayer.mInternalPlayer.playWhenReady = false
        }

        /**
         * Builds a new SubtitleExtractor on each call, with a parser that
         * DefaultSubtitleParserFactory picks from the format's mime type; an unsupported mime type
         * makes create throw.
         */
        private fun createExtractors(format: Format): Array<Extractor> = arrayOf(
            SubtitleExtractor(
                DefaultSubtitleParserFactory().create(format),
                format
            )
        )

    }
}
