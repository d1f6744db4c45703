/*
 * Shows a tabbed pager of drama channels. loadData asks DramaViewModel for the index, and the
 * index observer builds one DramaListFragment per channel, links the tab strip and jumps to the
 * default channel. A page-change callback keeps the selected tab's title bold. Reloads come from
 * tab reselection and from visibility changes, throttled against the time of the last load. The
 * view model and the callback are registered when the view is created and released when it is
 * destroyed.
 */
package com.live.honey.module.drama

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.drama.DramaIndexData
import com.live.honey.module.drama.viewmodel.DramaViewModel
import com.live.honey.module.drama.viewmodel.DramaViewModelFactory
import com.live.honey.util.PlatformIdConfig
import com.live.honeylite.R
import app.ui.binding.DramaListBinding
import app.pager2.setupFragments
import app.base2.SystemUiConfiguration
import app.main.TabEventListener

class DramaListFragment3 : BaseLazyFragment<DramaListBinding>(DramaListBinding::inflate),
    View.OnClickListener, TabEventListener {
    private var defaultChannelId: String? = null
    /**
     * Stored as elapsedRealtime, which is monotonic, so changes to the wall clock do not affect
     * the throttle in onVisibilityChanged.
     */
    private var lastLoadTime: Long = 0

    @JvmField
    var source: String? = null

    private val viewModel: DramaViewModel by viewModels { 
        DramaViewModelFactory()
    }

    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            setTextStatus(position)
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyStatusBarWindowInsets = true
            applyNavigationBarWindowInsets = false
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        source = arguments?.getString("source")
        viewModel.register()
        // The top view shows only when source is exactly "room"; TextUtils.equals returns false
        // for a null source instead of throwing.
        mBinding.selectTopView.isVisible = TextUtils.equals(source, "room")
        initViewModel()
        // The back button appears and gets a click handler only when the host is
        // DramaListActivity, so tapping it finishes that activity.
        if (activity is DramaListActivity) {
            mBinding.backIv.isVisible = true
            mBinding.backIv.setOnClickListener(this)
        } else {
            mBinding.backIv.isVisible = false
        }
        mBinding.collectIv.setOnClickListener(this)
        mBinding.historyIv.setOnClickListener(this)
        mBinding.viewPager.registerOnPageChangeCallback(pageListener)
    }

    private fun initViewModel() {
        // The index drives both the pages and the free entrance. The separate entrance stream can
        // later replace that entrance, and whichever value arrives last is the one shown.
        viewModel.index.observe(viewLifecycleOwner) { data ->
            bindChannels(data)
            mBinding.freeEntranceView.setData(data?.dramaEntrance)
        }
        viewModel.entrance.observe(viewLifecycleOwner) { data ->
            mBinding.freeEntranceView.setData(data)
        }
    }

    override fun loadData() {
        // The time is stamped before the fetch starts, so the throttle window counts from the
        // request and not from the response.
        lastLoadTime = SystemClock.elapsedRealtime()
        viewModel.fetchDramaIndex()
    }

    override fun onPageReady() {
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Without the flag, skip reloading while the last load is still recent
        if (!isVisible) {
            // For example, with the 180,000 ms interval, a hide 5,000 ms after a load returns here
            // because 5,000 < 180,000. Becoming visible always reloads.
            if (SystemClock.elapsedRealtime() - lastLoadTime < REFRESH_INTERVAL_MS) {
                return
            }
        }
        loadData()
    }

    override fun onTabChanged(position: Int) {
        isAlive()
    }

    override fun onTabReselected() {
        loadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.drama_collect_iv -> {
                DramaCollectActivity.start(activity, "my_list", source)
            }
            R.id.drama_history_iv -> {
                DramaCollectActivity.start(activity, "history", source)
            }
            R.id.drama_back_iv -> {
                activity?.finish()
            }
        }
    }

    private fun bindChannels(data: DramaIndexData?) {
        // A null index or an empty channel list returns early and leaves the current pages and
        // tabs unchanged.
        if (data == null || data.dramaChannelList.isNullOrEmpty()) return
        defaultChannelId = data.defaultChannel
        // indexOfFirst gives -1 when no channel's id equals defaultChannel.
        val defaultIndex = data.dramaChannelList.indexOfFirst { 
            it.channelId == defaultChannelId 
        }
        val titles = data.dramaChannelList.map { it.title.orEmpty() }
        val fragments = data.dramaChannelList.map { 
            DramaListFragment.newInstance(it.channelId, source)
        }
        mBinding.viewPager.setupFragments(childFragmentManager, lifecycle, fragments, titles)
        // The tab strip is attached only after the pager has its fragments and titles, so it
        // builds one tab per channel.
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        mBinding.viewPager.currentItem = defaultIndex
    }

    private var selectedTitleView: TextView? = null

    private fun setTextStatus(position: Int) {
        // Un-bolding the previous title first keeps exactly one bold tab. If the tab view is not
        // found, no title is bold until the next selection.
        selectedTitleView?.paint?.isFakeBoldText = false
        val view = findTabView(position)
        selectedTitleView = view?.findViewById(R.id.custom_text)
        selectedTitleView?.paint?.isFakeBoldText = true
    }

    fun findTabView(position: Int): View? {
        return mBinding.tabLayout.getTabView(position)
    }

    override fun onDestroyView() {
        // The callback is removed before super.onDestroyView, while the binding is still usable.
        mBinding.viewPager.unregisterOnPageChangeCallback(pageListener)
        viewModel.unregister()
        super.onDestroyView()
    }

    companion object {
        /**
         * Evaluated once when the class loads: 10,000 ms when the platform flag is on, otherwise
         * 180,000 ms.
         */
        private val REFRESH_INTERVAL_MS: Int =
            if (PlatformIdConfig.instance.isEnabled) 10 * 1000 else 3 * 60 * 1000

        fun newInstance(source: String?): DramaListFragment3 {
            val fragment = DramaListFragment3()
            val args = Bundle()
            // Read back into source in initOnCreateView and passed on to each child page and to
            // DramaCollectActivity.
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }
}
