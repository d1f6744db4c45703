/*
 * Backs a gift panel that can run in a chat room ("ChatRoom"), a call ("Call") or another source,
 * chosen once through initSrc. A room profile event or initForNonRoom sets the target and starts
 * loading. The load registers a listener on the GiftProductCache for the current source and
 * requests the product list; the response is fed into that cache, and the listener's onDataChanged
 * publishes the list and shows any deferred panel request. EventBus subscribers on the main thread
 * handle buying, opening the panel, balance and backpack pushes, and room resets, and they expose
 * results through LiveData. The companion object holds state shared by every instance: a refresh
 * flag for the chat-room list and the last classify selected in a call.
 */
package com.live.honey.live.component.productpanel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event4.SingleLiveEvent
import app.dratalin.GiftProductCache
import app.dratalin.ProductListListener
import app.json.JsonHelper
import app.monitor.CrashReporter
import app.monitor.GiftTraceReporter
import account.AccountManager2
import org.greenrobot.eventbus.Subscribe
import call.link.ConnectionUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.live.honey.bean.ChargePackage
import com.live.honey.bean.SCWebviewCallbackBean
import com.live.honey.bean.User
import com.live.honey.bean.im.reddot.ImCoinsUpdate
import com.live.honey.bean.im.reddot.ImFirstCharge
import com.live.honey.bean.im.reddot.ImSilverUpdate
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.bean.EffectListBean
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.live.LiveReport
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.BuyProductBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LuckGiftInfoBean
import com.live.honey.live.bean.OnlineUserBean
import com.live.honey.live.bean.ProductListsDataBean
import com.live.honey.live.bean.RoomWealthLevel
import com.live.honey.live.component.AbsComponentViewModel
import com.live.honey.live.component.chat.LiveChatHandler
import com.live.honey.live.event.BuyProductEvent
import com.live.honey.live.event.CloseGiftPanelEvent
import com.live.honey.live.event.GiftProductCoinsRefreshEvent
import com.live.honey.live.event.OnInitProductListEvent
import com.live.honey.live.event.OnlineUserEvent
import com.live.honey.live.event.ShowGiftPanelEvent
import com.live.honey.live.event.UpdateBackpackNumEvent
import com.live.honey.live.proto.PbBackpackNum
import com.live.honey.live.proto.PbLevelProcessMessage
import com.live.honey.live.proto.PbRoomMsgUtil
import com.live.honey.live.proto.PbRoomProductUpdate
import com.live.honey.live.proto.PbUpdateLink
import com.live.honey.live.proto.PbUpdateSingleGift
import com.live.honey.live.proto.UpdateLinkBean
import com.live.honey.live.request.BuyProductRequest
import com.live.honey.live.request.EffectListRequest
import com.live.honey.live.request.GetProductByIdRequest
import com.live.honey.live.request.RoomProductListRequest
import com.live.honey.live.request.SendLuckGiftInfoRequest
import com.live.honey.live.request.SendProductRequest
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.SelfRelationChangedEvent
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import task.TaskExecutor
import task.TaskPriority

/**
 * 礼物组件
 */
class ProductComponentViewModel : AbsComponentViewModel<ProductComponent>() {

    /**
     * Host user, set from the room profile or initForNonRoom; passed into the panel data and
     * reported as the host id when a gift is sent.
     */
    private var mMasterUser: User? = null
    /**
     * Link and online-user data are only updated by pushes while the source is "ChatRoom";
     * showGiftPanel copies them into the panel data.
     */
    private var mLinkDataBeanList: List<LinkDataBean>? = null
    private var mOnlineUserBeanList: List<OnlineUserBean>? = null
    private var mOnlineUserNum: Long = 0
    /**
     * Sent only with the chat-room BuyProductRequest; initForNonRoom sets it to null.
     */
    private var mShowId: String? = null
    /**
     * Last list delivered by the cache listener. While it is null, panel-open events are ignored
     * and buy results stop before updating balances or stock.
     */
    private var mProductListItem: ProductListItem? = null

    /**
     * Read by showGiftPanel as the fallback when an event carries an empty classify or product id;
     * release sets both back to null.
     */
    var mSelectClassify: String? = null
    var mProductId: String? = null
    /**
     * Room or target id; empty means nothing has been loaded, and release returns without doing
     * anything in that case.
     */
    private var mTargetId: String? = null
    /**
     * Every event handler compares this against the event's source or its own expected source, so
     * events meant for another source are ignored.
     */
    private var mSrc = "ChatRoom"
    private var mPushMode = 1

