/*
 * Shows ranking lists as pages of a ViewPager with a sliding tab strip. initBeforeOnCreate reads
 * the launch extras type, sub_tab and country_code. initOnCreate then builds one fragment per
 * configured rank section, sorted by each section's configured index, and passes them to the
 * lazily created TabPagerAdapter. After that it selects the page whose fragment index matches the
 * requested type. Every page change goes through notifyPageSelected, which records currentIndex,
 * bolds that tab and reports a ranking impression. initFragments must run before setupViewPager,
 * because findTypeIndex searches the fragments list.
 */
package com.live.honey.module.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ActivityRankBinding
import com.live.honey.base.ktx.BaseBindingFragment
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.RankExtraConfigData
import com.live.honey.live.LiveReport
import com.live.honey.view.RtlViewPager
import com.live.honeylite.R
import comparison.NumberCompare
import app.config3.IndexCache
import ui.setDebouncedClickListener
import app.pager.TabPagerAdapter
import router.ActionRouter
import app.base2.SystemUiConfiguration

class RankActivity : KtxBaseActivity<ActivityRankBinding>() {
    private var viewPager: RtlViewPager? = null
    private var selectedTabView: TextView? = null
    lateinit var roomFragment: RoomGiftTabFragment
    lateinit var wealthFragment: WealthTabFragment
    lateinit var popularFragment: PopularRankFragment
    lateinit var countryFragment: CountryRankFragment
    lateinit var newUserFragment: NewUserRankTabFragment
    lateinit var guildFragment: GuildRankFragment

    // Lazy initialize the adapter
    private val adapterLazy by lazy {
        createPagerAdapter()
    }
    private val fragments: MutableList<BaseBindingFragment<*>> = mutableListOf()
    /**
     * This is a position in fragments and in the pager, not a rank type; setupViewPager replaces
     * it.
     */
    private var currentIndex = 1
    private var subTab = 1
    /**
     * This is compared with each fragment's getIndex() in findTypeIndex to choose the first page.
     */
    private var type = 2 //Same as fragment.index
    private var countryCode = ""

    //1:TYPE_ROOM_GIFT
    //2:TYPE_WEALTH
    //3:TYPE_POPULAR
    //4:TYPE_COUNTRY
    //5:TYPE_NEW_USER
    //6:TYPE_GUILD
    private fun getCurrentCountryCode(): String {
        // Returns "0" unless the selected page is the country fragment, whose own code or zero is
        // then used.
        return if (fragments.size == 0) {
            "0"
        } else if (fragments[currentIndex] is CountryRankFragment) {
            (fragments[currentIndex] as CountryRankFragment).getCountryCodeOrZero()
        } else {
            "0"
        }
    }

    /**
     * Reads the type index of the selected page, or 0 before any fragments exist.
     */
    private fun getCurrentTabIndex(): Int {
        return if (fragments.size == 0) {
            0
        } else {
            (fragments[currentIndex] as BaseRankListFragment<*>).getIndex()
        }
    }

