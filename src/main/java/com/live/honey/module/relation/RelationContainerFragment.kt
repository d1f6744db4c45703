/*
 * Shows two RelationListFragment pages, created with arguments 0 and 1, in a ViewPager2 linked to
 * a tab strip, and bolds the title of the selected tab. setupViewPager runs from initOnCreateView.
 * After that, page changes go through pageChangeListener into setTextStatus, which keeps the
 * currently bold TextView so it can unbold it on the next switch. onViewCreated sets the toolbar
 * title and colour and reports a list-show event. onDestroyView detaches the listener and drops
 * the kept view.
 */
package com.live.honey.module.relation

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.pager2.PageItem
import app.pager2.setupFragments
import app.ui.binding.FragmentRelationContainerBinding
import com.live.honey.base.ktx.ToolbarFragment
import com.live.honey.module.relation.fragment.RelationListFragment
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import relation.track.RelationEventReporter

class RelationContainerFragment : ToolbarFragment<FragmentRelationContainerBinding>(
    FragmentRelationContainerBinding::inflate
) {

    private val tabFragments = mutableListOf<PageItem>()
    private var selectedTitleView: TextView? = null

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            setTextStatus(position)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        setupViewPager()
    }

    private fun setupViewPager() {
        // Detaches any earlier adapter before tabFragments is rebuilt, so running setup again
        // starts from an empty page list.
        mBinding.viewPager.adapter = null
        tabFragments.clear()
        tabFragments.add(RelationListFragment.newInstance(0))
        tabFragments.add(RelationListFragment.newInstance(1))

        mBinding.viewPager.setupFragments(childFragmentManager, lifecycle, tabFragments)
        mBinding.tabLayout.setOnPageChangeListener(pageChangeListener)
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        mBinding.viewPager.setCurrentItem(0)
        // Bolds the first tab directly instead of relying on the listener for the initial page.
        setTextStatus(0)
    }

    /**
     * Unbolds the previous title, then bolds the one at position. If getTabView returns null, no
     * title is left bold until the next selection.
     */
    private fun setTextStatus(position: Int) {
        selectedTitleView?.paint?.isFakeBoldText = false
        selectedTitleView = mBinding.tabLayout.getTabView(position)?.findViewById(R.id.custom_text)
        selectedTitleView?.paint?.isFakeBoldText = true
    }

    override fun needSupportActionBar(): Boolean = true

    override fun onDestroyView() {
        // Cleared before super so the tab strip no longer calls setTextStatus once the view is
        // gone. The kept TextView is released with it.
        mBinding.tabLayout.setOnPageChangeListener(null)
        selectedTitleView = null
        super.onDestroyView()
    }

    companion object {
        val title: String
            get() = AndroidUtils.getString(R.string.title_relationships_requests)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(title)
        setToolbarBackgroundColor(AndroidUtils.getColor(R.color.color_f8f8f8))
        RelationEventReporter.instance.reportApplyListShow()
    }
}
