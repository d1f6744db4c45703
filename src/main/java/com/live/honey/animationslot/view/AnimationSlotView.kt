/*
 * Shows one media child at a time, chosen from a lazily created ImageView, SVGA view and PAG view,
 * and a PlaybackController created by bind() drives it. Each getter adds its child on first
 * request, applies the shared scaleType and calls showOnly, which hides and empties the other
 * children. On attach and detach the view passes the controller the view tree's lifecycle owner,
 * links or unlinks it in ScrollLinkRegistry when the config asks for it, and sets its attached
 * flag. startSync and onDetachedFromWindow return early when nothing is bound, so bind() must come
 * first for any sync to happen.
 */
package com.live.honey.animationslot.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotProvider
import app.animation2.LoadMode
import app.animation4.AnimationSlotLogger
import app.scroll.PlaybackController
import app.scroll.PlaybackView
import app.scroll.ScrollLinkRegistry
import com.tortaria.svgaplayer.SVGADrawable
import com.tortaria.svgaplayer.view.SVGAImageView
import com.live.honeylite.R
import org.libpag.PAGImageView

/**
 * 活动槽位View：根据配置展示图片/SVGA/PAG，由外部 bind(provider, config) 驱动
 */
class AnimationSlotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), PlaybackView {

    private var imageView: ImageView? = null
    private var svgaView: SVGAImageView? = null
    private var pagView: PAGImageView? = null
    private var debugLabel: TextView? = null
    /**
     * At most one pending PAG layout listener is kept; applyScaleToPag and removeLayoutListener
     * remove the previous one before clearing this field.
     */
    private var layoutListener: View.OnLayoutChangeListener? = null

    /**
     * Replaced on each bind; setDebugLabel, startSync and detach read it to decide whether to show
     * the label and whether to link scrolling.
     */
    private var config: AnimationSlotConfig = AnimationSlotConfig()
    private var binding: PlaybackController? = null

