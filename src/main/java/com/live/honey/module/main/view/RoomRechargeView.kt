/*
 * Shows a recharge-package entry as an SVGA animation, a GIF or a static icon, and routes to the
 * package's goto link when tapped. setData decides visibility from isShow and picks the media
 * type. hide and detach both stop the image's animation. The close button hides the view first,
 * then notifies the listener set through setOnCloseListener.
 */
package com.live.honey.module.main.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.live.honey.bean.ChargePackage
import com.live.honey.util.glide.ImgLoadUtil
import config.AppConfig
import router.ActionRouter
import app.ui.binding.ViewRoomRechargeBinding

class RoomRechargeView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding: ViewRoomRechargeBinding =
        ViewRoomRechargeBinding.inflate(LayoutInflater.from(context), this)
    private var jumpUrl: String? = null
    private var closeListener: (() -> Unit)? = null

    init {
        binding.roomRechargeIv.setOnClickListener {
            // A null or empty jumpUrl makes the tap do nothing.
            if (!TextUtils.isEmpty(jumpUrl)) {
                ActionRouter.route(context, jumpUrl)
            }
        }
        binding.closeRechargeIv.setOnClickListener {
            // Hiding before the callback means the listener already sees the view gone.
            hide()
            closeListener?.invoke()
        }
    }

    fun hide() {
        // The early return makes repeated hide calls skip re-stopping the animation.
        if (this.isGone) {
            return
        }

        isGone = true
        binding.roomRechargeIv.stopAnimCompletely()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.roomRechargeIv.stopAnimCompletely()
    }

    fun setData(data: ChargePackage?) {
        // Null data and data with isShow false both end in hide.
        val showingData = data?.takeIf { it.isShow }

        if (showingData == null) {
            hide()
            return
        }

        jumpUrl = showingData.`goto`
        isGone = false

        // The fallback order is svga, then gif, then icon. For example, an empty svga with a
        // non-empty gif loads the gif. When animation is not allowed, only the icon is loaded.
        if (AppConfig.canPlayAnimation()) {
            if (!TextUtils.isEmpty(showingData.svga)) {
                binding.roomRechargeIv.startSVGAAnim(showingData.svga, 0)
                return
            }

            if (!TextUtils.isEmpty(showingData.gif)) {
                ImgLoadUtil.loadIntoViewNone(context, binding.roomRechargeIv, showingData.gif)
                return
            }

            ImgLoadUtil.loadIntoViewNone(context, binding.roomRechargeIv, showingData.icon)
        } else {
            ImgLoadUtil.loadIntoViewNone(context, binding.roomRechargeIv, showingData.icon)
        }
    }

    fun setOnCloseListener(listener: (() -> Unit)) {
        this.closeListener = listener
    }
}