    /**
     * Server millisecond of the newest buy result applied to the balances. Gem and silver pushes
     * whose serverTime is not greater are dropped. For example, after a buy at 5000, a push
     * stamped 4800 is ignored and one stamped 5200 is applied.
     */
    private var mBuyTimestamp: Long = 0

    /** 上次点选的礼物主播id列表 */
    private val mLastSelectedGiftUidList = mutableListOf<String>()

    /** 上次送礼范围 */
    private var mLastSendGiftScope = 0

    /** 默认分类 */
    private var mDefaultClassify = "1"

    /** 原始礼物列表 */
    private val orgProductList: MutableList<ProductListItem.ProductItem> = mutableListOf()


    /**
     * Coin types from the list response; listOf(0) is used when the server sends none.
     */
    private val _supportCoinLiveData = MutableLiveData<List<Int>>()
    val supportCoinLiveData: LiveData<List<Int>> = _supportCoinLiveData

    private val _gemsLiveData: MutableLiveData<String?> = MutableLiveData()
    val gemsLiveData: LiveData<String?> = _gemsLiveData

    private val _silverLiveData: MutableLiveData<String?> = MutableLiveData()
    val silverLiveData: LiveData<String?> = _silverLiveData

    /**
     * Starts at 0 until a backpack push or an explicit updateBackpackNum call arrives.
     */
    private val _backpackNumLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>(0)
    val backpackNumLiveData: LiveData<Int?> = _backpackNumLiveData

    private val _sendNumList = MutableLiveData<List<Int>>(mutableListOf())
    val sendNumList: LiveData<List<Int>> = _sendNumList

    private val _firstCharge = MutableLiveData<ChargePackage?>()
    val firstCharge: LiveData<ChargePackage?> = _firstCharge

    private val _productList = MutableLiveData<ProductListItem?>()
    val productList: LiveData<ProductListItem?> = _productList

    private val _defaultClassifyLiveData = MutableLiveData<String?>()
    val defaultClassifyLiveData: LiveData<String?> = _defaultClassifyLiveData

    private val _productItem = MutableLiveData<ProductListItem.ProductItem?>()
    val productItem: LiveData<ProductListItem.ProductItem?> = _productItem

    private val _wealthLevelLiveData = MutableLiveData<RoomWealthLevel?>()
    val wealthLevelLiveData: LiveData<RoomWealthLevel?> = _wealthLevelLiveData

    /**
     * Combo count and interval taken from a chat-room buy result; clearCombo resets the LiveData
     * to null.
     */
    data class GiftComboData(val comboNum: Int, val comboTime: Int)

    private val _giftComboData = MutableLiveData<GiftComboData?>()
    val giftComboData: LiveData<GiftComboData?> = _giftComboData

    /**
     * Snapshot of everything the panel needs when it opens, built in showGiftPanel.
     */
    private val _giftShowData = MutableLiveData<GiftShowData?>()
    /** 面板打开的数据 */
    data class GiftShowData(
        val masterUser: User?,
        val sendUser: User?,
        val linkDataBeans: List<LinkDataBean>?,
        val onlineList: List<OnlineUserBean>?,
        val onlineNum: Long,
        val defaultProductId: String?,
        val classify: String?,
        val productList: ProductListItem?,
        val coinType: Int = 0,
    )
    val giftShowData: LiveData<GiftShowData?> = _giftShowData


    /** 这里表示有需要显示的充值弹窗， code， info */
    private val _rechargeTipsEvent = MutableLiveData<Pair<Int, String?>?>()
    val rechargeTipsEvent: LiveData<Pair<Int, String?>?> = _rechargeTipsEvent

    private val _vipTipsEvent = MutableLiveData<Unit>()
    val vipTipsEvent: LiveData<Unit> = _vipTipsEvent

    private val _highGiftTipsEvent = MutableLiveData<Unit>()
    val highGiftTipsEvent: LiveData<Unit> = _highGiftTipsEvent

    /**
     * The first value is true when the info comes from getSendLuckGiftInfoRequest and false when
     * it comes from a chat-room buy result; clearGiftInfo sets it to null.
     */
    private val _luckGiftInfoLiveData = MutableLiveData<Pair<Boolean, LuckGiftInfoBean?>?>()
    val luckGiftInfoLiveData: LiveData<Pair<Boolean, LuckGiftInfoBean?>?> = _luckGiftInfoLiveData

    /**
     * Maps the source to a scene number used in reporting: "im" gives 6, "Call" gives 7, and any
     * other source, "ChatRoom" included, gives 1.
     */
    val actionScene: Int get() {
        return if (mSrc.equals("im")) 6 else if (mSrc.equals("Call")) 7 else 1
    }

