/*
 * Compares two lists of match cards for DiffUtil, treating cards as the same when their uid
 * strings are equal. Content equality reuses that check, so a card that keeps its uid is never
 * redrawn as changed, even if its other fields differ.
 */
package match.card

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.live.honey.bean.match.CardData

class CardDiffCallback(
    old: List<CardData>,
    new: List<CardData>
) : DiffUtil.Callback() {
    private val oldList: List<CardData> = old
    private val newList: List<CardData> = new

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // items are matched by uid
        val oldData = if(oldList.isNotEmpty()) oldList[oldPosition]?.uid else null
        val newData = if(newList.isNotEmpty()) newList[newPosition]?.uid else null
        // Two cards that both have a null uid compare as equal.
        return TextUtils.equals(oldData,newData)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return areItemsTheSame(oldPosition, newPosition)
    }
}
