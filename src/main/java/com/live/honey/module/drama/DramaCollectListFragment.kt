/*
 * Hosts two DramaListFragment2 pages in a ViewPager2 linked to a tab layout, one with channel id
 * "my_list" and one with "history", and passes its own source argument to both. initOnCreateView
 * reads the arguments before setupViewPager builds the pages, and the starting page is chosen from
 * channel_id. A page-change callback is registered before the pages exist and removed in
 * onDestroyView. Through setTextStatus it keeps the selected tab's label bold, and tabTextView
 * holds the one bold label.
 */
package com.live.honey.module.drama

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.ui.binding.FragmentDramaCollectListBinding
import app.pager2.PageItem
import app.pager2.setupFragments
import app.base2.SystemUiConfiguration

/**
 * 收藏和记录列表
 */
class DramaCollectListFragment : BaseLazyFragment<FragmentDramaCollectListBinding>(
    FragmentDramaCollectListBinding::inflate
), View.OnClickListener {

    /**
     * The tab label now drawn bold. setTextStatus clears it before it picks the next one, so at
     * most one label stays bold.
     */
    var tabTextView: TextView? = null

    companion object {
        /**
         * The arguments are kept in the Bundle so they survive fragment recreation, and
         * initOnCreateView reads them back.
         */
        fun newInstance(channelId: String?, source: String?): DramaCollectListFragment {
            val fragment = DramaCollectListFragment()
            val args = Bundle()
            args.putString("channel_id", channelId)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    private var channelId: String? = null
    private var source: String? = null

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        // Navigation bar insets stay off here, while each DramaListFragment2 page turns them on
        // and pads its own list.
        configuration.applyNavigationBarWindowInsets = false
        return configuration
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        channelId = arguments?.getString("channel_id")
        source = arguments?.getString("source")
        mBinding.backIv.setOnClickListener(this)
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        setupViewPager()
    }

    private fun getTabView(position: Int): View? {
        return mBinding.tabLayout.getTabView(position)
    }

    override fun loadData() {

    }

    private fun setupViewPager() {
        mBinding.viewPager.adapter = null
        val titles = arrayListOf(
            AndroidUtils.getString(R.string.text_drama_my_list_title),
            AndroidUtils.getString(R.string.text_drama_history_title)
        )
        val pageItems = ArrayList<PageItem>()

        pageItems.add(DramaListFragment2.newInstance("my_list", source))
        pageItems.add(DramaListFragment2.newInstance("history", source))
        mBinding.viewPager.setupFragments(  childFragmentManager, lifecycle, pageItems, titles)
        // 关联ViewPager与TabLayout
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        // Any channel id other than "history" opens on the first page, null included: "history"
        // gives 1, while "my_list" or null gives 0.
        val currentPosition = if (TextUtils.equals(channelId, "history")) 1 else 0
        mBinding.viewPager.currentItem = currentPosition
        // Called directly so the starting tab is bold without relying on a page-selected callback
        // from setting currentItem.
        setTextStatus(currentPosition)
    }

    private fun setTextStatus(position: Int) {
        tabTextView?.paint?.setFakeBoldText(false)
        tabTextView = getTabView(position)?.findViewById<TextView>(R.id.custom_text)
        tabTextView?.paint?.setFakeBoldText(true)
    }


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            setTextStatus(position)

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.drama_back_iv -> { // 返回
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }
}
