/*
 * Compares two lists of call-check entries for DiffUtil, treating entries as the same when their
 * callId strings are equal. Content equality simply reuses that identity check, so an entry whose
 * callId stays the same is never reported as changed, even if its other fields differ.
 */
package call.receiver

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.live.honey.bean.call.CallCheckInfo

class CallCheckDiffCallback(
    old: List<CallCheckInfo>,
    new: List<CallCheckInfo>
) : DiffUtil.Callback() {
    private val oldList: List<CallCheckInfo> = old
    private val newList: List<CallCheckInfo> = new

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // items are matched by callId
        val oldData = if(oldList.isNotEmpty()) oldList[oldPosition]?.callId else null
        val newData = if(newList.isNotEmpty()) newList[newPosition]?.callId else null
        // TextUtils.equals treats two null callIds as equal, so two entries that both lack a
        // callId count as the same entry.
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
