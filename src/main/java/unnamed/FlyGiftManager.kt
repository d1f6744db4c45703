/*
 * Draws gift flight animations on a single canvas panel and hands svga or video gift effects to a
 * listener. The shared state is the screen centre, the fallback coordinates, the panel and a
 * weakly held listener. attachPanel must add the panel before showFlyGift has a visible result,
 * because the result is posted to whatever panel exists at that moment. showFlyGift builds the
 * coordinates and bitmap inside a task and posts only the panel call to MainThread. release clears
 * the panel and listener, so a later attachPanel can add a new panel.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import com.live.honey.bean.EntranceEffect
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.live.bean.FlyGiftPositionBean
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.live.component.flygift.FlyGiftAnimValue
import com.live.honey.live.component.flygift.FlyGiftCanvasPanelView
import com.live.honey.live.proto.FlyPbGift
import com.live.honey.live.proto.PbGift
import com.live.honey.util.AndroidUtils.dpToPx
import com.live.honey.util.glide.OriginImageLoader
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import java.lang.ref.WeakReference
import task.ContextTask
import task.MainThread
import task.TaskExecutor
import task.TaskPriority

object FlyGiftManager {

    /**
     * Computed once, when the object is first used.
     */
    private var centerX: Int = ScreenUtils.getAppScreenWidth() / 2
    private var centerY: Int = ScreenUtils.getAppScreenHeight() / 2
    /**
     * Fallback x for any coordinate that ends up 0.
     */
    private var offsetX: Int = centerX - dpToPx(15) // 礼物图片大小为60 略微减小15
    private var offsetY: Int = dpToPx(50) // 距离顶部距离为50
    private var panel: FlyGiftCanvasPanelView? = null
    /**
     * Weak, so this singleton does not keep the listener alive; once the listener is collected,
     * effects are silently dropped.
     */
    private var listener: WeakReference<EffectListener>? = null

    //-------------public 接口-------------------
    fun release() {
        panel?.release()
        panel = null
        listener?.clear()
        listener = null
    }

    fun setListener(callback: EffectListener?) {
        // A null callback still yields a reference whose get() is null, so no effect is delivered.
        listener = WeakReference(callback)
    }

    fun attachPanel(container: FrameLayout?) {
        // Only one panel at a time: a second call is ignored until release. The panel uses the top
        // activity as its context, not the container's.
        if (container == null || panel != null || !ActivityUtils.isActivityAlive(
                ActivityUtils.getTopActivity()
            )
        ) return
        panel = FlyGiftCanvasPanelView(ActivityUtils.getTopActivity(), null).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        container.addView(panel)
    }

    /**
     * 礼物飞行动画绘制
     */
    fun showFlyGift(bean: FlyGiftPositionBean, gift: PbGift) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        if (!ActivityUtils.isActivityAlive(activity)) return

        TaskExecutor.execute(TaskPriority.Normal, object : ContextTask(activity!!) {
            override fun startRun(context: Context) {
                // A non-zero x is shifted by half of a 60dp image. With density 3, fromX 100
                // becomes 100 + 90 = 190. A zero x gives centerX - 15dp, which equals offsetX.
                var fromX: Int =
                    if (bean.fromX == 0) centerX - dpToPx(15) else (bean.fromX + dpToPx(
                        60
                    ) / 2)
                // The net shift is +40dp; a zero fromY stays 0 and falls back to offsetY below.
                var fromY: Int = if (bean.fromY == 0) 0 else (bean.fromY + dpToPx(60))
                if (fromY != 0) fromY -= dpToPx(20)
                val toX: Int =
                    if (bean.toX == 0) 0 else (bean.toX + dpToPx(60) / 2)
                // toY gets the same +40dp shift in one step. With density 3, toY 200 becomes 200 +
                // 180 - 60 = 320.
                val toY: Int =
                    if (bean.toY == 0) 0 else (bean.toY + dpToPx(60) - dpToPx(20))
                // Any coordinate still 0 falls back to the defaults. For handleGift's all-zero
                // bean, the start and end are both (offsetX, offsetY), with the screen centre set
                // separately.
                fromX = if (fromX == 0) offsetX else fromX
                fromY = if (fromY == 0) offsetY else fromY
                val toX1 = if (toX == 0) offsetX else toX
                val toY1 = if (toY == 0) offsetY else toY
                val value = FlyGiftAnimValue().apply {
                    this.setFromX(fromX)
                    this.setFromY(fromY)
                    this.setCenterX(FlyGiftManager.centerX)
                    this.setCenterY(FlyGiftManager.centerY)
                    this.setToX(toX1)
                    this.setToY(toY1)
                }
                // Effect type, mic seat gif and star id are set only when msg and effect are both
                // present.
                if (gift.msg?.effect != null) {
                    value.setType(gift.msg.effect.type)
                    value.setMicSeatGif(gift.msg.effect.micseatGif)
                    value.setStarId(gift.msg.starId)
                }
                // Loads a 100dp square bitmap. The URL is null when msg is null.
                value.setBitmap(
                    OriginImageLoader.originAsBitmap(
                        context,
                        gift.msg?.giftUrl,
                        dpToPx(100),
                        dpToPx(100)
                    )
                )
                // panel is read when the post runs, so a release in between means nothing is
                // drawn.
                MainThread.post {
                    panel?.addFlyGift(bean, value)
                }
            }
        })
    }

    @SuppressLint("WrongConstant")
    fun handleGift(pbGift: PbGift, product: ProductListItem.ProductItem?) {
        val bean = GiftInfoBean()
        bean.createGiftData(pbGift, product)

        val isSvga = TextUtils.equals(bean.effectType, "svga")
        val isVideo: Boolean = TextUtils.equals(bean.effectType, "video")

        if (isSvga || isVideo) {
            if (!TextUtils.isEmpty(bean.effectId)) {
                val effect = EntranceEffect()
                effect.effectId = (bean.effectId)
                effect.effectExt = (bean.effectExt)
                // Empty when there is no product or no image.
                effect.image = (product?.image) ?: ""
                //设置礼物动画播放 抛出到上层
                listener?.get()?.onGiftEffect(effect)
            }
        } else {
            val flyPbGift = FlyPbGift(pbGift.msg)
            //添加动画标记为播放中
            flyPbGift.isPlaying = true
            // 起始点与终点使用默认坐标
            showFlyGift(FlyGiftPositionBean(0, 0, 0, 0), pbGift)
        }
    }

    interface EffectListener {
        fun onGiftEffect(effect: EntranceEffect)
    }
}
