package adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Base of the single-type list adapters: BaseQuickAdapter (BRVAH 4) with a position lookup that
 * answers null outside the list.
 */
abstract class BaseDiffAdapter<T : Any, VH : RecyclerView.ViewHolder> : BaseQuickAdapter<T, VH>() {

    fun getItemOrNull(position: Int): T? = items.getOrNull(position)
}
