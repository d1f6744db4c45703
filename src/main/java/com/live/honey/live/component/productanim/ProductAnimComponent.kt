/*
 * Decides which effect to play for each gift event and hands it to the view.
 * onGiftTrayShowNewEvent runs handleAnimData in an IO coroutine, then switches to the main thread
 * to start an SVGA, video or default image effect. handleAnimData weighs whether the effect is
 * available, whether a priority animation is playing, who sent or received the gift, and the level
 * switches, and returns a (type, payload) pair. Default images come from the product list cached
 * by onProductListItemEvent. When a gift ends up with nothing to show, an
 * OnSurfaceAnimCompleteEvent carrying its tray id is posted.
 */
package com.live.honey.live.component.productanim

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.gate.SwitchLevelGate
import app.log.LoganLogger
import account.AccountManager2
import org.greenrobot.eventbus.Subscribe
import com.tortaria.svgaplayer.bean.InsertImgBean
import com.live.honey.gift.effect.EffectHandlerFactory
import com.live.honey.gift.effect.EffectManager
import com.live.honey.gift.effect.bean.VideoEffectBean
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnActivityStopEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.live.component.productpanel.luckgift.AnimationPriorityManager
import com.live.honey.live.event.OnGiftEffectShowEvent
import com.live.honey.live.event.OnInitProductListEvent
import com.live.honey.live.event.OnSurfaceAnimCompleteEvent
import com.live.honey.util.EmulatorDetector
import eventbus.EventBusHelper as EventBusUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import ui.ContextUtils

/**
 * 处理礼物、座驾等特效动画的播放
 */
