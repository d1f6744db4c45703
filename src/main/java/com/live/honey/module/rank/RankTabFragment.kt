package com.live.honey.module.rank

import app.pager2.BaseFragmentPagerAdapter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ThreeArgCallback
import com.elmelin.hiui.tablayout.SmartTabLayout
import com.live.honey.bean.RankSubtype
import com.live.honey.live.LiveReport
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * Generic base class for rank fragments that use a ViewPager2-backed tab layout.
 * Contains the shared logic for viewPager2 setup, tab background and lifecycle cleanup.
 *
 * @param V The ViewBinding type for the fragment layout.
 */
abstract class RankTabFragment<V : ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : BaseRankFragment<V>(bindingBlock) {

    // ViewPager2 / TabLayout
    protected var viewPager: ViewPager2? = null
    protected var tabLayout: SmartTabLayout? = null

    // Sub-type ids & names — set lazily on first pager setup
    private var selectedSubIndex: Int = 0
    /**
     * The first onPageSelected after wiring is the initial page rather than a user switch, so its
     * report is skipped.
     */
    private var skipNextReport = true
    private var subTypeNames: List<String> = emptyList()
    private var subTypeIds: List<Int> = emptyList()

    /**
     * Returns the rank sub-type id for the currently selected tab,
     * or 0 if IDs are not yet available.
     */
    override fun getRankType(): Int = subTypeIds.getOrNull(selectedSubIndex) ?: 0

    /**
     * Subclasses provide the sub-type list.
     */
    protected abstract fun getSubTypes(): List<RankSubtype>?

    /**
     * Subclasses create the per-tab fragment for a given sub-type id.
     */
    protected abstract fun createFragment(subType: Int): Fragment

    //==================== ViewPager / Tab setup ====================

    protected fun createPagerAdapter(): BaseFragmentPagerAdapter {
        return RankTabPagerAdapter(childFragmentManager, lifecycle)
    }

    /**
     * Applies the tab bar gradient background using the colors configured
     * for this rank type, read via [RankHelper].
     */
    protected fun applyTabBackground(gradientView: View?) {
        val config = RankHelper.getConfigForType(getIndex())
        val colors = RankHelper.parseColors(config?.tabBgColors)
        // If colors are missing or the view is absent, the background is left untouched.
        if (colors != null && gradientView != null) {
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            )
            gradient.cornerRadius = AndroidUtils.dpToPx(5).toFloat()
            gradientView.setBackground(gradient)
        }
    }

    /**
     * Lazily loads sub-type ids from [getSubTypes], then wires up the ViewPager2
     * and SmartTabLayout.
     */
    private fun setupPager() {
        val pager = viewPager ?: return
        // Ids load once. A recreated view reuses them and keeps the last selected sub tab instead
        // of re-reading "sub_index".
        if (subTypeIds.isEmpty()) {
            val types = getSubTypes() ?: emptyList()
            subTypeIds = types.map { it.subType }
            subTypeNames = types.map { it.name }
            selectedSubIndex = arguments?.getInt("sub_index") ?: 0
        }
        // A "sub_index" beyond the loaded ids falls back to the first tab.
        if (selectedSubIndex >= subTypeIds.size) {
            selectedSubIndex = 0
        }
        // With 4 sub types the limit is 3, so all pages stay alive. With 0 or 1, -1 is
        // ViewPager2's default, since 0 is rejected.
        pager.setOffscreenPageLimit(if (subTypeIds.size > 1) subTypeIds.size - 1 else -1)
        pager.setAdapter(createPagerAdapter())
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(selectedSubIndex, false)
        // Reset on every setup so the initial selection of a recreated view is not reported
        // either.
        skipNextReport = true
        tabLayout?.setOnPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@RankTabFragment.setSelectedSubIndex(position)
                if (skipNextReport) {
                    skipNextReport = false
                } else {
                    LiveReport.reportShowRanking(getIndex(), getRankType(), "0")
                }
            }
        })
        tabLayout?.setViewPager(pager)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()

        val root = mBinding.root
        viewPager = root.findViewById(R.id.rank_viewpager)
        tabLayout = root.findViewById(R.id.slide_tab_layout)

        // Apply gradient from the rank config
        applyTabBackground(
            root.findViewById(R.id.slide_tab_bg_gradient_view)
        )

        setupPager()
    }

    /**
     * Tracks the currently selected sub-tab index.
     */
    fun setSelectedSubIndex(index: Int) {
        selectedSubIndex = index
    }

    override fun onDestroyView() {
        // Clear listeners and adapter before the view is destroyed
        tabLayout?.setOnPageChangeListener(null)
        tabLayout?.setViewPager(null)
        viewPager?.setAdapter(null)
        viewPager = null
        tabLayout = null
        super.onDestroyView()
    }

    //==================== ViewPager Adapter ====================

    inner class RankTabPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        BaseFragmentPagerAdapter(fm, lifecycle) {
        override fun getPageTitle(position: Int): CharSequence? =
            subTypeNames.getOrNull(position)

        override fun getItemCount(): Int = subTypeIds.size

        /**
         * Position is always below getItemCount, so the index is in range.
         */
        override fun createFragment(position: Int): Fragment =
            this@RankTabFragment.createFragment(subTypeIds[position])
    }

    companion object
}
