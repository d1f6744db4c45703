/*
 * Shows the user's coin balance, promotional banners and the recharge options for a chosen
 * country, and runs the purchase flow for them. Channel lists and balance come from
 * WalletViewModel through LiveData observers. The options are drawn as a list of WalletItemView
 * rows in pay mode 1 or as a three-column grid in pay mode 2. A purchase goes through an optional
 * fee confirmation, then viewModel.loadTp, whose result opens either an external browser or an
 * in-app web view; browser orders are remembered so onResume can refresh the channels and show a
 * result dialog. Google Play items go to GooglePayManager instead, and an UploadReceiptEvent
 * received through EventBus refreshes the balance.
 */
package com.live.honey.module.wallet.ui

import router.ActionRouter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.FragmentWalletGemsBinding
import app.ui.binding.WalletMoreBinding
import org.greenrobot.eventbus.Subscribe
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.BannerBean
import com.live.honey.bean.pay.ChannelListBean
import com.live.honey.bean.pay.NewPayTypeData
import com.live.honey.bean.pay.PayType
import com.live.honey.bean.pay.PayTypeItem
import com.live.honey.bean.pay.WalletCountry
import com.live.honey.live.bean.WalletBalanceResult
import com.live.honey.module.dialog.SimpleConfirmDialog
import com.live.honey.module.wallet.GooglePayManager
import com.live.honey.module.wallet.PayTypeSelectionListener
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.module.wallet.adapter.NewPayAdapter
import com.live.honey.module.wallet.view.WalletItemView
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.NumberFormatter
import com.live.honey.view.EmptyView
import com.live.honey.view.RepeatClickGuard
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import decoration.GridSpacingItemDecoration
import eventbus.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LoganLogger
import org.greenrobot.eventbus.ThreadMode
import payment.UploadReceiptEvent
import app.focus.IndexedFragment
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import wallet.WalletViewModel
import web.bridge.AppStoreOpener

/**
 * 硬币页
 */
