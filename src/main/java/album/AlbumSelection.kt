/*
 * Items are unique by equals, so adding one that is already picked keeps its first place. getItems
 * and saveState hand out copies, not the live list.
 */
package album

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.immomo.image.imagepicker.internal.entity.Item

/**
 * The picked media items in pick order. The list is kept across recreation under
 * "state_selection" and handed to the preview screen as its default bundle.
 */
class AlbumSelection(val context: Context) {

    private val items = ArrayList<Item>()

    fun getItems(): List<Item> = ArrayList(items)

    fun addItem(item: Item) {
        if (!items.contains(item)) {
            items.add(item)
        }
    }

    fun removeItem(item: Item) {
        items.remove(item)
    }

    fun setItems(list: List<Item>) {
        items.clear()
        // Goes through addItem, so duplicates inside list collapse: A, B, A becomes A, B.
        list.forEach { addItem(it) }
    }

    fun clear() {
        items.clear()
    }

    fun getDefaultBundle(): Bundle = Bundle().also { saveState(it) }

    fun saveState(outState: Bundle) {
        outState.putParcelableArrayList(STATE_SELECTION, ArrayList(items))
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // Android 13 and later use the typed getter; older versions fall back to the deprecated
        // one.
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelableArrayList(STATE_SELECTION, Item::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getParcelableArrayList<Item>(STATE_SELECTION)
        }
        // A bundle without a saved list leaves the current selection as it is.
        saved?.let { setItems(it) }
    }

    companion object {
        const val STATE_SELECTION = "state_selection"
    }
}
