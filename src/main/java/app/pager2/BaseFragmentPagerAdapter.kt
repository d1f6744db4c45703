/*
 * Combines FragmentStateAdapter with IndexedTextSource, so the pager adapter also supplies text
 * for each page index.
 */
package app.pager2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.text2.IndexedTextSource

abstract class BaseFragmentPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    androidx.viewpager2.adapter.FragmentStateAdapter(fragmentManager, lifecycle), IndexedTextSource
