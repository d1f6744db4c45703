/*
 * Shows call-check entries in a RecyclerView, with one VoiceCallReceiverItemView per row.
 * updateItems diffs the current list against a copy of the incoming list through
 * CallCheckDiffCallback, then swaps in the new list. The operation listener is handed to each row
 * view when the row is created, so rows built before setOperationListener keep the listener they
 * already had.
 */
package call.receiver

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.bean.call.CallCheckInfo
import com.live.honey.module.voice.dialog.TextResultCallback
import com.live.honey.module.voice.views.VoiceCallReceiverItemView

class CallReceiverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var operationListener: TextResultCallback? = null
    var items: ArrayList<CallCheckInfo> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(dates: ArrayList<CallCheckInfo>) {
        val oldDates = items

        val newDateList = ArrayList<CallCheckInfo>()
        newDateList.addAll(dates)
        val diffResult =
            DiffUtil.calculateDiff(CallCheckDiffCallback(oldDates,newDateList))
        // items becomes the caller's list itself, not the copy, so later changes the caller makes
        // to that list show up here without any notify call.
        items = dates
        // The diff result is used only when a non-empty list becomes empty, for example 3 rows to
        // 0, which animates the removals. Changes such as 0 to 2 or 3 to 4 redraw everything.
        if(oldDates.size != 0 && newDateList.size == 0){
            diffResult.dispatchUpdatesTo(this)
        }else{
            notifyDataSetChanged()
        }
    }

    fun setOperationListener(listener: TextResultCallback?) {
        this.operationListener = listener
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds VoiceCallReceiverItemView
        // rows.
        val itemView = holder.itemView as VoiceCallReceiverItemView
        val item = items[position]
        itemView.setData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = VoiceCallReceiverItemView(parent.context)
        itemView.mIOperationListener = operationListener
        val param = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        itemView.layoutParams = param
        return CallReceiverViewHolder(itemView)
    }

    class CallReceiverViewHolder(view: VoiceCallReceiverItemView) :
        RecyclerView.ViewHolder(view)
}
