/*
 * A rounded pill in the gift panel that shows one currency balance, coins for type 0 or silver for
 * type 1, and may show a charge-package icon next to it. setCoinType picks the icons, setCoinCount
 * formats the balance, and setChargePackage stores the package and its source without redrawing.
 * setSelected redraws based on the coin type, so the type and package should be set before
 * selection changes. When isSupportSilver is on, the pill acts as one of a selectable pair: the
 * unselected one is dimmed, hides its operate icon, and hands touches on its package icon to
 * onParentViewClickCallback instead of opening the package.
 */
package com.live.honey.live.component.productpanel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.live.honey.bean.ChargePackage
import com.live.honey.live.LiveReport
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honeylite.R
import router.ActionRouter
import androidx.core.content.ContextCompat
import ui.setDebouncedClickListener
import app.ui.binding.SendGiftCoinTypeBinding

@SuppressLint("ClickableViewAccessibility")
class SendGiftCoinTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: SendGiftCoinTypeBinding =
        SendGiftCoinTypeBinding.inflate(LayoutInflater.from(context), this)
    /**
     * 0 means coins and 1 means silver; setSelected uses it to choose how to redraw.
     */
    private var mCoinType = 0
    private var mChargePackage: ChargePackage? = null
    var isSupportSilver = false
    /**
     * Sent with the package-click report.
     */
    private var mScene = 1
    /**
     * Only "ChatRoom" and "Call" let the package icon appear.
     */
    private var mSrc = "ChatRoom"
    var onParentViewClickCallback: (() -> Unit)? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The 6dp side stays at the end edge in both layout directions: right in left-to-right and
        // left in right-to-left.
        if (AndroidUtils.isRtl(context)) {
            setPadding(AndroidUtils.dpToPx(6), 0, AndroidUtils.dpToPx(4), 0)
        } else {
            setPadding(AndroidUtils.dpToPx(4), 0, AndroidUtils.dpToPx(6), 0)
        }
        viewBinding.chargePackageChildIv.setDebouncedClickListener {
            val show = mChargePackage?.isShow ?: false
            // The package link opens only from the selected pill, and only when the package is
            // marked shown and has a non-empty goto.
            if (isSelected && show) {
                val goto = mChargePackage?.goto
                if (!TextUtils.isEmpty(goto)) {
                    LiveReport.clickVoiceRoomGiftPackage(mScene)
                    ActionRouter.route(context, goto)
                }
            }
        }
        // While silver is supported and this pill is unselected, every touch on the package icon
        // is consumed so the click listener never fires; lifting the finger calls the parent
        // callback instead, so the parent can select this pill.
        viewBinding.chargePackageChildIv.setOnTouchListener { v, event ->
            if (!isSupportSilver || isSelected) {
                return@setOnTouchListener false
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    onParentViewClickCallback?.invoke()
                    return@setOnTouchListener true
                }
                return@setOnTouchListener true
            }
        }
    }

    private fun handleViewSelect() {
        val selected = isSelected
        val bg: Int
        val alpha: Float
        val operateVisibility: Int
        // Selected pills get the bordered background, full-opacity count and visible operate icon;
        // unselected ones get the plain background, 0.6 alpha and no operate icon.
        if (selected) {
            bg = R.drawable.bg_s_19ffffff_b_33ffffff_r_30
            alpha = 1f
            operateVisibility = View.VISIBLE
        } else {
            bg = R.drawable.bg_b_19ffffff_r_30
            alpha = 0.6f
            operateVisibility = View.GONE
        }
        background = ContextCompat.getDrawable(context, bg)
        viewBinding.coinCountTv.alpha = alpha
        viewBinding.coinOperateIv.visibility = operateVisibility
    }

    fun handleChargePackage() {
        // Without silver support the pill always looks active and never shows the package,
        // whatever the selection.
        if (isSupportSilver) {
            val isChatRoom = TextUtils.equals(mSrc, "ChatRoom")
            val isCall = TextUtils.equals(mSrc, "Call")
            // The divider and package icon are shown only for a package marked isShow and a source
            // of ChatRoom or Call.
            if (mChargePackage?.isShow == true && (isChatRoom || isCall)) {
                viewBinding.dividerView.visibility = View.VISIBLE
                viewBinding.chargePackageChildIv.visibility = View.VISIBLE
                OriginImageLoader.origin(
                    context,
                    viewBinding.chargePackageChildIv,
                    mChargePackage?.icon
                )
            } else {
                viewBinding.dividerView.visibility = View.GONE
                viewBinding.chargePackageChildIv.visibility = View.GONE
            }
            handleViewSelect()
        } else {
            viewBinding.coinOperateIv.visibility = View.VISIBLE
            viewBinding.dividerView.visibility = View.GONE
            viewBinding.chargePackageChildIv.visibility = View.GONE
            background = ContextCompat.getDrawable(context, R.drawable.bg_b_19ffffff_r_30)
            viewBinding.coinCountTv.alpha = 1f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the parent's lambda when the view leaves the window so it is no longer held here.
        onParentViewClickCallback = null
    }

    fun setScene(scene: Int) {
        mScene = scene
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Coins go through the package logic, silver never shows a package, and any other type
        // only hides the package without changing the background or alpha.
        when (mCoinType) {
            0 -> {
                handleChargePackage()
            }
            1 -> {
                viewBinding.dividerView.visibility = View.GONE
                viewBinding.chargePackageChildIv.visibility = View.GONE
                handleViewSelect()
            }
            else -> {
                viewBinding.dividerView.visibility = View.GONE
                viewBinding.chargePackageChildIv.visibility = View.GONE
            }
        }
    }

    fun setCoinType(type: Int) {
        mCoinType = type
        when (type) {
            0 -> {
                // Any type other than 0 or 1 leaves the current icons as they are.
                viewBinding.coinIv.setImageResource(com.live.honeylite.R.drawable.icon_coin)
                viewBinding.coinOperateIv.setImageResource(com.live.honeylite.R.drawable.icon_send_gift_coin_recharge)
            }
            1 -> {
                viewBinding.coinIv.setImageResource(com.live.honeylite.R.drawable.icon_silver)
                viewBinding.coinOperateIv.setImageResource(com.live.honeylite.R.drawable.icon_send_gift_silver_excharge)
            }
        }
    }

    fun setCoinCount(value: String?) {
        // Null or empty text counts as 0, and text that is not a whole number makes toLong throw
        // NumberFormatException.
        val longValue = if (TextUtils.isEmpty(value)) 0L else value!!.toLong()
        viewBinding.coinCountTv.text = AndroidUtils.formatCompactUpper(longValue)
    }

    fun setChargePackage(chargePackage: ChargePackage?, src: String? = "ChatRoom") {
        mChargePackage = chargePackage
        // A null source falls back to ChatRoom; the new values only take effect at the next
        // setSelected or handleChargePackage call.
        mSrc = src ?: "ChatRoom"
    }
}
