/*
 * Plays the fly-gift effect for a room gift. showAnim resolves a start/end position pair, lazily
 * adds a full-size canvas panel to the inflated container, may start a centre SVGA after a delay,
 * and then builds per-copy animation values that it feeds to the panel one at a time. init must
 * run first, because it inflates the layout that supplies both the canvas container and the SVGA
 * view; without it the panel and the SVGA are never created and those calls do nothing. Position
 * maths runs in an IO coroutine, while each addFlyGift call is launched on the activity's
 * lifecycle scope with a staggered delay.
 */
package com.live.honey.live.component.flygift

import account.AccountManager2
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import app.dalletra.DeviceLevel
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.FlyGiftPositionBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.event.FlyMicSeatGifEvent
import com.live.honey.live.event.call.FlyGiftPositionCall
import com.live.honey.live.proto.FlyPbGift
import com.live.honey.live.proto.PbGift
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import com.welvavik.core.util.utilcode.util.ScreenUtils
import eventbus.EventBusHelper as EventBus
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig

class FlyGiftView(layout: FrameLayout?, type: Int) : OrderIView<OrderIComponent<*>>(layout, type),
    IFlyGiftView {
    private var mFlyGiftView: View? = null
    private var flyGiftCanvasPanelView: FlyGiftCanvasPanelView? = null
    private var mFlyGiftViewContainer: FrameLayout? = null
    private var mPositionBean: FlyGiftPositionBean? = null

    /**
     * Screen centre is read once, when the view is built. For example, a 1080px-wide screen gives
     * centerX 540; topX and topY are the fallback point for any coordinate that ends up as 0.
     */
    private val centerX = ScreenUtils.getScreenWidth() / 2
    private val centerY = ScreenUtils.getScreenHeight() / 2
    private val topX = centerX - AndroidUtils.dpToPx(15)
    private val topY = AndroidUtils.dpToPx(50)
    private var mFlyGiftSvgaView: SVGAImageView? = null

    /**
     * Caps how many copies are drawn by device tier. HIGH and HIGHER allow up to 17 and NORMAL up
     * to 7, so a buyCount of 10 on a NORMAL device gives 7. LOW and LOWER always give 1, whatever
     * the count. A count of 0 on the higher tiers stays 0, so no copies are built.
     */
    private fun getMaxCount(count: Int): Int {
        when (DeviceLevel.fromScore(AppConfig.deviceScore())) {
            DeviceLevel.HIGH, DeviceLevel.HIGHER -> {
                return if (count > HIGH_MAX_COUNT) HIGH_MAX_COUNT else count
            }

            DeviceLevel.NORMAL -> {
                return if (count > NORMAL_MAX_COUNT) NORMAL_MAX_COUNT else count
            }

            DeviceLevel.LOW, DeviceLevel.LOWER -> {
                return LOW_MAX_COUNT
            }
        }
    }

    /**
     * 第一步，绘制中心落地SVGA动画
     */
    private fun handleSvgaView(gift: PbGift) {
        // Only gifts flagged giftBlow get the centre SVGA, which plays once 1.6 seconds after the
        // gift arrives.
        if (gift.msg.giftBlow) {
            activity?.lifecycleScope?.launch(
                CoroutineErrorHandler(
                    -1, ""
                )
            ) {
                // 延时在 IO 上等待，动画在 lifecycleScope 的主线程上启动
                withContext(Dispatchers.IO) {
                    delay(1600L)
                }
                mFlyGiftSvgaView?.startSVGAAnim("room_fly_anim_center_anim.svga", 1)
            }
        }
    }

    /**
     * 第二步：绘制飞礼动画
     */
    private fun initData(bean: FlyGiftPositionBean, gift: PbGift) {
        // Runs on IO because the gift bitmap below is loaded synchronously inside this coroutine.
        activity?.lifecycleScope?.launch(
            Dispatchers.IO + CoroutineErrorHandler(
                -1, ""
            )
        ) {
            if (mParentLayout == null || mParentLayout.context == null) {
                return@launch
            }
            // Half of these widths turns a seat's left edge into its centre. Expanded seats use
            // 120dp instead of 60dp, and 20dp is taken off in both cases.
            var fromWidth = AndroidUtils.dpToPx(60) - AndroidUtils.dpToPx(20)
            var toWidth = AndroidUtils.dpToPx(60) - AndroidUtils.dpToPx(20)
            val isFromExpand = bean.fromExpand
            val isToExpand = bean.toExpand

            if (isFromExpand > 0) {
                fromWidth = AndroidUtils.dpToPx(120) - AndroidUtils.dpToPx(20)
            }
            if (isToExpand > 0) {
                toWidth = AndroidUtils.dpToPx(120) - AndroidUtils.dpToPx(20)
            }

            // A coordinate of 0 is treated as "no position". For example, with fromX 100px and a
            // density of 2, fromWidth is 80px, so fromX becomes 140px; a fromX of 0 instead
            // becomes centerX minus 15dp, which equals topX.
            var fromX = if (bean.fromX == 0) centerX - AndroidUtils.dpToPx(15) else bean.fromX + fromWidth / 2
            // fromY is shifted every time, so its zero fallback below fires only when bean.fromY
            // is exactly 40dp.
            var fromY = bean.fromY - AndroidUtils.dpToPx(40) // 动画偏移量
            var toX = if (bean.toX == 0) 0 else bean.toX + toWidth / 2
            var toY = if (bean.toY == 0) 0 else bean.toY - AndroidUtils.dpToPx(40) // 动画偏移量

            // 兜底处理
            if (fromX == 0) fromX = topX
            if (fromY == 0) fromY = topY
            if (toX == 0) toX = topX
            if (toY == 0) toY = topY

            val animValue = FlyGiftAnimValue()
            animValue.fromX = fromX
            animValue.fromY = fromY
            // Only the FlyPbGift subtype carries a vertical offset; any other gift uses 0.
            val offsetY = (gift as? FlyPbGift)?.offsetY ?: 0
            val isThrowType = TextUtils.equals(gift.msg.effect.type, "throw")
            if (isThrowType) {
                if (bean.fromX == 0 && bean.fromY == 0 && bean.toX == 0 && bean.toY == 0) { //from到to都是0, 使用屏幕中心点
                    animValue.centerX = centerX.toFloat()
                    animValue.centerY = centerY.toFloat()
                } else if (fromX == toX) { //重合
                    if (fromX < centerX) {
                        animValue.centerX = (fromX + AndroidUtils.dpToPx(50)).toFloat()
                    } else {
                        animValue.centerX = (fromX - AndroidUtils.dpToPx(50)).toFloat()
                    }
                    animValue.centerY = ((fromY + toY - AndroidUtils.dpToPx(50)).toFloat() / 2)
                } else if (fromY == toY) {
                    // On a shared y, the control point sits 60dp above the target, and its x is
                    // the midpoint moved 7.5dp right.
                    animValue.centerY = (toY - AndroidUtils.dpToPx(60)).toFloat()
                    animValue.centerX = ((fromX + toX + AndroidUtils.dpToPx(15)).toFloat() / 2)
                } else {
                    animValue.centerX = ((fromX + toX + AndroidUtils.dpToPx(15)).toFloat() / 2)
                    animValue.centerY = (fromY + toY) / 2f - AndroidUtils.dpToPx(60)
                }
            } else {
                // Non-throw gifts all converge on the screen centre, raised by offsetY.
                animValue.centerX = centerX.toFloat()
                animValue.centerY = centerY - offsetY.toFloat()
            }
            animValue.toX = toX
            animValue.toY = toY
            // The effect type, the mic-seat gif and starId ride on every copy so the panel can use
            // them.
            if (gift.msg != null && gift.msg.effect != null) {
                animValue.type = gift.msg.effect.type
                animValue.micSeatGif = gift.msg.effect.micseatGif
                animValue.starId = gift.msg.starId
            }

            // The bitmap is loaded once per gift, at 100dp square, before any copies are made.
            val bitmap = OriginImageLoader.originAsBitmap(
                activity, gift.msg.giftUrl, AndroidUtils.dpToPx(100), AndroidUtils.dpToPx(100)
            )
            animValue.bitmap = bitmap
            val count = gift.msg.buyCount
            val maxCount = getMaxCount(count)
            val mid = maxCount / 2
            // The base id is unique for each initData call, so copy ids look like "5_0" to "5_6"
            // and don't collide across gifts.
            val idBase = animationIdGenerator.incrementAndGet()
            val animValueList = ArrayList<Pair<FlyGiftAnimValue, Int>>()
            val builder = StringBuilder()
            for (index in 0 until maxCount) {
                // Each copy gets its own centerY and animationId.
                val copyValue = animValue.copy()

                // Non-throw copies fan out symmetrically around the offsetY-adjusted center. With
                // maxCount 7, mid is 3, so indexes 0..6 get multipliers +3..-3 of OFFSET dp.
                if ((maxCount > 1) && !isThrowType) {
                    // The offset is computed in dp; the magnitude is converted to pixels and the
                    // sign is applied again afterwards.
                    var offset = (mid - index) * OFFSET
                    offset = if (offset >= 0) {
                        AndroidUtils.dpToPx(offset)
                    } else {
                        -AndroidUtils.dpToPx(abs(offset))
                    }
                    copyValue.centerY = centerY - offsetY.toFloat() + offset.toFloat()
                }
                // One builder is reused for every id in the loop.
                builder.setLength(0)
                builder.append(idBase)
                builder.append("_")
                builder.append(index)
                copyValue.animationId = builder.toString()
                animValueList.add(Pair(copyValue, index))
            }
            animValueList.forEach {
                // Each copy gets its own coroutine so the delays run independently.
                activity?.lifecycleScope?.launch(
                    CoroutineErrorHandler(
                        -1, ""
                    )
                ) {
                    // Copies are staggered by 50ms per index: index 0 is added at once, and index
                    // 6 waits 300ms.
                    val delayTime = it.second * (50L)
                    if (delayTime > 0L) {
                        withContext(Dispatchers.IO) {
                            delay(delayTime)
                        }
                    }
                    // 只添加仍属于本组的动画
                    if (it.first.animationId == "${idBase}_${it.second}") {
                        flyGiftCanvasPanelView?.addFlyGift(bean, it.first)
                    }
                }
            }
        }
    }

    /**
     * The counter is shared across overlapping initData coroutines; the atomic increment keeps
     * each idBase distinct.
     */
    private val animationIdGenerator = AtomicLong(0L)

    /**
     * 在第一次展示飞礼动画的时候才初始化绘制画布
     */
    private fun initView() {
        // The panel is created only once and only after init has found the container. After
        // release it is null again, so the next showAnim builds a fresh one.
        if (mFlyGiftViewContainer != null && flyGiftCanvasPanelView == null) {
            flyGiftCanvasPanelView = FlyGiftCanvasPanelView(mParentLayout.context, object : FlyAnimListener {

                override fun onStart() {
                }

                // When one flight ends, the mic-seat gif event is posted and the component is
                // asked to check its list.
                override fun onEnd(accountId: String?, gif: String) {
                    EventBus.post(FlyMicSeatGifEvent(accountId, gif))
                    (mIComponent as? FlyGiftComponent)?.checkList()
                }
            })
            flyGiftCanvasPanelView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            mFlyGiftViewContainer?.addView(flyGiftCanvasPanelView)
        }
    }

    /**
     * 初始化配置SVGA动画的Params，也就是说 SVGAView一开始是空白，但是一定存在
     * 并且设置了 LayoutParams的中心点位置
     */
    override fun init(bean: RoomProfileFullBean?) {
        if (mFlyGiftView == null && mParentLayout != null) {
            mFlyGiftView = View.inflate(mParentLayout.context, R.layout.layout_room_fly_gift_view, null)
            addChildView(mFlyGiftView)

            //绘制动画的容器
            mFlyGiftViewContainer = mFlyGiftView?.findViewById(R.id.fly_gift_container)
            // 中心区域落地动画
            mFlyGiftSvgaView = mFlyGiftView?.findViewById(R.id.fly_anim_svga_view)

            val layoutParams = mFlyGiftSvgaView?.layoutParams
            // 绘制位置
            var params: ViewGroup.MarginLayoutParams? = null
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                params = layoutParams
            }
            if (params != null) {
                // Half of the width dimension is used as the half-height to centre the SVGA
                // vertically. For example, a screen 2000px tall with a 300px dimension gives a
                // topMargin of 850.
                val halfWidth = AndroidUtils.getDimensionPixelSize2(R.dimen.room_fly_gift_center_svga_width) / 2
                params.topMargin = centerY - halfWidth
            }
            mFlyGiftSvgaView?.setLayoutParams(params)
        }
    }

    override fun onReset() {
        // reset keeps the panel attached, whereas release below drops it entirely.
        flyGiftCanvasPanelView?.reset()
    }

    override fun release() {
        flyGiftCanvasPanelView?.release()
        flyGiftCanvasPanelView = null
    }

    /**
     * 展示礼物动画，自动判断是自己还是其他人 来修改动画的方向
     */
    override fun showAnim(gift: PbGift?) {

        if (gift == null || gift.msg == null) {
            return
        }
        // With no cached bean, the position is requested synchronously through the dispatcher
        // using the sender and star ids. With a cached bean, the current user's own gift uses it
        // as is, and anyone else's gift rebuilds it with the cached to coordinates first and the
        // from coordinates second; the expand flags are not carried over.
        val positionBean: FlyGiftPositionBean? = if (mPositionBean == null) {
            CmpDispatcher.getInstance().sendCall(FlyGiftPositionCall(gift.msg.senderId, gift.msg.starId))
        } else {
            if (TextUtils.equals(gift.msg.senderId, AccountManager2.getUid2())) {
                mPositionBean
            } else if (mPositionBean != null) {
                FlyGiftPositionBean(
                    mPositionBean!!.toX,
                    mPositionBean!!.toY,
                    mPositionBean!!.fromX,
                    mPositionBean!!.fromY
                )
            } else {
                null
            }
        }
        // Nothing is drawn if no position could be resolved.
        if (positionBean != null) {
            // 初始化画布
            initView()

            // 绘制SVGA
            handleSvgaView(gift)

            // 绘制飞礼
            initData(positionBean, gift)
        }

    }

    companion object {
        /**
         * OFFSET is 1dp per step, so 17 copies spread from +8dp to -8dp around the centre.
         */
        private const val HIGH_MAX_COUNT = 17
        private const val LOW_MAX_COUNT = 1
        private const val NORMAL_MAX_COUNT = 7

        // 每个飞礼偏移量
        private const val OFFSET = 1
    }
}
