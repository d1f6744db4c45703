/*
 * Adapts a list of picked Item entries to a RecyclerView with one trailing add tile when the list
 * is under the cap. Positions below items.size are TYPE_ITEM tiles bound from items, and the
 * single position after them is TYPE_ADD. Clicks go to one optional Listener. The adapter never
 * removes items itself, so a delete must be applied by the listener to the shared list and
 * followed by refresh.
 */
package imageviewer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.immomo.image.imagepicker.internal.entity.Item
import com.live.honey.bean.feed.SelectPictureData

/**
 * Shows the picked pictures as square tiles with a delete mark, followed by an "add" tile while
 * fewer than [maxCount] are picked. The list is the caller's own; call refresh after changing it.
 */
class ImageGridAdapter(
    private val context: Context,
    private val items: MutableList<Item>,
    private val maxCount: Int = 9
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onAdd()
        fun onSelectionChanged(selectedCount: Boolean)
        fun onItemClick(position: Int)
        fun onItemDelete(deleteItem: Item)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun hasRoom(): Boolean = items.size < maxCount

    fun hasItems(): Boolean = items.isNotEmpty()

    fun getPictures(): List<SelectPictureData> = items.map { SelectPictureData(it.path, it.contentUri) }

    /** Redraws the tiles and tells the listener whether more can still be picked. */
    fun refresh() {
        notifyDataSetChanged()
        listener?.onSelectionChanged(hasRoom())
    }

    /**
     * With maxCount 9, three items give four positions, the last being the add tile; nine items
     * give exactly nine and no add tile.
     */
    override fun getItemCount(): Int = items.size + if (hasRoom()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Tiles are 80 dp square; at density 2.0 that is 160 px, and the delete mark is a third of
        // that (53 px) pinned to the top end corner.
        val size = (80 * context.resources.displayMetrics.density).toInt()
        val tile = FrameLayout(context)
        tile.layoutParams = RecyclerView.LayoutParams(size, size)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        tile.addView(image, FrameLayout.LayoutParams(size, size))
        val delete = ImageView(context)
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        tile.addView(delete, FrameLayout.LayoutParams(size / 3, size / 3, Gravity.END or Gravity.TOP))
        // A holder keeps the view type it was created with, so the add tile's icon and hidden
        // delete mark are set once here rather than on every bind.
        if (viewType == TYPE_ADD) {
            image.scaleType = ImageView.ScaleType.CENTER
            image.setImageResource(android.R.drawable.ic_input_add)
            delete.visibility = View.GONE
        }
        return object : RecyclerView.ViewHolder(tile) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tile = holder.itemView as FrameLayout
        if (getItemViewType(position) == TYPE_ADD) {
            tile.setOnClickListener { listener?.onAdd() }
            return
        }
        val item = items[position]
        val image = tile.getChildAt(0) as ImageView
        Glide.with(image).load(item.path ?: item.contentUri).into(image)
        // The position is read when the click happens rather than captured at bind time, because
        // items may shift without a rebind. The delete click also checks the index, since it is
        // NO_POSITION (-1) once the row has left the adapter.
        tile.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        tile.getChildAt(1).setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index in items.indices) {
                listener?.onItemDelete(items[index])
            }
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_ADD = 1
    }
}
