/*
 * Hosts a two-page pager for a guild screen: a discover list at page 0 and a called-user list at
 * page 1, both built from the guild info that the activity-scoped view model publishes. Selecting
 * a page stores its position, bolds its tab title, shows the tab icon only on page 1 and reapplies
 * the refresh-button state. When visibility changes, every page except the current one is marked
 * stale and refreshed on its next selection. A countdown from the view model drives a one-second
 * timer whose value is shown and, on page 0, keeps the refresh control disabled while the value is
 * 1 or more.
 */
package com.live.honey.module.guild.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.guild.GuildIndexBean
import app.ui.binding.FragmentGuildChatCallBinding
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.TimeUtils
import com.live.honey.util.timer.CountDownTimer
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import app.main.TabEventListener
import app.pager2.PageItem
import app.pager2.setupFragments
import ui.setDebouncedClickListener

class GuildChatCallFragment : BaseLazyFragment<FragmentGuildChatCallBinding>(FragmentGuildChatCallBinding::inflate), PageItem, TabEventListener {

    private var selectedTabTitle: TextView? = null
    private var selectedTabIcon: ImageView? = null
    private var currentPosition: Int = 0

    private var countDownTimer: CountDownTimer? = null
    private var countdownSeconds: Long = 0

    private val tabFragments = ArrayList<PageItem>()
    // Tabs that have to be refreshed the next time they are selected
    private val pendingRefreshTabs = mutableSetOf<Int>()

    private val viewModel: GuildViewModel by activityViewModels { GuildViewModelFactory() }

    /**
     * The position is stored first because updateActionButtons and refreshCurrentFragment both
     * read currentPosition.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            setTextStatus(position)
            updateActionButtons(countdownSeconds < 1L)
            // The mark is removed before refreshing, so each stale mark causes only one refresh.
            if (pendingRefreshTabs.contains(position)) {
                pendingRefreshTabs.remove(position)
                refreshCurrentFragment()
            }
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        initViewModel()
        initListener()
    }

    override fun loadData() {

    }

    private fun initListener() {
        mBinding.refreshView.setDebouncedClickListener {
            refreshCurrentFragment()
        }
    }

    private fun initViewModel() {
        // The pair's first value is the force-rebuild flag and its second is the index data. A
        // missing pair or missing data leaves the tabs untouched.
        viewModel.guildInfo.observe(viewLifecycleOwner) { pair ->
            if (pair == null) return@observe
            if (pair.second == null) return@observe
            setupTabs(pair.first, pair.second!!)
        }
        // Each emitted value restarts the same timer with that many seconds.
        viewModel.countdown.observe(viewLifecycleOwner) { countdown ->
            startCountdown(countdown!!)
        }
    }

    private fun setupTabs(isForceRefresh: Boolean?, data: GuildIndexBean) {
        // The tabs are built once. For example, (null, data) after the tabs exist is ignored,
        // while (true, data) rebuilds both pages.
        if (isForceRefresh != true && tabFragments.isNotEmpty() && mBinding.viewPager.adapter != null) return

        mBinding.viewPager.adapter = null
        tabFragments.clear()

        // The order of these adds fixes positions 0 and 1, which onTabClicked, setTextStatus and
        // updateActionButtons hard-code.
        tabFragments.add(GuildDiscoverFragment.newInstance(data.info))
        tabFragments.add(GuildCalledUserFragment.newInstance(data.info))

        mBinding.viewPager.setupFragments(childFragmentManager, lifecycle, tabFragments)
        mBinding.tabLayout.setOnPageChangeListener(pageChangeListener)
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        mBinding.tabLayout.setOnTabClickListener { position ->
            onTabClicked(position)
        }
        mBinding.viewPager.setCurrentItem(0)
    }

    private fun onTabClicked(position: Int) {
        // The first click on the page-1 tab only switches to it. A second click while it is
        // selected opens the dialog.
        if (currentPosition == position && position == 1) {
            showCallHistoryDialog()
        }
    }

    private fun setTextStatus(position: Int) {
        // The previous title is unbolded before the reference moves to the new tab's title.
        selectedTabTitle?.paint?.isFakeBoldText = false
        selectedTabTitle = mBinding.tabLayout.getTabView(position)
            ?.findViewById<TextView>(R.id.custom_tv)
        selectedTabTitle?.paint?.isFakeBoldText = true

        // The previous icon is hidden first, so on page 0 no tab icon is shown.
        selectedTabIcon?.visibility = View.GONE
        if (position == 1) {
            selectedTabIcon = mBinding.tabLayout.getTabView(position)
                ?.findViewById<ImageView>(R.id.custom_iv)
            selectedTabIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * This runs whatever isVisibleToUser is. With two tabs and the current page 0, the stale set
     * becomes {1}, and page 0 refreshes immediately.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        pendingRefreshTabs.clear()
        for (i in 0 until tabFragments.size) {
            if (i != currentPosition) {
                pendingRefreshTabs.add(i)
            }
        }
        refreshCurrentFragment()
    }

    override fun onTabChanged(position: Int) {

    }

    override fun onTabReselected() {

    }

    override fun onPageReady() {

    }

    override fun onDestroyView() {
        // The tab listeners are detached before the view is destroyed. The timer is cancelled and
        // released so that later ticks stop writing to the binding.
        mBinding.tabLayout.setOnPageChangeListener(null)
        mBinding.tabLayout.setOnTabClickListener(null)
        super.onDestroyView()

        countDownTimer?.cancel()
        countDownTimer?.release()
        countDownTimer = null
        selectedTabTitle = null
        selectedTabIcon = null
    }

    override val index: Int get() = 1

    override val fragment: Fragment get() {
        return this
    }

    override val iconResId: Int get() {
        return R.drawable.selector_guild_tab_chatcall
    }

    override val title: CharSequence get() {
        return AndroidUtils.getString(R.string.text_guild_tab_chatcall)
    }

    /**
     * Does nothing before the tabs are built; otherwise it dispatches by page type to a forced
     * refresh.
     */
    fun refreshCurrentFragment() {
        if (CollectionUtils.isListEmpty(tabFragments)) return
        val fragment = tabFragments[currentPosition]
        when (fragment) {
            is GuildDiscoverFragment -> fragment.refreshIfAdded(true)
            is GuildCalledUserFragment -> fragment.refreshIfAdded(true)
        }
    }

