package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter whose subclasses build each page's fragment in [createPage].
 */
abstract class FragmentPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    abstract fun createPage(position: Int): Fragment

    override fun createFragment(position: Int): Fragment = createPage(position)
}
