/*
 * Configures, builds and shows a bubble tip anchored to a view, holding text, an optional icon
 * from a URL or a resource, and an optional auto-dismiss countdown. Callers chain setters, then
 * call buildPopup, which needs both a context and an anchor, and then call show. show has nothing
 * to display until a bubble has been built. Clicking the tip runs the confirm listener and
 * dismisses it, and the dismiss listener registered on the bubble forwards to dismissCallback.
 * release clears the context, anchor, callbacks and bubble; there is no setter to restore the
 * context afterwards, so buildPopup builds nothing after release.
 */
package app.popup

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import appcontext.AppContextHolder
import callback.ConfirmCallback
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.BubblePopupWindow
import com.live.honeylite.R

class GlobalTipsPopup(context: Context) {

    companion object {}

    /**
     * Nullable so that release can drop it; once it is null, buildPopup does nothing.
     */
    private var context: Context? = context
    private var text: String? = ""
    private var imageUrl: String? = ""
    private var textColor: Int = AndroidUtils.getColor2(R.color.white)
    private var backgroundColor: Int = AndroidUtils.getColor2(R.color.white)
    /**
     * Zero leaves the layout's own text size; the same applies to maxTextWidth below.
     */
    private var textSize: Float = 0f
    private var maxTextWidth: Int = 0
    private var iconResId: Int = 0
    /**
     * While iconSize is 0, the image view keeps its layout size, and the icon margins below are
     * never applied.
     */
    private var iconSize: Int = 0
    private var iconMarginStart: Int = 0
    private var iconMarginTop: Int = 0
    private var iconMarginEnd: Int = 0
    private var iconMarginBottom: Int = 0

    /**
     * Inner padding of the content view, 10dp left and right and 5dp top and bottom by default;
     * setPadding replaces it.
     */
    private var paddingLeft: Int = AndroidUtils.dpToPx(10)
    private var paddingTop: Int = AndroidUtils.dpToPx(5)
    private var paddingRight: Int = AndroidUtils.dpToPx(10)
    private var paddingBottom: Int = AndroidUtils.dpToPx(5)

    /**
     * These values go to the bubble builder's setPadding, separately from the content padding
     * above.
     */
    private var popupOffsetLeft: Int = 0
    private var popupOffsetTop: Int = 0
    private var popupOffsetRight: Int = 0
    private var popupOffsetBottom: Int = 0

    private var popupWidth: Int = 0
    /**
     * init overwrites this with whether the app context is laid out right to left; createView uses
     * it to swap the start and end icon margins.
     */
    private var iconAtStart: Boolean = true
    private var position: BubblePopupWindow.ArrowDirection = BubblePopupWindow.ArrowDirection.TOP
    private var anchorView: View? = null

    private var outsideTouchable: Boolean = true
    /**
     * Seconds before the tip dismisses itself; 0 means no countdown is started.
     */
    private var durationSeconds: Int = 0

    /**
     * Created lazily by createCountdownTimer and set back to null by dismiss.
     */
    private var timer: CountDownTimer2? = null
    private var popup: BubblePopupWindow? = null

    private var confirmListener: ConfirmCallback? = null
    private var dismissCallback: (() -> Unit)? = null

    init {
        // Layout direction comes from the app-wide context, not from the constructor's context.
        iconAtStart = AndroidUtils.isRtl(AppContextHolder.getContext())
    }