    /**
     * Sends the effect version held by EffectManager and applies the returned list on a
     * high-priority background task. Exceptions there are caught and recorded instead of escaping
     * the task. Only chat rooms call this.
     */
    private fun doEffectRequest(targetId: String?) {
        val version = EffectManager.getInstance().version
        EffectListRequest(targetId, version).executeSingleLast(object : ApiCallback<EffectListBean?>() {
            override fun onSuccess(code: Int, bean: EffectListBean?) {
                super.onSuccess(code, bean)
                TaskExecutor.execute(TaskPriority.High) {
                    try {
                        EffectManager.getInstance().updateEffectList(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReporter.recordException(e)
                    }
                }
            }
        })
    }

    /**
     * The refresh flag is cleared before the request, so a push that arrives while it is in flight
     * marks the list stale again. On a successful response nothing is published here: the bean
     * goes into GiftProductCache as JSON, and the listener installed in initRoomProductList
     * delivers the list and shows any pending panel request.
     */
    private fun doProductListRequest() {
        sNeedRefreshRoomProduct = false
        RoomProductListRequest(mPushMode, mSrc).executeSingleLast(object : ApiCallback<ProductListsDataBean?>() {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // On failure the list is marked stale again, so the next attempt to open the panel
                // retries the request.
                sNeedRefreshRoomProduct = true
                // Only when no list has ever loaded does the error publish null; an older list
                // stays visible otherwise.
                if (mProductListItem == null) {
                    updateGiftData(null)
                }
                // The deferred request is consumed either way, but the panel opens only if an
                // older list exists; otherwise the request is dropped.
                mPendingShowGiftPanelEvent?.let {
                    mPendingShowGiftPanelEvent = null
                    if (mProductListItem != null) doShowGiftPanel(it)
                }
            }

            override fun onSuccess(code: Int, bean: ProductListsDataBean?) {
                super.onSuccess(code, bean)
                // A null body leaves the refresh flag cleared and does not show the pending
                // request.
                if (bean == null) {
                    return
                }
                // Stored for the listener, which applies it once per target as the initial
                // classify.
                mDefaultClassify = bean.defaultClassify
                _supportCoinLiveData.value = bean.coinTypes ?: listOf(0)
                onInitSendNum(bean.sendNumbers.toMutableList())
                updateGems(bean.gems)
                updateSilvers(bean.silver)

                // Same setActive call that initRoomProductList makes, repeated before the cache is
                // refreshed with the serialized response.
                GiftProductCache.getInstance(mSrc).setActive(mTargetId, mSrc)
                GiftProductCache.getInstance(mSrc).refreshWithJson(JsonHelper.getInstance().toJson(bean))
            }
        })
    }

    /**
     * A panel-open request waiting for a list refresh. While it is non-null, later requests
     * replace it, so only the newest one is shown once data arrives.
     */
    private var mPendingShowGiftPanelEvent: ShowGiftPanelEvent? = null

    /**
     * Merges the stored room state (host, links, online users) with the event's sender, product
     * and classify.
     */
    private fun doShowGiftPanel(event: ShowGiftPanelEvent) {
        showGiftPanel(
            masterUser = mMasterUser,
            sendUser = event.sendUser,
            linkDataBeans = mLinkDataBeanList,
            onlineList = mOnlineUserBeanList,
            onlineNum = mOnlineUserNum,
            productId = event.productId,
            classify = event.classify,
        )
    }

    /**
     * Makes sure the default classify is published only once per target; release clears it so the
     * next room gets its own default.
     */
    private var mDefaultClassifyApplied = false

    /**
     * The listener is registered before the list request is sent, because the list only reaches
     * this ViewModel through the cache callback. Effects are requested only for chat rooms.
     */
    private fun initRoomProductList() {
        GiftProductCache.getInstance(mSrc).setActive(mTargetId, mSrc)
        GiftProductCache.getInstance(mSrc).addListener(object : ProductListListener {
            @SuppressLint("SetTextI18n")
            override fun onDataChanged(
                roomId: String?,
                src: String,
                data: ProductListItem,
                watchIds: List<String>?,
            ) {
                mProductListItem = data
                // Keeps a separate full copy of the products delivered by the cache.
                orgProductList.clear()
                orgProductList.addAll(data.products)
                // Forwards the new list and its watch ids to other subscribers before updating
                // this ViewModel's own LiveData.
                EventBus.post(OnInitProductListEvent(data, watchIds))

                updateGiftData(mProductListItem)
                if (!mDefaultClassifyApplied) {
                    mDefaultClassifyApplied = true
                    // call 面板：有缓存时跟随上次通话最后选中的分类，否则用服务端默认分类
                    val callDefaultClassify = if (mSrc == "Call") {
                        getCachedCallSelectedClassify(ConnectionUtil.getInstance().callId)
                    } else null
                    // Observers are expected to call onDefaultClassifyConsumed after applying it,
                    // which resets this value to null.
                    _defaultClassifyLiveData.value = callDefaultClassify ?: mDefaultClassify
                }
                // Shows a panel request that was deferred while the list was stale.
                mPendingShowGiftPanelEvent?.let {
                    mPendingShowGiftPanelEvent = null
                    doShowGiftPanel(it)
                }
            }

            override fun onError(targetId: String?, src: String, code: Int, message: String?) {
                // A cache error publishes an empty (null) list.
                updateGiftData(null)
            }
        })
        doProductListRequest()
        if (TextUtils.equals(mSrc, "ChatRoom")) {
            doEffectRequest(mTargetId)
        }
    }

