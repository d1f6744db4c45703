/*
 * An activity that hosts relation lists in a ViewPager2 linked to a SmartTabLayout. When
 * AbTestManager.isEnabled, a SpecialFollowFragment page is inserted at position 2, which shifts
 * every later page by one; followTabIndex and getTargetTabIndex both account for this.
 * initOnCreate registers with EventBus, reads "index_type", builds the pages, selects the starting
 * tab and wires toolbar gestures. Red-dot flags in SPUtils are shown on tabs by updateRedDots,
 * which runs at start and on each ImBaseTypeData event. Selecting a tab clears its flag, and each
 * change posts RedDotRefreshEvent.
 */
package com.live.honey.module.message.focus.ui

import abtest.AbTestManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import app.pager2.PageItem
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.FocusListBinding
import eventbus.EventBusHelper as EventPoster
import com.elmelin.hiui.tablayout.SmartTabLayout
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.module.group.GroupListFragment
import com.live.honey.module.message.ChatTracker
import com.live.honey.util.PreferenceKeys
import com.live.honey.view.RedDotView
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SPUtils
import eventbus.EventBusHelper
import app.follow.SpecialFollowMenu
import app.log.LoganLogger
import org.greenrobot.eventbus.ThreadMode
import app.pager2.setupFragments
import reddot.RedDotRefreshEvent
import relation.FollowersFragment
import relation.FollowingFragment
import relation.FriendsFragment
import relation.SpecialFollowFragment
import app.base2.SystemUiConfiguration
import app.focus.TabTitleHost

/**
 * @Desc My Follow List
 */
class FocusListActivity : KtxToolbarActivity<FocusListBinding>(), TabTitleHost {

