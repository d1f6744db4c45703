/*
 * Shows the guild earnings page. It has an info header, a wallet, a module list and an
 * auto-playing banner, all filled from the guildInfo LiveData of an activity-scoped
 * GuildViewModel. Pull-to-refresh and every visibility change go through onRefresh, which shows
 * the spinner and asks the view model to load. The observer hides the spinner on every emission,
 * and an empty result clears each section and hides the banner. Banner impressions are reported
 * only while the fragment is visible and resumed.
 */
package com.live.honey.module.guild.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.BannerBean
import com.live.honey.bean.guild.GuildBanner
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import app.ui.binding.GuildEarningFragmentBinding as FragmentGuildEarningBinding
import app.main.TabEventListener
import app.pager2.PageItem
import router.ActionRouter

class GuildEarningFragment :
  BaseLazyFragment<FragmentGuildEarningBinding>(FragmentGuildEarningBinding::inflate), PageItem,
  SwipeRefreshLayout.OnRefreshListener, TabEventListener {

  /**
   * Scoped to the host activity, so other fragments of that activity asking for GuildViewModel,
   * like the gift tab, observe the same guildInfo.
   */
  private val viewModel by activityViewModels<GuildViewModel> { createViewModelFactory() }

  private fun createViewModelFactory() = GuildViewModelFactory()

  /**
   * Fixed PageItem index for this tab; the gift tab returns 2.
   */
  override val index: Int get() = 0

  override val fragment: Fragment
    get() = this

  override val iconResId: Int
    get() = R.drawable.selector_guild_tab_earning

  override val title: CharSequence
    get() = AndroidUtils.getString2(R.string.text_guild_tab_earning)

  override fun initOnCreateView() {
    super.initOnCreateView()
    mBinding.refreshLayout.setOnRefreshListener(this)
    initViewModel()
  }

  private fun initViewModel() {
    // Tied to the view lifecycle, so the observer is dropped with the view and attached again when
    // the view is recreated.
    viewModel.guildInfo.observe(viewLifecycleOwner) {
      mBinding.refreshLayout.isRefreshing = false
      // Only the pair's second value is used here; a null pair and a null bean are handled alike.
      val bean = it?.second
      if (bean != null) {
        mBinding.guildInfoView.setData(bean)
        mBinding.guildWalletView.setData(bean.wallet)
        mBinding.guildModuleView.setData(bean.moduleList)
        setBanners(bean.banners)
      } else {
        mBinding.guildInfoView.setData(null)
        mBinding.guildWalletView.setData(null)
        mBinding.guildModuleView.setData(null)
        setBanners(null)
      }
    }
  }

  fun reloadModules() {
    // The binding is only usable while the view exists
    if (view == null) return
    mBinding.guildModuleView.refreshAdapter()
  }

  override fun onPageReady() {

  }

  /**
   * A null or empty list hides the banner view; otherwise the banner is rebuilt and restarted with
   * the new data.
   */
  private fun setBanners(banners: List<GuildBanner>?) {
    if (CollectionUtils.isListEmpty(banners)) {
      mBinding.guildBannerView.visibility = View.GONE
    } else {
      // Each GuildBanner becomes a BannerBean whose id is the numeric bannerId as a string.
      val beans = banners?.map { BannerBean(it.bannerId.toString(), it.title, it.cover, it.action) }
      mBinding.guildBannerView.visibility = View.VISIBLE
      mBinding.guildBannerView.setSimpleOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
          trackBannerImpression(position)
        }
      })
      mBinding.guildBannerView.setOnBannerPageClickListener { _, bannerBean, _ ->
        ActionRouter.route(activity, bannerBean?.action)
        GuildReporter.reportBannerClick("click_anchorbanner", bannerBean?.bannerId)
      }
      // Auto-play timing is set before setData and startAutoPlay so it applies to this list.
      mBinding.guildBannerView.setAutoPlayInterval(3000)
      mBinding.guildBannerView.setStartDelay(1500)
      mBinding.guildBannerView.setData(beans)
      mBinding.guildBannerView.startAutoPlay(true)

      // The first page is reported here because the page listener reports only on page selection.
      val size: Int = banners?.size ?: 0
      if (size >= 1) {
        trackBannerImpression(0)
      }
    }
  }

  /**
   * Shares the reporter call used for clicks, with the show event name; positions with no banner
   * are skipped.
   */
  fun trackBannerImpression(position: Int) {
    // Keeps data arriving while the tab is off screen or paused from counting as an impression.
    if (!isVisible || !isResumed) return
    if (mBinding.guildBannerView.getBanner(position) == null) return
    val bannerBean = mBinding.guildBannerView.getBanner(position)
    bannerBean?.apply {
      GuildReporter.reportBannerClick("show_anchorbanner", bannerId)
    }
  }

  override fun loadData() {

  }

  /**
   * The flag is ignored, so the tab reloads both when it is shown and when it is hidden.
   */
  override fun onVisibilityChanged(visible: Boolean) {
    onRefresh()
  }

  /**
   * Listeners and auto-play are released before the base class tears down the view.
   */
  override fun onDestroyView() {
    mBinding.refreshLayout.setOnRefreshListener(null)
    mBinding.guildBannerView.stopAutoPlay()
    mBinding.guildBannerView.setSimpleOnPageChangeListener(null)
    mBinding.guildBannerView.setOnBannerPageClickListener(null)
    super.onDestroyView()
  }

  /**
   * The spinner set here is turned off by the guildInfo observer when the load result arrives.
   */
  override fun onRefresh() {
    mBinding.refreshLayout.isRefreshing = true
    viewModel.loadGuildInfo()
  }

  override fun onTabChanged(position: Int) {

  }

  override fun onTabReselected() {

  }
}
