/*
 * Builds and starts one gift card flight within a batch. TrajectoryGiftAnimCoroutine wraps the
 * call in a suspend block so each index can be launched later, converting spacing to the float
 * offset and passing origSize as halfSize. The flight adds an ImageView to the manager's container
 * and chains three stages whose direction depends on effect.isSelf. It then registers the set in
 * runningAnimators and attaches GiftAnimEndListener, which later removes both and decrements the
 * shared counter.
 */
package com.live.honey.module.message.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.live.honey.bean.im.ReceiveGiftData

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The start block of trajectory [index] for a delayed launch; it runs [trajectoryGiftAnimCoroutine].
 */
@Suppress("FunctionName")
internal fun TrajectoryGiftAnimCoroutine(
    manager: ChatGiftAnimManager, index: Int, spacing: Int, trajOff: Float, effect: ReceiveGiftData,
    centerX: Float, origSize: Float, centerY: Float, avatarX: Float, avatarY: Float,
    giftBitmap: Bitmap, giftSize: Int, remaining: Ref.IntRef
): suspend CoroutineScope.() -> Unit = {
    manager.trajectoryGiftAnimCoroutine(
        index, spacing.toFloat(), trajOff, effect, centerX, origSize, centerY, avatarX, avatarY,
        giftBitmap, giftSize, remaining
    )
}

/**
 * 单条礼物飞行轨迹动画。
 * 自己送（[ReceiveGiftData.isSelf]）：在中心位置显现 → 停留 1200ms → 飞向头像（缩小+淡出）。
 * 别人送：从头像飞入中心位置（放大+淡入） → 停留 1000ms → 原地消散（缩小+淡出）。
 */
internal fun ChatGiftAnimManager.trajectoryGiftAnimCoroutine(
    i: Int, offset: Float, centerOffset: Float, effect: ReceiveGiftData,
    centerX: Float, halfSize: Float, centerY: Float, avatarX: Float, avatarY: Float,
    giftBitmap: Bitmap, giftSize: Int, activeAnimCount: Ref.IntRef
) {
    // Returns before any view or animator is created once the manager is released.
    if (isReleased) return
    // Stacks cards vertically around the centre: with offset 40 and centerOffset 40, indices 0, 1
    // and 2 get -40, 0 and 40.
    val verticalOffset = i * offset - centerOffset
    // The card starts invisible at 20% scale, matching the first keyframe of both branches, so
    // nothing shows at full size before start.
    val cardView = ImageView(container.context).apply {
        setImageBitmap(giftBitmap)
        // Top-left gravity makes x and y absolute positions inside the FrameLayout, which the
        // halfSize subtraction below relies on.
        layoutParams = FrameLayout.LayoutParams(giftSize, giftSize).apply {
            gravity = android.view.Gravity.TOP or android.view.Gravity.LEFT
        }
        alpha = 0f
        scaleX = 0.2f
        scaleY = 0.2f
    }
    container.addView(cardView)

    val animatorSet = AnimatorSet()
    if (effect.isSelf) {
        // Subtracting halfSize turns a centre point into a top-left corner; for example, centerX
        // 540 and halfSize 60 give 480.
        val startX = centerX - halfSize
        val startY = centerY - halfSize + verticalOffset
        val endX = avatarX - halfSize
        val endY = avatarY - halfSize

        cardView.x = startX
        cardView.y = startY

        // 第1段: 显现 300ms
        val fadeIn = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f, 1f).apply {
            duration = 300
        }
        val scaleXUp = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 0.2f, 1f).apply {
            duration = 300
        }
        val scaleYUp = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 0.2f, 1f).apply {
            duration = 300
        }
        val appear = AnimatorSet().apply { playTogether(fadeIn, scaleXUp, scaleYUp) }

        // 第2段: 停留 1200ms
        val float = ValueAnimator.ofFloat(0f, 1f).apply {
            // This animator drives no property, so it only holds the card still for this duration
            // between stages.
            duration = 1200
        }

        // 第3段: 飞向头像 500ms + 缩小淡出
        val moveX = ObjectAnimator.ofFloat(
            cardView, View.X, startX, endX
        ).apply {
            duration = 500
        }
        val moveY = ObjectAnimator.ofFloat(
            cardView, View.Y, startY, endY
        ).apply {
            duration = 500
        }
        val shrinkX = ObjectAnimator.ofFloat(
            cardView, View.SCALE_X, 1f, 0.2f
        ).apply {
            duration = 500
        }
        val shrinkY = ObjectAnimator.ofFloat(
            cardView, View.SCALE_Y, 1f, 0.2f
        ).apply {
            duration = 500
        }
        val fadeOut = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1f, 0f).apply {
            duration = 200
            // With a 300 ms delay inside the 500 ms move, the fade runs only in the last 200 ms,
            // so the card stays opaque for most of the flight.
            startDelay = 300
        }
        val fly = AnimatorSet().apply {
            playTogether(moveX, moveY, shrinkX, shrinkY, fadeOut)
        }

        // The self flight totals 300 + 1200 + 500 = 2000 ms before the end listener fires.
        animatorSet.playSequentially(appear, float, fly)
    } else {
        // 别人送: 从头像飞向中心位置 + 停留 1000ms + 原地消散
        val startX = avatarX - halfSize
        val startY = avatarY - halfSize
        val endX = centerX - halfSize
        val endY = centerY - halfSize + verticalOffset

        // This is the reverse path of the self branch: the card starts at the avatar and ends in
        // its stacked centre slot.
        cardView.x = startX
        cardView.y = startY

        // 第1段: 飞入+放大+显现
        val fadeIn = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f, 1f).apply {
            // The fade completes in 200 ms while the move and scale take 500 ms, so the card is
            // opaque for most of its approach.
            duration = 200
        }
        val scaleXUp = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 0.2f, 1f).apply {
            duration = 500
        }
        val scaleYUp = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 0.2f, 1f).apply {
            duration = 500
        }
        val moveX = ObjectAnimator.ofFloat(cardView, View.X, startX, endX).apply {
            duration = 500
        }
        val moveY = ObjectAnimator.ofFloat(cardView, View.Y, startY, endY).apply {
            duration = 500
        }
        val fly = AnimatorSet().apply {
            playTogether(fadeIn, scaleXUp, scaleYUp, moveX, moveY)
        }

        // 第2段: 停留 1000ms
        val float = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
        }

        // 第3段: 原地消散 500ms
        val fadeOut = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1f, 0f).apply {
            duration = 500
        }
        val shrinkX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f, 0.2f).apply {
            duration = 500
        }
        val shrinkY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f, 0.2f).apply {
            duration = 500
        }
        val disappear = AnimatorSet().apply { playTogether(fadeOut, shrinkX, shrinkY) }

        // The flight totals 500 + 1000 + 500 = 2000 ms, the same as the self branch.
        animatorSet.playSequentially(fly, float, disappear)
    }

    // The listener receives both the set and the view so it can undo the two registrations made
    // here and decrement activeAnimCount when this flight ends.
    animatorSet.addListener(GiftAnimEndListener(this, animatorSet, cardView, activeAnimCount))

    // 追踪 AnimatorSet，结束时由监听器移除
    runningAnimators.add(animatorSet)
    animatorSet.start()
}
