/*
 * A view holder with chainable setters; getView looks each id up in itemView once and serves it
 * from a SparseArray afterwards.
 */
package viewholder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that inflates its item layout and caches the child views looked up by id.
 */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * attachToRoot false leaves adding the view to the RecyclerView.
     */
    constructor(@LayoutRes layoutId: Int, parent: ViewGroup) :
        this(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes id: Int): T {
        var view = views.get(id)
        // A missing id stores null, so the lookup is repeated on the next call.
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // At runtime the cast checks only View; a wrong view type fails at the caller's own cast.
        return view as T
    }

    fun setText(@IdRes id: Int, text: CharSequence?): ItemViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setTextColor(@IdRes id: Int, @ColorInt color: Int): ItemViewHolder {
        getView<TextView>(id).setTextColor(color)
        return this
    }

    fun setGone(@IdRes id: Int, gone: Boolean): ItemViewHolder {
        // Sets only GONE or VISIBLE, never INVISIBLE.
        getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }
}