    private fun getCurrentSubIndex(): Int {
        return if (fragments.size == 0) {
            0
        } else {
            (fragments[currentIndex] as BaseRankListFragment<*>).getRankType()
        }
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * currentIndex is set first because updateSelectedTab reports using the getters that read it.
     */
    private fun notifyPageSelected(index: Int) {
        setCurrentIndex(index)
        updateSelectedTab(index)
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context?,
            type: Int? = null,
            subTab: Int? = null,
            countryCode: String? = null
        ) {
            if (context == null) {
                return
            }
            val config = IndexCache.getRankConfig()
            // The activity starts only when the cached rank config has entries; otherwise the call
            // does nothing. A null type or subTab is read back as the defaults in
            // initBeforeOnCreate.
            if (config != null && config.isNotEmpty()) {
                val jump = Intent(context, RankActivity::class.java)
                jump.putExtra("type", type)
                jump.putExtra("sub_tab", subTab)
                jump.putExtra("country_code", countryCode)
                context.startActivity(jump)
            }
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        // Adds the edge view to the list held by the configuration from super, then returns that
        // same object.
        val excludeViews: MutableList<View> = configuration.excludeViews
        val statusBarEdgeView = statusBarEdgeView
        if (statusBarEdgeView != null) {
            excludeViews.add(statusBarEdgeView)
        }
        return configuration
    }

    override fun getViewBinding() = ActivityRankBinding.inflate(layoutInflater)

    private fun onBackButtonClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onIntroduceClick(v: View) {
        val rankConfig = IndexCache.getRankExtraConfig()
        val action = rankConfig?.rankIntroduceAction
        // TextUtils.isEmpty treats null as empty, so the non-null assertion is reached only with a
        // real action.
        if (!TextUtils.isEmpty(action)) {
            ActionRouter.route(this, action!!)
        }
    }

    fun getPagerAdapter(): TabPagerAdapter {
        return adapterLazy
    }

    private fun setupViewPager() {
        val pageAdapter = getPagerAdapter()
        mBinding.slidingTabLayout.setViewPager(viewPager)
        // If findTypeIndex falls back to 1 but only one page exists, the count is 1, so the index
        // is clamped to 0.
        currentIndex = findTypeIndex()
        if (currentIndex >= pageAdapter.count) currentIndex = 0
        viewPager?.setCurrentItem(currentIndex)
        // Called directly so that the first page is bolded and reported even without a page-change
        // event.
        notifyPageSelected(currentIndex)
    }

    class RankEntryComparator : Comparator<MutableMap.MutableEntry<Int, RankExtraConfigData>> {
        override fun compare(
            o1: MutableMap.MutableEntry<Int, RankExtraConfigData>?,
            o2: MutableMap.MutableEntry<Int, RankExtraConfigData>?
        ): Int {
            // Orders entries by the section's configured index; both entries must be non-null.
            return NumberCompare.compareValues(o1!!.value.index, o2!!.value.index)
        }

    }

    private fun initFragments() {
        val rankConfig = IndexCache.getRankExtraConfig()
        // Keys 1 to 6 are the type ids listed above; only sections present in the config get an
        // entry.
        val filteredConfig = mutableMapOf<Int, RankExtraConfigData>()
        rankConfig?.roomGift?.let { filteredConfig[1] = it }
        rankConfig?.wealth?.let { filteredConfig[2] = it }
        rankConfig?.popular?.let { filteredConfig[3] = it }
        rankConfig?.country?.let { filteredConfig[4] = it }
        rankConfig?.newUser?.let { filteredConfig[5] = it }
        rankConfig?.guild?.let { filteredConfig[6] = it }
        // Pager order follows the configured index, not the key; for example, wealth with index 0
        // comes before room gift with index 1.
        val sortedList = filteredConfig.entries.sortedWith(RankEntryComparator())
        sortedList.forEach {
            when (it.key) {
                1 -> {
                    // Each tab fragment receives the subTab from the intent.
                    roomFragment = if (subTab == -1) RoomGiftTabFragment.newInstance(-1) else RoomGiftTabFragment.newInstance(subTab)
                    this@RankActivity.fragments.add(roomFragment)
                }

                2 -> {
                    wealthFragment = if (subTab == -1) WealthTabFragment.newInstance(-1) else WealthTabFragment.newInstance(subTab)
                    this@RankActivity.fragments.add(wealthFragment)
                }

                3 -> {
                    popularFragment = if (subTab == -1) PopularRankFragment.newInstance(-1) else PopularRankFragment.newInstance(subTab)
                    this@RankActivity.fragments.add(popularFragment)
                }

                4 -> {
                    // Country, new-user and guild pages also need isShow to be true; the first
                    // three sections are added whenever they are present.
                    if (rankConfig?.country?.isShow == true) {
                        countryFragment = if (subTab == -1) CountryRankFragment.newInstance(-1, countryCode) else CountryRankFragment.newInstance(subTab, countryCode)
                        this@RankActivity.fragments.add(countryFragment)
                    }
                }

                5 -> {
                    if (rankConfig?.newUser?.isShow == true) {
                        newUserFragment = NewUserRankTabFragment()
                        this@RankActivity.fragments.add(newUserFragment)

                    }
                }

                6 -> {
                    if (rankConfig?.guild?.isShow == true) {
                        guildFragment = if (subTab == -1) GuildRankFragment.newInstance(-1) else GuildRankFragment.newInstance(subTab)
                        this@RankActivity.fragments.add(guildFragment)
                    }
                }

                else -> {
                    // Unknown type, skip
                }
            }
        }

        getPagerAdapter().setData(fragments)
        // A limit equal to the page count keeps every page's fragment alive while swiping.
        viewPager?.setOffscreenPageLimit(fragments.size)
        viewPager?.setAdapter(getPagerAdapter())

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                notifyPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    protected fun createPagerAdapter(): TabPagerAdapter {
        return TabPagerAdapter(supportFragmentManager)
    }

    /**
     * Returns the position of the first list fragment whose index equals type. For example, with
     * pages [wealth(2), popular(3)] and type 3, it returns 1.
     */
    fun findTypeIndex(): Int {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is BaseRankListFragment<*>) {
                if (type == fragment.getIndex()) {
                    return index
                }
            }
        }
        return 1 // Default to second item if type not found
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        setDark(false)
        val startIntent = intent
        if (startIntent != null) {
            // With no extras, type is 2 and sub_tab is 1; the country code is read only for type
            // 4.
            type = startIntent.getIntExtra("type", 2)
            subTab = startIntent.getIntExtra("sub_tab", 1)
            if (type == 4) {
                countryCode = startIntent.getStringExtra("country_code") ?: ""
            }
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        viewPager = findViewById(R.id.view_pager)
        // The fragments must exist before setupViewPager looks up the starting page.
        initFragments()
        setupViewPager()

        mBinding.backView.setOnClickListener(this::onBackButtonClick)
        mBinding.detailView.setDebouncedClickListener {
            onIntroduceClick(it)
        }
    }

    private fun updateSelectedTab(index: Int) {
        // Un-bold previous selected tab
        selectedTabView?.paint?.isFakeBoldText = false

        // Get current tab view and bold it
        val currentTabView = mBinding.slidingTabLayout.getTabAt(index)
        // A tab view that is not a TextView leaves nothing bolded.
        selectedTabView = currentTabView as? TextView
        selectedTabView?.paint?.isFakeBoldText = true
        // Reports the page's type index, the sub rank type and the country code.
        LiveReport.reportShowRanking(getCurrentTabIndex(), getCurrentSubIndex(), getCurrentCountryCode())
    }

}
