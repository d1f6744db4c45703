package listadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * Row binders that a BaseMultiItemAdapter registers per view type (addItemType). A binder learns
 * its context and owning adapter from the holder it creates or binds.
 */
class ItemBinderAdapter {

    abstract class ItemBinder<T : Any, VH : RecyclerView.ViewHolder> :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<T, VH> {

        var context: Context? = null
            private set
        var adapter: RecyclerView.Adapter<*>? = null
            private set

        abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

        abstract fun convert(holder: VH, position: Int, item: T?)

        /** Called with non-empty payloads only; by default rebinds the whole row. */
        open fun convertPayloads(holder: VH, position: Int, item: T?, payloads: List<Any>) {
            convert(holder, position, item)
        }

        final override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH {
            this.context = context
            return onCreateViewHolder(context, parent, viewType)
        }

        final override fun onBind(holder: VH, position: Int, item: T?) {
            attach(holder)
            convert(holder, position, item)
        }

        final override fun onBind(holder: VH, position: Int, item: T?, payloads: List<Any>) {
            attach(holder)
            if (payloads.isEmpty()) convert(holder, position, item)
            else convertPayloads(holder, position, item, payloads)
        }

        private fun attach(holder: VH) {
            context = holder.itemView.context
            adapter = holder.bindingAdapter
        }
    }
}
