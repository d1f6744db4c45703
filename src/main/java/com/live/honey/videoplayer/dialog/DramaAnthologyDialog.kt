/*
 * Bottom sheet listing a drama's episodes in a six-column grid. setSelection stores the play data
 * and the current episode before show, and setupViews fills the header and binds the inner
 * adapter. A tap either routes to the drama's unlock action for a locked episode, or highlights
 * the episode, posts a DramaSwitchEpisodeEvent with its 0-based position and closes. The adapter
 * reads episodes straight from playData, so the dialog holds no list of its own.
 */
package com.live.honey.videoplayer.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DramaAnthologyDialogBinding
import com.live.honey.bean.drama.DramaEpisodeData
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import drama.DramaSwitchEpisodeEvent
import eventbus.EventBusHelper
import router.ActionRouter
import java.util.Locale

/**
 * The episode list of a drama: its poster, name and episode count above a grid of episode
 * numbers. Picking an open episode switches playback to it; a locked one opens the unlock action.
 */
class DramaAnthologyDialog : BottomDialogBase<DramaAnthologyDialogBinding>(DramaAnthologyDialogBinding::inflate) {

    private var playData: DramaPlayData? = null

    /** The episode playing, 0-based. */
    private var selectedPosition = 0

    /** Where the list is shown ("room" inside a room, else the player). */
    private var source: String? = null

    private val adapter = EpisodeAdapter()

    override fun getDim() = 0.5f

    override fun layoutId() = R.layout.dialog_drama_anthology_layout

    /** currentEpisode is 1-based, as DramaPlayData keeps it. Call before show. */
    fun setSelection(currentEpisode: Int?, data: DramaPlayData?, source: String? = null) {
        playData = data
        this.source = source
        // Converts to 0-based and clamps. Null becomes episode 1 (position 0), episode 3 gives
        // position 2, and 0 or negative values also land on 0.
        selectedPosition = ((currentEpisode ?: 1) - 1).coerceAtLeast(0)
    }

    /** Highlights the episode at position (0-based). */
    fun selectEpisode(position: Int) {
        selectedPosition = position
        // Every cell is rebound, since both the old and the new highlighted cells change colour.
        adapter.notifyDataSetChanged()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        val info = playData?.dramaInfo
        mViewBinding.dramaTitleTv.text = info?.dramaName
        // The count prefers the episode list's size, then falls back to the drama info's episode
        // field, then 0.
        val total = playData?.episodes?.size ?: info?.episode ?: 0
        mViewBinding.dramaNumberOfEpisodesTv.text =
            String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_drama_total_episode), total)
        ImgLoadUtil.loadIntoView(this, mViewBinding.dramaPosterIv, info?.poster)
        mViewBinding.dramaAnthologyRv.layoutManager = GridLayoutManager(context, COLUMNS)
        mViewBinding.dramaAnthologyRv.adapter = adapter
        // The playing episode is scrolled into view when the list first opens.
        mViewBinding.dramaAnthologyRv.scrollToPosition(selectedPosition)
    }

    private fun onEpisodeClick(position: Int, episode: DramaEpisodeData) {
        // A locked episode neither changes the highlight nor closes the dialog. The lock action is
        // routed with this dialog's context.
        if (episode.isLock()) {
            ActionRouter.route(context, playData?.lockAction)
            return
        }
        selectEpisode(position)
        // The event carries the 0-based position that was tapped.
        EventBusHelper.post(DramaSwitchEpisodeEvent(position, true))
        dismiss()
    }

    private inner class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = playData?.episodes?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = AndroidUtils.dpToPx(48)
            val cell = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size).apply {
                    val margin = AndroidUtils.dpToPx(4)
                    setMargins(margin, margin, margin, margin)
                }
            }
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val episode = playData?.episodes?.getOrNull(position) ?: return
            val cell = holder.itemView as TextView
            // Episodes with no positive number are labelled by their 1-based position, e.g.
            // position 0 shows 1.
            val number = if (episode.episode > 0) episode.episode else position + 1
            cell.text = String.format(Locale.ENGLISH, "%d", number)
            val selected = position == selectedPosition
            // Selection wins over the lock colour, so the playing episode shows white even when
            // locked.
            cell.setTextColor(if (selected) Color.WHITE else if (episode.isLock()) Color.GRAY else Color.BLACK)
            cell.setBackgroundColor(if (selected) SELECTED_COLOR else NORMAL_COLOR)
            // bindingAdapterPosition is read at click time rather than the bound position, so a
            // cell rebound since then does not report an old index.
            cell.setOnClickListener { onEpisodeClick(holder.bindingAdapterPosition, episode) }
        }
    }

    companion object {
        private const val COLUMNS = 6
        private const val SELECTED_COLOR = 0xFFFE3666.toInt()
        private const val NORMAL_COLOR = 0xFFF2F2F5.toInt()
    }
}
