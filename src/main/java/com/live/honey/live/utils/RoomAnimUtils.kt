@file:JvmName("RoomAnimUtilsKt")

package com.live.honey.live.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Moves a view vertically from one offset to another. With show the view is made visible first;
 * without it, it is hidden (GONE) once the move ends.
 */
fun viewTranslate(view: View?, duration: Long, show: Boolean, from: Float, to: Float) {
    view ?: return
    view.animate().cancel()
    if (show) view.visibility = View.VISIBLE
    view.translationY = from
    view.animate()
        .translationY(to)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) view.visibility = View.GONE
            }
        })
        .start()
}

/**
 * Fades a view from one alpha to another. With show the view is made visible first; without it,
 * it is hidden (GONE) once the fade ends.
 */
fun viewAlpha(view: View?, duration: Long, show: Boolean, from: Float, to: Float) {
    view ?: return
    view.animate().cancel()
    if (show) view.visibility = View.VISIBLE
    view.alpha = from
    view.animate()
        .alpha(to)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) view.visibility = View.GONE
            }
        })
        .start()
}

/**
 * Draws the eye to the gift panel's activity entry: it swings a little, again and again, while
 * it is attached.
 */
fun roomGiftActivityAnimator(view: View?) {
    view ?: return
    val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -8f, 8f, -8f, 0f)
    animator.duration = 800
    animator.startDelay = 1000
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.RESTART
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
            v.removeOnAttachStateChangeListener(this)
        }
    })
    animator.start()
}
