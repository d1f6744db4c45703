/*
 * Draws a ripple pulse with two image views. Each view has its own repeating set that scales from
 * 1x to 4x around its centre while fading alpha from 0.6 to 0 over 3 seconds. start() shows the
 * view and starts the first wave, then posts the second 1.5 seconds later so the rings stay half a
 * cycle apart. stop() hides the view and clears both animations.
 */
package com.elmelin.hiui.anim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.live.honeylite.R

class SpreadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var waveOne: ImageView
    private var waveTwo: ImageView
    private lateinit var animationSetOne: AnimationSet
    private lateinit var animationSetTwo: AnimationSet

    private var isRunning = false

    init {
        // With attachToRoot true, the layout's views become children of this FrameLayout, and the
        // findViewById lookups below need that.
        LayoutInflater.from(context).inflate(R.layout.layout_spread_view, this, true)

        waveOne = findViewById(R.id.iv_wave_1)
        waveTwo = findViewById(R.id.iv_wave_2)

        initAnimationSetOne()
        initAnimationSetTwo()
    }

    private fun initAnimationSetOne() {
        // Passing true makes the children share the set's interpolator.
        animationSetOne = AnimationSet(true)
        // The pivot at 0.5 relative to itself keeps the ring centred while it grows fourfold.
        val scaleAnimation = ScaleAnimation(
            1f, 4f, 1f, 4f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val alphaAnimation = AlphaAnimation(0.6f, 0f)

        scaleAnimation.duration = 3000L
        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE

        // The 3000ms set on the set itself also applies to the alpha child, which has no duration
        // of its own.
        animationSetOne.duration = 3000L
        animationSetOne.addAnimation(scaleAnimation)
        animationSetOne.addAnimation(alphaAnimation)
    }

    private fun initAnimationSetTwo() {
        animationSetTwo = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            1f, 4f, 1f, 4f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val alphaAnimation = AlphaAnimation(0.6f, 0f)

        scaleAnimation.duration = 3000L
        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE

        animationSetTwo.duration = 3000L
        animationSetTwo.addAnimation(scaleAnimation)
        animationSetTwo.addAnimation(alphaAnimation)
    }

    fun start() {
        visibility = View.VISIBLE
        isRunning = true
        startWaveOne()
    }

    private fun startWaveOne() {
        waveOne.startAnimation(animationSetOne)
        // A delay of 1500ms is half the 3000ms cycle, so the second ring peaks while the first is
        // fading.
        postDelayed({
            startWaveTwo()
        }, 1500) // 延迟启动第二波
    }

    private fun startWaveTwo() {
        waveTwo.startAnimation(animationSetTwo)
    }

    /**
     * Clearing both animations stops the pulse at once, and GONE also removes the view from
     * layout.
     */
    fun stop() {
        isRunning = false
        visibility = View.GONE
        waveOne.clearAnimation()
        waveTwo.clearAnimation()
    }

    companion object
}
