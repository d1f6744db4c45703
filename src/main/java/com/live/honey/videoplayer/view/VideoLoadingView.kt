/*
 * An image view showing a loading icon that spins while loading. Calling start sets STATE_LOADING
 * and runs the rotate animation, while reset returns to STATE_NORMAL and cancels it.
 */
package com.live.honey.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.live.honeylite.R

class VideoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Holds the running animation so it can be cancelled; it is null when idle.
     */
    private var animation: Animation? = null
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_LOADING = 1
    }
    var currentState = STATE_NORMAL
        private set
    init {
        setImageResource(R.drawable.icon_video_loading)
        currentState = STATE_NORMAL
    }
    /**
     * Stops the spin but leaves currentState unchanged; reset changes both.
     */
    fun cancelAnimation() {
        animation?.cancel()
        animation = null
    }
    fun reset() {
        currentState = STATE_NORMAL
        cancelAnimation()
    }
    fun start() {
        currentState = STATE_LOADING
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_rotate)
        startAnimation(animation)
    }
}
