/*
 * Shows the ruby balance page: the amount, the silver block and the withdrawal buttons, plus
 * description texts, all filled from a WalletBalanceResult. requestBalance asks WalletViewModel
 * for data, and the LiveData observers set up in initViewModel send the result to applyBalance or
 * the error to showError. A loading flag stops overlapping requests; it is cleared again by either
 * observer. The swipe refresh, the empty-view retry button and onStart (after the user went to a
 * withdrawal or exchange action) all reload through requestBalance. The click handlers read the
 * last stored balance, so they act on whatever applyBalance saved most recently.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.FragmentWalletRubyBinding
import com.live.honey.live.bean.WalletBalanceResult
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.NumberFormatter
import com.live.honey.view.ClickListener
import com.live.honey.view.EmptyView
import com.live.honey.view.RecycledBindingFragment
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import wallet.WalletViewModel
import app.focus.IndexedFragment
import app.base2.SystemUiConfiguration

class WalletRubyFragment: RecycledBindingFragment<FragmentWalletRubyBinding>(FragmentWalletRubyBinding::inflate), IndexedFragment, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set when the user leaves for an action screen, so that the next onStart reloads the balance
     * once.
     */
    private var needRefreshOnStart = false

    // 防止重复请求余额
    private var loading = false

    /**
     * Read back from the arguments; the value 1 switches the header to a fixed dimension instead
     * of the status bar height.
     */
    private var headerType = 0
    /**
     * The last result passed to applyBalance, null until one arrives or after a null result; every
     * click handler reads it.
     */
    private var walletBalance: WalletBalanceResult? = null
    /**
     * Decides whether the swipe layout gets navigation bar padding in getSystemUiConfiguration.
     */
    private var swipeRefreshEnabled = false




    /**
     * Created on first use, which is the observer setup in initViewModel.
     */
    private val viewModel by lazy {
        WalletViewModel()
    }

    fun bindClickListeners() {
        //提现规则
        mBinding.withdrawRulesTv.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View?) {
                WebViewActivity.LAUNCHER.launch(activity, walletBalance?.cashRuleUrl)
            }
        })
        //申请提现
        mBinding.applyForWithdrawalBtn.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View?) {
                // An empty or missing action shows a toast instead of navigating, so the button
                // stays clickable even when updateCashButtons styles it as disabled.
                if (walletBalance?.withdrawAction.isNullOrEmpty()) {
                    Toaster.show(R.string.text_cant_apply_for_cash)
                    return
                }
                ActionRouter.launch(activity, walletBalance?.withdrawAction)
                // The flag is set after launching, so coming back to this page reloads the
                // balance.
                needRefreshOnStart = true
            }
        })
        //提现记录
        mBinding.withdrawRecordTv.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View?) {
                WebViewActivity.LAUNCHER.launch(activity, walletBalance?.withdrawRecordUrl)
            }
        })
    }



    fun bindBalanceViews() {
        // Null balance or a false flag hides the exchange view; only an explicit true shows it.
        if (walletBalance?.isShowGoldForGems != true) {
            mBinding.goldWithdrawalView.visibility = View.GONE
        } else {
            mBinding.goldWithdrawalView.visibility = View.VISIBLE
            val goldForGemsAction = walletBalance?.goldForGemsAction
            if (!goldForGemsAction.isNullOrEmpty()) {
                mBinding.goldWithdrawalView.isEnabled = true
                mBinding.goldWithdrawalView.setOnClickListener {
                    needRefreshOnStart = true
                    ActionRouter.launch(activity, goldForGemsAction)
                    RechargeReporter.send("click_exchangecoin")
                }
            } else {
                // The view is shown but disabled when the action is empty, so the listener from an
                // earlier balance cannot fire.
                mBinding.goldWithdrawalView.isEnabled = false
            }
        }
        val desList = walletBalance?.descAndRulesHtmls
        val one = desList?.getOrNull( 0)
        // A missing or empty entry leaves the text view unchanged, so a list with one item updates
        // only the first text.
        if (!one.isNullOrEmpty()){
            mBinding.oneDescTv.text = Html.fromHtml(one)
        }
        val two = desList?.getOrNull( 1)
        if (!two.isNullOrEmpty()){
            mBinding.twoDescTv.text = Html.fromHtml(two)
        }

        // A server-given name replaces the default underlined label set in initOnCreateView; the
        // underline covers the whole name.
        if (!walletBalance?.withdrawRecordName.isNullOrEmpty()) {
            val withdrawRecord = SpannableString(walletBalance?.withdrawRecordName)
            withdrawRecord.setSpan(
                UnderlineSpan(),
                0,
                walletBalance?.withdrawRecordName?.length ?: 0,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            mBinding.withdrawRecordTv.text = withdrawRecord
        }
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        if (swipeRefreshEnabled) {
            configuration.paddingNavigationBarWindowInsetsViews.add(mBinding.scSwipeRefreshLayout)
        }
        return configuration
    }

    override fun getTitle(): String = AndroidUtils.getString(R.string.tab_title_wallet_ruby)

    /**
     * The order matters: arguments must be read before updateHeaderHeight uses headerType, and the
     * observers are attached before any refresh can start a request.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        arguments?.let {
            headerType = it.getInt(HEADER_TYPE)
            swipeRefreshEnabled = it.getBoolean(SWIPE_REFRESH_ENABLED)
        }
        mBinding.emptyView.bindTargetListView(mBinding.rubyContainerView)
        mBinding.scSwipeRefreshLayout.setOnRefreshListener(this)
        updateHeaderHeight()
        bindClickListeners()
        initViewModel()

        // This is the default label, shown until a balance with a record name replaces it.
        val content = getString(R.string.text_withdraw_record)
        val withdrawRecord = SpannableString(content)
        withdrawRecord.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        mBinding.withdrawRecordTv.text = withdrawRecord
        //空页面重新加载按钮
        mBinding.emptyView.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                onRefresh()
            }
        })

        mBinding.silverExchangeView.setOnClickListener(object : ClickListener() {
            override fun OnClick(view: View?) {
                // When the action is empty, the click does nothing.
                if (!walletBalance?.silverExchangeAction.isNullOrEmpty()) {
                    ActionRouter.launch(activity, walletBalance?.silverExchangeAction)
                    RechargeReporter.send("click_exchange_silver")
                }
            }
        })

    }

    private fun initViewModel() {
        // loading is cleared before the alive check, so a result that arrives after the view is
        // gone still allows later requests.
        viewModel.balanceLiveData.observe(viewLifecycleOwner) { walletBalance ->
            loading = false
            if (!isAlive()) {
                return@observe
            }
            applyBalance(walletBalance)
        }
        viewModel.balanceErrorLiveData.observe(viewLifecycleOwner) {
            // The error value is assumed to be non-null.
            showError(it!!)
        }
    }

    private fun requestBalance() {
        // While a request is in flight, further swipes or retries are ignored until an observer
        // clears the flag.
        if (loading) {
            return
        }
        loading = true
        viewModel.loadBalance()
    }

    private fun updateHeaderHeight() {
        val layoutParams = mBinding.rubyHeaderView.layoutParams as LinearLayout.LayoutParams
        //状态栏高度
        val statusBarHeight = AndroidUtils.getStatusBarHeight()
        var dialogTopHeight = statusBarHeight
        // With headerType 1 the fixed dimension replaces the status bar height; otherwise, for
        // example, a 72 px status bar plus 44 dp at density 3 (132 px) gives a 204 px header.
        if (headerType == 1) {
            dialogTopHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.dialog_wallet_header_top)
        }
        val topHeight=AndroidUtils.dpToPx(44)
        layoutParams.height = dialogTopHeight + topHeight
        mBinding.rubyHeaderView.layoutParams = layoutParams
    }

    fun applyBalance(walletBalance: WalletBalanceResult?) {
        // The spinner and empty view are reset before the null check, so a null result shows the
        // container with its old values and clears the stored balance.
        mBinding.scSwipeRefreshLayout.isRefreshing = false
        mBinding.emptyView.visibility = View.GONE
        mBinding.rubyContainerView.visibility = View.VISIBLE

        this.walletBalance = walletBalance
        if (walletBalance == null) return

        setGoldText(walletBalance.gold)

        updateExchangeGold()
        //更新银币
        updateSilver()

        //更新提现相关按钮
        updateCashButtons()

        bindBalanceViews()
    }

    fun setGoldText(goldString: String?) {

        // Null or empty text counts as 0.0; any other text must parse as a Double, e.g. "12.5"
        // becomes 12.5 before formatting.
        val gold = if (TextUtils.isEmpty(goldString)) {
            0.0
        } else {
            goldString!!.toDouble()
        }
        mBinding.rubyCountTv.text = NumberFormatter.format2(gold)
    }

    fun updateExchangeGold() {
        if (!TextUtils.isEmpty(walletBalance?.exchangeGold)) {
            mBinding.goldCurrencyTv.visibility = View.VISIBLE
            mBinding.goldCurrencyTv.setText(walletBalance?.exchangeGold)
        } else {
            mBinding.goldCurrencyTv.visibility = View.GONE
        }
    }

    override fun onRefresh() {
        requestBalance()
    }

    override fun onStart() {
        super.onStart()
        // Reloads only once after the user returns from an action screen; the flag is then
        // cleared.
        if (needRefreshOnStart) {
            requestBalance()
            needRefreshOnStart = false
        }
    }

    fun updateSilver() {
        if (walletBalance?.silverSupport == true) {
            mBinding.run {
                silverView.visibility = View.VISIBLE
                silverExchangeView.visibility = View.VISIBLE
                // The silver value goes into the format string as it is, so null would be
                // formatted as well.
                silverCountTv.text = String.format(
                    AndroidUtils.getString(R.string.text_silver_count),
                    walletBalance?.silver
                )
            }
        } else {
            mBinding.run {
                silverView.visibility = View.GONE
                silverExchangeView.visibility = View.GONE
            }
        }
    }


    fun updateCashButtons() {
        if (walletBalance?.isShowCashRuleEntrance == true) {
            // 显示提现记录 以及 申请提现按钮
            mBinding.withdrawRecordView.visibility = View.VISIBLE
            mBinding.applyForWithdrawalBtn.visibility = View.VISIBLE
        } else {
            mBinding.withdrawRecordView.visibility = View.GONE
            mBinding.applyForWithdrawalBtn.visibility = View.GONE
        }

        // The background and text colour depend only on whether withdrawAction is empty, not on
        // whether the button is visible.
        if (TextUtils.isEmpty(walletBalance?.withdrawAction)) {
            mBinding.applyForWithdrawalBtn.setBackgroundResource(R.drawable.bg_apply_withdraw_disabled)
            mBinding.applyWithdrawalTv.setTextColor(AndroidUtils.getColor2(R.color.white))
        } else {
            mBinding.applyForWithdrawalBtn.setBackgroundResource(R.drawable.bg_apply_withdraw_shape1)
            mBinding.applyWithdrawalTv.setTextColor(AndroidUtils.getColor2(R.color.color_ff3b2f))
        }
    }

    fun showError(pair: Pair<Int, String?>) {
        // When the view is gone, loading stays set here, unlike in the balance observer.
        if (!isAlive()) {
            return
        }
        loading = false
        mBinding.scSwipeRefreshLayout.isRefreshing = false
        // -1002: 无网络
        if (pair.first == -1002) {
            mBinding.emptyView.showEmptyWithOptions(
                getString(R.string.text_no_network_title),
                getString(R.string.text_no_network_desc),
                getString(R.string.text_retry),
                R.drawable.ic_no_network,
                true,
                true
            )
        } else {
            mBinding.emptyView.showRetryMessageWithIcon(pair.second, R.drawable.ic_empty)
        }
    }


    companion object {
        private const val HEADER_TYPE = "header_type"
        private const val SWIPE_REFRESH_ENABLED = "swipe_refresh_enabled"

        fun newInstance(headerType: Int, swipeRefreshEnabled: Boolean): WalletRubyFragment {
            // The values also go into the arguments, which a recreated fragment reads back.
            return WalletRubyFragment().apply {
                // The fields are also set directly, so they hold these values at once, before
                // initOnCreateView reads the arguments back.
                this.headerType = headerType
                this.swipeRefreshEnabled = swipeRefreshEnabled
                arguments = Bundle().apply {
                    putInt(HEADER_TYPE, headerType)
                    putBoolean(SWIPE_REFRESH_ENABLED, swipeRefreshEnabled)
                }
            }
        }
    }
}
