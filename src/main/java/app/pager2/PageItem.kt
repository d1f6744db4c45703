/*
 * Describes one pager page: its position, optional title and fragment; icon and index type default
 * to 0.
 */
package app.pager2

import androidx.fragment.app.Fragment

interface PageItem {
    val index: Int
    val title: CharSequence?
    val iconResId: Int
        get() = 0
    val indexType: Int
        get() = 0
    val fragment: Fragment
}