    /**
     * 布局中的 android:scaleType；PAG 通过 PAGImageView.setScaleMode 应用
     */
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            // An unchanged value is skipped, because the PAG path flushes and may register a
            // layout listener on every apply.
            if (field != value) {
                field = value
                imageView?.let { it.applyScaleToImage() }
                svgaView?.let { it.applyScaleToSvga() }
                pagView?.let { it.applyScaleToPag() }
            }
        }

    init {
        attrs?.let { a ->
            val arr = context.obtainStyledAttributes(a, R.styleable.AnimationSlotView)
            // The attribute holds the enum ordinal, and -1 means it is absent, so CENTER_CROP
            // stays; an index outside the enum also falls back to CENTER_CROP.
            val scaleTypeIndex = arr.getInt(R.styleable.AnimationSlotView_android_scaleType, -1)
            if (scaleTypeIndex >= 0) {
                scaleType = ImageView.ScaleType.values().getOrElse(scaleTypeIndex) { ImageView.ScaleType.CENTER_CROP }
            }
            arr.recycle()
        }
    }

    private fun getDebugLabelView(): TextView {
        // Created on first use and added as the last child, so it draws above the media views;
        // later calls return the cached label.
        return debugLabel ?: TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            gravity = Gravity.CENTER
            setPadding(6, 2, 6, 2)
            textSize = 8f
            addView(this)
            debugLabel = this
        }
    }

    fun updateDebugLabel(text: String?) {
        if (text.isNullOrEmpty()) {
            debugLabel?.isVisible = false
            return
        }
        val label = getDebugLabelView()
        label.text = text
        // The colour is chosen by substring, and PAG is checked first, so text containing both
        // "PAG" and "SVGA" gets the PAG colours.
        when {
            text.contains("PAG") -> {
                label.setBackgroundColor(0xCC4CAF50.toInt())
                label.setTextColor(0xFFFFFFFF.toInt())
            }
            text.contains("SVGA") -> {
                label.setBackgroundColor(0xCCFFEB3B.toInt())
                label.setTextColor(0xFF000000.toInt())
            }
            else -> {
                label.setBackgroundColor(0x99000000.toInt())
                label.setTextColor(0xFFFFFFFF.toInt())
            }
        }
        label.isVisible = true
        // Keeps the label above any media child that was added after it.
        label.bringToFront()
    }

    override fun getPagView(): PAGImageView {
        // Returning the PAG view also reapplies the scale and makes it the only visible media
        // child, so callers get a target that is ready to use.
        return (pagView ?: PAGImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(this)
            pagView = this
        }).also { it.applyScaleToPag(); showOnly(it) }
    }

    /** PAG 格式时重新应用缩放模式 */
    override fun showFormat(format: LoadMode) {
        // Only PAG needs this here, because image and SVGA views get scaleType whenever they are
        // fetched.
        if (format == LoadMode.PAG) {
            pagView?.applyScaleToPag()
        }
    }

    override fun getImageView(): ImageView {
        return (imageView ?: ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(this)
            imageView = this
        }).also { it.applyScaleToImage(); showOnly(it) }
    }

    override fun getSvgaView(): SVGAImageView = (svgaView ?: SVGAImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(this)
        svgaView = this
    }).also { it.applyScaleToSvga(); showOnly(it) }

    override fun clear() {
        showOnly(null)
    }

    override fun release() {
        // Does nothing while detached; when attached it repeats the attach-time sync with reason
        // "sync".
        if (!isAttachedToWindow) return
        startSync("sync")
    }

    fun PAGImageView.applyScaleToPag() {
        // Any listener left from an earlier call is removed first, so at most one waits for
        // layout.
        layoutListener?.let { removeOnLayoutChangeListener(it) }
        layoutListener = null

        // With zero width or height the scale mode is deferred; the listener removes itself on the
        // first layout that has a positive size.
        if (width <= 0 || height <= 0) {
            // 尚未完成布局，等有尺寸后再应用缩放模式
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (right - left > 0 && bottom - top > 0) {
                        v.removeOnLayoutChangeListener(this)
                        // Skipped when no path is set, both here and on the immediate branch.
                        if (!this@applyScaleToPag.path.isNullOrEmpty()) {
                            val mode = scaleModeFor(this@AnimationSlotView.scaleType)
                            this@applyScaleToPag.flush()
                            // Setting 0 first makes the following setScaleMode a real change
                            // whenever the target mode is not 0, with a flush before and after.
                            this@applyScaleToPag.setScaleMode(0)
                            this@applyScaleToPag.setScaleMode(mode)
                            this@applyScaleToPag.flush()
                        }
                    }
                }
            }
            layoutListener = listener
            this.addOnLayoutChangeListener(listener)
            return
        }

        // Same sequence as the deferred branch, run at once because the view already has a size.
        if (!this.path.isNullOrEmpty()) {
            val mode = scaleModeFor(this@AnimationSlotView.scaleType)
            this.flush()
            this.setScaleMode(0)
            this.setScaleMode(mode)
            this.flush()
        }
    }

    fun ImageView.applyScaleToImage() {
        this.scaleType = this@AnimationSlotView.scaleType
    }

    fun SVGAImageView.applyScaleToSvga() {
        // Also updates the current SVGADrawable, if there is one, so content that is already
        // loaded follows the new scale type.
        this.scaleType = this@AnimationSlotView.scaleType
        (this as ImageView).scaleType = this@AnimationSlotView.scaleType
        (this.drawable as? SVGADrawable)?.scaleType = this@AnimationSlotView.scaleType
    }

    override fun setDebugLabel(text: String?) {
        // The label appears only when the bound config has isDebug; otherwise any existing label
        // is hidden.
        if (config.isDebug) updateDebugLabel(text) else debugLabel?.isVisible = false
    }

    /** 同步生命周期归属与滚动联动绑定 */
    fun startSync(reason: String) {
        // Without a binding nothing is synced; bind() does not call this itself, so a view that is
        // already attached syncs on the next release() or attach.
        val handler = binding ?: return
        // May be null when the view tree has no lifecycle owner; it is passed to the controller
        // unchanged.
        val owner = this.findViewTreeLifecycleOwner()
        handler.attachLifecycle(owner)
        if (config.isScrollIdleConstraint) ScrollLinkRegistry.link(this, handler)
        handler.setAttached(true)
        
        AnimationSlotLogger.logDebugIfConfigured(config, "View", handler) {
            "$reason treeOwner=${owner?.javaClass?.simpleName} scrollLink=${config.isScrollIdleConstraint}"
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startSync("attach")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val handler = binding ?: return
        
        AnimationSlotLogger.logDebugIfConfigured(config, "View", handler) {
            "detach scrollUnlink=${config.isScrollIdleConstraint}"
        }
        
        // Mirrors startSync: unlinks under the same config flag, then marks the controller
        // detached.
        if (config.isScrollIdleConstraint) ScrollLinkRegistry.unlink(handler)
        handler.setAttached(false)
    }

    /** 绑定 Provider 与 Config，并返回 Binding 以便外部管理 */
    fun bind(provider: AnimationSlotProvider, config: AnimationSlotConfig): PlaybackController {
        // The previous controller is recycled before it is replaced; the new one is not attached
        // here.
        binding?.recycle()
        this.config = config
        // Null text hides any label left over from the previous binding.
        this.setDebugLabel(null)
        val handler = PlaybackController(this, provider, config)
        this.binding = handler
        return handler
    }

    fun unbind() {
        binding?.recycle()
        binding = null
        // Removes a pending layout listener before hiding all the children.
        pagView?.removeLayoutListener()
        showOnly(null)
    }

    fun PAGImageView.removeLayoutListener() {
        layoutListener?.let { removeOnLayoutChangeListener(it) }
        layoutListener = null
    }

    fun showOnly(target: View?) {
        target?.isVisible = true

        // Each child other than the target is hidden and emptied, and the SVGA child is also
        // stopped; a null target hides and clears all three.
        imageView?.let { v ->
            if (v != target) {
                v.isVisible = false
                v.setImageDrawable(null)
            }
        }
        svgaView?.let { v ->
            if (v != target) {
                v.isVisible = false
                v.stopAnimCompletely()
                v.clearAnimation()
                v.clearInsertData()
                v.setImageDrawable(null)
                v.setImageBitmap(null)
            }
        }
        pagView?.let { v ->
            if (v != target) {
                v.isVisible = false
                v.setPath(null)
                v.removeLayoutListener()
            }
        }
        // Keeps the debug label above whichever child was just made visible.
        debugLabel?.bringToFront()
    }

    companion object {
        /** ImageView.ScaleType 对应的 PAG 缩放模式 */
        private fun scaleModeFor(type: ImageView.ScaleType): Int = when (type) {
            // FIT_CENTER, CENTER_INSIDE, FIT_START and FIT_END share one PAG mode, as do CENTER
            // and MATRIX; the when covers every ScaleType value.
            ImageView.ScaleType.CENTER_CROP -> 3
            ImageView.ScaleType.FIT_XY -> 1
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END -> 2
            ImageView.ScaleType.CENTER, ImageView.ScaleType.MATRIX -> 0
        }
    }
}
