package adapterext

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick

/** An item click that ignores repeats within the library's debounce window (500 ms). */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setDebouncedItemClickListener(
    listener: BaseQuickAdapter.OnItemClickListener<T>
): BaseQuickAdapter<T, VH> = setOnDebouncedItemClick(block = listener)

/** A click on the child view [id] of an item, ignoring repeats within the debounce window. */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setOnDebouncedItemChildClickListener(
    id: Int,
    listener: BaseQuickAdapter.OnItemChildClickListener<T>
): BaseQuickAdapter<T, VH> = addOnDebouncedChildClick(id, block = listener)
