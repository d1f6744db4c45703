package adapterclick

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/** Sets the adapter's item click listener. */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.onItemClick(
    listener: BaseQuickAdapter.OnItemClickListener<T>
): BaseQuickAdapter<T, VH> = setOnItemClickListener(listener)