    private fun onInitSendNum(sendNumList: List<Int>) {
        _sendNumList.value = sendNumList
    }

    /** 连击个数，连击间隔时间 */
    private fun onSendGift(comboNum: Int, comboTime: Int) {
        _giftComboData.value = GiftComboData(comboNum, comboTime)
    }

    /**
     * Returns early when no target was set. Otherwise it resets the cache only if it is still
     * active for this target and source, clears the effect cache, and resets selections, the
     * pending request and the refresh flag. It does not clear mTargetId or mProductListItem;
     * callers assign the new target afterwards.
     */
    private fun release() {
        if (TextUtils.isEmpty(mTargetId)) {
            return
        }
        GiftProductCache.getInstance(mSrc).resetIfActive(mTargetId, mSrc)

        EffectManager.getInstance().clearCache()
        mSelectClassify = null
        mProductId = null
        mDefaultClassify = "1"
        mDefaultClassifyApplied = false
        mLastSelectedGiftUidList.clear()
        mLastSendGiftScope = 0
        mPendingShowGiftPanelEvent = null
        // 重置刷新标记
        sNeedRefreshRoomProduct = false
    }

    /**
     * When sendGiftType is 1, sendToType is 1 if the receiver is the logged-in user and 2
     * otherwise, and the source type is 3; for other types, sendToType is 0 and the source comes
     * from actionScene. The guest id is sent only when the source is not 1. For example, a normal
     * chat-room send gives source 1 and no guest id, while a call send gives source 7 with the
     * remote id. The relation key is added only when sendGiftType is not 1.
     */
    private fun reportSendGiftSuccess(event: BuyProductEvent?, price: Int) {
        if (event == null) return
        //送礼对象正好是登录用户
        val sendToType = if (event.sendGiftType == 1) {
            if (AccountManager2.isCurrentUser(event.remoteId)) 1 else 2
        } else {
            0
        }
        val actionScene =
            if (event.sendGiftType == 1) 3 else actionScene
        var remoteId =
            if (actionScene != 1) event.remoteId else null
        LiveReport.statusGiftPanelSend(
            /*classify = */event.classify,
            /*scene = */event.scene,
            /*sendToType = */sendToType,
            /*source_type = */actionScene,
            /*gift_type = */event.giftType,
            /*radio_hostId = */mMasterUser?.uid,
            /*gift_id = */event.productId,
            /*gift_count = */event.count,
            /*gift_price = */price,
            /*gift_coin_type = */event.coinType,
            /*guest_id = */remoteId,
            /*guest_type = */if (event.sendGiftType != 1) RelationViewHelper.getRelationTypeKey(SelfRelationManager.getRelationType(remoteId)) else null,
        )
    }

    private fun showGiftPanel(
        masterUser: User?,
        sendUser: User?,
        linkDataBeans: List<LinkDataBean>?,
        onlineList: List<OnlineUserBean>?,
        onlineNum: Long,
        productId: String?,
        classify: String?,
    ) {
        // An empty product id or classify in the request falls back to the last values stored in
        // mProductId and mSelectClassify.
        val defaultProductId = if (TextUtils.isEmpty(productId)) mProductId else productId
        val selectedClassify = if (TextUtils.isEmpty(classify)) mSelectClassify else classify
        // The lists are copied, so the snapshot does not change with later edits to the source
        // lists. The coin type comes from RoomDataHelper.
        _giftShowData.value = GiftShowData(
            masterUser = masterUser,
            sendUser = sendUser,
            linkDataBeans = linkDataBeans?.toMutableList(),
            onlineList = onlineList?.toMutableList(),
            onlineNum = onlineNum,
            defaultProductId = defaultProductId,
            classify = selectedClassify,
            productList = productList.value,
            coinType = RoomDataHelper.mCoinType
        )
        // The view is also called directly with the original lists, in addition to the LiveData
        // update.
        component?.view?.showGiftPanel(masterUser, sendUser, linkDataBeans, onlineList, defaultProductId, selectedClassify)
    }