class ProductAnimComponent(activity: Activity, view: IProductAnimView) :
    OrderIComponent<IProductAnimView>(activity, view) {

    override fun getName(): String {
        return "ProductAnimComponent"
    }


    /**
     * Written on the main thread by onProductListItemEvent and read by getDefaultEffect from the
     * IO coroutine. It stays null until that event arrives, so no default image can be built
     * before then.
     */
    private var mProductListItem: ProductListItem? = null
    /**
     * Evaluated once per component; handleAnimData uses it to skip video effects on emulators.
     */
    private val isEmulator = EmulatorDetector.isEmulator()

    override fun onAttach() {
        super.onAttach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStop(eventReset: OnActivityStopEvent?) {
        getView()?.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(eventReset: OnRoomResetEvent?) {
        getView()?.onReset()
    }

    /**
     * The view is torn down before the base class detaches.
     */
    override fun onDetach() {
        getView()?.onDetach()
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftTrayShowNewEvent(event: OnGiftEffectShowEvent) {
        // Events without gift info are dropped without posting a completion event.
        val giftInfo: GiftInfoBean = event.giftInfo ?: return
        val activity = activity ?: return
        // Held in a value so the same block can run in whichever scope is used below.
        val createDataJob: suspend CoroutineScope.() -> Unit = {
            handleAnimData(giftInfo)?.let {
                withContext(Dispatchers.Main) {
                    // A payload whose class does not match its type string is skipped. Any type
                    // other than "svga" or "video" is treated as an InsertImgBean.
                    when (it.first) {
                        "svga" ->
                            (it.second as? String)?.let { data ->
                                getView()?.startSVGAAnim(data, giftInfo)
                            }

                        "video" ->
                            (it.second as? VideoEffectBean)?.let { data ->
                                getView()?.startVideo(data, giftInfo)
                            }

                        else ->
                            (it.second as? InsertImgBean)?.let { data ->
                                getView()?.showDefaultEffect(data, giftInfo)
                            }
                    }

                }
            }
        }
        // The activity's lifecycle scope is preferred so the work is cancelled with it, and errors
        // go to CoroutineErrorHandler.
        val job = ContextUtils.findLifecycleOwner(activity)?.lifecycleScope
            ?.launch(
                Dispatchers.IO + CoroutineErrorHandler(-1, ""), block = createDataJob
            )
        // With no lifecycle owner, a standalone IO scope with a SupervisorJob runs the block, not
        // tied to the activity.
        job ?: CoroutineScope(Dispatchers.IO + SupervisorJob()).launch(
            block = createDataJob
        )
    }

    /**
     * Returns null when nothing should play. Past the first check, every null return also posts
     * the tray's completion event.
     */
    private fun handleAnimData(giftInfo: GiftInfoBean): Pair<String, Any>? {
        if (!giftInfo.isShowEffectGift()) {
            return null
        }
        // Face gifts are checked as not full screen, and every other type as full screen.
        val showFullScreen = "faceGift" != giftInfo.effectType
        val isAvailable = EffectHandlerFactory.getHandler(giftInfo.effectType)
            .checkAvailable(giftInfo.effectId, showFullScreen, -1)

        // Only classify 1 and 2 are gated; any other classify is always allowed.
        val canShowAnim =
            when (giftInfo.effectClassify) {
                // Classify 1 during a priority animation passes only if the current user sent or
                // received the gift. Otherwise it also passes when the gift level switch is on.
                1 -> if (AnimationPriorityManager.isAnimating()) {
                    // 高优先级动画播放中，仅播放与当前用户相关的
                    AccountManager2.isCurrentUser(giftInfo.userId) ||
                            AccountManager2.isCurrentUser(giftInfo.toUserId)
                } else {
                    allowAnimatedProduct(giftInfo.userId) ||
                            allowAnimatedProduct(giftInfo.toUserId)
                }

                // Classify 2 is refused outright during a priority animation, and otherwise
                // depends only on the sender.
                2 -> if (AnimationPriorityManager.isAnimating()) {
                    // 高优先级动画播放中不播放
                    false
                } else {
                    allowAnimatedVehicle(giftInfo.userId)
                }

                else -> true
            }

        val data = if (isAvailable && canShowAnim) {
            when (giftInfo.effectType) {
                "svga" -> createSVGAAnimationConfig(giftInfo)
                "video" -> if (!isEmulator) {
                    createVideoAnimationConfig(giftInfo)
                } else {
                    null
                }

                else -> createDefaultAnimationConfig(giftInfo)
            }
        } else if (
            1 == SwitchLevelGate.getLevelLimit(giftInfo.effectClassify)
        ) {
            createDefaultAnimationConfig(giftInfo)
        } else {
            null
        }
        // This also catches a default config that found no product image.
        if (!canShowAnim || data == null) {
            EventBusUtils.post(OnSurfaceAnimCompleteEvent(giftInfo.giftTrayId))
            return null
        }
        return data
    }


    private fun allowAnimatedProduct(userId: String): Boolean =
        AccountManager2.isCurrentUser(userId) ||
                SwitchLevelGate.isGiftLevelEnabled()


    private fun allowAnimatedVehicle(userId: String): Boolean =
        AccountManager2.isCurrentUser(userId) ||
                SwitchLevelGate.isVehicleLevelEnabled()


    /**
     * A level limit of 1 swaps in the default image even though the video is available. Otherwise
     * the effect object from EffectManager is the payload.
     */
    private fun createVideoAnimationConfig(giftInfo: GiftInfoBean): Pair<String, Any>? =
        if (1 == SwitchLevelGate.getLevelLimit(giftInfo.effectClassify)) {
            createDefaultAnimationConfig(giftInfo)
        } else {
            Pair(
                giftInfo.effectType,
                EffectManager.getInstance().getEffect(giftInfo.effectId)
            )
        }


    /**
     * Uses the same level-limit downgrade as video; otherwise the payload is the JSON string from
     * getSVGAAnimData.
     */
    private fun createSVGAAnimationConfig(giftInfo: GiftInfoBean): Pair<String, Any>? =
        if (1 == SwitchLevelGate.getLevelLimit(giftInfo.effectClassify)) {
            createDefaultAnimationConfig(giftInfo)
        } else {
            Pair(
                giftInfo.effectType,
                getSVGAAnimData(giftInfo)
            )
        }


    /**
     * Typed "default" so the dispatch in onGiftTrayShowNewEvent routes it to showDefaultEffect;
     * null when no image exists.
     */
    private fun createDefaultAnimationConfig(giftInfo: GiftInfoBean): Pair<String, Any>? {
        val defaultQualification = getDefaultEffect(giftInfo)
        return defaultQualification?.let {
            Pair("default", it)
        }
    }


    private fun getDefaultEffect(giftInfo: GiftInfoBean): InsertImgBean? {
        // A missing list, an unknown product id or a null image all become an empty string, which
        // makes this return null.
        var image = mProductListItem?.getNorProByID(giftInfo.productId)?.image ?: ""
        if (!TextUtils.isEmpty(image)) {
            return InsertImgBean().apply {
                key = "HeadisHere"
                type = 2
                imgUrl = image
            }
        }
        return null
    }

    /**
     * 生成SVGA动画的json数据
     */
    private fun getSVGAAnimData(gift: GiftInfoBean): String {
        val handler = EffectHandlerFactory.getHandler("svga")
        // Starts from effectExt parsed as JSON when it is non-empty, then adds templateUrl set to
        // the effect's local file path.
        var returnSVGAJson = JSONObject()
        try {
            if (!TextUtils.isEmpty(gift.effectExt)) {
                returnSVGAJson = JSONObject(gift.effectExt)
            }
            returnSVGAJson.put(
                "templateUrl", handler.getLocalPath(
                    EffectManager.getInstance().getEffect(gift.effectId)
                )
            )
        } catch (e: JSONException) {
            // If effectExt is not valid JSON the object stays empty, so "{}" is returned without a
            // templateUrl.
            LoganLogger.info("GIFT_DATA", "addSVGAAnim e" + e.message)
        }
        return returnSVGAJson.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductListItemEvent(data: OnInitProductListEvent) {
        // Replaces the cached product list that later default images are looked up in.
        mProductListItem = data.data
    }

}