    /**
     * The timer is created on first use and reused afterwards. A running countdown is cancelled
     * before the new one starts.
     */
    fun startCountdown(seconds: Int) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(1000) {
                override fun onCancel() {

                }

                override fun onFinish() {

                }

                override fun onTick(totalTime: Long, elapsedTime: Long) {
                    // Integer division: 1999 ms gives 1, so the controls re-enable only once fewer
                    // than 1000 ms remain in this value.
                    countdownSeconds = elapsedTime / 1000
                    mBinding.countdownTimeTv.text = TimeUtils.formatClock(countdownSeconds)
                    return updateActionButtons(countdownSeconds < 1L)
                }
            }
        }

        if (countDownTimer?.isCancelled == false) {
            countDownTimer?.cancel()
        }

        countdownSeconds = seconds.toLong()
        // Seconds become milliseconds: 90 gives 90000. Since 90 ≥ 1, the refresh control on page 0
        // starts out disabled.
        countDownTimer?.setCountDownTime(countdownSeconds * 1000)
        countDownTimer?.start()

        updateActionButtons(countdownSeconds < 1L)
    }

    fun updateActionButtons(callEnd: Boolean) {
        // Only page 0 is gated by the countdown. Page 1 always keeps the refresh control enabled
        // and the timer text hidden.
        if (currentPosition == 0) {
            mBinding.refreshIv.alpha = if (callEnd) 1.0f else 0.2f
            mBinding.refreshView.isEnabled = callEnd
            mBinding.countdownTimeTv.visibility = if (callEnd) View.GONE else View.VISIBLE
        } else {
            mBinding.refreshIv.alpha = 1.0f
            mBinding.refreshView.isEnabled = true
            mBinding.countdownTimeTv.visibility = View.GONE
        }
    }

    fun showCallHistoryDialog() {
        // If the factory returns null, no dialog is shown.
        MaterialDialogFactory.createPositiveDialog(activity, R.string.button_ok)?.apply {
            title(R.string.text_guild_call_history_dialog_title)
            message(R.string.text_guild_call_history_dialog_message)
            show()
        }
    }

}