    private fun updateGems(gems: String?) {
        _gemsLiveData.value = gems
    }

    private fun updateGiftData(productListItem: ProductListItem?) {
        _productList.value = productListItem
    }

    private fun updateSilvers(silver: String?) {
        _silverLiveData.value = silver
    }

    private fun updateWealthLevel(srcData: RoomWealthLevel) {
        _wealthLevelLiveData.value = srcData
    }

    /**
     * Ignores buy events from another source. The request depends on the source: chat rooms use
     * BuyProductRequest with star ids and mShowId, calls use SendProductRequest with the current
     * callId, and other sources use SendProductRequest without a call id. The bosom-friend flag is
     * read from the cached product, and it is false when the product is not cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun buyProduct(event: BuyProductEvent?) {
        if (event == null) {
            return
        }
        if (mSrc != event.src) {
            return
        }

        // The gift trace is ended before the request; traceGiftSend(true) is reported only after a
        // successful buy whose product is found in the cached list.
        GiftTraceReporter.endGiftTrace()

        val productId = event.productId
        val oldGiftInfo = mProductListItem?.getMenuProByID(productId)
        val isBosomFriend = oldGiftInfo != null && oldGiftInfo.isBosomFriend()

        (if (TextUtils.equals(mSrc, "ChatRoom")) BuyProductRequest(
            event.productId,
            event.starId,
            event.starIds,
            "${event.count}",
            event.classify,
            mShowId,
            event.src,
            event.scene,
            event.coinType,
            isBosomFriend,
        ) else if (TextUtils.equals(mSrc, "Call"))
            SendProductRequest(
                event.productId,
                event.starIds,
                "${event.count}",
                event.classify,
                event.src,
                event.scene,
                event.coinType,
                ConnectionUtil.getInstance().callId,
                isBosomFriend,
            )
        else SendProductRequest(
            event.productId,
            event.starIds,
            "${event.count}",
            event.classify,
            event.src,
            event.scene,
            event.coinType,
            bosomFriend = isBosomFriend,
        )
        ).execute(object : ApiCallback<BuyProductBean?>() {
            override fun onError(code: Int, em: String) {
                // These four codes go to dedicated LiveData events (two share the recharge prompt,
                // which keeps the code and message) and skip the default error handling; any other
                // code uses the base handler.
                when (code) {
                    20405 -> _rechargeTipsEvent.value = Pair(code, em)
                    20406 -> _rechargeTipsEvent.value = Pair(code, em)
                    21001 -> _vipTipsEvent.value = Unit
                    21002 -> _highGiftTipsEvent.value = Unit
                    else -> {
                        super.onError(code, em)
                    }
                }
            }

            override fun onSuccess(code: Int, bean: BuyProductBean?) {
                super.onSuccess(code, bean)
                // The web callback is posted sticky on every success, before the null checks
                // below, so it is sent even when the response body is null.
                if (!TextUtils.isEmpty(event.callback)) {
                    EventBus.postSticky(SCWebviewCallbackBean(event.callback, true))
                }
                if (bean == null || mProductListItem == null) {
                    return
                }
                // For chat rooms and calls, each returned chat entry is stamped with the room id
                // and the current uid before it is sent. Each pb field is turned into a gift
                // message and posted on the bus, and HandleBuyGiftMamager is called once per
                // field.
                if (TextUtils.equals(event.src, "ChatRoom") || TextUtils.equals(event.src, "Call")) {
                    if (!CollectionUtils.isEmpty(bean.chatFieldsList)) {
                        val chatList = bean.chatFieldsList
                        if (chatList != null) {
                            for (chatBean in chatList) {
                                chatBean.mRoomId = mTargetId
                                chatBean.senderId = AccountManager2.getUid2()
                                LiveChatHandler.sendChatPB(chatBean)
                            }
                        }
                    }
                    if (!CollectionUtils.isEmpty(bean.pbFieldsList)) {
                        val pbFieldsList = bean.pbFieldsList
                        if (pbFieldsList != null) {
                            for (pbFields in pbFieldsList) {
                                HandleBuyGiftMamager.handleBuyResultEvent(event)
                                val product = PbRoomMsgUtil.createPbGift(pbFields)
                                if (product != null) {
                                    EventBus.post(product)
                                }
                            }
                        }
                    }
                    // In chat rooms only, the combo data and the luck-gift info are published. A
                    // server error message takes precedence over the success toast, and the
                    // success toast appears only for sendGiftType 1. Calls and other sources
                    // always show the success toast.
                    if (TextUtils.equals(event.src, "ChatRoom")) {
                        bean.combo?.let {
                            onSendGift(it.times, it.buyInterval)
                        }
                        // 红包礼物飘屏
                        bean.sendLuckGiftInfo?.let {
                            _luckGiftInfoLiveData.postValue(Pair(false, it))
                        }
                        if (!TextUtils.isEmpty(bean.errorMsg)) {
                            Toaster.show(bean.errorMsg)
                        } else if (event.sendGiftType == 1) {
                            Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
                        }
                    } else {
                        Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
                    }
                } else {
                    Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
                }
                // Responses can arrive out of order. A response stamped 2000 updates the balances,
                // and one stamped 1500 that arrives later is skipped. The sticky event lets later
                // subscribers read the newest balances.
                if (mBuyTimestamp < bean.millisecond) {
                    mBuyTimestamp = bean.millisecond
                    updateGems(bean.gems)
                    updateSilvers(bean.silver)
                    EventBus.postSticky(GiftProductCoinsRefreshEvent(bean.gems, bean.silver, bean.millisecond))
                }
                // Stock and reporting depend on the product being found in the cached list; the
                // reported price comes from the cached item, not from the response.
                mProductListItem?.getMenuProByID(bean.productId)?.let { proItem ->
                    val darkGift = proItem.price
                    val svipProductStock = bean.stock
                    // For classify "2" the cached item is changed in place, and only when the
                    // response time is not older than the item's own time. The changed item is
                    // then pushed to observers.
                    if (TextUtils.equals(proItem.classify, "2")) { // 背包礼物
                        if (bean.millisecond >= proItem.millisecond) { // 保护机制，返回的时间不小于缓存的时间才更新库存
                            proItem.millisecond = bean.millisecond
                            proItem.stock = svipProductStock
                            notifyBackpackItem(proItem)
                        }
                    }
                    GiftTraceReporter.traceGiftSend(true)
                    reportSendGiftSuccess(event, darkGift)
                }
            }
        })
    }

    val lastSendGiftScope: Int
        get() = mLastSendGiftScope

    /**
     * 获取上次点选的礼物主播id列表
     */
    val lastSelectedGiftUidList: List<String> get() = mLastSelectedGiftUidList.toList()

