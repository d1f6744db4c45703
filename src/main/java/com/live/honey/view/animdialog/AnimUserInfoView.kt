/*
 * Shows a user's avatar, name and optional avatar border over a background image that spins
 * without stopping. The view hides itself when the gift data has no display extension of type 1.
 * setData loads the background, fills in the user fields and then calls startRotation.
 * startRotation builds one ObjectAnimator the first time and reuses it after that. Detaching from
 * the window cancels and drops that animator, so the next startRotation builds a new one.
 */
package com.live.honey.view.animdialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.AnimUserInfoViewBinding
import callback.ConfirmCallback
import com.live.honey.live.bean.GiftInfoBean
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.util.glide.UserImageLoader

class AnimUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AnimUserInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: ConfirmCallback? = null
    /**
     * Kept so that detaching can cancel the spin; it is null until the first startRotation and
     * again after a detach.
     */
    private var animator: ObjectAnimator? = null

    fun startRotation() {
        if (animator == null) {
            // Rotates animBgView from 0 to 359 degrees; with RESTART each turn jumps from 359 back
            // to 0, a one-degree step.
            animator =
                ObjectAnimator.ofFloat(binding.animBgView, "rotation", 0f, 359f)
        }
        animator?.apply {
            // One turn every 5 seconds, and the linear interpolator holds the speed at about 72
            // degrees per second.
            duration = 5000L
            // The spin runs until it is cancelled.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling ends the infinite repeat, and setting the field to null makes the next
        // startRotation build a fresh animator.
        animator?.cancel()
        animator = null
    }

    /**
     * The background image loads for any bean, even null; only the user fields depend on
     * displayExt.
     */
    fun setData(bean: GiftInfoBean?) {
        val emotionUrl =
            "https://cdn.example/2024102506/C1/D2/C1D2A5B1-3903-FBBD-0095-38CE92113C3120241025.png"
        OriginImageLoader.origin(context, binding.animBgView, emotionUrl)
        // takeIf turns any type other than 1 into null, so a null bean, a null displayExt or
        // another type all reach the branch that hides the view.
        bean?.displayExt?.takeIf {
            it.type == 1
        }?.let { item ->
            isVisible = true
            UserImageLoader.avatar(context, binding.avatarIv, item.imgUrl)
            binding.userNameTv.text = item.title
            // A null or empty border hides the border view, so a border from earlier data does not
            // stay on screen.
            if (!item.imgBorder.isNullOrEmpty()) {
                binding.avatarBorder.isVisible = true
                VoiceAvatarLoader.loadAvatarBorder(context, binding.avatarBorder, item.imgBorder)
            } else {
                binding.avatarBorder.isGone = true
            }
            startRotation()
        } ?: let {
            isGone = true
        }

    }
}
