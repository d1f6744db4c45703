/*
 * A ConstraintLayout placeholder that stands in for a list. It shows either a progress bar or an
 * empty/error state made of a title, a description, a retry button and an image, and switches a
 * bound target view's visibility to match. Most show methods lead into showEmptyOrRetry, which
 * sets every child's visibility, this view's height and the target's visibility in one pass. Two
 * stored flags carry state between calls: retryEnabled is read by showEmptyWithOptions, and
 * noNetwork is read by the retry click handler. Call bindTargetListView before showing or hiding
 * so the target is toggled.
 */
package com.live.honey.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ui.setDebouncedClickListener
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import app.ui.binding.MessageEmptyViewBinding

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Computed once when the class loads as 55% of ScreenUtils.getScreenHeight(), truncated (2000 gives 1100). It is
     * shared by all instances and exposed to Java as a static field.
     */
    companion object {
        @JvmField
        var emptyHeight: Int = (ScreenUtils.getScreenHeight() * 0.55f).toInt()
    }
    /**
     * The view this one swaps with: it is hidden by showProgress and by showEmptyOrRetry when
     * largeHeight is true, and shown again by hide(true).
     */
    var targetListView: View? = null
    /**
     * Overwritten by every showEmptyOrRetry call; when true, retry clicks are dropped while the
     * device is offline.
     */
    private var noNetwork: Boolean = false
    private val binding = MessageEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only read by showEmptyWithOptions, where it forces the retry button visible even when there
     * is no retry text.
     */
    private var retryEnabled: Boolean = false

    init {
        // showEmptyOrRetry later changes the height of whatever params the view holds at that
        // time.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.retryBtn.visibility = GONE
        binding.retryBtn.setDebouncedClickListener {
            // Without a connection the retry click is ignored while in no-network mode
            if (noNetwork && !NetworkUtils.isConnected()) {
                return@setDebouncedClickListener
            }
            // Does nothing if no listener is set or if it was cleared on detach.
            onRetryButtonClickListener?.onRetryButtonClick()
        }
        retryEnabled = false
    }

    fun bindTargetListView(target: View?) {
        this.targetListView = target
    }

    fun hide() {
        hide(true)
    }

    fun hide(showTarget: Boolean) {
        // Only this view's own visibility is checked, so it is hidden even while a parent is hidden.
        if (visibility != GONE) {
            visibility = GONE
        }
        // isShown is also false when an ancestor is hidden, so in that case the target's own
        // visibility is set to VISIBLE too.
        val target = if (showTarget) targetListView?.takeUnless {
            it.isShown
        } else null
        target?.visibility = VISIBLE
    }

    fun hideProgressBar() {
        binding.progressBar.visibility = GONE
    }

    fun isNoNetwork(): Boolean {
        return noNetwork
    }

    fun setNoNetwork(noNetwork: Boolean) {
        this.noNetwork = noNetwork
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view that is attached again needs its listener set again.
        onRetryButtonClickListener = null
    }

    fun showEmpty(msgRes: Int) {
        // Passes drawable 0, which hides the image, and largeHeight false, so the height becomes
        // emptyHeight and the target stays visible.
        showEmptyWithPadding(msgRes, 0, true)
    }

    fun showEmptyWithPadding(msgRes: Int, drawableRes: Int, noNetwork: Boolean) {
        showEmptyResource(msgRes, drawableRes, false, noNetwork)
    }

    fun showEmptyResource(
        msgRes: Int,
        drawableRes: Int,
        largeHeight: Boolean,
        noNetwork: Boolean
    ) {
        // A zero resource id returns without touching the current state.
        if (msgRes == 0) {
            return
        }
        showEmptyWithOptions(null, context.getString(msgRes), null, drawableRes, largeHeight, noNetwork)
    }

    fun showEmptyMessage(msg: String?) {
        showEmptyWithOptions(null, msg, null, 0, false, true)
    }

    /**
     * 显示空页面提示
     */
    fun showEmptyDetail(
        titleMessage: String?, emptyMessage: String?, retryMessage: String?, drawableRes: Int, largeHeight: Boolean
    ) {
        // Retry is forced off and noNetwork is false, so the button appears only when retryMessage
        // is non-null.
        showEmptyOrRetry(
            titleMessage,
            emptyMessage,
            retryMessage,
            drawableRes,
            false,
            largeHeight,
            false
        )
    }

    fun showEmptyWithOptions(
        titleMessage: String?,
        emptyMessage: String?,
        retryMessage: String?,
        drawableRes: Int,
        largeHeight: Boolean,
        noNetwork: Boolean
    ) {
        showEmptyOrRetry(
            titleMessage,
            emptyMessage,
            retryMessage,
            drawableRes,
            retryEnabled = this.retryEnabled,
            largeHeight,
            noNetwork
        )
    }

    fun showEmptyOrRetry(
        titleMessage: String?,
        emptyMessage: String?,
        retryMessage: String?,
        drawableRes: Int,
        retryEnabled: Boolean,
        largeHeight: Boolean,
        noNetwork: Boolean
    ) {
        // Every child's visibility is set below, so no leftover state from showProgress or an
        // earlier call survives except texts and images of views that are now hidden.
        this.noNetwork = noNetwork
        visibility = VISIBLE
        hideProgressBar()
        if (titleMessage != null) {
            binding.emptyTitleTv.visibility = VISIBLE
            binding.emptyTitleTv.text = titleMessage
        } else {
            binding.emptyTitleTv.visibility = GONE
        }
        if (emptyMessage != null) {
            binding.emptyDescTv.visibility = VISIBLE
            binding.emptyDescTv.text = emptyMessage
        } else {
            binding.emptyDescTv.visibility = GONE
        }
        if (retryMessage != null) {
            binding.retryBtn.visibility = VISIBLE
            binding.retryBtn.text = retryMessage
        } else {
            binding.retryBtn.visibility = GONE
        }
        // This runs after the text check, so the button can be visible with a null retryMessage,
        // keeping whatever text it last had.
        if (retryEnabled) {
            binding.retryBtn.visibility = VISIBLE
        }
        // Zero or a negative id hides the image.
        if (drawableRes > 0) {
            binding.emptyIv.setImageResource(drawableRes)
            binding.emptyIv.visibility = VISIBLE
        } else {
            binding.emptyIv.visibility = GONE
        }
        // largeHeight fills the parent; otherwise the shared emptyHeight is used, for example 1100
        // px on a 2000 px screen. Assigning the params back requests a new layout.
        this@EmptyView.layoutParams.apply {
            if (largeHeight) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                height = emptyHeight
            }
            this@EmptyView.layoutParams = this
        }
        // With largeHeight this view takes the whole area, so the target is hidden; otherwise both
        // are shown.
        targetListView?.let {
            it.visibility = if (largeHeight) GONE else VISIBLE
        }
    }

    fun showEmptyWithRetry(msgRes: Int) {
        if (msgRes == 0) {
            return
        }
        // Retry forced on, full height and noNetwork true, so clicks are ignored while offline.
        showEmptyOrRetry(null, context.getString(msgRes), null, 0, true, true, true)
    }

    fun showRetryMessage(msg: String?) {
        // noNetwork is false here, so every retry click reaches the listener.
        showEmptyOrRetry(null, msg, null, 0, true, true, false)
    }

    fun showRetryMessageWithIcon(msg: String?, drawableRes: Int) {
        showEmptyOrRetry(null, msg, null, drawableRes, true, true, false)
    }

    /**
     * The height and noNetwork are left unchanged. The progress bar stays up until a show method
     * or hideProgressBar hides it.
     */
    fun showProgress() {
        visibility = VISIBLE
        binding.emptyTitleTv.visibility = GONE
        binding.emptyDescTv.visibility = GONE
        binding.retryBtn.visibility = GONE
        binding.emptyIv.visibility = GONE
        binding.progressBar.visibility = VISIBLE
        targetListView?.let {
            it.visibility = GONE
        }
    }

    var onRetryButtonClickListener: RetryListener? = null
        /**
         * Renamed for the JVM because the default setter would clash with
         * setOnRetryButtonClickListener below.
         */
        @JvmName("setRetryListener") set

    fun setOnRetryButtonClickListener(listener: RetryListener?) {
        onRetryButtonClickListener = listener
    }

    fun interface RetryListener {
        fun onRetryButtonClick()
    }

    fun setDark(darkMode: Boolean) {
        // Always resets the image to ic_empty, replacing any drawable given through drawableRes.
        binding.emptyIv.setImageResource(R.drawable.ic_empty)
        binding.emptyDescTv.setTextColor(Color.parseColor(
            if (darkMode) "#66FFFFFF" else "#c8c8c8"
        ))
    }

    fun setEmptyDescColor(color: Int) {
        binding.emptyDescTv.setTextColor(color)
    }

    fun setEmptyTitleColor(color: Int) {
        binding.emptyTitleTv.setTextColor(color)
    }

    fun setProgressBarDark(darkMode: Boolean) {
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(
                if (darkMode) AndroidUtils.getColor2(R.color.progress_bar_dark)
                else AndroidUtils.getColor2(R.color.progress_bar_light)
            )
    }

    fun setRetryEnabled(retryEnabled: Boolean) {
        this.retryEnabled = retryEnabled
    }
}
