/*
 * Supplies a fixed five pages, each a SlotPageFragment whose index equals its position, 0 through
 * 4.
 */
package app.debug

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.pager.FragmentPageAdapter

class DebugPagerAdapter(activity: FragmentActivity) : FragmentPageAdapter(activity) {

    override fun getItemCount(): Int = 5

    override fun createPage(position: Int): Fragment {
        return SlotPageFragment.newInstance(position)
    }
}
