/*
 * Hosts two tabs, call history and say-hi history, in a ViewPager2 tied to a tab strip.
 * newInstance stores the starting tab under "index", and initOnCreateView reads it before the
 * pager is built. On each page change the code records the position, bolds that tab's label and
 * sends a "show_followup" stat. The bold label is kept in selectedTabText so the next change can
 * unbold it; the listener and that reference are dropped in onDestroyView.
 */
package com.live.honey.module.followup.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base2.SystemUiConfiguration
import app.pager2.PageItem
import app.pager2.setupFragments
import app.ui.binding.FragmentMemberFollowUpBinding
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honeylite.R

class MemberFollowUpFragment : BaseLazyFragment<FragmentMemberFollowUpBinding>(FragmentMemberFollowUpBinding::inflate) {

    private var currentPage: Int = 0
    private var initialIndex: Int = 0
    private val tabs: ArrayList<PageItem> = ArrayList()
    /**
     * Holds the label that is bold now, or null if the tab view or its custom_tv was not found.
     */
    private var selectedTabText: TextView? = null

    companion object {
        fun newInstance(index: Int): MemberFollowUpFragment {
            val fragment = MemberFollowUpFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.applyNavigationBarWindowInsets = false
        return configuration
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Missing arguments fall back to 0, the call-history tab.
        initialIndex = arguments?.getInt("index", 0) ?: 0
        setupViewPager()
        mBinding.backIv.setOnClickListener { onBackClick(it) }
    }

    override fun loadData() {
        // No additional data loading needed
    }

    override fun onDestroyView() {
        // Detaches the listener before the view goes away so no page callbacks reach a destroyed
        // binding.
        mBinding.tabLayout.setOnPageChangeListener(null)
        super.onDestroyView()
        selectedTabText = null
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private fun setupViewPager() {
        // Resetting the adapter and clearing tabs first means a rebuilt view gets fresh pages
        // instead of duplicated tab entries.
        mBinding.viewPager.adapter = null
        tabs.clear()
        // Order sets positions: 0 is call history and 1 is say-hi, matching the list_type mapping
        // below.
        tabs.add(MemberCallHistoryFragment.newInstance())
        tabs.add(SayHiHistoryFragment.newInstance())
        
        mBinding.viewPager.setupFragments(childFragmentManager, lifecycle, tabs)
        mBinding.tabLayout.setOnPageChangeListener(pageChangeListener)
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        // setTextStatus is called directly afterwards, so the starting tab is bolded even when no
        // page-selected callback fires for it.
        mBinding.viewPager.currentItem = initialIndex
        currentPage = initialIndex
        setTextStatus(currentPage)
    }

    private fun setTextStatus(position: Int) {
        // Unbolds the old label before looking up the new one; if that lookup finds nothing, no
        // label ends up bold.
        selectedTabText?.paint?.isFakeBoldText = false
        val tabTextView = mBinding.tabLayout.getTabView(position)?.findViewById<TextView>(R.id.custom_tv)
        selectedTabText = tabTextView
        tabTextView?.paint?.isFakeBoldText = true
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateCurrentPage(position)
            refreshTabStyle(position)
            VoiceCallStatReporter.send("show_followup") { it!!.list_type(position) }
        }
    }

    private fun updateCurrentPage(position: Int) {
        currentPage = position
    }

    private fun refreshTabStyle(position: Int) {
        setTextStatus(position)
    }
    
    private fun ArrayMap<String, Any?>.list_type(position: Int) {
        // Position 0 reports "call"; every other position, here only 1, reports "sayhi".
        put("list_type", if (position == 0) "call" else "sayhi")
    }
}
