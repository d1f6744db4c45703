/*
 * Lazily loaded wallet screen that pages between a coins page and, unless
 * MainTabManager.isMode10Active() is true, a ruby exchange page. The create factory stores the
 * tab, wallet type, recharge flag and initial tab before any view exists, and initOnCreateView
 * builds the pager from them. loadData starts a delayed balance fetch through WalletViewModel, and
 * its LiveData results are pushed into whichever child pages are alive. EventBus events trigger a
 * balance reload or a refresh of the payment channels. The EventBus registration made in
 * initListener is undone in onDestroyView.
 */
package com.live.honey.module.wallet.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.coroutines.CoroutineErrorHandler
import app.pager.TabPagerAdapter
import app.ui.binding.WalletBinding
import org.greenrobot.eventbus.Subscribe
import com.live.honey.base.ktx.BaseBindingFragment
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.live.bean.WalletBalanceResult
import com.live.honey.module.main.MainTabManager
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import payment.ExchangeSuccessEvent
import payment.PaymentApi
import payment.UploadReceiptEvent
import eventbus.EventBusHelper
import wallet.WalletViewModel

class WalletFragment : BaseLazyFragment<WalletBinding>(WalletBinding::inflate), View.OnClickListener {

    // ── Members ───────────────────────────────────────────────────────────────

    private var selectedTab: Int = 0
    /**
     * A value of 1 selects the dimen-based header height and hides the back button. A null type
     * from configure becomes 0.
     */
    private var walletType: Int = 0
    private var rechargeEnabled: Boolean = false
    private var initialTab: Int = 0
    private var rechargeSuccessFlag: Int = 0
    /**
     * This is the last loaded balance. It is kept so the history link can read billUrl after the
     * callback has run.
     */
    private var balanceResult: WalletBalanceResult? = null
    /**
     * This is the tab label currently drawn bold, kept so the next selection can unbold it.
     */
    private var selectedTabView: TextView? = null
    private var rechargeFragment: CoinsFragment? = null
    private var exchangeFragment: WalletRubyFragment? = null
    val tabAdapter: TabPagerAdapter by lazy { TabPagerAdapter(childFragmentManager) }
    private val walletViewModel: WalletViewModel by lazy { WalletViewModel() }

    // ── Factory ──────────────────────────────────────────────────────────────

    companion object {
        fun create(
            selectedTab: Int,
            walletType: Int? = 0,
            rechargeEnabled: Boolean = false,
            initialTab: Int = 0
        ): WalletFragment = WalletFragment().apply {
            // configure also forwards the wallet type to RechargeReporter as the scene type.
            configure(selectedTab, walletType)
            setRechargeEnabled(rechargeEnabled)
            this.initialTab = initialTab
        }
    }

    // ── Configuration ────────────────────────────────────────────────────────

    fun configure(selectedTab: Int, walletType: Int?) {
        this.selectedTab = selectedTab
        this.walletType = walletType ?: 0
        RechargeReporter.setSceneType(this.walletType)
    }

    private fun setRechargeEnabled(enabled: Boolean) {
        this.rechargeEnabled = enabled
    }

    // ── Tab Setup ─────────────────────────────────────────────────────────────

    private fun setupTabs() {
        val fragments = mutableListOf<BaseBindingFragment<*>>()

        // The initial tab only applies when the first page is selected
        val targetTab = if (selectedTab == 0) initialTab else 0
        // For example, selectedTab 0 with initialTab 2 gives the coins page 2, while selectedTab 1
        // gives it 0.
        rechargeFragment = CoinsFragment.create(walletType, rechargeEnabled, targetTab)
        fragments.add(rechargeFragment!!)

        if (!MainTabManager.isMode10Active()) {
            exchangeFragment = WalletRubyFragment.newInstance(walletType, rechargeEnabled)
            fragments.add(exchangeFragment!!)
        }

        tabAdapter.setData(fragments)
        tabAdapter.notifyDataSetChanged()
        mBinding.viewPager.adapter = tabAdapter
        // A limit equal to the page count keeps every page in memory, so switching tabs does not
        // recreate them.
        mBinding.viewPager.offscreenPageLimit = fragments.size

        // For example, selectedTab 1 in mode 10 leaves only one page, so the selection falls back
        // to 0.
        if (selectedTab >= fragments.size) {
            selectedTab = 0
        }
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
        mBinding.viewPager.currentItem = selectedTab
        updateTabStyle(selectedTab)
    }

