/*
 * RecyclerView adapter that turns a list of CardData into card views. Each card's type field
 * becomes the view type, which picks the view class to create, and binding passes the card to any
 * view implementing CardDataCallback. A like change takes a lighter path: notifyLikeChanged sends
 * a payload that only reruns the like animation on a MatchCardView instead of a full rebind.
 * setCards and clearCards only change the list and make no notify call.
 */
package match.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.CardDataCallback
import appcontext.AppContextHolder
import app.log.LoganLogger
import com.live.honey.bean.match.CardData
import com.live.honey.module.match.view.AlbumInfoPerfectView
import com.live.honey.module.match.view.BaseInfoPerfectView
import com.live.honey.module.match.view.LivingCardView
import com.live.honey.module.match.view.MatchCardView
import com.live.honey.module.match.view.PermissionPerfectView

class MatchCardAdapter : RecyclerView.Adapter<MatchCardAdapter.CardViewHolder>() {
    /**
     * Exposed as a plain Java field; setCards refills this same list in place rather than swapping
     * in the caller's list.
     */
    @JvmField var cards: ArrayList<CardData> = ArrayList<CardData>()

    private var context: Context

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Views are built with this context, not the parent's.
     */
    init {
        this.context = AppContextHolder.get()
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        return cards.get(position).type
    }

    fun clearCards() {
        cards.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view: View
        when (viewType) {
            // Unknown types fall back to a bare View, which onBindViewHolder skips because it is
            // not a CardDataCallback.
            4 -> view = PermissionPerfectView(this.context)
            2 -> view = AlbumInfoPerfectView(this.context)
            3 -> view = BaseInfoPerfectView(this.context)
            1 -> view = MatchCardView(this.context)
            5 -> view = LivingCardView(this.context)
            else -> view = View(this.context)
        }
        return CardViewHolder(view)
    }

    /**
     * Only MatchCardView has cleanup here; other card views are reused as they are.
     */
    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView
        if (itemView is MatchCardView) {
            itemView.recycle()
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val itemView = holder.itemView
        if (itemView !is CardDataCallback) return
        itemView.setCardDataInfo(cards.get(position))
    }

    /**
     * Only the first payload is checked. For example, notifyLikeChanged(3) queues "refresh_like",
     * so card 3 only gets updateLikeAnimation, and a non-MatchCardView at that position is left
     * untouched. Any other first payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            LoganLogger.debug("MatchCardStackAdapter", "payloads = " + payloads + ", position = " + position)
            if (payloads.get(0) == REFRESH_LIKE_EVENT) {
                val itemView = holder.itemView
                (itemView as? MatchCardView)?.updateLikeAnimation(cards[position])
            } else {
                onBindViewHolder(holder, position)
            }
        }
    }

    fun setCards(list: ArrayList<CardData>) {
        clearCards()
        cards.addAll(list)
    }

    /**
     * Only an empty list is guarded; the position itself is passed on unchecked.
     */
    fun notifyLikeChanged(position: Int) {
        if (!cards.isEmpty()) {
            notifyItemChanged(position, REFRESH_LIKE_EVENT)
        }
    }

    companion object {
        const val REFRESH_LIKE_EVENT: String = "refresh_like"
    }
}
