/*
 * Holds one animator and tears it down when the observed lifecycle owner reaches ON_DESTROY, or
 * sooner when clearAnimator is called directly.
 */
package com.live.honey.live.component.flygift

import android.animation.Animator
import android.animation.ValueAnimator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimationLifecycleObserver : LifecycleEventObserver {
    private var mAnimator: Animator? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            clearAnimator()
        }
    }

    fun clearAnimator() {
        mAnimator?.run {
            (this as? ValueAnimator)?.removeAllUpdateListeners()
            // Listeners are removed before cancel and end, so the end and cancel callbacks of this
            // teardown reach no listener.
            removeAllListeners()
            cancel()
            end()
        }
        mAnimator = null
    }

    fun setAnimator(mAnimator: Animator?) {
        // Replaces the reference only; any previous animator is not cancelled.
        this.mAnimator = mAnimator
    }
}
