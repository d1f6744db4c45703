package anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.CycleInterpolator

/**
 * Rocks the view about its centre by up to [degrees] for [cycles] swings within [duration] ms and
 * starts it; the view ends upright. The returned animator can be cancelled or ended.
 */
fun View.startShake(duration: Long, degrees: Float, cycles: Float): Animator =
    ObjectAnimator.ofFloat(this, View.ROTATION, 0f, degrees).apply {
        this.duration = duration
        interpolator = CycleInterpolator(cycles)
        start()
    }
