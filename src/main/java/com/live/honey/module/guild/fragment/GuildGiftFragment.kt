/*
 * Hosts two child pages, gift rank and gift history, in a ViewPager2 with a custom tab strip. The
 * pages are built from the activity-shared GuildViewModel's guildInfo. They are built on the first
 * non-null result, or again whenever the pair's first value is true. Each visibility change
 * refreshes the current page and marks every other page unread, so it reloads once when next
 * selected. Tapping the tab that is already selected opens a dialog explaining that page, and the
 * selected tab's label is drawn bold with its icon shown.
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
import com.live.honey.module.guild.GuildViewModel
import com.live.honey.module.guild.GuildViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import app.ui.binding.FragmentGuildAcceptGiftBinding
import app.main.TabEventListener
import app.pager2.PageItem
import app.pager2.setupFragments
import ui.setDebouncedClickListener

class GuildGiftFragment : BaseLazyFragment<FragmentGuildAcceptGiftBinding>(
  FragmentGuildAcceptGiftBinding::inflate
), PageItem, TabEventListener {

  /**
   * The selected tab's label and icon are kept so the previous ones can be reset when another tab
   * is selected.
   */
  private var mSelectedTextView: TextView? = null
  private var mSelectedIconView: ImageView? = null

  private val viewModel by activityViewModels<GuildViewModel> { createViewModelFactory() }

  private fun createViewModelFactory() = GuildViewModelFactory()

  /**
   * Index into tabFragments, kept in step by pageChangeListener and reset to 0 with the view.
   */
  private var currentPosition: Int = 0

  /**
   * Position 0 is the rank page and 1 the history page; an empty list means the tabs still need
   * building.
   */
  private val tabFragments = mutableListOf<PageItem>()
  /**
   * Pages to refresh the next time they are selected.
   */
  private val unreadPositions = mutableSetOf<Int>()

  override val index: Int get() = 2

  override val fragment: Fragment
    get() = this
  override val iconResId: Int
    get() = R.drawable.selector_guild_tab_gift
  override val title: CharSequence
    get() = AndroidUtils.getString2(R.string.text_guild_tab_gift)

  override fun initOnCreateView() {
    super.initOnCreateView()
    initViewModel()
    initListener()
  }

  private fun initViewModel() {
    // Null results are ignored, so an empty load keeps the pages already shown.
    viewModel.guildInfo.observe(viewLifecycleOwner) {
      if (it != null) {
        val bean = it.second
        if (bean != null) {
          setupTabs(it.first, bean)
        }
      }
    }
  }

  private fun initListener() {
    mBinding.refreshView.setDebouncedClickListener {
      refreshCurrentFragment()
    }
  }

  override fun onPageReady() {

  }

  /**
   * With force not true and pages already present, nothing is rebuilt, so the current tab and page
   * state survive a normal reload.
   */
  private fun setupTabs(force: Boolean?, bean: GuildIndexBean) {
    if (force == true || tabFragments.isEmpty()) {

      // Detaching the adapter first makes the pager drop the old pages before the list they came
      // from is cleared.
      mBinding.viewPager.adapter = null
      tabFragments.clear()

      // This order fixes the positions that showGiftDialog and refreshCurrentFragment rely on.
      tabFragments.add(GuildGiftRankFragment.newInstance(bean.info))
      tabFragments.add(GuildGiftHistoryFragment.newInstance(bean.info))

      mBinding.viewPager.setupFragments(
        childFragmentManager, lifecycle, tabFragments
      )

      // The page listener is set before the pager is attached, so selection of the first page
      // updates the tab text and currentPosition.
      mBinding.tabLayout.setOnPageChangeListener(pageChangeListener)
      mBinding.tabLayout.setViewPager(mBinding.viewPager)
      mBinding.tabLayout.setOnTabClickListener { position: Int ->
        // 当前就是选中已经被选中的，所以本次点击行为重复了
        if (currentPosition == position) {
          showGiftDialog(position)
        }
      }
      mBinding.viewPager.currentItem = 0
    }
  }

  /**
   * Selecting an unread page refreshes it once and clears its mark; later selections of that page
   * do not reload it.
   */
  private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      currentPosition = position

      setTextStatus(position)

      // 清除未读状态
      if (unreadPositions.contains(position)) {
        unreadPositions.remove(position)
        refreshCurrentFragment()
      }
    }
  }

  /**
   * For example, moving from tab 0 to tab 1 un-bolds and hides the icon of tab 0, then bolds and
   * shows the icon of tab 1.
   */
  private fun setTextStatus(position: Int) {
    mSelectedTextView?.paint?.isFakeBoldText = false

    mSelectedTextView = mBinding.tabLayout.getTabView(position)?.findViewById(R.id.custom_tv)
    mSelectedTextView?.paint?.isFakeBoldText = true

    mSelectedIconView?.visibility = View.GONE

    mSelectedIconView = mBinding.tabLayout.getTabView(position)?.findViewById(R.id.custom_iv)
    mSelectedIconView?.visibility = View.VISIBLE
  }

  /**
   * Does nothing before the tabs exist; either page type is asked to refresh with the same flag.
   */
  private fun refreshCurrentFragment() {
    if (!CollectionUtils.isListEmpty(tabFragments)) {
      val tabFragment = tabFragments[currentPosition]
      if (tabFragment is GuildGiftRankFragment) {
        tabFragment.refreshIfAdded(true)
      } else {
        if (tabFragment is GuildGiftHistoryFragment) {
          tabFragment.refreshIfAdded(true)
        }
      }
    }
  }

  /**
   * Position 0 shows the rank explanation, and any other position shows the history explanation.
   */
  fun showGiftDialog(position: Int) {
    val titleResId: Int
    val messageResId: Int

    if (position == 0) {
      titleResId = R.string.text_guild_gift_rank_dialog_title
      messageResId = R.string.text_guild_gift_rank_dialog_message
    } else {
      titleResId = R.string.text_guild_gift_history_dialog_title
      messageResId = R.string.text_guild_gift_history_dialog_message
    }
    val dialog = MaterialDialogFactory.createPositiveDialog(activity, R.string.button_ok)
    dialog?.title(titleResId)?.message(messageResId)
    dialog?.show()
  }

  override fun loadData() {

  }

  /**
   * With two tabs and tab 0 current, unread becomes {1} and tab 0 reloads now; tab 1 reloads when
   * the user next selects it.
   */
  override fun onVisibilityChanged(visible: Boolean) {

    unreadPositions.clear()

    for (i in tabFragments.indices) {
      if (i != currentPosition) {
        unreadPositions.add(i)
      }
    }

    refreshCurrentFragment()
  }

  override fun onTabChanged(position: Int) {

  }

  /**
   * Listeners are removed before the base teardown, and the cached tab views are cleared after it
   * so they do not outlive the view.
   */
  override fun onDestroyView() {
    mBinding.tabLayout.setOnPageChangeListener(null)
    mBinding.tabLayout.setOnTabClickListener(null)
    super.onDestroyView()
    mSelectedTextView = null
    mSelectedIconView = null
    // The pages belong to the destroyed pager, so the next view builds its tabs again.
    tabFragments.clear()
    currentPosition = 0
  }

  override fun onTabReselected() {

  }
}
