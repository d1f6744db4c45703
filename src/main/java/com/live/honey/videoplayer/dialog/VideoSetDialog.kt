/*
 * A bottom sheet that collects playback settings for the shared video player. Speed and quality
 * chips are built at runtime from VideoPlayerManager's options, a subtitle row hands control to a
 * listener, and a volume bar appears only when the caller tag is "RoomVideoView". bind must run
 * before the view is set up, because setupViews reads from, sourceList and isMaster. Speed and
 * quality taps change the player, report the choice, show a toast and dismiss the sheet. The room
 * volume is written back when the view is destroyed.
 */
package com.live.honey.videoplayer.dialog

import android.text.TextUtils
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.util.UnstableApi
import com.elmelin.hiui.textview.TypeCompatTextView
import app.ui.binding.DialogVideoSetBinding as DialogVideoSetLayoutBinding
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.video.RoomVideoModeRepository
import com.live.honey.live.event.UploadRoomDramsPlayInfoEvent
import com.live.honey.module.drama.DramaReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import drama.OnDramaClickListener
import app.player2.VideoPlayerManager
import eventbus.EventBusHelper as EventPoster
import java.util.Locale
import video.SubtitleTrackInfo

class VideoSetDialog : BottomDialogBase<DialogVideoSetLayoutBinding>(DialogVideoSetLayoutBinding::inflate),
    View.OnClickListener {
    /**
     * Caller tag set by bind. The string "RoomVideoView" switches on the room-only layout and
     * volume handling, and the tag is also passed to getQualityOptions and to the listener.
     */
    private var from: String? = null
    private var sourceList: List<SubtitleTrackInfo>? = null
    /**
     * Defaults to true, and bind keeps true when roomInfo or its flag is null, so the speed row is
     * hidden only for an explicit false.
     */
    private var isMaster: Boolean? = true

    fun bind(
        from: String,
        sourceList: List<SubtitleTrackInfo>?,
        roomInfo: RoomProfileFullBean?
    ) {
        this.from = from
        this.sourceList = sourceList
        this.isMaster = roomInfo?.isMaster ?: true
    }
    /**
     * Last fraction reported by the volume bar. It stays 0 unless onVolumeChanged fires, and
     * onDestroyView passes it to setDramaVolume for room playback.
     */
    var volume = 0f
    private var listener: OnDramaClickListener? = null
    fun setListener(listener: OnDramaClickListener?) {
        this.listener = listener
    }
    override fun getDim() = 0.5f

    override fun layoutId() = R.layout.dialog_video_set_layout

    /**
     * Every click dismisses the sheet; only the subtitle row also forwards the caller tag to the
     * listener.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.video_language_set_view) {
            listener?.onClick(from)
        }
        dismiss()
    }

    /**
     * The callback is cleared before teardown so the bar no longer holds a lambda that touches the
     * binding and the player.
     */
    override fun onDestroyView() {
        if(TextUtils.equals(from,"RoomVideoView")){
            VideoPlayerManager.setDramaVolume(volume)
        }
        mViewBinding.videoVolumeOperateView.onVolumeChanged = null
        super.onDestroyView()
    }

    @UnstableApi
    override fun setupViews(v: View, savedInstanceState: Bundle?) {
        super.setupViews(v, savedInstanceState)
        if(TextUtils.equals(from,"RoomVideoView")){
            if(isMaster == false){
                mViewBinding.videoSpeedSetView.visibility = View.GONE
            }
            mViewBinding.videoVolumeView.visibility = View.VISIBLE
            // setLocation gets 2 for room playback and -1 otherwise; what it does with the value
            // lives in the view.
            mViewBinding.videoLanguageSetView.setLocation(2)
            initVolumeBar()
        }else{
            mViewBinding.videoVolumeView.visibility = View.GONE
            mViewBinding.videoLanguageSetView.setLocation(-1)
        }
        mViewBinding.videoLanguageSetView.setOnClickListener(this)

        addSpeedViews()
        addQualityViews()

        if (sourceList.isNullOrEmpty()) {
            mViewBinding.videoLanguageSetView.visibility = View.GONE
        } else {
            mViewBinding.videoLanguageSetView.visibility = View.VISIBLE

            // The row label comes from sourceList matched against the player's language. With no
            // match, or with a second match that resets subtitle and breaks the loop,
            // setItemContent receives null.
            val currentLan = VideoPlayerManager.subtitleLanguage
            var subtitle: SubtitleTrackInfo? = null
            // The current subtitle is shown only when exactly one entry matches the language
            sourceList?.let {
                var hasFind = false
                for (subtitleTrackInfo in it) {
                    if (subtitleTrackInfo.language == currentLan) {
                        if (!hasFind) {
                            hasFind = true
                            subtitle = subtitleTrackInfo
                        } else {
                            subtitle = null
                            break
                        }
                    }
                }
            }
            mViewBinding.videoLanguageSetView.setItemContent(subtitle?.label)
        }
    }

    @UnstableApi
    private fun addQualityViews() {
        // Old chips are removed first so that a repeated setup does not add duplicates.
        mViewBinding.videoQualitySetView.getSingleItemContentView()?.removeAllViews()
        mViewBinding.videoQualitySetView.getSingleItemContentView()?.apply {
            val currentQuality = VideoPlayerManager.getVideoQuality()
            VideoPlayerManager.getQualityOptions(from)?.forEach {
                val textView = TypeCompatTextView(this.context)
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = AndroidUtils.dpToPx(8)
                }
                textView.layoutParams = layoutParams
                textView.textSize = 15F
                // When a current quality exists, each flag is recomputed by comparing quality
                // values. When there is none, the option whose index is 4096 is marked instead.
                if (currentQuality != null) {
                    it.isSelected = it.quality == currentQuality.quality
                } else {
                    if (it.index == 4096) {
                        it.isSelected = true
                    }
                }
                if (it.isSelected) {
                    textView.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666))
                } else {
                    textView.setTextColor(AndroidUtils.getColor2(R.color.color_73747a))
                }
                // The label is the quality plus "P", e.g. 720 becomes "720P"; the index-4096
                // option shows its bare quality value.
                var format = it.quality.toString() + "P"
                if(it.index == 4096){
                    format = it.quality.toString()
                }
                textView.text = format
                textView.setOnClickListener { v ->
                    DramaReporter.reportQuality(format)
                    Toaster.show(
                        AndroidUtils.getFormattedString(
                            R.string.text_video_quality_switch_success_toast,
                            format
                        )
                    )
                    VideoPlayerManager.setVideoQuality(it)
                    dismiss()
                }
                addView(textView)
            }
        }
    }

    /**
     * Speed options are handled as strings: "1.5" is labelled "1.5x" and is highlighted when 1.5f
     * equals playbackSpeed exactly.
     */
    private fun addSpeedViews() {
        mViewBinding.videoSpeedSetView.getSingleItemContentView()?.removeAllViews()
        mViewBinding.videoSpeedSetView.getSingleItemContentView()?.apply {
            VideoPlayerManager.speedOptions.forEach {
                val textView = TypeCompatTextView(this.context)
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = AndroidUtils.dpToPx(8)
                }
                textView.layoutParams = layoutParams
                textView.textSize = 15F
                if (it.toFloat() == VideoPlayerManager.playbackSpeed) {
                    textView.setTextColor(AndroidUtils.getColor2(R.color.color_fe3666))
                } else {
                    textView.setTextColor(AndroidUtils.getColor2(R.color.color_73747a))
                }
                val format = it + "x"
                textView.text = format
                textView.setOnClickListener { v ->
                    DramaReporter.reportSpeed(it)
                    Toaster.show(
                        AndroidUtils.getFormattedString(
                            R.string.text_video_speed_switch_success_toast,
                            it
                        )
                    )
                    VideoPlayerManager.changePlaybackSpeed(it.toFloat())
                    // The room play-status event is posted after changePlaybackSpeed, so the
                    // status is read once the player has been asked for the new speed.
                    EventPoster.post(UploadRoomDramsPlayInfoEvent(RoomVideoModeRepository.getPlayStatus()))
                    dismiss()
                }
                addView(textView)
            }
        }
    }

    /**
     * Wires the room volume bar: each change updates the percent text, the stored volume and the
     * live player volume. For example, 0.5 shows 50 through (100 * 0.5).toInt(), and
     * Locale.ENGLISH keeps the digits Latin.
     */
    private fun initVolumeBar() {
        mViewBinding.videoVolumeOperateView.onVolumeChanged = {
            mViewBinding.videoVolumeText.text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_video_volume_value), (100 * it).toInt())
            volume = it
            VideoPlayerManager.applyVolume(it)
        }
        // The bar is seeded from the player's current volume. The callback is set first, so if
        // setVolumeFraction notifies it, the text is filled in too.
        mViewBinding.videoVolumeOperateView.setVolumeFraction(VideoPlayerManager.volume)
    }
}
