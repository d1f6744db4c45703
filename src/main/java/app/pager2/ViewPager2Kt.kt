/*
 * Sets up a ViewPager2 in one call. It raises the offscreen limit so every page stays created,
 * then installs an adapter whose page count, fragments and labels come straight from the PageItem
 * list. A non-empty titles list takes precedence over item titles. The pager is returned through
 * apply, so calls can be chained.
 */
package app.pager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setupFragments(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<PageItem>,
    titles: List<String>? = null
) = apply {
    // For example, 3 pages give a limit of 2; 0 or 1 page gives 1, because ViewPager2 rejects 0.
    offscreenPageLimit = if (fragments.size - 1 > 0) fragments.size - 1 else 1
    adapter = object : BaseFragmentPagerAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = fragments.size

        override fun getLabel(index: Int): CharSequence? {
            // When titles is non-empty it must be at least as long as fragments, or labels for the
            // later indices throw.
            return if (titles != null && !titles.isNullOrEmpty()) {
                titles[index]
            } else {
                (fragments[index] as? PageItem)?.title
            }
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position].fragment
        }
    }
}