    /**
     * A null or empty list clears the stored selection; the scope is replaced in every case.
     */
    fun setLastSelectedGiftUidList(uidList: List<String>?, sendGiftScope: Int) {
        mLastSelectedGiftUidList.clear()
        if (uidList != null && uidList.isNotEmpty()) {
            mLastSelectedGiftUidList.addAll(uidList)
        }
        mLastSendGiftScope = sendGiftScope
    }

    fun clearCombo() {
        _giftComboData.value = null
    }

    fun clearGiftInfo() {
        _luckGiftInfoLiveData.value = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeGiftPanel(event: CloseGiftPanelEvent?) {
        if (event != null) {
            component?.getView()?.closeGiftPanel()
        }
    }

    /**
     * The base teardown runs first, then this ViewModel's cache and selection state is reset.
     */
    override fun destroy() {
        super.destroy()
        release()
    }

    /**
     * Online users are stored only for chat rooms; showGiftPanel reads them when it builds the
     * panel data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOnlineUser(event: OnlineUserEvent?) {
        if (event == null || mSrc != "ChatRoom") {
            return
        }
        mOnlineUserBeanList = event.list
        mOnlineUserNum = event.onlineNum
    }

    /**
     * Re-posts the count as UpdateBackpackNumEvent for other subscribers and updates this
     * ViewModel's LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackpackNum(event: PbBackpackNum?) {
        if (event == null || event.getMsg() == null) {
            return
        }
        EventBus.post(UpdateBackpackNumEvent(event.getMsg().getNum()))
        updateBackpackNum(event.getMsg().getNum())
    }
    /**
     * Chat rooms use the room accumulate package and calls use the first-charge package; other
     * sources ignore the event. A null package leaves the previous value in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFirstCharge(event: ImFirstCharge?) {
        if (event == null || event.firstCharge == null) {
            return
        }
        if (mSrc == "ChatRoom") {
            if (event.firstCharge!!.getRoomAccumulateChargePackage() != null) {
                initFirstCharge(event.firstCharge!!.getRoomAccumulateChargePackage())
            }
        } else if (mSrc == "Call") {
            if (event.firstCharge!!.getFirstChargePackage() != null) {
                initFirstCharge(event.firstCharge!!.getFirstChargePackage())
            }
        }
    }

    private fun initFirstCharge(bean: ChargePackage?) {
        _firstCharge.value = bean
    }

    /**
     * Only marks the list stale. The next panel-open event in a chat room will request the list
     * again before opening.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomProductUpdate(event: PbRoomProductUpdate?) {
        if (event == null || !TextUtils.equals(mSrc, "ChatRoom")) {
            return
        }
        // 记录脏标志，供后续 showGiftPanel 拦截使用
        markRoomProductPanelNeedRefresh()
    }
    /**
     * Copies the level fields into a RoomWealthLevel, with an empty string as the last argument,
     * and publishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLevelProcessMessage(event: PbLevelProcessMessage?) {
        if (event == null || event.getMsg() == null) {
            return
        }
        val level = event.getMsg().getLevel()
        val nextLevel = event.getMsg().getNextLevel()
        val levelImg = event.getMsg().getLevelImg()
        val levelExp = event.getMsg().getLevelExp()
        val currentExp = event.getMsg().getCurrentExp()
        val nextExp = event.getMsg().getNextExp()
        val gotoStr = event.getMsg().getGotoStr()
        val vip = event.getMsg().getVip()
        updateWealthLevel(
            RoomWealthLevel(
                level, nextLevel, levelImg,
                levelExp, currentExp, nextExp,
                gotoStr, vip, ""
            )
        )
    }

    /**
     * Link data is replaced only for chat rooms, and only when the push carries a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLinkDataUpdate(event: PbUpdateLink?) {
        if (event == null) {
            return
        }
        if (event.getMsg() == null || !TextUtils.equals(mSrc, "ChatRoom")) {
            return
        }
        val bean = event.getMsg() as UpdateLinkBean
        mLinkDataBeanList = bean.linkDataBeanList
    }

    /**
     * Applied only when the push is strictly newer than the last applied buy result; see
     * mBuyTimestamp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSilverUpdate(event: ImSilverUpdate?) {
        if (event == null) {
            return
        }
        if (event.serverTime > mBuyTimestamp) {
            updateSilvers(event.silver)
        }
    }

    /**
     * Handles only pushes for the current room. A non-empty extension other than "{}" is applied
     * straight to the default cache. Otherwise the product is fetched by id on the IO dispatcher,
     * "data.singleData" is read from the raw response, and it is applied back on the main thread.
     * Network and parse exceptions are caught and recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateSingleGift(event: PbUpdateSingleGift?) {
        if (event == null || event.getMsg() == null || !TextUtils.equals(mTargetId, event.getRoomId())) {
            return
        }
        val json = event.getMsg().getJsonExt()
        if (!TextUtils.isEmpty(json) && !TextUtils.equals(json, "{}")) {
            val je: JsonObject = JsonParser().parse(json).getAsJsonObject()
            GiftProductCache.getDefault().onProductUpdate(je)
        } else {
            // 只有 productId，需要重新拉取礼物数据
            viewModelScope.launch {
                try {
                    val responseStr = withContext(Dispatchers.IO) {
                        GetProductByIdRequest(event.getMsg().getProductId()).doRequestSync().getRawResponse()
                    }
                    val singleData: JsonObject =
                        JsonParser().parse(responseStr).getAsJsonObject().get("data").getAsJsonObject()
                            .get("singleData").getAsJsonObject()
                    GiftProductCache.getDefault().onProductUpdate(singleData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReporter.recordException(e)
                }
            }
        }
    }

    /**
     * Chat rooms only: clears cache and selection state, then tells the view to reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        if (event == null) return
        if (!TextUtils.equals(mSrc, "ChatRoom")) return
        release()
        component?.getView()?.onReset()
    }

    /**
     * Uses a SingleLiveEvent, so each relation change is delivered once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfRelationChanged(event: SelfRelationChangedEvent) {
        _relationChanged.setValue(Unit)
    }

    private val _relationChanged = SingleLiveEvent<Unit>()
    val relationChanged: LiveData<Unit> = _relationChanged

    fun updateBackpackNum(num: Int) {
        _backpackNumLiveData.value = num
    }

    /**
     * Chat rooms only. The first profile sets the target and starts loading. A profile for a
     * different room releases the old state before loading the new one. A profile for the same
     * room only republishes the cached list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        if (event == null || event.bean == null) return
        if (!TextUtils.equals(mSrc, "ChatRoom")) return
        val bean = event.bean
        mLinkDataBeanList = bean.linkData
        mMasterUser = bean.master
        mShowId = bean.showId
        if (TextUtils.isEmpty(mTargetId)) {
            mTargetId = bean.roomId
            initRoomProductList()
        } else if (!TextUtils.equals(mTargetId, bean.roomId)) {
            release()
            mTargetId = bean.roomId
            initRoomProductList()
        } else {
            updateGiftData(mProductListItem)
        }
    }

    /**
     * A null or empty source is treated as "ChatRoom". Nothing happens until a list has loaded. A
     * stale chat-room list defers the request and starts a refresh. An existing pending request is
     * replaced by the new one, which opens when that refresh finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGiftPanel(event: ShowGiftPanelEvent?) {
        if (event == null) return
        val src = event.src?.takeIf { it.isNotEmpty() } ?: "ChatRoom"
        if (mSrc != src || mProductListItem == null) {
            return
        }
        // ChatRoom 模式下，PB 推送标记了脏，必须重拉才能弹出面板
        if (mSrc == "ChatRoom" && sNeedRefreshRoomProduct) {
            mPendingShowGiftPanelEvent = event
            doProductListRequest()
            return
        }
        if (mPendingShowGiftPanelEvent != null) {
            // 正在请求中，替换最新事件，等请求完成后自动弹出
            mPendingShowGiftPanelEvent = event
            return
        }
        doShowGiftPanel(event)
    }

    /**
     * Publishes a single product whose stock changed, so the panel can update that item alone.
     */
    fun notifyBackpackItem(proItem: ProductListItem.ProductItem?) {
        _productItem.value = proItem
    }

    fun onDefaultClassifyConsumed() {
        _defaultClassifyLiveData.value = null
    }

    /**
     * Returns early when a list is already loaded for the same target. Otherwise it releases the
     * old target, which also resets the cache for that target, and then loads the new one. initSrc
     * must run first, because release and loading look up the cache by mSrc.
     */
    fun initForNonRoom(mTargetId: String?, mMasterUser: User?) {
        if (mProductListItem != null && this.mTargetId == mTargetId) {
            return
        }
        release()
        this.mTargetId = mTargetId
        this.mMasterUser = mMasterUser
        this.mShowId = null
        initRoomProductList()
    }

    /**
     * Call this before any loading; the cache lookup, request choice and every event filter read
     * mSrc.
     */
    fun initSrc(src: String) {
        mSrc = src
    }

    val src get() = mSrc


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGemUpdate(event: ImCoinsUpdate?) {
        if (event == null) return
        if (event.serverTime > mBuyTimestamp) {
            updateGems(event.coins)
        }
    }

    /**
     * The result is published with true as the first value; errors use only the default handling.
     */
    fun getSendLuckGiftInfoRequest(productId: String?) {
        SendLuckGiftInfoRequest(productId).executeSingleLast(object : ApiCallback<LuckGiftInfoBean>() {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }

            override fun onSuccess(code: Int, bean: LuckGiftInfoBean?) {
                super.onSuccess(code, bean)
                _luckGiftInfoLiveData.postValue(Pair(true, bean))
            }

        })
    }