    fun buildPopup(): GlobalTipsPopup {
        // Unless both context and anchor are non-null, nothing is built and popup keeps whatever
        // instance it held before.
        context?.let { ctx ->
            anchorView?.let { _ ->
                val view = createView(ctx)
                view.setOnClickListener { onConfirmClick(it) }
                // A bubble that is still open from an earlier build is closed, and its timer
                // cancelled, before popup is replaced.
                dismiss()
                popup = BubblePopupWindow.PopupBuilder(ctx)
                    .setArrow(position)
                    .setContent(view)
                    .setAnchor(anchorView)
                    .setBubbleColor(backgroundColor)
                    .setShadowColorRes(R.color.color_00000034)
                    .setLookLength(AndroidUtils.dpFloatToPx(10f))
                    .setLookWidth(AndroidUtils.dpFloatToPx(10f))
                    .setShadowRadius(AndroidUtils.dpFloatToPx(2f))
                    .setBubbleRadius(AndroidUtils.dpFloatToPx(10f))
                    .setPadding(popupOffsetLeft, popupOffsetTop, popupOffsetRight, popupOffsetBottom)
                    .setOutsideTouchable2(outsideTouchable)
                    .build()
                // dismissCallback is run from this listener, not from dismiss().
                popup?.setOnDismissListener { onPopupDismissed() }
            }
        }
        return this
    }

