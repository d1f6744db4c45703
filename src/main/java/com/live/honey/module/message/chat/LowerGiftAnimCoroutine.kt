/*
 * Plays a pop-in animation for a lower-value gift inside the ChatGiftAnimManager's container. It
 * shares the manager's isPlaying flag, runningAnimators list and playNextOf queue step. A
 * temporary ImageView scales in, bounces, holds, then fades. Its end listener removes the view and
 * advances to the next gift. The phases add up to 340 + 480 + 680 + 500 = 2000 ms.
 */
package com.live.honey.module.message.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 *描述：礼物从无到有弹出动画，适用于低档礼物
 */
internal fun ChatGiftAnimManager.lowerGiftAnim(bitmap: Bitmap?, giftSize: Int) {
    // With no bitmap nothing is shown, but the flag is still cleared and the queue advanced so
    // later gifts still play.
    if (bitmap == null) {
        isPlaying = false
        playNextOf()
        return
    }

    val animGiftView = ImageView(container.context).apply {
        setImageBitmap(bitmap)
        // A square of giftSize pixels, centred in the container.
        layoutParams = FrameLayout.LayoutParams(
            giftSize, giftSize
        ).also { it.gravity = Gravity.CENTER }
        // Starts at zero scale and alpha, so nothing shows before the first frame runs.
        scaleX = 0f
        scaleY = 0f
        alpha = 0f
    }
    container.addView(animGiftView)

    // Scale and fade in run together for 340 ms, overshooting to 1.2.
    val scaleIn0 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_X, 0f, 1.2f).apply {
        duration = 340
    }
    val scaleIn1 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_Y, 0f, 1.2f).apply {
        duration = 340
    }
    val alphaIn0 = ObjectAnimator.ofFloat(animGiftView, View.ALPHA, 0f, 1f).apply {
        duration = 340
    }

    val scaleInAnimatorSet = AnimatorSet()
    scaleInAnimatorSet.playTogether(scaleIn0, scaleIn1, alphaIn0)

    // The three bounce steps settle the scale as 1.2 to 0.9 to 1.1 to 1.0, taking 240 + 160 + 80 =
    // 480 ms.
    val bounceAnim0 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_X, 1.2f, 0.9f).apply {
        duration = 240
    }
    val bounceAnim1 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_Y, 1.2f, 0.9f).apply {
        duration = 240
    }
    val bounceAnimatorSet = AnimatorSet()
    bounceAnimatorSet.playTogether(bounceAnim0, bounceAnim1)

    val bounceAnim01 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_X, 0.9f, 1.1f).apply {
        duration = 160
    }
    val bounceAnim11 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_Y, 0.9f, 1.1f).apply {
        duration = 160
    }
    val bounceAnimatorSet2 = AnimatorSet()
    bounceAnimatorSet2.playTogether(bounceAnim01, bounceAnim11)

    val bounceAnim02 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_X, 1.1f, 1f).apply {
        duration = 80
    }
    val bounceAnim12 = ObjectAnimator.ofFloat(animGiftView, View.SCALE_Y, 1.1f, 1f).apply {
        duration = 80
    }
    val bounceAnimatorSet3 = AnimatorSet()
    bounceAnimatorSet3.playTogether(bounceAnim02, bounceAnim12)

    val mergeAnimAnimatorSet = AnimatorSet()
    mergeAnimAnimatorSet.playSequentially(
        bounceAnimatorSet,
        bounceAnimatorSet2,
        bounceAnimatorSet3,
    )

    // 延长
    val valueAnim = ValueAnimator.ofFloat(0f, 1f).apply {
        // Has no target and only holds the gift at full size for 680 ms before the fade.
        duration = 680
    }

    val alphaAnim = ObjectAnimator.ofFloat(animGiftView, View.ALPHA, 1f, 0f).apply {
        duration = 500
    }
    val alphaAnimatorSet = AnimatorSet()
    alphaAnimatorSet.playTogether(alphaAnim)

    val animatorSet = AnimatorSet()
    // Each phase starts only when the one before it finishes.
    animatorSet.playSequentially(
        scaleInAnimatorSet,
        mergeAnimAnimatorSet,
        valueAnim,
        alphaAnimatorSet
    )
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        // Android also calls this after cancel, so a cancelled animation still cleans up and
        // advances the queue.
        override fun onAnimationEnd(animation: Animator) {
            // animation is animatorSet itself, the same object added to runningAnimators below.
            runningAnimators.remove(animation)
            container.removeView(animGiftView)
            isPlaying = false
            playNextOf()
        }
    })
    // Registered before start so the manager can find and cancel it while it runs.
    runningAnimators.add(animatorSet)
    animatorSet.start()
}
