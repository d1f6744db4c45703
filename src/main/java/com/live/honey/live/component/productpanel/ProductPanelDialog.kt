/*
 * Runs a full-screen bottom gift panel that turns ProductComponentViewModel LiveData into tabs,
 * pages, balances, receivers and send actions. Gift data is split into a backpack list and
 * per-classify lists, and each classify gets its own ProductPanelHelper with its own ViewPager,
 * while one shared backpack helper serves the backpack. The bar RecyclerView and the backpack
 * button decide which helper is active, and the selectProductId, selectClassify and
 * selectProductGiftType getters read the selection from whichever that is. Sending combines that
 * selection with the chosen receivers, count, scope and coin type into a BuyProductEvent posted on
 * the event bus. setupViews must call init before registering observers, because observers rely on
 * the helpers and listeners init creates.
 */
package com.live.honey.live.component.productpanel

import account.AccountManager2
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GiftPanelBinding
import call.link.ConnectionUtil
import callback.ConfirmCallback
import com.tortaria.svgaplayer.SVGAAnimListenerAdapter
import com.tortaria.svgaplayer.view.LayUpSVGAImageView
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.User
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.EffectResourceManager
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.gift.giftdata.bean.ProductListItem.ActInfo
import com.live.honey.gift.giftdata.bean.ProductListItem.ProductItem
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LuckGiftInfoBean
import com.live.honey.live.bean.OnlineUserBean
import com.live.honey.live.bean.RoomWealthLevel
import com.live.honey.live.component.AbstractComponentBottomDialogFragment
import com.live.honey.live.component.productpanel.luckgift.AnimationPriorityManager
import com.live.honey.live.component.productpanel.series.SeriesGiftSelectListener
import com.live.honey.live.component.voiceConnection.fragmentLifecycleScopeViewModel
import com.live.honey.live.event.BuyProductEvent
import com.live.honey.live.event.GiftPanelStateChangeEvent
import com.live.honey.live.event.UpdateBackpackNumEvent
import com.live.honey.live.request.ClearBackpackNumRequest
import com.live.honey.live.request.RoomWealthLevelRequest
import com.live.honey.live.utils.roomGiftActivityAnimator
import com.live.honey.live.utils.viewAlpha
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.module.relation.dialog.RelationGiftTipDialog
import com.live.honey.module.relation.dialog.RelationInviteDialog
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.lang.LocalManageUtil
import com.live.honey.view.BubblePopupWindow
import com.live.honey.view.RtlViewPager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SPUtils
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import coroutine.runMain
import eventbus.EventBusHelper as EventDispatcher
import ui.doOnDestroy
import ui.setDebouncedClickListener
import kotlinx.coroutines.launch
import life.LifeHoldable as ILifeHoldable
import gift.effect.loader.EffectLoader
import app.log.LoganLogger
import app.popup.GlobalTipsPopup
import app.panel.ProductPanelSettings
import router.ActionRouter
import app.base2.SystemUiConfiguration
import app.config3.IndexCache
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class ProductPanelDialog :
    AbstractComponentBottomDialogFragment<GiftPanelBinding>(GiftPanelBinding::inflate),
    OnSelectUserListener, OnComboListener, ProductPanelHelperListener {

    // 当前Bar对应的位置
    private var currentBarItem: BarItem? = null

    /**
     * First-charge package shared by goldView, the charge-package button and handleRoomPackage;
     * its isShow flag and goto link gate the button click.
     */
    private var mFirstChargeBean: ChargePackage? = null
    /**
     * Last balance strings shown; the observers skip a redraw when a new non-empty value equals
     * them.
     */
    private var mGems: String? = null
    private var mSilvers: String? = null

    /**
     * Product id from giftShowData; initSelectDefault applies it to the helper of the current
     * classify.
     */
    private var mDefaultSelectProductId: String? = null
    /**
     * Unread backpack count behind the badge; a non-zero value makes showBackpack clear it on the
     * server.
     */
    private var mBackpackNum = 0

    //选中的人
    private var mSelectUidList: List<String>? = null

    //送礼范围、选中的赠礼数量
    private var mScene = 0
    /**
     * Count sent to each receiver; it multiplies the wealth-exp preview and the large-coin total,
     * and onSelectProduct resets it to 1 when forceNotify is set.
     */
    private var mSelectSendNum = 1
    /**
     * Options offered by panelSendNumLayout, replaced by each vm.sendNumList emission.
     */
    private var mSendNumList: MutableList<Int> = ArrayList()

    //主播用户数据
    private var mMasterUserBean: User? = null

    //送礼人
    private var mSendUser: User? = null

    //座位上的人
    private var mSeatUserList: List<LinkDataBean>? = null

    //房间内在线用户
    private var mOnlineUserList: List<OnlineUserBean>? = null

    // 在线总人数
    private var mOnlineUserNum: Long = 0

    //礼物区page 背包
    private var backpackBarItem: BarItem? = null

    // 礼物分类
    private var classify: String? = NORMALGIFT_CLASSIFY
    /**
     * Backpack items (classify BACKPACK_CLASSIFY with stock other than 0), rebuilt by setGiftList
     * and patched in place by notifyBackpackItem.
     */
    private val backpackList: MutableList<ProductItem> = ArrayList()

    //当前礼物活动的跳转
    private var mActiveAction: String? = ""

    //选中的productId
    private var mProductId: String? = ""
    private var barAdapter: BarAdapter? = null
    /**
     * Tabs shown in the bar; initClassifyList always puts the normal-gift tab first, and the
     * backpack BarItem is never in this list.
     */
    private val barItemList: MutableList<BarItem> = ArrayList()

    // 是否支持银币
    private var isSupportSilver = false

    // 0: gems  1 silver
    private var mCoinType = 0

    // classify-productList
    private val productMap = HashMap<String?, MutableList<ProductItem>>()

    // 礼物面板Helper集合
    private val productPanelHelperMap = HashMap<String?, ProductPanelHelper>()

    // 背包面板Helper
    private var mBackpackPanelHelper: ProductPanelHelper? = null

    // 发送人Helper
    private var mHeaderHelper: HeaderHelper? = null

    // combo
    private var mComboHelper: ComboHelper? = null

    private var mSilverTipGlobalPanel: GlobalTipsPopup? = null
    private var relationGiftTipDialog: RelationGiftTipDialog? = null
    private var relationInviteDialog: RelationInviteDialog? = null

    //当前管理产品及选中状态的ViewModel
    private val vm: ProductComponentViewModel by fragmentLifecycleScopeViewModel()

    // 当前送出礼物财富经验值
    private var mCurrentGiftWealthExp = 0

    // 当前送出礼物特殊财富经验值
    private var mCurrentGiftWealthSpecialExp = 0.0

    /**
     * Both dimensions MATCH_PARENT, so the dialog window covers the screen and the panel layout
     * positions itself inside it.
     */
    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun layoutId(): Int {
        return R.layout.dialog_gift_panel
    }

    /**
     * Status-bar insets are not applied, while the panel and the lucky-win container are padded by
     * the navigation-bar inset so their bottom edge stays above the navigation bar.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        systemUiConfiguration.applyStatusBarWindowInsets = false
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mViewBinding.parentLayout)
        systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mViewBinding.luckyGiftWinSvgaParentView)
        return systemUiConfiguration
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        // Creates the bar adapter, click listeners, the ComboHelper and the backpack helper. The
        // ComboHelper has to exist first because the backpack helper is handed mComboHelper at
        // construction and would otherwise get null.
        mViewBinding.giftTipView.setRadius(AndroidUtils.dpToPx(8))
        barAdapter = BarAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mViewBinding.barRecyclerview.layoutManager = layoutManager
        mViewBinding.barRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
            }
        })
        // onChildState only reacts to GONE: it hides the pager of the helper for that bar's
        // classify so a hidden tab cannot leave its page visible.
        barAdapter?.setBarSelectListener(object : BarAdapter.IGiftBarSelectListener {
            override fun onBarSelected(barItem: BarItem) {
                handleBarSelected(barItem)
            }

            override fun onChildState(barItem: BarItem, state: Int) {
                val panelHelper = productPanelHelperMap[barItem.classify.classify]
                if (state == View.GONE && panelHelper != null) {
                    panelHelper.panelViewPager?.visibility = View.GONE
                }
            }
        })
        //背包按钮
        mViewBinding.backpackFrameView.setOnClickListener {
            //点击背包按钮，背包选项选中，背包分类可以选
            classify = BACKPACK_CLASSIFY
            cacheClassifyForCallScene()
            // Marking the backpack BarItem selected is what makes every selection getter and
            // findSendProductItem read from the backpack helper and backpackList.
            backpackBarItem?.isSelected = true
            mViewBinding.backpackName.alpha = 1.0f
            mViewBinding.backpackView.alpha = 1.0f
            showBackpack()
        }
        // A send needs a product and at least one receiver; the click is reported first, then the
        // bosom-friend check, and showLargeCoinConfirmIfNeeded returns true when it opened a
        // dialog that sends later, so sendGift runs directly only when no dialog was shown.
        mViewBinding.panelSendGift.setOnClickListener {
            if (!checkSendState()) {
                Toaster.show(R.string.text_product_send_tips)
                return@setOnClickListener
            }
            reportClickSendGift()
            if (checkRelationGiftState() && !showLargeCoinConfirmIfNeeded()) {
                sendGift()
            }
        }
        // Combo resend posts the same event fields without setGiftProduct(true) and skips the
        // relation and large-coin checks.
        mViewBinding.comboView.setOnClickListener {
            if (checkSendState()) {
                val buyEvent = BuyProductEvent(
                    selectProductId, mSelectUidList, mSelectSendNum,
                    selectClassify, mScene, selectProductGiftType, mCoinType
                )
                buyEvent.src = vm.src
                EventDispatcher.post(buyEvent)
                LiveReport.clickComboSendGiftReport(
                    selectClassify,
                    mScene,
                    selectProductGiftType
                )
            }
        }
        mViewBinding.goldView.setScene(1)
        // With silver supported, tapping an already selected gold view opens the wallet and
        // tapping an unselected one switches to gems (mCoinType 0); without silver every tap opens
        // the wallet.
        mViewBinding.goldView.setDebouncedClickListener { view: View ->
            if (isSupportSilver) {
                if (view.isSelected) {
                    clickVoiceRoomRecharge()
                    WalletActivity.start(context)
                } else {
                    mViewBinding.goldView.isSelected = true
                    mViewBinding.silverView.isSelected = false
                    mCoinType = 0
                    switchCoinType()
                }
            } else {
                clickVoiceRoomRecharge()
                WalletActivity.start(context)
            }
        }
        // The parent-area tap only switches to gems; it never opens the wallet, and it does
        // nothing without silver support or when gold is already selected.
        mViewBinding.goldView.onParentViewClickCallback = {
            if (isSupportSilver && !mViewBinding.goldView.isSelected) {
                mViewBinding.goldView.isSelected = true
                mViewBinding.silverView.isSelected = false
                mCoinType = 0
                switchCoinType()
            }
        }
        // Same two-step pattern as gold: the first tap selects silver (mCoinType 1) and re-pushes
        // coin type to every helper, a second tap on the selected view opens the wallet.
        mViewBinding.silverView.setDebouncedClickListener { view: View ->
            if (view.isSelected) {
                WalletActivity.open(context, 1, 1)
            } else {
                mViewBinding.silverView.isSelected = true
                mViewBinding.goldView.isSelected = false
                mCoinType = 1
                switchCoinType()
            }
        }
        mViewBinding.chargePackageView.setDebouncedClickListener { view: View? ->
            if (mFirstChargeBean == null || !mFirstChargeBean!!.isShow) {
                return@setDebouncedClickListener
            }
            val url = mFirstChargeBean!!.`goto`
            if (!TextUtils.isEmpty(url)) {
                LiveReport.clickVoiceRoomGiftPackage(1)
                ActionRouter.open(context, url)
            }
        }
        // Opens the count picker seeded with the current count and the latest option list from
        // vm.sendNumList.
        mViewBinding.productCountView.setOnClickListener {
            switchSendNumView(true)
            LiveReport.clickGiftSendBtnReport(vm.actionScene)
            mViewBinding.panelSendNumLayout.setSelectNum(mSelectSendNum)
            mViewBinding.panelSendNumLayout.setSendNumList(mSendNumList)
        }
        // While the count picker is visible, any touch on the overlay closes it and consumes the
        // event; when it is hidden the touch returns false and passes through.
        mViewBinding.panelInterceptLayout.setOnTouchListener { _: View?, _: MotionEvent? ->
            if (mViewBinding.panelSendNumLayout.visibility == View.GONE) {
                return@setOnTouchListener false
            }
            switchSendNumView(false)
            true
        }
        // A picked count updates the label, mSelectSendNum and the wealth preview; e.g. picking 10
        // shows "10" and multiplies the exp values by 10.
        mViewBinding.panelSendNumLayout.setOnSelectNumListener { num: Int ->
            switchSendNumView(false)
            mViewBinding.productCount.text = String.format(
                Locale.ENGLISH,
                "%d",
                num
            )
            mSelectSendNum = num
            updateGiftLevelPreview()
        }
        mViewBinding.giftTipIv.setOnClickListener {
            // mActiveAction is filled by refreshProductStatus only when the selected product has
            // activity info, so an empty value means there is no tip to open.
            if (TextUtils.isEmpty(mActiveAction)) {
                return@setOnClickListener
            }
            ActionRouter.open(context, mActiveAction)
            reportRoomGiftActivity("click_giftpanel_tips")
        }
        //关闭
        mViewBinding.closeView.setOnClickListener {
            // Closing is refused while AnimationPriorityManager reports a lucky-gift animation in
            // progress.
            if (isShowing() && !AnimationPriorityManager.isAnimating()) {
                dismiss()
            }
        }
        mViewBinding.seriesGiftView.setSelectListener(object : SeriesGiftSelectListener {
            override fun onSelectProduct(
                preProduct: ProductItem?,
                product: ProductItem?,
                cache: Boolean
            ) {
                // Series choices are routed to the helper that owns the previous product, via
                // onSelectSeriesProduct.
                this@ProductPanelDialog.onSelectSeriesProduct(preProduct, product, cache)
            }
        })

        // 初始化礼物数量
        mViewBinding.productCount.text = String.format(
            Locale.ENGLISH,
            "%d",
            1
        )

        // 初始化Combo相关
        mComboHelper = ComboHelper(
            mViewBinding.panelComboLayout,
            mViewBinding.panelComboText,
            mViewBinding.comboCountdownView,
            mViewBinding.comboNumView,
            mViewBinding.comboNumTv,
            this
        )

        // 初始化Svga
        mViewBinding.panelComboSvgaView.startSVGAAnim("room_product_panel_combo.svga", 0)

        // 初始化背包页
        mBackpackPanelHelper = ProductPanelHelper(
            context,
            true,
            mViewBinding.panelBackpackViewpager,
            mViewBinding.panelViewpagerIndicator,
            mComboHelper,
            mViewBinding.panelBackpackEmpty,
            this
        )
    }

    // 处理barItem选中点击
    private fun handleBarSelected(barItem: BarItem?) {
        // Switches the visible tab. For BACKPACK_CLASSIFY it hands off to showBackpack; otherwise
        // it dims the backpack button, hides the pager of the previous tab (looked up from
        // currentBarItem, which is only overwritten at the end so the lookup still sees the old
        // tab), shows the new pager and refreshes the tip, lucky info and series from that
        // helper's remembered selection.
        val oldClassify = barItem?.classify?.classify
        classify = oldClassify
        cacheClassifyForCallScene()
        if (TextUtils.equals(BACKPACK_CLASSIFY, classify)) {
            mViewBinding.backpackName.alpha = 1.0f
            mViewBinding.backpackView.alpha = 1.0f
            showBackpack()
            return
        }
        // Deselecting the backpack item is required: otherwise the selection getters would keep
        // reading backpack state while a gift tab is visible.
        backpackBarItem?.isSelected = false
        mBackpackPanelHelper?.panelViewPager?.visibility = View.GONE
        //点击当前列表，背包选项变白，背包分类无法选
        mViewBinding.backpackName.alpha = 0.4f
        mViewBinding.backpackView.alpha = 0.4f

        // 切换
        val oldHelper = productPanelHelperMap[currentBarItem?.classify?.classify]
        oldHelper?.panelViewPager?.visibility = View.GONE
        val currentHelper = productPanelHelperMap[barItem?.classify?.classify]
        currentHelper?.panelViewPager?.visibility = View.VISIBLE
        currentHelper?.handleViewPagerIndicator()
        currentHelper?.switchTab(true)
        val channel = currentHelper?.channel
        // When the new helper's channel is 2 the count picker is disabled (dimmed to 0.4 and not
        // clickable); every other channel enables it.
        switchSendNumView(false, channel == 2)
        // Notifying the adapter and recomputing the send button are deferred to the next frame of
        // the bar list.
        mViewBinding.barRecyclerview.post {
            barAdapter?.notifyDataSetChanged()
            checkSendState()
        }

        // Uses the helper's send selection, so switching back to a tab restores its tip and
        // lucky-gift panel; with no helper the nulls make refreshProductStatus hide both.
        refreshProductStatus(
            currentHelper?.sendSelectProductId,
            currentHelper?.sendSelectClassify,
            "tab_click",
            currentHelper?.luckGift ?: false
        )
        refreshProductSeries(currentHelper?.selectProductId, classify, "tab_click")

        // 更新currentBarItem
        currentBarItem = barItem
    }

    // 处理背包数量
    private fun updateBackpackNum(num: Int) {
        // Badge text rule: 0 or less hides the badge, 1 to 99 shows the number (42 shows "42"),
        // and above 99 formats text_num_more with 99 (150 shows that string built from 99).
        var numStr: String?
        if (num <= 0) { //背包数量为0，隐藏
            mViewBinding.backpackTag.visibility = View.GONE
            return
        }
        mViewBinding.backpackTag.visibility = View.VISIBLE
        if (num > 99) { //背包数量>99，则显示99+
            val moreMsg = AndroidUtils.getString2(R.string.text_num_more)
            val shMsg = String.format(Locale.ENGLISH, moreMsg, 99)
            numStr = shMsg
        } else {
            numStr = String.format(Locale.ENGLISH, "%d", num)
        }
        mViewBinding.backpackTag.text = numStr
    }

    // 背包数量
    private fun setBackpackNum(backpackNum: Int) {
        // The count is always stored but only drawn while the dialog shows, so a value that
        // arrives while hidden is still there for showBackpack.
        mBackpackNum = backpackNum
        if (isShowing()) {
            updateBackpackNum(mBackpackNum)
        }
    }

    /**
     * 设置当前金币类型
     */
    private fun setCoinType(coinType: Int) {
        // The coin type is also pushed to RoomDataHelper, which switchCoinType keeps in sync the
        // same way.
        mCoinType = coinType
        RoomDataHelper.setMCoinType(coinType)
    }

    /**
     * 首冲
     */
    private fun setFirstCharge(firstChargeBean: ChargePackage?, firstPay: Boolean? = false) {
        // Stores the package; drawing waits for the dialog to show, and firstPay is forwarded as
        // the paySuccess flag.
        mFirstChargeBean = firstChargeBean
        if (isShowing()) {
            initFirstCharge(firstPay)
        }
    }

    private fun initFirstCharge(paySuccess: Boolean? = false) {
        // paySuccess true makes goldView and the room package button refresh at once; the tag
        // label shows when the package has a tag and is hidden again after 5000 ms if the fragment
        // is still added and showing.
        mViewBinding.goldView.setChargePackage(mFirstChargeBean, vm.src)
        if (paySuccess == true) {
            //首冲成功触发下.数据需要立即更新
            mViewBinding.goldView.handleChargePackage()
            handleRoomPackage()
        }
        if (!TextUtils.isEmpty(mFirstChargeBean?.tag)) { //存在首充tag
            mViewBinding.firstRechargeView.visibility = View.VISIBLE
            mViewBinding.firstRechargeView.text = mFirstChargeBean?.tag
            // Arabic layouts swap in the right-to-left tag background.
            if (LocalManageUtil.languageIsAR()) { // 阿拉伯语特殊处理一下
                mViewBinding.firstRechargeView.setBackgroundResource(R.drawable.bg_firstcharge_tag_rtl)
            }
            lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                runMain(5000L) {
                    if (isAdded && isShowing()) {
                        mViewBinding.firstRechargeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun handleRoomPackage() {
        // With silver supported the method returns without touching the button's visibility.
        if (isSupportSilver) {
            return
        }
        val isRoom = TextUtils.equals(vm.src, "ChatRoom")
        val isCall = TextUtils.equals(vm.src, "Call")
        val cp = mFirstChargeBean
        // The package button is shown only for src ChatRoom or Call with a package whose isShow is
        // true; anything else hides it.
        if (cp == null || !cp.isShow || !(isRoom || isCall)) {
            mViewBinding.chargePackageView.visibility = View.GONE
            return
        }
        mViewBinding.chargePackageView.visibility = View.VISIBLE
        mViewBinding.chargeTitleTv.text = cp.title
        OriginImageLoader.origin(this, mViewBinding.chargePackageIv, cp.icon)
    }

    /**
     * 设置产品列表
     */
    private fun setGiftList(productList: MutableList<ProductItem>, classifyList: MutableList<ProductListItem.Classify>?) {
        // Rebuilds the product data. Backpack items with stock 0 are dropped, every other item
        // joins its classify list and gets its series built from the full list. setPanelData can
        // only fill helpers that already exist, which is why inflateData calls it again after
        // creating them.
        productMap.clear()
        backpackList.clear()
        for (productItem in productList) {
            if (TextUtils.equals(productItem.classify, BACKPACK_CLASSIFY)) {
                if (productItem.stock != 0) {
                    backpackList.add(productItem)
                }
            } else {
                var itemList = productMap[productItem.classify]
                if (itemList == null) {
                    itemList = ArrayList()
                    productMap[productItem.classify] = itemList
                }
                RoomDataHelper.constructSeriesGiftList(productItem, productList)
                itemList.add(productItem)
            }
        }
        initClassifyList(classifyList)
        setPanelData()
        if (isShowing()) {
            initPanel()
        }
    }

    // 只保留带展示条件的礼物并排序
    private fun checkShowCondition(list: List<ProductItem>): MutableList<ProductItem> {
        // Keeps only items whose showConditions is not null and sorts them by price ascending; the
        // sort is stable, so items priced 10, 5, 10 come out 5, 10, 10 with the two 10s in input
        // order.
        val result: MutableList<ProductItem> = ArrayList()
        for (productItem in list) {
            if (productItem.showConditions != null) {
                result.add(productItem)
            }
        }
        Collections.sort(result, Comparator { o1, o2 -> o1.price.compareTo(o2.price) })
        return result
    }

    private fun setSelectDefault(defaultClassify: String?, defaultSelectId: String?) {
        // An empty classify leaves both the classify and the default product id unchanged.
        if (TextUtils.isEmpty(defaultClassify)) {
            return
        }
        if (defaultClassify != null) {
            classify = defaultClassify
        }
        mDefaultSelectProductId = defaultSelectId
    }

    private fun initProductPanelHelper() {
        // Each bar gets a helper with a hidden 220 dp RtlViewPager; existing helpers are reused,
        // and a pager is added to panelGiftListParent only when it has no parent, since adding a
        // view that already has one throws IllegalStateException.
        for (barItem in barItemList) {
            val panelClassify = barItem.classify.classify
            var panelHelper = productPanelHelperMap[panelClassify]
            if (panelHelper == null) {
                val viewPager = RtlViewPager(requireContext())
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.dpFloatToPx(220.0f)
                )
                viewPager.layoutParams = layoutParams
                viewPager.visibility = View.GONE
                panelHelper = ProductPanelHelper(
                    context,
                    false,
                    viewPager,
                    mViewBinding.panelViewpagerIndicator,
                    mComboHelper,
                    mViewBinding.panelBackpackEmpty,
                    this
                )
                productPanelHelperMap[panelClassify] = panelHelper
            }
            val pager = panelHelper.panelViewPager
            if (pager != null) {
                if (pager.getParent() == null) {
                    mViewBinding.panelGiftListParent.addView(pager)
                }
            }
        }
        // The adapter is attached here rather than in init, so the bar list only appears once
        // helpers exist for its items.
        mViewBinding.barRecyclerview.adapter = barAdapter
        barAdapter?.setBarItemList(barItemList)
    }

    private fun inflateData() {
        // 普通礼物Tab
        initProductPanelHelper()
        setPanelData()

        // 默认选中
        initSelectDefault()

        // 添加Panel
        initPanel()

        // 初始化产品发送人
        initHeader()

        // 发送状态
        checkSendState()

        // 高度测量
        measureHeight()

        // 默认切换过的分类
        switchGiftTab()
    }

    // 初始化分组列表
    private fun initClassifyList(classifyList: MutableList<ProductListItem.Classify>?) {
        // The backpack BarItem is created once and kept across calls so its selection state
        // survives a data refresh; the tab list is rebuilt with the normal-gift tab first and
        // preselected, followed by the server's classify list in order.
        if (backpackBarItem == null) {
            val backpackClassify = ProductListItem.Classify()
            backpackClassify.classify = BACKPACK_CLASSIFY
            backpackBarItem = BarItem(backpackClassify, false)
        }
        barItemList.clear()

        // 默认选中礼物
        val defaultClassify = ProductListItem.Classify()
        defaultClassify.title = AndroidUtils.getString2(R.string.text_gift)
        defaultClassify.classify = NORMALGIFT_CLASSIFY
        val defaultItem = BarItem(defaultClassify, true)
        barItemList.add(defaultItem)
        if (classifyList != null) {
            for (barClassify in classifyList) {
                val barItem = BarItem(barClassify, false)
                barItemList.add(barItem)
            }
        }
    }

    private fun initPanel() {
        // Rebuilds pages in the backpack helper and every classify helper from the data already
        // given to them.
        mBackpackPanelHelper?.initPanel()
        for (helper in productPanelHelperMap.values) {
            helper.initPanel()
        }
    }

    /**
     * 设置所有礼物Panel产品列表
     */
    private fun setPanelData() {
        // Coin type is set before the data so prices are built for the current currency; a
        // classify with no products gets null data.
        mBackpackPanelHelper?.setGiftData(backpackList)
        for ((productClassify, helper) in productPanelHelperMap) {
            helper.setCoinType(mCoinType)
            helper.setGiftData(productMap[productClassify])
        }
    }

    /**
     * 默认选中
     */
    private fun initSelectDefault() {
        // Nothing happens without a default id; a classify that has neither a helper nor the
        // BACKPACK_CLASSIFY value drops the default.
        if (!TextUtils.isEmpty(mDefaultSelectProductId)) {
            if (productPanelHelperMap[classify] != null) {
                val defaultSelectHelper = productPanelHelperMap[classify]
                defaultSelectHelper?.setSelectProductId(classify, mDefaultSelectProductId)
            } else if (classify == BACKPACK_CLASSIFY) { //背包普通礼物默认选中
                mBackpackPanelHelper?.setSelectProductId(BACKPACK_CLASSIFY, mDefaultSelectProductId)
            }
        }
    }

    /**
     * 初始化发送人选择
     */
    private fun initHeader() {
        // HeaderHelper is created once and refilled on each call; when the record setting is on it
        // restores the last receivers and scope from the ViewModel, otherwise it passes null and
        // scope 0.
        mViewBinding.panelHeaderLayout.visibility = View.VISIBLE
        mViewBinding.panelLine.visibility = View.VISIBLE
        if (mHeaderHelper == null) {
            mHeaderHelper = HeaderHelper(context, mViewBinding.panelHeaderLayout, vm.src)
        }
        mHeaderHelper?.setMasterUser(mMasterUserBean)
        mHeaderHelper?.setSendUser(mSendUser)
        mHeaderHelper?.setSeatUser(mSeatUserList)
        mHeaderHelper?.setOnlineUser(mOnlineUserList, mOnlineUserNum)
        mHeaderHelper?.setSelectedListener(this)
        mHeaderHelper?.setDefaultSelectedUidList(
            if (isSendGiftPeopleRecordEnabled()) vm.lastSelectedGiftUidList else null
        )
        mHeaderHelper?.setDefaultSendGiftScope(
            if (isSendGiftPeopleRecordEnabled()) vm.lastSendGiftScope else 0
        )
        mHeaderHelper?.initView()
    }

    // 测量面板高度并通知
    private fun measureHeight() {
        // UNSPECIFIED specs measure the panel at its natural height; the event is posted after
        // layout and only while showing, and onDestroyView later posts 0.
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        mViewBinding.parentLayout.measure(width, height)
        mViewBinding.parentLayout.post {
            if (isShowing()) {
                EventDispatcher.post(GiftPanelStateChangeEvent(mViewBinding.parentLayout.measuredHeight))
            }
        }
    }

    private fun updateGiftLevelPreview() {
        // Posted so it draws after any pending layout; e.g. wealth exp 10, special 1.5 and count 5
        // preview 50 and 7.5.
        mViewBinding.giftLevelView.post {
            //当前送出礼物累积财富经验值
            val totalExp = mCurrentGiftWealthExp * mSelectSendNum
            val totalSpecialExp = mCurrentGiftWealthSpecialExp * mSelectSendNum
            mViewBinding.giftLevelView.setGiftPreviewWealthExp(totalExp, totalSpecialExp)
        }
    }

    private fun initWealthLevel() {
        // The request is tied to the host when the context implements ILifeHoldable; otherwise
        // null is passed to holdBy.
        val lifeHoldable = if (context is ILifeHoldable) context as ILifeHoldable else null
        RoomWealthLevelRequest(vm.src).holdBy(lifeHoldable)
            .executeSingleFirst(object : ApiCallback<RoomWealthLevel>() {
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                }

                override fun onSuccess(code: Int, data: RoomWealthLevel?) {
                    super.onSuccess(code, data)
                    // On success the level view gets the data and the preview is redrawn with the
                    // current product and count.
                    initWealthLevelData(data)
                    updateGiftLevelPreview()
                }
            })
    }

    private fun initWealthLevelData(level: RoomWealthLevel?) {
        // Data from the request is ignored unless the dialog is showing, and is applied on the
        // next frame of the level view.
        if (isShowing()) {
            mViewBinding.giftLevelView.post {
                mViewBinding.giftLevelView.setData(level)
            }
        }
    }

    private fun updateWealthLevelData(level: RoomWealthLevel?) {
        if (isShowing()) {
            mViewBinding.giftLevelView.updateWealthLevelData(level)
        }
    }

    /**
     * Full ProductItem for the current selection, resolved through findSendProductItem.
     */
    private val selectSendProductItem: ProductItem?
        get() = findSendProductItem(selectProductId)

    private fun findSendProductItem(productId: String?): ProductItem? {
        // With the backpack selected, only backpackList is searched; otherwise the first match
        // across all classify lists is returned, in HashMap iteration order. An empty or null id
        // returns null.
        if (productId.isNullOrEmpty()) {
            return null
        }
        val currentBackpackBarItem = backpackBarItem
        if (currentBackpackBarItem != null && currentBackpackBarItem.isSelected) {
            return backpackList.firstOrNull { TextUtils.equals(it.productId, productId) }
        }
        productMap.values.forEach { products ->
            val target = products.firstOrNull { TextUtils.equals(it.productId, productId) }
            if (target != null) {
                return target
            }
        }
        return null
    }

    private fun applyRelationGiftMode(isRelationGift: Boolean) {
        // Bosom-friend gifts put the receiver header into single-select mode; any other product
        // turns it off.
        mHeaderHelper?.setSingleSelectMode(isRelationGift)
    }

    private fun checkRelationGiftState(): Boolean {
        // Products that are not bosom-friend gifts always pass. For one, the first receiver must
        // be non-empty, not the current user (toast) and already related; an unrelated receiver
        // opens the tip dialog. Every failing branch returns false, so no gift is sent.
        val selectedProduct = selectSendProductItem
        if (selectedProduct?.isBosomFriend != true) {
            return true
        }
        val receiver = mSelectUidList?.firstOrNull()?.takeIf { it.isNotEmpty() }
        if (receiver == null) {
            return false
        }
        if (AccountManager2.isCurrentUser(receiver)) {
            Toaster.show(R.string.text_gift_send_self_toast)
            return false
        }
        if (SelfRelationManager.isRelatedTo(receiver)) {
            return true
        }
        showRelationGiftTipDialog(receiver)
        return false
    }

    // 发送状态检查
    private fun checkSendState(): Boolean {
        // Besides returning the result, it sets sendLayout's selected state, which is how the send
        // button looks enabled only with both a product and receivers.
        if (TextUtils.isEmpty(selectProductId)) {
            mViewBinding.sendLayout.isSelected = false
            return false
        }

        //选中的人
        if (mSelectUidList.isNullOrEmpty()) {
            mViewBinding.sendLayout.isSelected = false
            return false
        }
        mViewBinding.sendLayout.isSelected = true
        return true
    }

    // 是否记录送礼对象
    private fun isSendGiftPeopleRecordEnabled(): Boolean {
        // Any exception from the settings read counts as disabled.
        return runCatching {
            ProductPanelSettings.isSendGiftPeopleRecordEnabled()
        }.getOrDefault(false)
    }

    //设置主播
    fun setMasterUser(masterUser: User?) {
        // These setters only store values; initHeader copies them into HeaderHelper.
        mMasterUserBean = masterUser
    }

    //设置赠礼人
    fun setUser(user: User?) {
        mSendUser = user
    }

    //设置座位上的人
    fun setSeatUser(list: MutableList<LinkDataBean>?) {
        mSeatUserList = list
    }

    //设置在线用户
    fun setOnlineUserList(list: MutableList<OnlineUserBean>?, num: Long) {
        mOnlineUserList = list
        mOnlineUserNum = num
    }

    fun resetData() {
        // Clears product data and the helper map, so the next initProductPanelHelper builds new
        // helpers; barItemList, the backpack helper and currentBarItem are kept.
        mSendNumList.clear()
        backpackList.clear()
        productMap.clear()
        productPanelHelperMap.clear()
        mHeaderHelper?.resetData()
    }

    private fun reportRoomGiftActivity(clickFrom: String) {
        // Reports with the product id last set by refreshProductStatus.
        LiveReport.reportClickRoomGiftActivity(
            clickFrom, mProductId,
            vm.actionScene
        )
    }

    // 获取当前礼物分类,选择取背包还是礼物的分类
    val selectClassify: String?
        get() {
            // Backpack wins when selected; otherwise the first selected tab's helper answers. With
            // helpers but no selected tab this returns NORMALGIFT_CLASSIFY, and with no helpers
            // null.
            if (this.backpackBarItem != null && this.backpackBarItem!!.isSelected) {
                //背包
                return mBackpackPanelHelper?.getSendSelectClassify()
            }

            //分组
            if (productPanelHelperMap.isNotEmpty()) {
                for (barItem in barItemList) {
                    if (barItem.isSelected) {
                        val panelHelper = productPanelHelperMap[barItem.classify.classify]
                        return panelHelper?.sendSelectClassify
                    }
                }
                return NORMALGIFT_CLASSIFY
            }
            return null
        }

    // 获取当前礼物id,选择取背包还是礼物的productId
    val selectProductId: String?
        get() {
            // Same order as selectClassify, but with no selected tab it asks the normal-gift
            // helper for its id instead of returning a constant.
            if (this.backpackBarItem != null && this.backpackBarItem!!.isSelected) {
                //背包
                return mBackpackPanelHelper?.getSendSelectProductId()
            }

            //分组
            if (productPanelHelperMap.isNotEmpty()) {
                for (barItem in barItemList) {
                    if (barItem.isSelected) {
                        val panelHelper = productPanelHelperMap[barItem.classify.classify]
                        return panelHelper?.sendSelectProductId
                    }
                }
                // 默认普通礼物
                val panelHelper = productPanelHelperMap[NORMALGIFT_CLASSIFY]
                return panelHelper?.sendSelectProductId
            }
            return null
        }

    private val selectProductGiftType: Int
        get() {
            // Same lookup order again, defaulting to 0 whenever a helper is missing.
            if (this.backpackBarItem != null && this.backpackBarItem!!.isSelected) {
                //背包
                return mBackpackPanelHelper?.getGiftType() ?: 0
            }

            if (productPanelHelperMap.isNotEmpty()) {
                //分组
                for (barItem in barItemList) {
                    if (barItem.isSelected) {
                        val panelHelper = productPanelHelperMap[barItem.classify.classify]
                        return panelHelper?.getGiftType() ?: 0
                    }
                }
                // 默认普通礼物
                val panelHelper = productPanelHelperMap[NORMALGIFT_CLASSIFY]
                return panelHelper?.getGiftType() ?: 0
            }
            return 0
        }

    private fun sendGift() {
        // setGiftProduct(true) is what sets this event apart from the combo resend, which posts
        // the same fields without it.
        val buyEvent = BuyProductEvent(
            selectProductId, mSelectUidList, mSelectSendNum,
            selectClassify, mScene, selectProductGiftType, mCoinType
        )
        buyEvent.src = vm.src
        buyEvent.setGiftProduct(true)
        EventDispatcher.post(buyEvent)
    }

    private fun showLargeCoinConfirmIfNeeded(): Boolean {
        // Returns true only when it has shown the confirm dialog. Checked only for gems outside
        // the backpack with a positive threshold. Cost is price times count times receivers, and
        // with scope 1 the receivers are roomAllUserCount; e.g. price 500, count 10, 3 receivers
        // is 15000, which above a threshold of 10000 opens the dialog.
        val threshold = IndexCache.getSendGiftMaxCoinAlert()
        if (threshold <= 0 || mCoinType != 0 || backpackBarItem?.isSelected == true) {
            return false
        }
        val selectedProduct = selectSendProductItem
        val host = activity
        if (selectedProduct == null || host == null) {
            return false
        }
        val isRoom = mScene == 1
        val selectedCount = mSelectUidList?.size?.toLong() ?: 0L
        val receiverCount = if (isRoom && mHeaderHelper != null) {
            mHeaderHelper!!.roomAllUserCount.toLong()
        } else {
            selectedCount
        }
        val diamondCount = selectedProduct.price.toLong() * mSelectSendNum * receiverCount
        if (diamondCount <= threshold) {
            return false
        }
        // The dialog's count argument uses the selected receivers, not the room total; its confirm
        // callback sends only if the fragment is still added and showing.
        SendGiftConfirmDialog.newInstance(
            selectedProduct.image,
            selectedProduct.price,
            isRoom,
            selectedCount.toInt() * mSelectSendNum
        ) {
            if (isAdded && isShowing()) {
                sendGift()
            }
        }.show(host)
        return true
    }

    private fun clickVoiceRoomRecharge() {
        LiveReport.clickVoiceRoomRecharge(1, vm.actionScene)
    }

    // 切换金币类型
    private fun switchCoinType() {
        // Only classify helpers are rebuilt for the new currency; the backpack helper keeps its
        // pages.
        RoomDataHelper.setMCoinType(mCoinType)
        for (panelHelper in productPanelHelperMap.values) {
            panelHelper.setCoinType(mCoinType)
            panelHelper.switchCoinType()
            panelHelper.initPanel()
        }
    }

    /**
     * 默认打开分类
     */
    private fun switchGiftTab() {
        // Opens the tab for the current classify: the backpack item for BACKPACK_CLASSIFY,
        // otherwise the matching bar item is selected and all others deselected. With an empty
        // classify no tab changes and only the send state is recomputed.
        if (!TextUtils.isEmpty(classify)) {
            if (classify == BACKPACK_CLASSIFY) {
                //选中背包
                backpackBarItem?.isSelected = true
                handleBarSelected(backpackBarItem)
            } else {
                //选中分组
                for (barItem in barItemList) {
                    if (barItem.classify.classify == classify) {
                        //选中TAB
                        barItem.isSelected = true
                        handleBarSelected(barItem)
                    } else {
                        //UnSelected
                        barItem.isSelected = false
                    }
                }
                barAdapter?.notifyItemChanged(0, barItemList.size)
            }
        }
        checkSendState()
    }

    /**
     * 刷新礼物状态
     *
     * @param productId  选中礼物id
     * @param classify   选中礼物分组
     * @param from       选中来源
     * @param isLuckGift 是否是幸运礼物
     */
    override fun refreshProductStatus(productId: String?, classify: String?, from: String?, isLuckGift: Boolean) {
        // Clears mActiveAction first so a stale tip link never survives. An empty id or classify
        // hides the lucky and tip views, clears mProductId and leaves single-select mode.
        LoganLogger.debug(
            TAG,
            "refreshTipStatus: from = $from, classify = $classify, productId = $productId"
        )
        mActiveAction = ""
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(classify)) {
            mViewBinding.luckGiftInfoView.visibility = View.GONE
            mViewBinding.giftTipIv.visibility = View.GONE
            mProductId = ""
            applyRelationGiftMode(false)
            return
        }
        // Called before mProductId is updated so it can compare against the previous selection.
        refreshLuckGiftStatus(productId!!, isLuckGift)
        mProductId = productId
        applyRelationGiftMode(findSendProductItem(productId)?.isBosomFriend == true)

        //显示礼物活动
        var actInfo: ActInfo? = null
        // Finds the product to take its activity info (only when imgUrl is non-empty) and its
        // wealth exp values.
        if (TextUtils.equals(classify, BACKPACK_CLASSIFY)) {
            // 背包
            for (productItem in backpackList) {
                if (TextUtils.equals(productItem.productId, productId)) {
                    if (!TextUtils.isEmpty(productItem.actInfo?.imgUrl)) {
                        actInfo = productItem.actInfo
                    }
                    mCurrentGiftWealthExp = productItem.getWealthExp()
                    mCurrentGiftWealthSpecialExp = productItem.getWealthSpecialExp()
                    break
                }
            }
        } else {
            // A classify with no list hides the tip and returns before the wealth preview is
            // redrawn.
            val itemList = productMap[classify]
            if (itemList == null) {
                mViewBinding.giftTipIv.visibility = View.GONE
                return
            }
            for (productItem in itemList) {
                if (TextUtils.equals(productItem.productId, productId)) {
                    if (!TextUtils.isEmpty(productItem.actInfo?.imgUrl)) {
                        actInfo = productItem.actInfo
                    }
                    mCurrentGiftWealthExp = productItem.getWealthExp()
                    mCurrentGiftWealthSpecialExp = productItem.getWealthSpecialExp()
                    break
                }
            }
        }
        // Lucky gifts never show the activity tip; otherwise the image loads, animates and a show
        // event is reported.
        if (actInfo == null || isLuckGift) {
            mViewBinding.giftTipIv.visibility = View.GONE
        } else {
            mActiveAction = actInfo.gotoAction
            OriginImageLoader.origin(this, mViewBinding.giftTipIv, actInfo.imgUrl)
            mViewBinding.giftTipIv.visibility = View.VISIBLE
            roomGiftActivityAnimator(mViewBinding.giftTipIv)
            reportRoomGiftActivity("show_giftpanel_tips")
        }
        updateGiftLevelPreview()
    }

    private fun refreshLuckGiftStatus(productId: String?, isLuckGift: Boolean) {
        // The lucky info view follows isLuckGift, but info is requested only when the id differs
        // from mProductId; selecting the same lucky gift twice makes one request.
        mViewBinding.luckGiftInfoView.visibility =
            if (isLuckGift) View.VISIBLE else View.GONE
        if (productId != mProductId) {
            if (isLuckGift) {
                vm.getSendLuckGiftInfoRequest(productId)
            }
        }
    }

    override fun refreshProductSeries(productId: String?, classify: String?, from: String?) {
        // Stores the selection in the ViewModel. Backpack products always get null series data, as
        // do empty ids or classifies.
        vm.mProductId = productId
        vm.mSelectClassify = classify
        var productSeriesData: MutableList<ProductItem>? = null
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(classify)) {
            if (!TextUtils.equals(classify, BACKPACK_CLASSIFY)) {
                val itemList = productMap[classify]
                productSeriesData =
                    RoomDataHelper.getProductSeriesData(itemList, productId)
            }
            mViewBinding.seriesGiftView.setData(productId, productSeriesData)
        } else {
            mViewBinding.seriesGiftView.setData(productId, null)
        }
    }

    private fun onSelectSeriesProduct(preProduct: ProductItem?, product: ProductItem?, cacheLastSelectPid: Boolean) {
        // Routed by the previous product's own classify, so a series pick reaches the helper that
        // owns it even if classify is another tab.
        if (preProduct == null || TextUtils.isEmpty(classify)) {
            return
        }
        val productClassify = preProduct.classify
        if (TextUtils.equals(BACKPACK_CLASSIFY, productClassify)) {
            mBackpackPanelHelper?.onSelectSeriesProduct(preProduct, product, cacheLastSelectPid)
        } else {
            val panelHelper = productPanelHelperMap[productClassify]
            panelHelper?.onSelectSeriesProduct(preProduct, product, cacheLastSelectPid)
        }
    }

    private fun switchToDefaultClassify(defaultClassify: String?) {
        // Does nothing when already on that classify or when no bar item has it; since the
        // backpack is not in barItemList, BACKPACK_CLASSIFY is never reached this way.
        if (TextUtils.equals(classify, defaultClassify)) {
            return
        }
        val targetIndex = barItemList.indexOfFirst { it.classify.classify == defaultClassify }
        if (targetIndex < 0) {
            return
        }
        classify = defaultClassify
        switchGiftTab()
        mViewBinding.barRecyclerview.scrollToPosition(targetIndex)
    }

    private fun cacheClassifyForCallScene() {
        // In Call mode the chosen classify is cached under the current callId; other modes cache
        // nothing.
        if (TextUtils.equals(vm.src, "Call")) {
            ProductComponentViewModel.cacheCallSelectedClassify(ConnectionUtil.getInstance().callId, classify)
        }
    }

    private fun showCombo(comboNum: Int, lastTime: Int) {
        // Combo updates are dropped while the dialog is not showing.
        if (isShowing()) {
            mComboHelper?.setComboNum(comboNum)
            mComboHelper?.setComboTime(lastTime)
            mComboHelper?.showComboAnim()
        }
    }

    override fun onComboStatus(hasCombo: Boolean) {
        // When the combo ends, ViewModel combo state and lucky info are cleared; a start does
        // nothing here.
        if (!hasCombo) {
            vm.clearCombo()
            mViewBinding.luckGiftInfoView.clearData()
        }
    }

    private fun showSilverTipPanel() {
        // The guide shows until the SILVER_SUPPORT preference is true; it is set to true right
        // after show, so the popup shows only once.
        if (!SPUtils.getInstance().getBoolean(PreferenceKeys.SILVER_SUPPORT, false)) {
            // 首次打开礼物面板弹出引导pop
            mViewBinding.silverView.post {
                if (ActivityUtils.isActivityAlive(activity)) {
                    context?.let {
                        mSilverTipGlobalPanel = GlobalTipsPopup(it)
                            .setAnchorView(mViewBinding.silverView)
                            .setBackgroundColor(AndroidUtils.getColor(R.color.color_fe3666))
                            .direction(BubblePopupWindow.ArrowDirection.TOP)
                            .maxWidth(AndroidUtils.dpToPx(250))
                            .padding(
                                AndroidUtils.dpToPx(8),
                                AndroidUtils.dpToPx(0),
                                AndroidUtils.dpToPx(8),
                                AndroidUtils.dpToPx(4)
                            )
                            .setText(AndroidUtils.getString2(R.string.text_silver_support_first_tip))
                            .build().show()
                        SPUtils.getInstance().put(PreferenceKeys.SILVER_SUPPORT, true)
                    }
                }
            }
        }
    }

    private fun switchSendNumView(isShow: Boolean, disable: Boolean = false) {
        // Returns without touching views when the fragment has no context; disable dims the count
        // to 0.4 and makes it and its container unclickable.
        context ?: return
        mViewBinding.productCount.alpha = if (disable) 0.4f else 1.0f
        mViewBinding.productCount.isEnabled = !disable
        mViewBinding.productCountView.isEnabled = !disable
        mViewBinding.productCountIv.setImageResource(if (isShow) R.drawable.icon_white_up else R.drawable.icon_white_down)
        mViewBinding.panelSendNumLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun reportClickSendGift() {
        // An empty or null list reports an empty receiver uid and counts as single select, as does
        // a list of one.
        val receiverUid = mSelectUidList?.getOrNull(0).orEmpty()
        val isSingleSelect = (mSelectUidList?.size ?: 1) <= 1
        val relationType = SelfRelationManager.getRelationType(receiverUid)
        LiveReport.clickSendGiftReport(
            selectClassify,
            mScene,
            0,
            vm.actionScene,
            receiverUid,
            if (isSingleSelect) 1 else 0,
            RelationViewHelper.getRelationTypeKey(relationType)
        )
    }

    private fun showRelationGiftTipDialog(receiverUid: String) {
        // A tip dialog already added is not stacked; its confirm callback opens the invite dialog
        // for the same receiver.
        if (relationGiftTipDialog?.isAdded == true) {
            return
        }
        relationGiftTipDialog = RelationGiftTipDialog.show(
            activity,
            receiverUid,
            vm.src
        ) {
            openRelationInviteDialog(receiverUid)
        }?.let { dialog ->
            dialog.doOnDestroy {
                if (relationGiftTipDialog === dialog) {
                    relationGiftTipDialog = null
                }
            }
        }
    }

    private fun openRelationInviteDialog(receiverUid: String) {
        if (relationInviteDialog?.isAdded == true) {
            return
        }
        // Same single-instance rule as the tip dialog, with a tracking scene derived from src.
        relationInviteDialog = RelationInviteDialog.newInstance(
            activity,
            receiverUid,
            relationInviteTrackScene()
        )?.let { dialog ->
            dialog.doOnDestroy {
                if (relationInviteDialog === dialog) {
                    relationInviteDialog = null
                }
            }
        }
    }

    private fun relationInviteTrackScene(): String {
        // Maps src to the scene reported by the invite dialog; any unknown src falls into the
        // voice room scene.
        return when (vm.src) {
            "im" -> "chat_gift_panel"
            "Call" -> "voice_call_gift_panel"
            else -> "voice_room_gift_panel"
        }
    }

    // 播放中奖特效
    private fun startSvgaAnim(winAnimClick: Int, effectId: String?) {
        // Plays the win effect on the top-aligned layer. It returns early when the SVGA handler
        // says the resource file is unavailable; otherwise the local path is wrapped as
        // templateUrl in JSON and started on the main thread after any running effect is stopped
        // and cleared.
        val resType = "svga"
        val handler: EffectLoader = EffectHandlerFactory.getHandler(resType)
        val isExistResFile: Boolean = handler.checkAvailable(effectId, false, -1)
        if (!isExistResFile) {
            return
        }
        val svgaData = JSONObject()
        try {
            val path: String = handler.getLocalPath(EffectManager.getInstance().getEffect(effectId))
            svgaData.put("templateUrl", path)
        } catch (e: JSONException) {
            LoganLogger.error(TAG, "startSVGAAnim", e)
        }
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            // Playback is skipped if the dialog was removed or hidden before the main-thread block
            // runs.
            runMain(0L) {
                if (isAdded && isShowing()) {
                    mViewBinding.luckyGiftWinEffectView.stopAnimation()
                    mViewBinding.luckyGiftWinEffectView.clearInsertData()
                    // Prize type 2 uses layout type 0 and every other type uses 1, matching
                    // winStartSvgaView.
                    val layoutType: Int = if (winAnimClick == 2) 0 else 1
                    mViewBinding.luckyGiftWinEffectView.startSVGAAnimWithLayJson(
                        svgaData.toString(),
                        layoutType,
                        null,
                        object : SVGAAnimListenerAdapter() {
                            override fun onStart() {
                                super.onStart()
                                // The view is shown only once playback starts and hidden again on
                                // a load error or when it finishes.
                                mViewBinding.luckyGiftWinEffectView.setAlpha(1.0f)
                                mViewBinding.luckyGiftWinEffectView.setVisibility(View.VISIBLE)
                            }

                            override fun loadResError(msg: String) {
                                super.loadResError(msg)
                                mViewBinding.luckyGiftWinEffectView.setVisibility(View.GONE)
                            }

                            override fun onFinished() {
                                super.onFinished()
                                mViewBinding.luckyGiftWinEffectView.setVisibility(View.GONE)
                            }
                        }
                    )
                }
            }
        }
    }

    // 中奖动画
    private fun winStartSvgaView(winAnimClick: Int) {
        // Plays the bottom win banner: prize type 1 uses the small file with layout 1, type 2 the
        // large file with layout 0, and any other type plays nothing. A banner already animating
        // is not restarted.
        val mWinAnim: String
        val layoutType: Int
        when (winAnimClick) {
            1 -> {
                mWinAnim = "room_lucky_gift_product_win_small.svga"
                layoutType = 1
            }

            2 -> {
                mWinAnim = "room_lucky_gift_product_win_large.svga"
                layoutType = 0
            }

            else -> {
                mWinAnim = ""
                layoutType = 0
            }
        }
        //资源不存在和动画正在执行时，不启动动画
        if (!TextUtils.isEmpty(mWinAnim) && !mViewBinding.luckyGiftWinSvgaView.isAnimating()) {
            mViewBinding.luckyGiftWinSvgaView.startSVGAAnimWithListener(mWinAnim, layoutType, object : SVGAAnimListenerAdapter() {
                override fun onStart() {
                    super.onStart()
                    mViewBinding.luckyGiftWinSvgaView.setAlpha(1.0f)
                    mViewBinding.luckyGiftWinSvgaView.setVisibility(View.VISIBLE)
                }

                override fun loadResError(msg: String) {
                    super.loadResError(msg)
                    mViewBinding.luckyGiftWinSvgaView.setVisibility(View.GONE)
                    // Only type 1 ends the priority slot here; the slot for other types is
                    // released by the lucky info view's end listener set in setupViews.
                    if (winAnimClick == 1) {
                        AnimationPriorityManager.endAnimation()
                    }
                }

                override fun onFinished() {
                    super.onFinished()
                    mViewBinding.luckyGiftWinSvgaView.setVisibility(View.GONE)
                    if (winAnimClick == 1) {
                        AnimationPriorityManager.endAnimation()
                    }
                }
            })
        }
    }

    /**
     * 检查特效资源，就绪后播放
     */
    private fun verifyEffectResource(winAnimClick: Int, effectId: String?) {
        // Asks for the effect's resources and plays through startSvgaAnim only when the ready type
        // is svga and the dialog is still added and showing.
        EffectResourceManager.requestEffectInfo(effectId, object : EffectResourceManager.EffectResourceListener {
            /**
             * 准备好礼物文件，开始播放
             * @param resType 资源类型
             */
            override fun onReady(resType: String?) {
                if (isAdded && isShowing()) {
                    if ("svga" == resType) {
                        //准备svga文件
                        startSvgaAnim(winAnimClick, effectId)
                    }
                }
            }

            // A failed resource request plays nothing. The win view from winStartSvgaView still
            // runs on its own.
            override fun onFail() {}
        })
    }

    fun notifyBackpackItem(itemBean: ProductItem) {
        //背包中刷新数量
        for (productItem in backpackList) {
            if (TextUtils.equals(productItem.productId, itemBean.productId)) {
                productItem.stock = itemBean.stock
                productItem.millisecond = itemBean.millisecond
                break
            }
        }
        mBackpackPanelHelper?.notifyBackpackItem(itemBean)
    }

    // 刷新背包
    private fun showBackpack() {
        // Shows the backpack pager with the count picker disabled. A non-zero unread count
        // triggers a clear request, an UpdateBackpackNumEvent(0) and vm.updateBackpackNum(0).
        mBackpackPanelHelper?.panelViewPager?.visibility = View.VISIBLE
        switchSendNumView(false, true)
        //背包数量大于0，清空，刷新背包
        if (mBackpackNum != 0) {
            val request = ClearBackpackNumRequest()
            request.execute(null)
            EventDispatcher.post(UpdateBackpackNumEvent(0))
            vm.updateBackpackNum(0)
        }
        mBackpackPanelHelper?.switchTab(true)
        // Deselecting every tab leaves the backpack as the only selected item, so the getters read
        // the backpack helper.
        hideBarGiftView()
        checkSendState()
        mBackpackPanelHelper?.handleViewPagerIndicator()
        val backpackSelectProductId = mBackpackPanelHelper?.sendSelectProductId
        refreshProductStatus(
            backpackSelectProductId,
            mBackpackPanelHelper?.sendSelectClassify, "tab_click", false
        )
        //设置礼物系列
        refreshProductSeries(
            mBackpackPanelHelper?.selectProductId,
            BACKPACK_CLASSIFY, "tab_click"
        )
        // Hidden after refreshProductSeries because the backpack has no series data to show.
        mViewBinding.seriesGiftView.visibility = View.GONE
    }

    // 选中用户
    override fun onSelectUser(uidList: MutableList<String>?) {
        // Receiver changes only store the list and recompute the send button.
        mSelectUidList = uidList
        checkSendState()
    }

    override fun onMultiSelectUserChanged(uidList: MutableList<String>?, mode: Int) {
        // Records multi-select receivers only when the setting is on, there is no fixed send user
        // and src is ChatRoom.
        if (!isSendGiftPeopleRecordEnabled()) {
            return
        }
        val isRoom = TextUtils.equals(vm.src, "ChatRoom")
        if (mSendUser == null && isRoom) {
            vm.setLastSelectedGiftUidList(uidList?.toMutableList(), mode)
        }
    }

    override fun onSelectProduct(productId: String?, classify: String?, forceNotify: Boolean, from: Int) {
        LoganLogger.info(TAG, "onSelectProduct: productId = $productId, classify = $classify")
        // Backpack products and from 2 disable the count picker; otherwise it is enabled. The
        // label is redrawn from mSelectSendNum, which forceNotify first resets to 1.
        if (forceNotify) {
            mSelectSendNum = 1
        }
        if (TextUtils.equals(BACKPACK_CLASSIFY, classify)) {
            switchSendNumView(false, true)
        } else {
            if (from == 2) {
                switchSendNumView(false, true)
            } else {
                switchSendNumView(false, false)
            }
        }
        applyRelationGiftMode(findSendProductItem(productId)?.isBosomFriend == true)
        mViewBinding.productCount.text = String.format(
            Locale.ENGLISH,
            "%d",
            mSelectSendNum
        )
        checkSendState()
    }

    override fun onSendGiftScope(type: Int) {
        // Scope value used by BuyProductEvent and by the large-coin check, where 1 means the whole
        // room.
        mScene = type
    }

    // 取消所有分类选中
    private fun hideBarGiftView() {
        // Clears every tab's selection and hands the list back to the adapter so the bar redraws
        // unselected.
        for (barItem in barItemList) {
            barItem.isSelected = false
        }
        barAdapter?.setBarItemList(barItemList)
    }

    // 处理幸运礼物信息
    private fun handleLuckGiftInfo(pair: Pair<Boolean, LuckGiftInfoBean?>?) {
        // first is passed to the info view; a win animation starts only when first is false and
        // prizeType is non-zero. If AnimationPriorityManager refuses that prize type, the info is
        // cleared and nothing plays.
        if (pair == null) {
            return
        }
        mViewBinding.luckGiftInfoView.setData(pair.first, pair.second)
        val winAnimClick = if (pair.second == null) 0 else pair.second!!.prizeType
        //启动中奖礼物动画
        if (!pair.first && winAnimClick != 0) {
            val canPlayAnim =
                AnimationPriorityManager.canExecuteAnimation(winAnimClick)
            //优先级低，不播放
            if (!canPlayAnim) {
                vm.clearGiftInfo()
                return
            }
            // The slot is taken before any view starts, so isAnimating blocks closing the panel
            // while the win plays.
            AnimationPriorityManager.startAnimation(winAnimClick)
            mViewBinding.luckGiftInfoView.winStartAnim(pair.second)
            val effectId = pair.second?.effectId
            verifyEffectResource(winAnimClick, effectId)
            winStartSvgaView(winAnimClick)
        }
        // The info is consumed whether or not an animation ran.
        vm.clearGiftInfo()
    }

    override fun onDestroyView() {
        // Height 0 tells listeners the panel is gone, and the priority manager is reset so a win
        // animation cut short does not keep its slot.
        EventDispatcher.post(GiftPanelStateChangeEvent(0))
        AnimationPriorityManager.reset()
        super.onDestroyView()
        // Detaches header callbacks and closes popups and dialogs so none outlive the view.
        mHeaderHelper?.setSendUser(null)
        mHeaderHelper?.setSelectedListener(null)
        mViewBinding.panelSendNumLayout.visibility = View.GONE

        // 停止Combo动画
        mComboHelper?.stopComboAnim()
        mViewBinding.giftLevelView.listener = null
        mSilverTipGlobalPanel?.dismiss()
        mSilverTipGlobalPanel = null
        relationGiftTipDialog?.setApplyCallback(null)
        relationGiftTipDialog?.dismiss()
        relationGiftTipDialog = null
        relationInviteDialog?.dismiss()
        relationInviteDialog = null
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // init must come first: the observers below call helpers, the combo helper and the bar
        // adapter it creates.
        init()
        // Coin type and default selection are set before setGiftList and inflateData so pages are
        // built with the right currency and preselected product.
        vm.giftShowData.observe(this) { giftData: ProductComponentViewModel.GiftShowData? ->
            if (giftData != null) {
                //设置币种
                setCoinType(giftData.coinType)
                //初始化默认选中
                setSelectDefault(
                    giftData.classify,
                    giftData.defaultProductId
                )

                //主播
                setMasterUser(giftData.masterUser)
                //座位上人数
                setSeatUser(giftData.linkDataBeans?.toMutableList())
                //在线用户
                setOnlineUserList(giftData.onlineList?.toMutableList(), giftData.onlineNum)
                //初始化赠礼人
                setUser(giftData.sendUser)
                // Without products the lists are left as they were, but inflateData still runs
                // with the existing data.
                if (giftData.productList != null && giftData.productList.products != null) {
                    val productList: MutableList<ProductItem> =
                        checkShowCondition(giftData.productList.products)
                    setGiftList(productList, giftData.productList.classify_map)
                }
                inflateData()
                LiveReport.reportShowGiftPanel(vm.actionScene)
            }
        }

        vm.backpackNumLiveData.observe(this) { backpackNum: Int? ->
            setBackpackNum(backpackNum ?: 0)
        }

        // A null or empty balance is always passed to the view; a non-empty one equal to mGems is
        // skipped.
        vm.gemsLiveData.observe(this) { gems: String? ->
            if (gems != null && gems.length > 0 && gems == mGems) {
                // 资产相同返回
                return@observe
            }
            mViewBinding.goldView.setCoinCount(gems)
            mGems = gems
        }

        vm.silverLiveData.observe(this) { silvers: String? ->
            if (mViewBinding.silverView.visibility == View.VISIBLE) {
                if (silvers != null && silvers.length > 0 && silvers == mSilvers) {
                    // 资产相同返回
                    return@observe
                }
                mViewBinding.silverView.setCoinCount(silvers)
                mSilvers = silvers
            }
        }

        vm.supportCoinLiveData.observe(this) { coins: List<Int>? ->
            mViewBinding.goldView.setCoinType(0)
            // Silver is supported when the list contains 1; the highlighted view follows
            // mCoinType, and handleRoomPackage runs after isSupportSilver is updated so it sees
            // the new value.
            isSupportSilver = coins != null && coins.contains(1)
            if (isSupportSilver) {
                mViewBinding.goldView.isSupportSilver = true
                mViewBinding.silverView.visibility = View.VISIBLE
                mViewBinding.silverView.setCoinType(1)
                if (mCoinType == 0) {
                    mViewBinding.goldView.isSelected = true
                    mViewBinding.silverView.isSelected = false
                } else if (mCoinType == 1) {
                    mViewBinding.goldView.isSelected = false
                    mViewBinding.silverView.isSelected = true
                }
                showSilverTipPanel()
            } else {
                mViewBinding.silverView.visibility = View.GONE
                mViewBinding.goldView.isSelected = true
                mViewBinding.silverView.isSelected = false
            }
            handleRoomPackage()
        }

        // Initial package comes from the cache for ChatRoom or Call; other sources start without
        // one.
        if (vm.src == "ChatRoom") {
            setFirstCharge(IndexCache.getRoomAccumulateChargePackage())
        } else if (vm.src == "Call") {
            setFirstCharge(IndexCache.getFirstChargePackage())
        }
        // Packages from the ViewModel are treated as a fresh payment, so goldView and the room
        // package button refresh at once.
        vm.firstCharge.observe(this) { firstChargeBean: ChargePackage? ->
            setFirstCharge(firstChargeBean, true)
        }

        initWealthLevel()

        vm.wealthLevelLiveData.observe(this) { level: RoomWealthLevel? ->
            updateWealthLevelData(level)
        }

        // Replaces the picker options with a mutable copy.
        vm.sendNumList.observe(this) { list: List<Int>? ->
            mSendNumList = list!!.toMutableList()
        }

        vm.productItem.observe(this) { productItem: ProductItem? ->
            if (productItem == null) {
                return@observe
            }
            // Setting the LiveData back to null consumes the update so it is not applied twice.
            notifyBackpackItem(productItem)
            vm.notifyBackpackItem(null)
        }

        vm.giftComboData.observe(this) { giftComboBean: ProductComponentViewModel.GiftComboData? ->
            if (giftComboBean != null) {
                showCombo(giftComboBean.comboNum, giftComboBean.comboTime)
            }
        }

        vm.rechargeTipsEvent.observe(this) { tips: Pair<Int, String?>? ->
            if (tips == null) return@observe
            // The pair holds the uid and room id for the recharge tip, shown only while the dialog
            // is added and showing.
            val uid = tips.first
            val roomId = tips.second
            if (isAdded && isShowing()) {
                ProductSendGiftErrorTips.showRecharge(uid, roomId, vm.actionScene)
            }
        }

        vm.vipTipsEvent.observe(this) {
            if (isAdded && isShowing()) {
                ProductSendGiftErrorTips.showVipTips()
            }
        }

        vm.highGiftTipsEvent.observe(this) {
            if (isAdded && isShowing()) {
                ProductSendGiftErrorTips.showHighGiftTips()
            }
        }

        vm.luckGiftInfoLiveData.observe(this) { data: Pair<Boolean, LuckGiftInfoBean?>? ->
            //处理幸运礼物数据
            handleLuckGiftInfo(data)
        }

        vm.defaultClassifyLiveData.observe(this) { classify: String? ->
            if (classify == null) {
                return@observe
            }
            // Consumed after handling so the default tab is applied once.
            switchToDefaultClassify(classify)
            // 处理完即消费
            vm.onDefaultClassifyConsumed()
        }

        vm.relationChanged.observe(viewLifecycleOwner) {
            // Relation changes only redraw the header's relation icons.
            mHeaderHelper?.refreshRelationIcons()
        }

        // Restores the count label from mSelectSendNum, which init had set to 1.
        mViewBinding.productCount.text = String.format(
            Locale.ENGLISH,
            "%d",
            mSelectSendNum
        )
        mViewBinding.giftLevelView.listener = (object : ConfirmCallback {
            override fun onConfirm() {
                // Confirming in the level view closes the panel if it is showing.
                if (isShowing()) {
                    dismiss()
                }
            }
        })

        //幸运礼物打断监听：全屏动画被中断重置动画
        AnimationPriorityManager.setOnFullScreenAnimationInterruptListener {
            // When the manager interrupts a full-screen animation both win layers stop and hide at
            // once.
            mViewBinding.luckyGiftWinEffectView.stopAnimation()
            mViewBinding.luckyGiftWinEffectView.setVisibility(View.GONE)
            mViewBinding.luckyGiftWinSvgaView.stopAnimation()
            mViewBinding.luckyGiftWinSvgaView.setVisibility(View.GONE)
        }

        // 幸运礼物动画结束动画
        mViewBinding.luckGiftInfoView.setOnAnimationEndListener {
            // Fades both win layers out over 500 ms, then hides them and releases the priority
            // slot if it is still held.
            viewAlpha(mViewBinding.luckyGiftWinEffectView, 500L, false, 1.0f, 0.0f)
            viewAlpha(mViewBinding.luckyGiftWinSvgaView, 500L, false, 1.0f, 0.0f)
            lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                runMain(500L) {
                    if (isAdded && isShowing()) {
                        if (AnimationPriorityManager.isAnimating()) {
                            mViewBinding.luckyGiftWinEffectView.setVisibility(View.GONE)
                            AnimationPriorityManager.endAnimation()
                        }
                        mViewBinding.luckyGiftWinEffectView.setVisibility(View.GONE)
                        mViewBinding.luckyGiftWinSvgaView.setVisibility(View.GONE)
                    }
                }
            }
        }

        // The effect layer aligns to the top and the win banner to the bottom, so both can play
        // together.
        mViewBinding.luckyGiftWinEffectView.setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_TOP)
        mViewBinding.luckyGiftWinSvgaView.setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_BOTTOM)
    }

    companion object {
        private const val TAG = "ProductPanelDialog"
        /**
         * Classify values are compared as strings with ProductItem.classify; backpack items are
         * identified only by BACKPACK_CLASSIFY.
         */
        const val BACKPACK_CLASSIFY: String = "2"
        const val NORMALGIFT_CLASSIFY: String = "1"
    }
}
