/*
 * Shows one gift product for a single recipient in a bottom dialog, lets the user pick a count and
 * a coin type, and sends the gift. The caller sets the source, product and recipient through
 * setData. setupViews then registers for EventBus events and wires the listeners. loadData fetches
 * product info, and initData fills the views from it. The send button branches on mFrom: the
 * user-card source posts a BuyProductEvent, the profile source calls buyProduct, and the chat
 * sources call sendChatGiftRequest. Balances come from send responses and pushed events, and
 * mBuyTimestamp drops pushes older than the last purchase.
 */
package com.live.honey.live.component.productpanel

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import ui.setDebouncedClickListener
import com.google.gson.Gson
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.SingleProductInfoBean
import com.live.honey.bean.im.reddot.ImCoinsUpdate
import com.live.honey.bean.im.reddot.ImFirstCharge
import com.live.honey.bean.im.reddot.ImSilverUpdate
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.BuyProductBean
import com.live.honey.live.event.BuyProductEvent
import com.live.honey.live.event.GiftProductCoinsRefreshEvent
import com.live.honey.live.proto.PbGift
import com.live.honey.live.proto.PbRoomMsgUtil
import com.live.honey.live.request.SendChatGiftRequest
import com.live.honey.live.request.SendProductRequest
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.EffectImageLoader
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.lang.LocalManageUtil
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eventbus.EventBusHelper as EventBusPoster
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper
import router.ActionRouter
import app.config3.IndexCache
import app.monitor.GiftTraceReporter
import app.user.request.SingleProductInfoRequest
import account.AccountManager2
import app.ui.binding.DialogSingleProductPanelBinding
import unnamed.FlyGiftManager
import textformat.formatGiftWallName
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Acts as the click listener for goldView and silverView only, and onClick handles just those two
 * ids. setData should run before the request in loadData, because that request reads mProductId
 * and mRemoteId.
 */