    /**
     * Default 3, which getTargetTabIndex maps to page 0.
     */
    private var indexType = 3
    /**
     * The label that is currently bold, kept so that it can be unbolded when another tab is
     * selected.
     */
    private var selectedTabView: TextView? = null
    private var focusReporter: SpecialFollowMenu? = null
    /**
     * Position of the FollowingFragment page: 3 when the special-follow page is present, otherwise
     * 2. That tab carries the FOLLOWER_RED_DOT flag.
     */
    private var followTabIndex = 2

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyStatusBarWindowInsets = true
            applyNavigationBarWindowInsets = false
        }
    }

    override fun getViewBinding(): FocusListBinding = FocusListBinding.inflate(layoutInflater)
    lateinit var tabLayout: SmartTabLayout
    lateinit var viewPager: ViewPager2

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(R.string.tab_title_my_friend)

        EventBusHelper.register(this)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        // Must be set before the pager and its callback are built, because onPageSelected and
        // updateRedDots compare positions against it.
        followTabIndex = if (AbTestManager.isEnabled) 3 else 2
        // Must run before setupViewPager, which sets the starting page from indexType.
        readIntentIndex(intent)

        // 2. 注册 Pager
        setupViewPager()
        // Runs after setupViewPager, once the tab layout is linked to the pager and its tab views
        // can be looked up.
        initTabSelection()
        focusReporter = SpecialFollowMenu()
        focusReporter?.showTipOnce()

        // Toolbar touches go to a gesture detector: a double tap scrolls visible lists to the top,
        // and a single tap performs a click.
        getToolbar()?.let { toolbar ->
            val gestureDetector = GestureDetectorCompat(toolbar.context, FocusListGestureListener(toolbar, this))
            toolbar.setOnTouchListener(FocusListTouchListener(gestureDetector))
        }
    }

    private fun readIntentIndex(intent: Intent) {
        // A missing extra falls back to 3, which opens page 0.
        indexType = intent.getIntExtra("index_type", 3)
    }

    private fun setupViewPager() {
        val fragments = mutableListOf<PageItem>().apply {
            add(FriendsFragment())
            add(FollowersFragment())
            if (AbTestManager.isEnabled) {
                add(SpecialFollowFragment())
            }
            add(FollowingFragment())
            add(GroupListFragment())
        }

        viewPager.setupFragments(
            supportFragmentManager,
            lifecycle,
            fragments
        )

        tabLayout.setViewPager(viewPager)

        // The starting page is set before the callback is registered, so the callback never sees
        // it; initTabSelection handles bolding and red dots for that page.
        viewPager.currentItem = getTargetTabIndex()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTabAt(position)
                // If the tab has no red_view, the method returns here and skips clearing the flag,
                // posting the event and tracking.
                val redDotView = getTabViewAt(position)?.findViewById<RedDotView>(R.id.red_view) ?: return
                redDotView.setDotCount(0)

                // Only page 0 and followTabIndex have stored flags; on other pages, only the
                // displayed count is reset.
                when (position) {
                    0 -> SPUtils.getInstance().remove(PreferenceKeys.FRIEND_RED_DOT)
                    followTabIndex -> SPUtils.getInstance().remove(PreferenceKeys.FOLLOWER_RED_DOT)
                }

                EventPoster.post(RedDotRefreshEvent())
                // Reports the raw page position, which shifts by one when the special-follow page
                // is present.
                ChatTracker.instance.trackRelationshipsList(position)
            }
        })
        // Clears the friend flag at setup, before initTabSelection reads the flags in
        // updateRedDots.
        SPUtils.getInstance().remove(PreferenceKeys.FRIEND_RED_DOT)
    }

    private fun getTabViewAt(position: Int): View? {
        return tabLayout.getTabAt(position)
    }

    private fun initTabSelection() {
        selectTabAt(getTargetTabIndex())
        updateRedDots()
    }

    private fun selectTabAt(position: Int) {
        // If the new tab has no custom_tv, the previous reference is kept and no label ends up
        // bold.
        selectedTabView?.paint?.isFakeBoldText = false
        val customView = getTabViewAt(position)
        customView?.findViewById<TextView>(R.id.custom_tv)?.let {
            selectedTabView = it
            it.paint?.isFakeBoldText = true
        }
    }

    /**
     * Positions with no custom_tv view are ignored without error.
     */
    override fun setTabTitle(position: Int, title: String?) {
        val customView = getTabViewAt(position)
        val tvView = customView?.findViewById<TextView>(R.id.custom_tv)
        if (tvView != null) {
            tvView.text = title
        }
    }

    /**
     * For each stored flag, shows a count of 1 on its tab unless that tab is current, then posts
     * RedDotRefreshEvent. If the friend tab has no red_view, the early return also skips the
     * follower check.
     */
    private fun updateRedDots() {

        val hasFriendRedDot = SPUtils.getInstance().getBoolean(PreferenceKeys.FRIEND_RED_DOT)
        if (hasFriendRedDot) {
            if (viewPager.currentItem != 0) {
                val redDotView = getTabViewAt(0)?.findViewById<RedDotView>(R.id.red_view) ?: return
                redDotView.setDotCount(1)
            }

            EventPoster.post(RedDotRefreshEvent())
        }

        val hasFollowerRedDot = SPUtils.getInstance().getBoolean(PreferenceKeys.FOLLOWER_RED_DOT)
        if (hasFollowerRedDot) {
            if (viewPager.currentItem != followTabIndex) {
                val redDotView = getTabViewAt(followTabIndex)?.findViewById<RedDotView>(R.id.red_view) ?: return
                redDotView.setDotCount(1)
            }

            EventPoster.post(RedDotRefreshEvent())
        }
    }

    // Maps the "index_type" extra to a tab position; later tabs shift by one when the special follow tab is shown
    private fun getTargetTabIndex(): Int {
        return when (indexType) {
            1 -> 1
            2 -> if (AbTestManager.isEnabled) 3 else 2
            3 -> 0
            // Always yields 2, which is the special-follow page only when the flag is on;
            // otherwise it is the FollowingFragment page. For example, indexType 5 with the flag
            // off yields 3, the GroupListFragment page.
            4 -> 2
            5 -> if (AbTestManager.isEnabled) 4 else 3
            else -> 0
        }
    }

    /**
     * Delivered on the main thread because it touches views. Any ImBaseTypeData event triggers a
     * re-check of both flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedDot(event: ImBaseTypeData) {
        updateRedDots()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntentIndex(intent)
        // When this changes the page, the registered callback fires and updates bolding and flags
        // for that page.
        viewPager.currentItem = getTargetTabIndex()
    }

    override fun onDestroy() {
        super.onDestroy()
        LoganLogger.debug(TAG, "${this}onDestroy")
        EventBusHelper.unregister(this)
    }

    /**
     * Returns every fragment attached to supportFragmentManager, not only the pager pages; the
     * toolbar gesture listener filters them itself.
     */
    fun getFragments2(): List<Fragment> {
        return supportFragmentManager.fragments
    }
}
