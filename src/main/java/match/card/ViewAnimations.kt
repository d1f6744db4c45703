/*
 * Holds two view animation helpers built on ObjectAnimator and AnimatorSet: a brief one-sided
 * wobble around the Y axis, and an endlessly repeating shrink-and-restore pulse.
 */
package match.card

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object ViewAnimations {

fun shakeRotationY(view: View, isClockwise: Boolean) {
    var angle = 0f
    var reverseAngle = 0f
    if (isClockwise) {
        angle = -2f
    } else {
        reverseAngle = 2f
    }
    val rotateSet = AnimatorSet()
    // The clockwise case runs 0, -2, 0, 0 and the other case runs 0, 0, 2, 0, so each direction
    // tilts only one way by 2 degrees within 200 ms.
    val firstRotate = ObjectAnimator.ofFloat(view, "rotationY", 0f, angle, reverseAngle, 0f)
    rotateSet.duration = 200
    rotateSet.play(firstRotate)
    rotateSet.start()
}

fun pulseScale(view: View?) {
    if (view == null) return
    val animatorSet = AnimatorSet()
    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f)
    scaleY.repeatCount = ObjectAnimator.INFINITE
    scaleY.repeatMode = ObjectAnimator.RESTART
    scaleY.interpolator = LinearInterpolator()
    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f)
    scaleX.repeatCount = ObjectAnimator.INFINITE
    scaleX.repeatMode = ObjectAnimator.RESTART
    scaleX.interpolator = LinearInterpolator()
    // The duration set on the AnimatorSet applies to both children, so each cycle of 1 to 0.85 to
    // 1 takes one second. The infinite repeat means the pulse keeps running until the animator is
    // cancelled.
    animatorSet.duration = 1000
    animatorSet.playTogether(scaleY, scaleX)
    animatorSet.start()
}
}