    fun createView(context: Context): View {
        // The view is inflated without a parent, so its layout params come only from the optional
        // popupWidth below.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_global_tips, null)
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // When popupWidth is 0 or less, layoutParams is left unset.
        val params = if (popupWidth > 0) LinearLayout.LayoutParams(popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT) else null
        if (params != null) {
            view.layoutParams = params
        }
        val messageTv = view.findViewById<TextView>(R.id.content_tv)!!
        val imageIv = view.findViewById<ImageView>(R.id.image_iv)!!
        if (iconSize != 0) {
            val params = LinearLayout.LayoutParams(iconSize, iconSize)
            // When iconAtStart is true, the end margin goes on the left and the start margin on
            // the right. For example, setIconMargins(4, 0, 8, 0) then gives left 8 and right 4.
            params.setMargins(
                if (iconAtStart) iconMarginEnd else iconMarginStart,
                iconMarginTop,
                if (iconAtStart) iconMarginStart else iconMarginEnd,
                iconMarginBottom,
            )
            imageIv.layoutParams = params
        }
        messageTv.text = this.text
        messageTv.setTextColor(textColor)
        if (maxTextWidth > 0) {
            messageTv.maxWidth = maxTextWidth
        }
        if (textSize > 0f) {
            messageTv.textSize = textSize
        }
        // A URL wins over a resource id, and a null or empty URL counts as absent; with neither
        // one, the image view is hidden.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImgLoadUtil.loadIntoView(context, imageIv, imageUrl)
            imageIv.visibility = View.VISIBLE
        } else if (iconResId != 0) {
            imageIv.setImageResource(iconResId)
            imageIv.visibility = View.VISIBLE
        } else {
            imageIv.visibility = View.GONE
        }
        return view
    }

    fun dismiss() {
        // A running timer is cancelled, and the timer is released either way. Nulling it lets the
        // next show build a fresh timer from the current duration.
        timer?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
            it.release()
        }
        timer = null
        // popup itself is kept, so a later show can display the same bubble again.
        popup?.dismiss()
    }

    fun createCountdownTimer(): CountDownTimer2? {
        if (timer == null) {
            // The total is durationSeconds times 1000 as a Long; for example, 3 seconds gives
            // 3000L. Only onFinish is overridden, and it dismisses the tip.
            timer = object : CountDownTimer2(1000, durationSeconds * 1000L) {
                override fun onFinish() {
                    dismiss()
                }
            }
        }
        return timer
    }

    /**
     * False when no bubble has been built.
     */
    val isShowing: Boolean get() = popup?.isShowing == true

    fun release() {
        // Runs dismiss first, while the timer and bubble still exist to be shut down.
        this.dismiss()
        this.context = null
        this.anchorView = null
        this.confirmListener = null
        this.dismissCallback = null
        // The bubble is released and then set to null, so isShowing reports false afterwards.
        popup?.release()
        this.popup = null
    }

    fun setBackgroundColor(color: Int): GlobalTipsPopup {
        this.backgroundColor = color
        return this
    }

    fun setPopupWidth(width: Int): GlobalTipsPopup {
        this.popupWidth = width
        return this
    }

    fun setText(text: String?): GlobalTipsPopup {
        this.text = text
        return this
    }

    fun setTextColor(color: Int): GlobalTipsPopup {
        this.textColor = color
        return this
    }

    fun setIconResId(resId: Int): GlobalTipsPopup {
        this.iconResId = resId
        return this
    }

    fun setIconMargins(start: Int, top: Int, end: Int, bottom: Int): GlobalTipsPopup {
        this.iconMarginStart = start
        this.iconMarginTop = top
        this.iconMarginEnd = end
        this.iconMarginBottom = bottom
        return this
    }

    fun setIconSize(iconSize: Int): GlobalTipsPopup {
        this.iconSize = iconSize
        return this
    }

    fun setImageUrl(imageUrl: String?): GlobalTipsPopup {
        this.imageUrl = imageUrl
        return this
    }

    fun setConfirmListener(listener: ConfirmCallback?): GlobalTipsPopup {
        this.confirmListener = listener
        return this
    }

    fun setDismissListener(dismissListener: () -> Unit): GlobalTipsPopup {
        this.dismissCallback = dismissListener
        return this
    }

    fun setPopupOffsets(left: Int, top: Int, right: Int, bottom: Int): GlobalTipsPopup {
        this.popupOffsetLeft = left
        this.popupOffsetTop = top
        this.popupOffsetRight = right
        this.popupOffsetBottom = bottom
        return this
    }

    fun setPosition(newPosition: BubblePopupWindow.ArrowDirection): GlobalTipsPopup {
        this.position = newPosition
        return this
    }

    fun setAnchorView(anchorView: View?): GlobalTipsPopup {
        this.anchorView = anchorView
        return this
    }

    fun setTextSize(textSize: Float): GlobalTipsPopup {
        this.textSize = textSize
        return this
    }

    // The builder form some callers use: the same settings under shorter names.
    fun anchor(view: View?) = setAnchorView(view)
    /**
     * Note that padding maps to setPopupOffsets, the bubble offsets; content padding is set
     * through setContentPadding or setPadding.
     */
    fun backgroundColor(color: Int) = setBackgroundColor(color)
    fun textColor(color: Int) = setTextColor(color)
    fun textSize(size: Float) = setTextSize(size)
    fun text(text: String?) = setText(text)
    fun direction(direction: BubblePopupWindow.ArrowDirection) = setPosition(direction)
    fun padding(left: Int, top: Int, right: Int, bottom: Int) = setPopupOffsets(left, top, right, bottom)
    /**
     * The only setter for maxTextWidth, which createView applies only when it is positive.
     */
    fun maxWidth(width: Int) = apply { maxTextWidth = width }
    fun confirmListener(listener: ConfirmCallback?) = setConfirmListener(listener)
    fun build() = buildPopup()
    fun setArrowDirection(direction: BubblePopupWindow.ArrowDirection) = setPosition(direction)
    fun setIcon(url: String?) = setImageUrl(url)
    fun setOnClickAction(action: ConfirmCallback?) = setConfirmListener(action)
    fun setOnTipClickListener(listener: ConfirmCallback?) = setConfirmListener(listener)
    fun setBubbleColor(color: Int) = setBackgroundColor(color)
    fun setIcon(resId: Int) = setIconResId(resId)
    fun setIconMargin(start: Int, top: Int, end: Int, bottom: Int) = setIconMargins(start, top, end, bottom)
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
    fun showTip() = show()
    fun dismissTip() = dismiss()
    fun destroy() = release()

    // Padding of the tip's own content view, applied in createView.
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
    }

    fun show(): GlobalTipsPopup {
        // Closing an open bubble first makes show re-show it instead of stacking it. If buildPopup
        // has not built a bubble, these calls do nothing.
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
        popup?.show()
        if (durationSeconds > 0) {
            // createCountdownTimer reuses an existing timer, and the countdown runs only when
            // durationSeconds is positive.
            createCountdownTimer()?.start()
        }
        return this
    }

    internal fun onConfirmClick(v: View) {
        // The listener runs before dismiss, so the bubble is still open while it executes.
        confirmListener?.onConfirm()
        dismiss()
    }

    internal fun onPopupDismissed() {
        dismissCallback?.invoke()
    }
}
