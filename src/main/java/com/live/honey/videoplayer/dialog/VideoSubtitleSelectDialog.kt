/*
 * A bottom sheet that lists subtitle tracks with a check mark on the active one. Tapping a row
 * switches the player's subtitle track, reports the language and closes the sheet. setSubtitles
 * fills the list and marks the entry that matches VideoPlayerManager.subtitleLanguage. It can run
 * before the view exists because the adapter is created lazily.
 */
package com.live.honey.videoplayer.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoSubtitleSelectBinding as DialogVideoSubtitleSelectLayoutBinding
import com.live.honey.module.drama.DramaReporter
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import app.player2.VideoPlayerManager
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import video.SubtitleTrackInfo

class VideoSubtitleSelectDialog : BottomDialogBase<DialogVideoSubtitleSelectLayoutBinding>(DialogVideoSubtitleSelectLayoutBinding::inflate) {

    /**
     * Created on first use, so setSubtitles and setupViews share the same instance whichever runs
     * first.
     */
    val adapter by lazy { LanguageAdapter() }

    /**
     * Backing list handed to the adapter; it accumulates across setSubtitles calls and is emptied
     * only in onDestroyView.
     */
    private var subtitles: MutableList<SubtitleTrackInfo> = mutableListOf()

    override fun getDim() = 0.5f

    override fun layoutId() = R.layout.dialog_video_subtitle_select_layout

    override fun onDestroyView() {
        super.onDestroyView()
        subtitles.clear()
    }

    override fun setupViews(v: View, savedInstanceState: Bundle?) {
        super.setupViews(v, savedInstanceState)

        mViewBinding.recyclerView.layoutManager =
            SCLinearLayoutManager(context, RecyclerView.VERTICAL)
        mViewBinding.recyclerView.adapter = adapter

        // The flags change on the item objects only; no notify call follows, and the sheet
        // dismisses right after the track is applied.
        adapter.setOnItemClickListener { _, _, position ->
            // Every selected entry is cleared before the clicked one is marked
            adapter.data.forEach { it?.isSelected = false }

            adapter.data[position]?.apply {
                isSelected = true

                VideoPlayerManager.setSubtitleTrack(this)
                DramaReporter.reportSubtitle(language)
                dismiss()
            }
        }
    }

    fun setSubtitles(list: List<SubtitleTrackInfo>?) {
        // Entries are appended, not replaced, so calling this twice before teardown lists each
        // track twice; the identity check below still marks just one entry.
        list?.let { subtitles.addAll(it) }
        val currentSubtitleLanguage = VideoPlayerManager.subtitleLanguage
        // Only the first entry whose language equals the player's current one is marked.
        val current = subtitles.firstOrNull { it.language == currentSubtitleLanguage }
        subtitles.forEach { it.isSelected = it === current }
        adapter.setNewData(subtitles)
    }

    inner class LanguageAdapter :
        BaseQuickAdapter<SubtitleTrackInfo, BaseViewHolder>(R.layout.layout_video_subtitle_select_item) {
        override fun convert(helper: BaseViewHolder, item: SubtitleTrackInfo?) {
            helper.setText(R.id.language_tv, item?.label)
            // The check-mark flag is true only for a non-null selected item. The divider flag is
            // true for every row except the last, e.g. rows 0 and 1 of three but not row 2.
            helper.setGone(R.id.language_selected_iv, item != null && item.isSelected)
            helper.setGone(
                R.id.divider_view,
                helper.bindingAdapterPosition != data.size - 1
            )
        }
    }
}
