/*
 * Listener for the end of a gift animation: it drops the set from the manager's running list,
 * removes its image view, clears the playing flag and plays the next queued item.
 */
package com.live.honey.module.message.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.widget.ImageView

class AnimatorEndListener(
    private val manager: ChatGiftAnimManager,
    private val set: AnimatorSet,
    private val view: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        manager.runningAnimators.remove(set)
        manager.container.removeView(view)
        manager.isPlaying = false
        manager.playNextOf()
    }
}