    // ── Data Callbacks ────────────────────────────────────────────────────────

    private fun onBalanceChanged(result: WalletBalanceResult?) {
        // Results that arrive after this view is gone are dropped. Each child page also checks its
        // own isAlive before it is updated.
        if (!isAlive()) return
        balanceResult = result
        rechargeFragment?.takeIf { it.isAlive() }?.bindBalance(balanceResult)
        exchangeFragment?.takeIf { it.isAlive() }?.applyBalance(balanceResult)
    }

    private fun onExchangeUpdated(pair: Pair<Int, String?>?) {
        if (!isAlive()) return
        // Balance errors go only to the exchange page. In mode 10 that page was never created, so
        // nothing is shown.
        exchangeFragment?.showError(pair!!)
    }

    // ── Listeners ─────────────────────────────────────────────────────────────

    private fun initListener() {
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                selectedTab = position
                updateTabStyle(position)
                saveSelectedTab()
            }
        })

        // Binding the observers to viewLifecycleOwner stops delivery once the view is destroyed.
        walletViewModel.balanceLiveData.observe(viewLifecycleOwner) { onBalanceChanged(it) }
        walletViewModel.balanceErrorLiveData.observe(viewLifecycleOwner) { onExchangeUpdated(it) }

        mBinding.historyTv.setOnClickListener(this)
        mBinding.backIv.setOnClickListener(this)
        EventBusHelper.register(this)
    }

    // ── UI Helpers ────────────────────────────────────────────────────────────

    private fun updateHeaderHeight() {
        val params = mBinding.fakeView.layoutParams
        // The status bar height is the default. Wallet type 1 overrides it with a fixed dimension.
        params.height = AndroidUtils.getStatusBarHeight()
        if (walletType == 1) {
            params.height = AndroidUtils.getDimensionPixelSize2(R.dimen.dialog_wallet_header_top)
        }
        mBinding.fakeView.layoutParams = params
    }

    private fun updateTabStyle(index: Int) {
        // The previous tab loses its bold before the new one gains it. If getTabAt does not return
        // a TextView, no tab stays bold.
        selectedTabView?.paint?.isFakeBoldText = false
        val tv = mBinding.tabLayout.getTabAt(index) as? TextView
        selectedTabView = tv
        tv?.paint?.isFakeBoldText = true
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun initOnCreateView() {
        super.initOnCreateView()
        updateHeaderHeight()
        // This listener is added only after setupTabs has set currentItem, so the initial
        // selection never reaches onPageSelected. That is why saveSelectedTab is called explicitly
        // on the next line.
        setupTabs()
        initListener()
        saveSelectedTab()
        mBinding.backIv.visibility = if (walletType == 1) View.GONE else View.VISIBLE
    }

    override fun loadData() {
        refreshWalletData()
        PaymentApi.sendReceipt(2)
    }

    fun refreshWalletData() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled with the
        // fragment. It waits 200 ms before it asks the view model to load.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(200)
            walletViewModel.loadBalance()
        }
    }

    fun saveSelectedTab() {
        RechargeReporter.reportShowPage(selectedTab)
    }

    // ── Click ─────────────────────────────────────────────────────────────────

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.historyTv -> {
                // Nothing opens until a balance carrying a billUrl has loaded. The current page is
                // appended as the index parameter, for example "?index=1" for the exchange page.
                balanceResult?.billUrl?.let { url ->
                    WebViewActivity.open(context, "$url?index=$selectedTab")
                    RechargeReporter.send("click_rechargepage_record")
                }
            }
            R.id.backIv -> activity?.finish()
        }
    }

    // ── EventBus ──────────────────────────────────────────────────────────────

    override fun onDestroyView() {
        super.onDestroyView()
        // This mirrors the register call in initListener, so events stop once the view is gone.
        EventBusHelper.unregister(this)
    }

    /**
     * A successful exchange reloads the balance through the same delayed path that loadData uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventExchangeSuccess(event: ExchangeSuccessEvent) = refreshWalletData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeSuccess(event: UploadReceiptEvent) {
        rechargeSuccessFlag = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshChannelList(redDotBean: ImBaseTypeData) {
        // Only events of type 6 cause the coins page to reload its payment channels. All other
        // types are ignored.
        if (redDotBean.type == 6) {
            rechargeFragment?.refreshPayChannels()
        }
    }
}