class CoinsFragment : BaseLazyFragment<FragmentWalletGemsBinding>(FragmentWalletGemsBinding::inflate),
    IndexedFragment,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Raw balance string from the last non-null balance result; a null result keeps the previous
     * value.
     */
    private var gems: String? = null
    /**
     * Agreement page link; the agreement click does nothing while it is empty.
     */
    private var clauseUrl: String? = null

    private var banners: List<BannerBean>? = null

    /**
     * Last channel response; it is set to null when each channel load starts, so code running
     * during a load sees no channel data.
     */
    private var channelInfo: ChannelListBean? = null
    /**
     * Country whose code is sent with channel and order requests, as an empty string when null;
     * bindChannelInfo replaces it with the server's selected country.
     */
    private var selectedCountry: WalletCountry? = null
    private var balanceResult: WalletBalanceResult? = null

    /**
     * True while a channel load or an order request is running; it blocks new channel loads, the
     * country picker and purchase taps until an observer or setLoadingState(false) clears it.
     */
    private var loading = false
    /**
     * Prevents overlapping balance requests; only the balance observer clears it.
     */
    private var balanceRequesting = false
    /**
     * Set when the user starts a purchase, so the next onStart requests the balance once after
     * returning from the payment screen.
     */
    private var pendingLoad = false
    private var scrollView: NestedScrollView? = null

    /**
     * Index of the last row added from the visible pay types; the hidden-types expansion adds to
     * it.
     */
    private var payItemCounter = 0
    /**
     * 1 sizes the header from a dimension resource; any other value sizes it from the status bar
     * height.
     */
    private var headerMode = 0
    private var translucent = false
    /**
     * 1 shows the row list, 2 shows the grid, and null means no channel data yet; the current
     * value is sent back with loadChannels.
     */
    private var payMode: Int? = null
    private var newPayAdapter: NewPayAdapter? = null

    /**
     * Dirty flags force the next bind to rebuild its list even when it is called without clear, as
     * when switching pay mode after a refresh.
     */
    private var payItemsDirty = true
    private var newPayItemsDirty = true
    /**
     * Set only for orders opened in an external browser; onResume checks for "browser", and the
     * action is handed to the result dialog.
     */
    private var payOrderType: String? = null
    private var payOrderAction: String? = null

    /**
     * Amount from the factory; autoSelectPayType uses it once, after the first channel bind, to
     * open the matching pay sheet.
     */
    private var pendingRechargeAmount = 0

    /**
     * Filters repeated taps in onClick; onDestroyView resets it.
     */
    private val payTabHelper: RepeatClickGuard by lazy { RepeatClickGuard() }
    private var payDialog: PayConfirmDialog? = null
    private var bottomPayDialog: PayChannelDialog? = null
    private var resultDialog: SimpleConfirmDialog? = null
    private val viewModel: WalletViewModel by lazy {
        WalletViewModel()
    }

    override fun getTitle(): String {
        return AndroidUtils.getString2(R.string.tab_title_wallet_coin)
    }

    /**
     * Only in translucent mode, the scroll view is added to the views that get navigation-bar
     * padding; before initView has run it is null and nothing is added.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        if (translucent) {
            val paddingNavigationBarWindowInsetsViews = configuration.paddingNavigationBarWindowInsetsViews
            if (scrollView != null) {
                paddingNavigationBarWindowInsetsViews.add(scrollView!!)
            }
        }
        return configuration
    }

    /**
     * GooglePayManager.queryPurchases runs first. EventBus is registered before any load so
     * receipt events are not missed. initView comes before the observers that touch the bound
     * views. The first channel load goes out with an empty country code because no country is
     * selected yet.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        GooglePayManager.queryPurchases()
        EventBusHelper.register(this)
        initView()
        initViewModel()
        refreshPayChannels()
        /**
         * 点击重新加载
         */
        mBinding.emptyView.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                onRefresh()
            }
        })
    }

    /**
     * Left empty; all loading starts from initOnCreateView.
     */
    override fun loadData() {}

    /**
     * 初始化视图控件
     */
    private fun initView() {
        val rootView = mBinding.root
        // The banner height comes from the screen width less 30dp, divided by 5.390625; for
        // example, a 1080px screen at density 3 gives (1080 - 90) / 5.390625 ≈ 183.65, truncated
        // to 183px.
        mBinding.bannerLayout.compatUI(((AndroidUtils.getScreenWidth() - AndroidUtils.dpToPx(30)) / 5.390625f).toInt())

        scrollView = rootView.findViewById(R.id.scroll_view)

        // 国家切换
        mBinding.locationContainer.setOnClickListener(this)

        // 支付切换
        mBinding.changeModeView.setOnClickListener(this)

        // 支付协议
        mBinding.tvRechargeAgreement.setOnClickListener(this)

        payTabHelper.track(R.id.tv_recharge_agreement, R.id.location_container, 1)

        // 下拉刷新
        mBinding.scSwipeRefreshLayout.setOnRefreshListener(this)

        // The header height must be set before first layout; it depends on headerMode, which the
        // factory sets before the view exists.
        updateHeaderHeight()

        // With padding added for the navigation bar, turning off clipToPadding lets content scroll
        // under that padding.
        if (translucent) {
            scrollView?.clipToPadding = false
        }
    }

    /**
     * All observers are tied to viewLifecycleOwner, so results that arrive after onDestroyView are
     * not delivered to the released bindings.
     */
    private fun initViewModel() {
        viewModel.channelLiveData.observe(viewLifecycleOwner) {
            bindChannelInfo(it)
        }
        viewModel.channelErrorLiveData.observe(viewLifecycleOwner) {
            loading = false
            mBinding.scSwipeRefreshLayout.isRefreshing = false
            // Error code -1002 gets the no-network screen with a retry button; any other code
            // shows the message from the second pair value, or an empty string when it is null.
            if (it.first == -1002) {
                mBinding.emptyView.showEmptyWithOptions(
                    getString(R.string.text_no_network_title),
                    getString(R.string.text_no_network_desc),
                    getString(R.string.text_retry),
                    R.drawable.ic_no_network, true, true
                )
            } else {
                mBinding.emptyView.showEmptyWithOptions(null, it.second ?: "", null, R.drawable.ic_empty, false, true)
            }
        }

        // The balance observer clears balanceRequesting before binding, so another refresh can be
        // requested.
        viewModel.balanceLiveData.observe(viewLifecycleOwner) {
            hideDialogLoading()
            balanceRequesting = false
            bindBalance(it)
        }

        // The order observer clears the previous order first, so only a fresh browser order sets
        // payOrderType and payOrderAction. A null result just ends loading.
        viewModel.tpLiveData.observe(viewLifecycleOwner) {
            hideDialogLoading()
            loading = false
            clearPayOrder()
            if (it != null) {
                // A "browser" order opens externally and is remembered for onResume. Any other
                // type opens the in-app web view, with no result dialog afterwards.
                if (!TextUtils.isEmpty(it.type) && TextUtils.equals(it.type, "browser")) {
                    payOrderType = it.type
                    payOrderAction = it.checkAction
                    AppStoreOpener.open(context, it.url)
                    LoganLogger.debug(TAG, "mPayOrderType = $payOrderType, mPayOrderAction = $payOrderAction")
                } else {
                    WebViewActivity.startWithHtmlTitle(context, it.url, true, true)
                }
            }
        }
    }

    /**
     * A pull to refresh or an empty-view retry reloads both the balance and the channels, and each
     * call is skipped while its own request is still running.
     */
    override fun onRefresh() {
        // 刷新余额
        requestBalance()
        // 刷新支付
        refreshPayChannels()
    }

    /**
     * Consumes pendingLoad exactly once per purchase attempt.
     */
    override fun onStart() {
        super.onStart()
        if (pendingLoad) {
            pendingLoad = false
            requestBalance()
        }
    }

    /**
     * 刷新支付通道
     */
    fun refreshPayChannels() {
        payItemsDirty = true
        newPayItemsDirty = true
        val countryCode = selectedCountry?.countryCode ?: ""
        loadPayItems(countryCode)
    }

    /**
     * The listener is removed before dismissal, so a late selection cannot reach the fragment; the
     * reference is cleared even when the dialog is not showing.
     */
    private fun dismissBottomPayDialog() {
        bottomPayDialog?.setSelectListener(null)
        if (bottomPayDialog != null && bottomPayDialog!!.isShowing) {
            bottomPayDialog!!.dismiss()
        }
        bottomPayDialog = null
    }

    /**
     * 销毁支付确认弹窗
     */
    private fun dismissDialog() {
        payDialog?.setSelectListener(null)
        if (payDialog != null && payDialog!!.isShowing) {
            payDialog!!.dismiss()
        }
        payDialog = null
    }

    private fun dismissResultDialog() {
        if (resultDialog != null && resultDialog!!.isShowing) {
            resultDialog!!.dismiss()
        }
        resultDialog = null
    }

    /**
     * channelInfo is cleared before the request, and setLoadingState(true) hides both containers
     * and shows progress until the observer binds the result.
     */
    private fun loadPayItems(countryCode: String) {
        if (!loading) {
            channelInfo = null
            setLoadingState(true)
            viewModel.loadChannels(countryCode, payMode)
        }
    }

    /**
     * The pay sheet is closed first. The request is sent only when a country, a pay type and an
     * item are all present, and loading stays true until tpLiveData emits.
     */
    private fun startPay(payType: PayType?, payTypeItem: PayTypeItem?) {
        clearPayOrder()
        dismissBottomPayDialog()
        if (selectedCountry != null && payTypeItem != null && payType != null) {
            showDialogLoading()
            loading = true
            val countryCode = selectedCountry?.countryCode ?: ""
            viewModel.loadTp(countryCode, payType.channel, payTypeItem.pid)
        }
    }

    /**
     * Null data only shows the empty view. Otherwise the pay mode, the mode-switch label, the
     * currency note and the country come from the server response.
     */
    private fun bindChannelInfo(channel: ChannelListBean?) {
        if (channel == null) {
            mBinding.emptyView.visibility = View.VISIBLE
        } else {
            channelInfo = channel
            payMode = channelInfo!!.mode

            if (channelInfo!!.isShowChannelView) {
                mBinding.changeModeView.visibility = View.VISIBLE

                mBinding.changeModeTitleTv.text = AndroidUtils.getString2(
                    if (payMode != null && payMode == 1) {
                        R.string.text_wallet_change_mode_channel
                    } else {
                        R.string.text_wallet_change_mode_coin
                    }
                )
            } else {
                mBinding.changeModeView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(channelInfo!!.currencyDesc)) {
                mBinding.currencyDescView.visibility = View.VISIBLE
                mBinding.currencyDescTv.text = channelInfo!!.currencyDesc
            } else {
                mBinding.currencyDescView.visibility = View.GONE
            }

            // Resets the row counter and removes the old rows before rebinding, so a refresh does
            // not duplicate rows.
            payItemCounter = 0
            selectedCountry = channel.selectedCountry

            if (mBinding.payContainerView.childCount != 0) {
                mBinding.payContainerView.removeAllViews()
            }

            // 设置国家
            if (channel.selectedCountry != null) {
                mBinding.locationContainer.visibility = View.VISIBLE
                mBinding.locationView.text = channel.selectedCountry?.countryName
            } else {
                mBinding.locationContainer.visibility = View.GONE
            }

            // Runs before the lists are bound; it decides whether the empty view hides or shows
            // the no-payment message for the current mode.
            setLoadingState(false)

            // 旧的支付渠道
            val payTypeList = channel.payTypeList
            // Mode 1 needs a non-empty payTypeList and mode 2 needs a non-empty newPayTypeList;
            // any other case shows the empty view.
            if (payMode == 1 && payTypeList != null && payTypeList.isNotEmpty()) {
                mBinding.payContainerView.visibility = View.VISIBLE
                mBinding.newPayContainerView.visibility = View.GONE
                bindPayList(true)
            } else {
                if (payMode == 2) {
                    val newPayTypeList = channel.newPayTypeList
                    if (newPayTypeList != null && newPayTypeList.isNotEmpty()) {
                        mBinding.payContainerView.visibility = View.GONE
                        mBinding.newPayContainerView.visibility = View.VISIBLE
                        bindNewPayList(true)
                    } else {
                        // 没有充值支付通道
                        mBinding.emptyView.visibility = View.VISIBLE
                    }
                } else {
                    // 没有充值支付通道
                    mBinding.emptyView.visibility = View.VISIBLE
                }
            }

            // Runs after every successful bind, but it acts only while pendingRechargeAmount is
            // positive.
            autoSelectPayType()
        }
    }

    /**
     * 绑定余额
     */
    fun bindBalance(balance: WalletBalanceResult?) {
        balanceResult = balance
        if (balanceResult != null) {
            gems = balanceResult?.gems
            clauseUrl = balanceResult?.clauseUrl
            banners = balanceResult?.banners
        }
        bindBanners()
        showGems(gems)
    }

    /**
     * 绑定支付列表
     */
    private fun bindPayList(clear: Boolean) {
        // Rows for non-Google types are added straight away in list order. Google rows (type 0)
        // are added only after a product query on the IO dispatcher returns items, and then they
        // are inserted at their original index i. For example, types [0, 1, 1] append rows 1 and 2
        // first, and the Google row later goes to position 0.
        if (clear || payItemsDirty) {
            // 渠道类型支付
            val payTypeList = channelInfo?.payTypeList
            payTypeList?.forEachIndexed { i, payType ->
                // google 支付
                if (payType.type == 0) {
                    lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                        val skuDetails = payType.lists
                        val itemList = GooglePayManager.queryProductDetails(skuDetails)
                        withContext(Dispatchers.Main) {
                            if (!CollectionUtils.isListEmpty(itemList) && isAlive()) {
                                addPayItemView(i, payType)
                            } else {
                                // 如果只有google 充值渠道，那就提示 empty
                                val onlyGoogleChannel = channelInfo?.payTypeList?.size == 1
                                if (onlyGoogleChannel) {
                                    loading = false
                                    mBinding.scSwipeRefreshLayout.isRefreshing = false
                                    mBinding.payContainerView.visibility = View.GONE
                                    mBinding.emptyView.showEmptyWithPadding(R.string.empty_payment, R.drawable.ic_empty, true)
                                }
                            }
                        }
                    }
                } else {
                    addPayItemView(i, payType)
                }
                // After the loop this holds the last index of payTypeList, or 0 for an empty list.
                payItemCounter = i
            }

            // Hidden types sit behind a "more" row. Tapping it appends every non-Google hidden
            // type and removes the "more" row, so the expansion happens once per bind.
            val hidePayTypeList = channelInfo?.hidePayTypeList
            if (!CollectionUtils.isListEmpty(hidePayTypeList) && context != null) {
                val moreItem = WalletMoreBinding.inflate(layoutInflater, mBinding.payContainerView, false)
                val moreItemParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AndroidUtils.dpToPx(40)
                ).apply {
                    topMargin = AndroidUtils.dpToPx(10)
                }

                moreItem.root.setOnClickListener {
                    val childTypeList = channelInfo?.hidePayTypeList
                    childTypeList?.forEachIndexed { childIndex, childPayType ->
                        payItemCounter += (childIndex + 1)
                        if (childPayType.type != 0) {
                            addPayItemView(payItemCounter, childPayType)
                        }
                    }
                    mBinding.payContainerView.removeView(moreItem.root)
                }
                mBinding.payContainerView.addView(moreItem.root, moreItemParams)
            }

            payItemsDirty = false
        }
    }

    /**
     * 绑定新的支付列表
     */
    private fun bindNewPayList(clear: Boolean) {
        if (newPayAdapter == null) {
            newPayAdapter = NewPayAdapter().apply {
                setObject(this@CoinsFragment)
            }
        }
        if (mBinding.newPayContainerView.adapter == null) {
            mBinding.newPayContainerView.layoutManager = GridLayoutManager(context, 3)
            mBinding.newPayContainerView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(10), false))
            mBinding.newPayContainerView.adapter = newPayAdapter
            newPayAdapter?.setOnItemClickListener(this)
        }

        if (clear || newPayItemsDirty) {
            newPayAdapter?.setNewData(channelInfo?.newPayTypeList)
            newPayItemsDirty = false
        }
    }

    private fun shouldIgnoreClick(viewId: Int): Boolean {
        return payTabHelper.isRepeat(viewId)
    }

    override fun onClick(v: View) {
        if (shouldIgnoreClick(v.id)) return
        when (v.id) {
            // The picker opens only when no load is running, channel data and a selected country
            // exist, and there is more than one country. Choosing a country reloads the channels
            // for it and reports the choice.
            R.id.location_container -> {
                if (!loading && channelInfo != null) {
                    val countryList = channelInfo!!.countryList
                    if (countryList != null && countryList.isNotEmpty() && selectedCountry != null) {
                        val countryCount = channelInfo!!.countryList?.size ?: 0
                        if (countryCount > 1) {
                            val activity = context
                            if (ActivityUtils.isActivityAlive(activity) && activity is FragmentActivity) {
                                val countryWheelDialog = CountryWheelDialog()
                                countryWheelDialog.setCountries(selectedCountry, channelInfo!!.countryList ?: emptyList())
                                countryWheelDialog.setOnCountrySelectedListener(object :
                                    CountryWheelDialog.OnCountrySelectedListener {
                                    override fun onCountrySelected(country: WalletCountry?) {
                                        selectedCountry = country
                                        refreshPayChannels()
                                        mBinding.locationView.text = selectedCountry?.countryName
                                        countryWheelDialog.setOnCountrySelectedListener(null)
                                        countryWheelDialog.dismiss()
                                        RechargeReporter.reportCountrySave(selectedCountry?.countryCode)
                                    }
                                })
                                RechargeReporter.send("click_recharge_country")
                                countryWheelDialog.show(activity)
                            }
                        }
                    }
                }
            }

            R.id.change_mode_view -> {
                // Null or any value other than 1 becomes 1, and 1 becomes 2. This switch is local,
                // with no reload.
                payMode = if (payMode == null || payMode != 1) 1 else 2
                updatePayModeView()
                RechargeReporter.reportSwitchView(payMode ?: 1)
            }

            R.id.tv_recharge_agreement -> {
                if (!TextUtils.isEmpty(clauseUrl)) {
                    WebViewActivity.start(activity, clauseUrl, true)
                }
            }
        }
    }

    /**
     * Mode 2 with grid data shows the grid; any other case falls back to the row list, so an empty
     * grid never replaces the rows. The label names the other mode: the grid shows the coin text
     * and the list shows the channel text.
     */
    private fun updatePayModeView() {
        val newPayTypeList = channelInfo?.newPayTypeList
        val textId: Int
        if (payMode == 2 && newPayTypeList != null && newPayTypeList.isNotEmpty()) {
            mBinding.payContainerView.visibility = View.GONE
            mBinding.newPayContainerView.visibility = View.VISIBLE
            bindNewPayList(false)
            textId = R.string.text_wallet_change_mode_coin
        } else {
            mBinding.payContainerView.visibility = View.VISIBLE
            mBinding.newPayContainerView.visibility = View.GONE
            bindPayList(false)
            textId = R.string.text_wallet_change_mode_channel
        }
        mBinding.changeModeTitleTv.text = AndroidUtils.getString2(textId)
    }

    /**
     * An empty or null string shows 0 through NumberFormatter.format2. A string that does not
     * parse only logs the exception and keeps the previous text.
     */
    private fun showGems(gemsStr: String?) {
        try {
            val gems: Double
            gems = if (TextUtils.isEmpty(gemsStr)) {
                0.0
            } else {
                if (gemsStr == null) {
                    return
                }
                gemsStr.toDouble()
            }
            mBinding.tvGemCount.text = (NumberFormatter.format2(gems))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * The order state, banner and dialogs are cleaned up before super.onDestroyView while the
     * binding is still reachable; EventBus is unregistered last.
     */
    override fun onDestroyView() {
        clearPayOrder()
        mBinding.bannerLayout.release()
        dismissDialog()
        dismissBottomPayDialog()
        super.onDestroyView()
        payTabHelper.reset()
        EventBusHelper.unregister(this)
    }

    /**
     * Requests are skipped while one is running; the balance observer resets the flag.
     */
    private fun requestBalance() {
        if (!balanceRequesting) {
            balanceRequesting = true
            viewModel.loadBalance()
        }
    }

    /**
     * Only while the fragment is alive. The flag is set at once, and the view changes run in a
     * lifecycleScope coroutine. When loading ends, the empty view is hidden if the current mode's
     * list has items; otherwise that container is hidden and the no-payment message is shown. For
     * other pay modes the empty view is left as it is.
     */
    private fun setLoadingState(loading: Boolean) {
        if (isAlive()) {
            this.loading = loading
            lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                if (loading) {
                    mBinding.payContainerView.visibility = View.GONE
                    mBinding.newPayContainerView.visibility = View.GONE
                    mBinding.emptyView.showProgress()
                } else {
                    mBinding.scSwipeRefreshLayout.isRefreshing = false
                    when (payMode) {
                        1 -> {
                            if (!channelInfo?.payTypeList.isNullOrEmpty()) {
                                mBinding.emptyView.hide()
                            } else {
                                mBinding.payContainerView.visibility = View.GONE
                                mBinding.emptyView.showEmptyWithPadding(R.string.empty_payment, R.drawable.ic_empty, true)
                            }
                        }

                        2 -> {
                            if (!channelInfo?.newPayTypeList.isNullOrEmpty()) {
                                mBinding.emptyView.hide()
                            } else {
                                mBinding.newPayContainerView.visibility = View.GONE
                                mBinding.emptyView.showEmptyWithPadding(R.string.empty_payment, R.drawable.ic_empty, true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; it refreshes the balance and shows the toast from the receipt
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeSuccess(event: UploadReceiptEvent) {
        requestBalance()
        Toaster.show(event.result.toast)
    }

    /**
     * Grid taps: type 1 opens the channel sheet, type 2 routes its action when one is present, and
     * other types do nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = newPayAdapter?.getItem(position) ?: return
        if (data.type == 1) {
            showNewPayDialog(data)
        } else if (data.type == 2) {
            if (!TextUtils.isEmpty(data.info?.action)) {
                ActionRouter.route(activity, data.info?.action)
            }
        }
    }

    /**
     * Any open sheet is replaced. Selection is ignored while loading. Third-party items (type 1)
     * without a fee pay at once (startPay closes the sheet), and items with a fee open the
     * confirmation first. Google items (type 0) start a Play purchase and close the sheet.
     */
    private fun showNewPayDialog(data: NewPayTypeData) {
        if (ActivityUtils.isActivityAlive(activity)) {
            dismissBottomPayDialog()
            bottomPayDialog = PayChannelDialog.newInstance(data, payMode)
            bottomPayDialog?.setSelectListener(object : PayTypeSelectionListener {
                override fun onPayTypeSelected(payType: PayType?, payTypeItem: PayTypeItem?) {
                    if (payType != null && payTypeItem != null && !loading) {
                        pendingLoad = true
                        if (payType.type == 1) {
                            // 三方支付
                            if (TextUtils.isEmpty(payTypeItem.feeMoney)) {
                                startPay(payType, payTypeItem)
                            } else {
                                showPayDialog(payType, payTypeItem)
                            }
                        } else if (payType.type == 0) {
                            handlePayItem(payTypeItem)
                            dismissBottomPayDialog()
                        }
                    }
                }
            })
            // Clears the reference when the sheet closes by itself, so later calls do not act on a
            // closed dialog.
            bottomPayDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    bottomPayDialog = null
                }
            })
            bottomPayDialog?.show(activity)
        }
    }

    /**
     * The amount is used up even when the fragment is not resumed or nothing matches. With 100, it
     * opens the first type-1 grid entry whose baseAmount is 100.
     */
    private fun autoSelectPayType() {
        if (pendingRechargeAmount > 0) {
            val amount = pendingRechargeAmount
            pendingRechargeAmount = 0
            if (isResumed && channelInfo != null) {
                val data = channelInfo!!.newPayTypeList?.firstOrNull {
                    it.type == 1 && it.baseAmount == amount
                } ?: return
                showNewPayDialog(data)
            }
        }
    }

    /**
     * Clears any browser order and starts a Play purchase only for a non-empty pid.
     */
    private fun handlePayItem(item: PayTypeItem) {
        clearPayOrder()
        if (!TextUtils.isEmpty(item.pid)) {
            GooglePayManager.queryRecharge(item.pid!!)
        }
    }

    private fun clearPayOrder() {
        payOrderType = null
        payOrderAction = null
    }

    /**
     * 显示支付确认框
     */
    private fun showPayDialog(payType: PayType?, payTypeItem: PayTypeItem) {
        if (ActivityUtils.isActivityAlive(activity)) {
            dismissDialog()
            payDialog = PayConfirmDialog()
            payDialog?.setSelectListener(object : PayTypeSelectionListener {
                override fun onPayTypeSelected(payType: PayType?, payTypeItem: PayTypeItem?) {
                    startPay(payType, payTypeItem)
                }
            })
            payDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    payDialog = null
                }
            })
            payDialog?.setPayType(payType, payTypeItem)
            payDialog?.show(activity)
        }
    }

    /**
     * The result dialog receives payOrderAction. Dismissing it clears the order state, and until
     * then every onResume reloads the channels and shows the dialog again.
     */
    private fun showPayResultDialog() {
        if (ActivityUtils.isActivityAlive(activity)) {
            LoganLogger.debug(TAG, "showPayResultDialog: mPayOrderAction = $payOrderAction")
            dismissResultDialog()
            resultDialog = SimpleConfirmDialog.create(
                R.drawable.icon_pay_result_bg,
                AndroidUtils.getString2(R.string.text_wallet_pay_order_title),
                AndroidUtils.getString2(R.string.text_wallet_pay_order_cancel),
                AndroidUtils.getString2(R.string.text_wallet_pay_order_confirm), payOrderAction
            )
            resultDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    resultDialog = null
                    clearPayOrder()
                }
            })
            resultDialog?.show(activity)
        }
    }

    /**
     * Type 0 and type 1 rows get the buy handler, which follows the same rules as the channel
     * sheet, and type 2 rows route their action when tapped. Google rows are inserted at index
     * when index is no greater than childCount; all other rows are appended.
     */
    private fun addPayItemView(index: Int, payType: PayType) {
        if (context == null) return

        val payItemView = WalletItemView(requireContext())
        val payItemViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = AndroidUtils.dpFloatToPx(10.0f)
        }
        payItemView.layoutParams = payItemViewParams
        payItemView.bind(payType, payMode)

        if (payType.type == 1 || payType.type == 0) {
            payItemView.renderItems(payType)
            payItemView.setBuyListener(object : PayTypeSelectionListener {
                override fun onPayTypeSelected(payType: PayType?, payTypeItem: PayTypeItem?) {
                    if (payType != null && payTypeItem != null && !loading) {
                        pendingLoad = true
                        if (payType.type == 1) {
                            // 三方支付
                            if (TextUtils.isEmpty(payTypeItem.feeMoney)) {
                                startPay(payType, payTypeItem)
                            } else {
                                showPayDialog(payType, payTypeItem)
                            }
                        } else if (payType.type == 0) {
                            handlePayItem(payTypeItem)
                        }
                    }
                }
            })
        } else if (payType.type == 2) {
            payItemView.setOperationView(R.drawable.icon_white_right_arrow)
            payItemView.setOnClickListener { ActionRouter.route(context, payType.action) }
        }

        if (payType.type == 0 && index <= mBinding.payContainerView.childCount) {
            mBinding.payContainerView.addView(payItemView, index)
        } else {
            mBinding.payContainerView.addView(payItemView)
        }
    }

    /**
     * The method returns early when the header is not inside a LinearLayout. For example, a 72px
     * status bar at density 3 gives 72 + 132 = 204px in the default mode.
     */
    private fun updateHeaderHeight() {
        val lp = mBinding.coinsHeaderView.layoutParams as? LinearLayout.LayoutParams ?: return
        val statusHeight = AndroidUtils.getStatusBarHeight()
        val totalHeight = if (headerMode == 1) {
            AndroidUtils.getDimensionPixelSize2(R.dimen.dialog_wallet_header_top) + AndroidUtils.dpToPx(44)
        } else {
            statusHeight + AndroidUtils.dpToPx(44)
        }
        lp.height = totalHeight
        mBinding.coinsHeaderView.layoutParams = lp
    }

    /**
     * bindBanners starts autoplay again the next time it runs.
     */
    override fun onPause() {
        super.onPause()
        mBinding.bannerLayout.stopAutoPlay()
    }

    /**
     * Returning from an external browser order reloads the channels and asks about the order
     * result.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.equals(payOrderType, "browser")) {
            refreshPayChannels()
            showPayResultDialog()
        }
    }

    /**
     * 绑定轮播图
     */
    private fun bindBanners() {
        if (CollectionUtils.isListEmpty(banners)) {
            mBinding.bannerLayout.visibility = View.GONE
            return
        }

        mBinding.bannerLayout.visibility = View.VISIBLE
        mBinding.bannerLayout.setAutoPlayInterval(3000)
        mBinding.bannerLayout.startDelay = 1500
        mBinding.bannerLayout.setOnBannerPageClickListener { _, bannerBean, _ ->
            ActionRouter.route(activity, bannerBean.action)
        }
        mBinding.bannerLayout.setData(banners)
        mBinding.bannerLayout.startAutoPlay(true)
    }

    /**
     * Sets the header mode, translucency and pending amount on the instance before its view is
     * created, so initView and autoSelectPayType can read them.
     */
    companion object Factory {
        fun create(headerMode: Int, translucent: Boolean, pendingRechargeAmount: Int): CoinsFragment {
            return CoinsFragment().apply {
                setHeaderMode(headerMode)
                setTranslucent(translucent)
                this.pendingRechargeAmount = pendingRechargeAmount
            }
        }
    }

    private fun setHeaderMode(headerMode: Int) {
        this.headerMode = headerMode
    }

    private fun setTranslucent(translucent: Boolean) {
        this.translucent = translucent
    }
}
