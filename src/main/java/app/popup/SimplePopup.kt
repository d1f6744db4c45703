/*
 * Holds the settings for a bubble popup around a caller-supplied content view and anchor, and
 * turns them into a BubblePopupWindow. The calls go in this order: chain setters, call show() to
 * build the window, then call show2() to put it on screen; show() does not display anything
 * itself. show() builds only when a context, a content view and an anchor are all set. show2,
 * dismiss and isShowing act on the last built window and do nothing while none exists. release
 * dismisses the window, drops every view and context reference and releases it, after which show()
 * can no longer build.
 */
package app.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.live.honey.view.BubblePopupWindow
import com.live.honeylite.R
import com.live.honey.util.AndroidUtils

class SimplePopup(context: Context?) {
    companion object {}

    /**
     * Nullable so that release can drop it; once it is null, show builds nothing.
     */
    private var context: Context? = context
    private var contentView: View? = null
    private var anchorView: View? = null
    private var position: BubblePopupWindow.ArrowDirection = BubblePopupWindow.ArrowDirection.TOP
    /**
     * backgroundRes and borderColor hold resource ids, not color ints; show passes them to
     * setBubbleColorRes and setShadowColorRes.
     */
    private var backgroundRes: Int = R.color.white
    private var borderColor: Int = R.color.color_00000034

    /**
     * These defaults are passed to setHeight2 and setWidth2, so the window wraps its content
     * unless a caller sets a size.
     */
    private var popupHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var popupWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Passed to the builder's setPadding.
     */
    private var popupOffsetLeft: Int = 0
    private var popupOffsetTop: Int = 0
    private var popupOffsetRight: Int = 0
    private var popupOffsetBottom: Int = 0

    // 属性列表
    private var marginVertical: Int = 10 // 垂直边距
    /**
     * This value and marginVertical are in dp. show converts them and uses them as the bubble's
     * look width and look length; for example, the default 10 becomes dpFloatToPx(10f).
     */
    private var marginHorizontal: Int = 10 // 水平边距
    private var cornerRadius: Int = 2 // 圆角半径
    /**
     * borderWidth and elevation have no setters; show passes them unconverted to setOffsetX and
     * setOffsetY, so both stay 0.
     */
    private var borderWidth: Int = 0 // 边框宽度
    private var elevation: Int = 0 // 高度（阴影）
    /**
     * show passes this to setOutsideTouchable2; no setter changes it, so it stays true.
     */
    private var dismissOnTouchOutside: Boolean = true // 点击外部是否关闭
    /**
     * Set through setFocusable and passed to setFocusable2 when the window is built.
     */
    private var outsideTouchable: Boolean = false

    private var dismissCallback: (() -> Unit)? = null
    private var popup: BubblePopupWindow? = null

    /**
     * Called from the dismiss listener that show registers on the window.
     */
    fun onDismissed() {
        dismissCallback?.invoke()
    }

    fun dismiss() {
        popup?.dismiss()
    }

    /**
     * Returns the view given to setContentView, or null after release.
     */
    fun getContentView(): View? {
        return contentView
    }

    val isShowing: Boolean get() = popup?.isShowing == true

    /**
     * dismiss runs before the window reference is dropped, so an open window is closed first.
     */
    fun release() {
        dismiss()
        context = null
        contentView = null
        anchorView = null
        dismissCallback = null
        popup?.release()
        popup = null
    }

    // 链式调用设置边距
    fun setMarginVertical(marginVertical: Int): SimplePopup {
        // Value in dp that show uses as the bubble's look length.
        this.marginVertical = marginVertical
        return this
    }

    // 链式调用设置边距
    fun setMarginHorizontal(marginHorizontal: Int): SimplePopup {
        // Value in dp that show uses as the bubble's look width.
        this.marginHorizontal = marginHorizontal
        return this
    }

    // 链式调用设置背景颜色
    fun setBackgroundRes(backgroundRes: Int): SimplePopup {
        // Expects a color resource id, because it reaches setBubbleColorRes.
        this.backgroundRes = backgroundRes
        return this
    }

    // 链式调用设置高度
    fun setPopupHeight(popupHeight: Int): SimplePopup {
        // A pixel size or a ViewGroup.LayoutParams constant such as WRAP_CONTENT.
        this.popupHeight = popupHeight
        return this
    }

    fun setPopupWidth(width: Int): SimplePopup {
        this.popupWidth = width
        return this
    }

    fun setAnchorView(anchorView: View?): SimplePopup {
        this.anchorView = anchorView
        return this
    }

    /**
     * The argument lands in outsideTouchable, which show passes to setFocusable2; outside-touch
     * dismissal is governed separately by dismissOnTouchOutside.
     */
    fun setFocusable(outsideTouchable: Boolean): SimplePopup {
        this.outsideTouchable = outsideTouchable;
        return this
    }


    fun setDismissListener(dismissListener: () -> Unit): SimplePopup {
        this.dismissCallback = dismissListener
        return this
    }

    fun setPopupOffsets(left: Int, top: Int, right: Int, bottom: Int): SimplePopup {
        this.popupOffsetLeft = left
        this.popupOffsetTop = top
        this.popupOffsetRight = right
        this.popupOffsetBottom = bottom
        return this
    }

    // 链式调用设置位置
    fun setPosition(position: BubblePopupWindow.ArrowDirection): SimplePopup {
        this.position = position
        return this
    }

    fun setBorderColor(borderColor: Int): SimplePopup {
        this.borderColor = borderColor
        return this
    }

    // 链式调用设置圆角
    fun setCornerRadius(cornerRadius: Int): SimplePopup {
        // Value in dp that show uses as the shadow radius; the bubble's own corner radius is fixed
        // at 10dp.
        this.cornerRadius = cornerRadius
        return this
    }

    fun setContentView(view: View?): SimplePopup {
        this.contentView = view
        return this
    }

    /**
     * Dismisses an open window before showing it again; it does nothing until show() has built a
     * window.
     */
    fun show2(): SimplePopup {
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
        popup?.show()
        return this
    }

    fun show(): SimplePopup {
        context?.let { ctx ->
            if (contentView != null && anchorView != null) {
                // Each call replaces popup with a newly built window; any earlier window is not
                // dismissed or released here, so call dismiss before rebuilding.
                popup = BubblePopupWindow.PopupBuilder(ctx)
                    .setArrow(position)
                    .setContent(anchorView)
                    .setAnchor(contentView)
                    .setBubbleColorRes(backgroundRes)
                    .setShadowColorRes(R.color.color_00000034)
                    .setLookLength(AndroidUtils.dpFloatToPx(marginVertical.toFloat()))
                    .setLookWidth(AndroidUtils.dpFloatToPx(marginHorizontal.toFloat()))
                    .setShadowRadius(AndroidUtils.dpFloatToPx(cornerRadius.toFloat()))
                    .setBubbleRadius(AndroidUtils.dpFloatToPx(10f))
                    .setShadowColorRes(borderColor)
                    .setHeight2(popupHeight)
                    .setWidth2(popupWidth)
                    .setOffsetX(borderWidth)
                    .setOffsetY(elevation)
                    .setPadding(
                        popupOffsetLeft,
                        popupOffsetTop,
                        popupOffsetRight,
                        popupOffsetBottom
                    )
                    .setOutsideTouchable2(dismissOnTouchOutside)
                    .setFocusable2(outsideTouchable)
                    .build()
                // Any dismissal the window reports is forwarded to dismissCallback through
                // onDismissed.
                popup?.setOnDismissListener { onDismissed() }
            }
        }
        return this
    }
}