    /**
     * State shared by all instances; the fields are volatile so that writes are visible across
     * threads.
     */
    companion object {
        @Volatile
        private var sLastCallId: String? = null

        @Volatile
        private var sLastSelectedClassify: String? = null

        /** 标脏，表示缓存数据已过期，下次弹出礼物面板必须从服务器获取最新数据 */
        @Volatile
        private var sNeedRefreshRoomProduct = false

        /** 标记房间内礼物产品列表需要刷新 */
        @JvmStatic
        fun markRoomProductPanelNeedRefresh() {
            // Only the chat-room panel-open path reads this; doProductListRequest clears it when a
            // refresh starts.
            sNeedRefreshRoomProduct = true
        }

        /** 返回该 callId 缓存的 classify，无缓存返回 null */
        @JvmStatic
        fun getCachedCallSelectedClassify(callId: String?): String? {
            // Example: with the stored pair ("c1", "3"), the id "c1" returns "3", while "c2", null
            // or "" return null.
            if (callId.isNullOrEmpty()) return null
            return if (sLastCallId == callId) sLastSelectedClassify else null
        }

        /** 缓存通话中选中的 classify，callId 或 classify 为空时不缓存 */
        @JvmStatic
        fun cacheCallSelectedClassify(callId: String?, classify: String?) {
            // Only one call is remembered; a new call id overwrites the previous id and classify.
            if (callId.isNullOrEmpty() || classify.isNullOrEmpty()) return
            sLastCallId = callId
            sLastSelectedClassify = classify
        }
    }
}
