/*
 * Lists the WorkEvent items in a RecyclerView, each row showing a label and playing the item's
 * animation or image in an AnimationSlotView. Each holder owns one PlaybackController, created
 * lazily in updateSource and replaced whenever the showPag mode changes. The adapter remembers
 * every holder it creates, so releaseHolders can recycle all of their players at once.
 */
package app.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.animation.SlotConfigs
import app.animation2.AnimationSlotConfig
import app.scroll.PlaybackController
import media2.RequestFactory
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honeylite.R

class SlotPageAdapter(val context: Context, private var showPag: Boolean) :
    RecyclerView.Adapter<SlotPageAdapter.SlotViewHolder>() {

    /**
     * Captured once at construction and indexed by adapter position in onBindViewHolder.
     */
    private val items = WorkEvent.items()
    /**
     * Grows with every created holder and is emptied only by releaseHolders.
     */
    private val holders = mutableListOf<SlotViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_animation_slot_pag, parent, false)
        return SlotViewHolder(context, itemView).also { holders.add(it) }
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val item = items[position]
        holder.bind(
            label = item.label(position),
            url = item.url(),
            format = item.format(),
            showPag = showPag
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * When a row is recycled, its player is recycled through pauseAnimation.
     */
    override fun onViewRecycled(holder: SlotViewHolder) {
        holder.pauseAnimation()
    }

    fun releaseHolders() {
        holders.forEach { it.release() }
        holders.clear()
    }

    /**
     * An unchanged value returns early. Otherwise notifyDataSetChanged rebinds every row, and each
     * holder's updateSource sees the new mode and replaces its player.
     */
    fun setShowPag(show: Boolean) {
        if (showPag == show) return
        showPag = show
        notifyDataSetChanged()
    }

    class SlotViewHolder(
        private val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val animationSlot: AnimationSlotView = itemView.findViewById(R.id.animation_slot)
        private val textLabel: AppCompatTextView = itemView.findViewById(R.id.text_label)
        private var player: PlaybackController? = null
        private var lastShowPag: Boolean? = null

        /**
         * The format picks which URL slot gets the url: PAG fills only pagUrl, IMAGE fills only
         * imageUrl, and any other format fills only svgaUrl. The format's segment is always the
         * eventKey.
         */
        fun bind(label: String, url: String, format: WorkEvent.Format, showPag: Boolean) {
            updateSource(showPag)
            textLabel.text = label
            val isPag = format == WorkEvent.Format.PAG
            val isImage = format == WorkEvent.Format.IMAGE
            val request = RequestFactory.newRequest(
                pagUrl = url.takeIf { isPag },
                svgaUrl = url.takeUnless { isImage || isPag },
                eventKey = format.segment,
                imageUrl = url.takeIf { isImage }
            )
            player?.let {
                it.bind(context, this@SlotViewHolder, request)
            }
            player?.start()
        }

        /**
         * Clearing lastShowPag along with the player makes the next updateSource build a fresh
         * player.
         */
        fun release() {
            player?.recycle2()
            player = null
            lastShowPag = null
            animationSlot.unbind()
        }

        // Rebinds the player only when none exists yet or the mode has changed.
        fun updateSource(showPag: Boolean) {
            if (player == null || lastShowPag != showPag) {
                player?.recycle2()
                player = animationSlot.bind(
                    SlotConfigs.createProvider(),
                    resolveKind(showPag)
                )
                lastShowPag = showPag
            }
        }

        fun pauseAnimation() {
            player?.recycle2()
        }

        /**
         * PAG mode uses the pause/resume slot config; otherwise the default config is used.
         */
        private fun resolveKind(showPag: Boolean): AnimationSlotConfig {
            return if (showPag) {
                SlotConfigs.createPauseResumeConfig()
            } else {
                SlotConfigs.createDefaultConfig()
            }
        }
    }
}