class SingleProductPanelDialog() :
    BottomDialogBase<DialogSingleProductPanelBinding>(DialogSingleProductPanelBinding::inflate),
    View.OnClickListener {

    /**
     * These are the values of mFrom. getScene maps them to scene numbers 2 to 5 for reporting, and
     * only FROM_GIFT_WALL_USER_CARD hands the send off through an event instead of calling a
     * request here.
     */
    companion object {
        const val FROM_GIFT_WALL_PROFILE = 0             // 礼物墙礼物-个人页面送的
        const val FROM_GIFT_WALL_USER_CARD = 1            // 礼物墙礼物-个人卡片送的
        const val FROM_GIFT_CHAT_ITEM = 2
        const val FROM_GIFT_CHAT_UNLOCK = 3
    }

    private var mFrom: Int = FROM_GIFT_WALL_PROFILE        // 来源
    private var mProductId: String? = null               // 商品ID
    private var mRemoteId: String? = null                // 接收的用户
    /**
     * Starts at 1 and changes only through the number picker. buyProduct and the user-card event
     * send it, but sendChatGiftRequest does not.
     */
    private var mSelectSendNum = 1                       // 选择送出的个数

    /**
     * Holds the room accumulate charge package, taken from IndexCache in initData or from an
     * ImFirstCharge push. It feeds both goldView and chargePackageView.
     */
    private var mChargePackage: ChargePackage? = null

    /**
     * Holds the last balance strings pushed to the coin views, so that setGems and setSilver can
     * skip repeated values.
     */
    private var mGems: String? = null
    private var mSilvers: String? = null
    /**
     * True when the product's coinTypes contains 1. It decides whether silverView is shown,
     * whether a tap on gold toggles the selection or opens the wallet, and whether the room
     * package is shown.
     */
    private var isSupportSilver = false
    /**
     * 0 selects gold and 1 selects silver, matching the icon set on coinTypeIv. It is passed to
     * the send request, the user-card event and the send report.
     */
    private var mCoinType = 0
    private var mProductInfo: SingleProductInfoBean? = null

    /**
     * Holds the server millisecond of the newest buy response applied. Coin and silver pushes
     * whose serverTime is not greater than this are ignored, so a push that was in flight cannot
     * overwrite a newer purchase balance.
     */
    private var mBuyTimestamp: Long = 0

    /**
     * Set before each request and cleared in its callbacks. The user-card branch does not use it.
     */
    private var isGiftSending: Boolean = false   // 是否正在发送礼物，防止重复点击


    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_single_product_panel

    /**
     * Only stores the values and touches no views. The data request and initData read them later.
     */
    fun setData(
        from: Int, productId: String?, remoteId: String?,
    ) {
        this.mFrom = from
        this.mProductId = productId
        this.mRemoteId = remoteId
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        EventBusHelper.register(this)
        initView()

    }

    /**
     * On success the product info is stored and initData renders it. On error only the default
     * callback handling runs, so the views keep their inflated state.
     */
    override fun loadData() {
        val request = SingleProductInfoRequest(mProductId, mRemoteId)
        request.holdBy(this).execute(object : ApiCallback<SingleProductInfoBean>() {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
            }

            override fun onSuccess(code: Int, data: SingleProductInfoBean?) {
                super.onSuccess(code, data)
                mProductInfo = data
                initData()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // While the number picker is open, a touch on the overlay closes it and consumes the
        // event. Otherwise it returns false, so the touch reaches the views below.
        mViewBinding.panelInterceptLayout.setOnTouchListener { view, motionEvent ->
            if (mViewBinding.panelSendNumLayout.visibility == View.GONE) {
                false
            } else {
                switchSendNumView(false)
                true
            }
        }
        // Picking a number closes the picker and shows the count. Locale.ENGLISH keeps the digits
        // Western whatever the app language.
        mViewBinding.panelSendNumLayout.setOnSelectNumListener { num ->
            switchSendNumView(false)
            mViewBinding.productCount.text = String.format(Locale.ENGLISH, "%d", num)
            mSelectSendNum = num
        }

        // Opens the picker with the current count preselected. It reports 3 for the user-card
        // source and 2 for every other source.
        mViewBinding.productCountView.setOnClickListener {
            switchSendNumView(true)
            mViewBinding.panelSendNumLayout.setSelectNum(mSelectSendNum)
            LiveReport.clickGiftSendBtnReport(if (mFrom == FROM_GIFT_WALL_USER_CARD) 3 else 2)
        }

        mViewBinding.goldView.setScene(2)
        mViewBinding.goldView.setOnClickListener(this)
        mViewBinding.silverView.setOnClickListener(this)

        // Branches by source: the user-card source posts an event, the profile source buys
        // directly, and both chat sources use the chat gift request.
        mViewBinding.panelSendGift.setOnClickListener {
            if (mFrom == FROM_GIFT_WALL_USER_CARD) {
                // This dialog sends no request here. The subscriber of BuyProductEvent performs
                // the send with the selected count and coin type.
                val event = BuyProductEvent(
                    mProductId,
                    arrayListOf(mRemoteId),
                    mSelectSendNum,
                    mProductInfo?.product?.classify,
                    0,
                    0,
                    mCoinType
                )
                event.sendGiftType = 1
                EventBusPoster.post(event)
            } else {
                if (mFrom == FROM_GIFT_WALL_PROFILE) {
                    buyProduct()
                } else {
                    sendChatGiftRequest()
                }
            }
            // Reported on every tap, even when a send is already in progress and the request is
            // skipped. The third argument is 1 when the recipient is the current user and 2
            // otherwise.
            LiveReport.clickSendGiftReport(
                mProductInfo?.product?.classify, 0,
                if (AccountManager2.isCurrentUser(mRemoteId)) {
                    1
                } else {
                    2
                }, getScene(), mRemoteId
            )
        }
        // Switches to gold only when silver is offered and gold is not yet selected. In every
        // other case this callback does nothing.
        mViewBinding.goldView.onParentViewClickCallback = {
            if (isSupportSilver && !mViewBinding.goldView.isSelected) {
                mViewBinding.goldView.isSelected = true
                mViewBinding.silverView.isSelected = false
                mCoinType = 0
                mViewBinding.coinTypeIv.setImageResource(R.drawable.icon_coin)
            }
        }

        // Does nothing when there is no package or its isShow is false. It routes only when goto
        // is non-empty.
        mViewBinding.chargePackageView.setDebouncedClickListener {
            if (mChargePackage == null || mChargePackage?.isShow == false) {
                return@setDebouncedClickListener
            }
            val url = mChargePackage?.goto
            if (!TextUtils.isEmpty(url)) {
                LiveReport.clickVoiceRoomGiftPackage(2)
                ActionRouter.route(context, url)
            }
        }

        LiveReport.reportShowGiftPanel(if (mFrom == FROM_GIFT_WALL_USER_CARD) 3 else 2)
    }

    /**
     * Sends the product through the purchase request with the selected count and coin type. The
     * dialog stays open after success, so the balances shown are refreshed from the response.
     */
    private fun buyProduct() {
        if (isGiftSending) return
        isGiftSending = true
        GiftTraceReporter.endGiftTrace()
        // The single recipient is wrapped in a list and serialized to a JSON array by getStarIds.
        val request = SendProductRequest(
            mProductId,
            getStarIds(arrayListOf(mRemoteId)),
            mSelectSendNum.toString(),
            mProductInfo?.product?.classify,
            "profile",
            0,
            coinType = mCoinType
        )
        request.holdBy(this).execute(object : ApiCallback<BuyProductBean>() {

            override fun onError(code: Int, msg: String?) {
                isGiftSending = false
                // 20405 and 20406 show the recharge prompt, 21001 shows VIP tips and 21002 shows
                // high-gift tips. Any other code falls back to the default error handling.
                when (code) {
                    20405, 20406 -> {
                        ProductSendGiftErrorTips.showRecharge(code, msg, getScene())
                    }

                    21001 -> {
                        ProductSendGiftErrorTips.showVipTips()
                    }

                    21002 -> {
                        ProductSendGiftErrorTips.showHighGiftTips()
                    }

                    else -> {
                        super.onError(code, msg)
                    }
                }
            }

            override fun onSuccess(code: Int, data: BuyProductBean?) {
                super.onSuccess(code, data)
                isGiftSending = false
                // isGiftSending is cleared before this check, so a null body still allows another
                // send.
                val bean = data ?: return
                GiftTraceReporter.traceGiftSend(false)
                // A non-empty errorMsg in a successful response replaces the success text.
                if (!TextUtils.isEmpty(bean.errorMsg)) {
                    Toaster.show(bean.errorMsg)
                } else {
                    Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
                }
                // Each protobuf field becomes a PbGift for the flying gift animation. Fields that
                // fail to convert are skipped and the rest still play.
                bean.pbFieldsList?.forEach {
                    val gift: PbGift = PbRoomMsgUtil.createPbGift(it) ?: return@forEach
                    FlyGiftManager.handleGift(gift, mProductInfo?.product)
                }
                // For example, with mBuyTimestamp 1000 and a response at 1200, the balances are
                // applied and the stamp becomes 1200. A later push with serverTime 1100 is then
                // ignored. A response at 900 would leave the balances alone.
                if (mBuyTimestamp < bean.millisecond) {
                    mBuyTimestamp = bean.millisecond
                    setGems(bean.gems)
                    setSilver(bean.silver)
                }
                reportStatusGiftPanelSend()
            }
        })
    }

    /**
     * Any mFrom value outside the four constants maps to scene 1.
     */
    private fun getScene(): Int {
        return when (mFrom) {
            FROM_GIFT_WALL_PROFILE -> 2
            FROM_GIFT_WALL_USER_CARD -> 3
            FROM_GIFT_CHAT_ITEM -> 4
            FROM_GIFT_CHAT_UNLOCK -> 5
            else -> 1
        }
    }

    /**
     * An empty list gives an empty string. Otherwise the list is serialized as JSON by Gson.
     */
    private fun getStarIds(dataList: List<String?>): String {
        if (dataList.isEmpty()) {
            return ""
        }
        return Gson().toJson(dataList)
    }

    private fun initData() {
        // Without loaded product info nothing is rendered.
        val productInfo = mProductInfo ?: return
        //初始化首充
        val pkg = IndexCache.getRoomAccumulateChargePackage()
        // setFirstCharge renders only while the dialog is showing; otherwise it just stores the
        // package.
        setFirstCharge(pkg)

        // Resets to gold first, so the silver branch below only has to handle a silver selection.
        mViewBinding.goldView.setCoinType(0)
        mViewBinding.goldView.isSelected = true
        mViewBinding.silverView.isSelected = false
        mViewBinding.coinTypeIv.setImageResource(R.drawable.icon_coin)
        //产品是否支持银币
        isSupportSilver = productInfo.coinTypes?.contains(1) ?: false
        if (isSupportSilver) {
            mViewBinding.goldView.isSupportSilver = true
            mViewBinding.silverView.visibility = View.VISIBLE
            mViewBinding.silverView.setCoinType(1)
            // Keeps an earlier silver choice if initData runs again. On the first run mCoinType is
            // 0, so gold stays selected.
            when (mCoinType) {
                0 -> {
                    mViewBinding.goldView.isSelected = true
                    mViewBinding.silverView.isSelected = false
                }
                1 -> {
                    mViewBinding.goldView.isSelected = false
                    mViewBinding.silverView.isSelected = true
                    mViewBinding.coinTypeIv.setImageResource(R.drawable.icon_silver)
                }
            }
        } else {
            // Without silver, the selection is forced to gold and the room package takes the spot.
            // handleRoomPackage returns early whenever silver is supported.
            mViewBinding.silverView.visibility = View.GONE
            mViewBinding.goldView.isSelected = true
            mCoinType = 0
            // 处理房间包数据
            handleRoomPackage()
        }

        VoiceAvatarLoader.loadAvatarUrl(
            this,
            mViewBinding.avatarIv,
            productInfo.user?.avatar
        )
        mViewBinding.nameTv.text = productInfo.user?.nickname.formatGiftWallName()
        EffectImageLoader.effectWall(
            this,
            mViewBinding.giftImageView,
            productInfo.product?.image
        )
        mViewBinding.giftNameTv.text = productInfo.product?.name
        mViewBinding.giftGemsTv.text = String.format(Locale.ENGLISH, "%d", productInfo.product?.price)
        // Runs after silverView's visibility is set above, because setSilver drops values while
        // silver is hidden.
        setGems(productInfo.gems)
        setSilver(productInfo.silver)

        mViewBinding.productCount.text = String.format(Locale.ENGLISH, "%d", 1)

        // A classify of "2" marks a device gift. For these gifts, and for effect channel 2, the
        // count control is dimmed and disabled, so the count stays at the 1 shown.
        val isDeviceGift = productInfo.product?.classify == "2"

        switchSendNumView(false, isDeviceGift || productInfo.product?.effectAttr?.channel == 2)
        mViewBinding.panelSendNumLayout.setSendNumList(productInfo.sendNumbers)

        // Device gifts show a description instead of the price row.
        if (isDeviceGift) {
            mViewBinding.giftGemsLayout.visibility = View.GONE
            mViewBinding.giftDescTv.visibility = View.VISIBLE
            mViewBinding.giftDescTv.text = productInfo.productDesc
        } else {
            mViewBinding.giftGemsLayout.visibility = View.VISIBLE
            mViewBinding.giftDescTv.visibility = View.GONE
        }

        // Both chat sources show an extra description line.
        if (mFrom == FROM_GIFT_CHAT_ITEM || mFrom == FROM_GIFT_CHAT_UNLOCK) {
            mViewBinding.toChatSendGiftDescTv.visibility = View.VISIBLE
        } else {
            mViewBinding.toChatSendGiftDescTv.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    /**
     * isDisable dims the count and disables both count views, and the arrow icon reflects whether
     * the picker is open. Calls that pass only isViewShow re-enable the count controls.
     */
    private fun switchSendNumView(isViewShow: Boolean, isDisable: Boolean = false) {
        if (isDisable) {
            mViewBinding.productCount.alpha = 0.4f
        } else {
            mViewBinding.productCount.alpha = 1f
        }
        mViewBinding.productCount.isEnabled = !isDisable
        mViewBinding.productCountView.isEnabled = !isDisable
        mViewBinding.productCountIv.setImageResource(
            if (isViewShow) R.drawable.icon_white_up
            else R.drawable.icon_white_down
        )
        mViewBinding.panelSendNumLayout.visibility = if (isViewShow) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCoinsRefresh(event: GiftProductCoinsRefreshEvent?) {
        event ?: return
        setGems(event.coins)
        setSilver(event.silvers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFirstCharge(event: ImFirstCharge?) {
        // Only a push carrying a room accumulate package is used. Passing true makes goldView and
        // the room package refresh as well.
        val pkg = event?.firstCharge?.roomAccumulateChargePackage ?: return//房间内累充包
        setFirstCharge(pkg, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCoinsUpdate(event: ImCoinsUpdate?) {
        event ?: return
        // Stale pushes are dropped; see mBuyTimestamp for the ordering rule.
        if (event.serverTime <= mBuyTimestamp) {
            return
        }
        setGems(event.coins)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSilverUpdate(event: ImSilverUpdate?) {
        event ?: return
        if (event.serverTime <= mBuyTimestamp) {
            return
        }
        setSilver(event.silver)
    }


    /**
     * Always stores the package, but renders it only while the dialog is showing. initData calls
     * this again after the data loads.
     */
    private fun setFirstCharge(pkg: ChargePackage?, isFirstCharge: Boolean? = false) {
        mChargePackage = pkg
        if (isShowing) {
            initFirstCharge(isFirstCharge)
        }
    }

    /**
     * Passes the package to goldView. The true flag also re-renders goldView's package state and
     * the room package. A non-empty tag shows a badge that hides after five seconds.
     */
    private fun initFirstCharge(isFirstCharge: Boolean? = false) {
        mViewBinding.goldView.setChargePackage(mChargePackage)
        if (isFirstCharge == true) {
            mViewBinding.goldView.handleChargePackage()
            handleRoomPackage()
        }
        val chargePackage = mChargePackage
        //设置首充view
        if (TextUtils.isEmpty(chargePackage?.tag)) {
            return
        }
        mViewBinding.firstRechargeView.visibility = View.VISIBLE
        mViewBinding.firstRechargeView.text = chargePackage?.tag
        if (LocalManageUtil.languageIsAR()) {
            mViewBinding.firstRechargeView.setBackgroundResource(R.drawable.bg_firstcharge_tag_rtl)
        }
        // The badge is hidden only if the dialog is still attached and showing when the delay
        // ends, because the view binding may be gone by then.
        this.lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            withContext(Dispatchers.Main) {
                delay(5000)
            }
            if (isAdded && isShowing) {
                mViewBinding.firstRechargeView.visibility = View.GONE
            }
        }

    }

    /**
     * An identical non-empty value is skipped. A null or empty value is always pushed to the view.
     * For example, with mGems "120", a new "120" is skipped but "" is applied.
     */
    private fun setGems(gems: String?) {
        if (gems != null && gems.isNotEmpty() && gems == mGems) {
            return
        }
        mViewBinding.goldView.setCoinCount(gems)
        mGems = gems
    }

    private fun setSilver(silvers: String?) {
        // While silver is hidden, values are dropped and mSilvers is left unchanged.
        if (mViewBinding.silverView.visibility != View.VISIBLE) {
            return
        }
        if (silvers != null && silvers.isNotEmpty() && silvers == mSilvers) {
            return
        }
        mViewBinding.silverView.setCoinCount(silvers)
        mSilvers = silvers
    }

    override fun onClick(view: View) {
        when (view.id) {
            // With silver offered, a tap on gold while it is selected opens the wallet, and a tap
            // while it is unselected selects it. Without silver, every tap opens the wallet.
            R.id.gold_view -> {
                if (isSupportSilver) {
                    if (mViewBinding.goldView.isSelected) {
                        LiveReport.clickVoiceRoomRecharge(1, getScene())
                        WalletActivity.start(context)
                    } else {
                        mViewBinding.goldView.isSelected = true
                        mViewBinding.silverView.isSelected = false
                        mCoinType = 0
                        mViewBinding.coinTypeIv.setImageResource(R.drawable.icon_coin)
                    }
                } else {
                    LiveReport.clickVoiceRoomRecharge(1, getScene())
                    WalletActivity.start(context)
                }

            }

            R.id.silver_view -> {
                // A tap on silver while it is selected opens the wallet with arguments 1, 1.
                // Otherwise the tap selects silver.
                if (view.isSelected) {
                    WalletActivity.open(context, 1, 1)
                } else {
                    mViewBinding.silverView.isSelected = true
                    mViewBinding.goldView.isSelected = false
                    mCoinType = 1
                    mViewBinding.coinTypeIv.setImageResource(R.drawable.icon_silver)
                }
            }
        }
    }


    /**
     * The room package appears only for products without silver. It is hidden when there is no
     * package or its isShow is false.
     */
    private fun handleRoomPackage() {
        if (isSupportSilver) {
            return
        }
        val chargePackage = mChargePackage
        if (chargePackage == null || chargePackage.isShow == false) {
            mViewBinding.chargePackageView.visibility = View.GONE
            return
        }
        mViewBinding.chargePackageView.visibility = View.VISIBLE
        mViewBinding.chargeTitleTv.text = chargePackage.title
        OriginImageLoader.origin(
            this,
            mViewBinding.chargePackageIv,
            chargePackage.icon
        )
    }

    /**
     * Called only after a successful send. It reports the product, the count, the price (0 when
     * unknown) and the coin type.
     */
    private fun reportStatusGiftPanelSend() {
        LiveReport.statusGiftPanelSend(
            mProductInfo?.product?.classify,
            0,
            if (AccountManager2.isCurrentUser(mRemoteId)) 1 else 2,
            getScene(),
            0,
            "0",
            mProductId,
            mSelectSendNum,
            mProductInfo?.product?.price ?: 0,
            mCoinType,
            mRemoteId
        )
    }

    /**
     * Sends only the product and the recipient. The selected count and coin type are not part of
     * this request.
     */
    private fun sendChatGiftRequest() {
        if (isGiftSending) return
        isGiftSending = true
        GiftTraceReporter.endGiftTrace()
        val request = SendChatGiftRequest(mProductId, mRemoteId)
        request.holdBy(this).execute(object : ApiCallback<BaseApiBean>() {
            override fun onError(code: Int, msg: String?) {
                // Errors that arrive after the dialog was removed are ignored.
                if (!isAdded || !isShowing) {
                    return
                }
                isGiftSending = false
                when (code) {
                    // Shows the server message, waits 1.5 seconds, then opens the wallet if the
                    // dialog is still shown.
                    20405 -> {
                        Toaster.show(msg)
                        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                            withContext(Dispatchers.Main) {
                                delay(1500)
                            }
                            if (isAdded && isShowing) {
                                startWallet(code)
                            }
                        }
                    }
                    // Same flow as 20405, but startWallet opens the wallet in its other mode.
                    20406 -> {
                        Toaster.show(msg)
                        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
                            withContext(Dispatchers.Main) {
                                delay(1500)
                            }
                            if (isAdded && isShowing) {
                                startWallet(code)
                            }
                        }
                    }

                    else -> {
                        super.onError(code, msg)
                    }
                }
            }

            // Success closes the dialog, unlike buyProduct, which keeps it open.
            override fun onSuccess(code: Int, bean: BaseApiBean?) {
                super.onSuccess(code, bean)
                isGiftSending = false
                bean ?: return
                GiftTraceReporter.traceGiftSend(false)
                Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
                reportStatusGiftPanelSend()
                dismiss()
            }
        })
    }

    /**
     * 20405 reports a recharge click and opens the wallet. 20406 opens it with the arguments 1, 1
     * and false. Any other code does nothing.
     */
    private fun startWallet(code: Int) {
        when (code) {
            20405 -> {
                LiveReport.clickVoiceRoomRecharge(2, getScene())
                WalletActivity.start(this.activity)
            }
            20406 -> {
                WalletActivity.open(
                    this.activity, 1, 1, false
                )
            }
        }
    }
}
