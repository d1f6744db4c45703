/*
 * Loads a remote image as a bitmap, turns it into a center-stretching nine-patch and sets it as a
 * view's background, caching the copied bitmap and chunk bytes per URL. A view tag records the
 * last URL requested for that view. A cache hit is applied at once, while a Glide callback applies
 * its result only if the tag still matches. MirrorHorizontalDrawable wraps the result so it draws
 * flipped when mirroring is asked for and the language is Arabic.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.live.honey.util.lang.LocalManageUtil
import com.live.honeylite.R
import app.log.LoganLogger
import zn.NinePatchChunk
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * NinePatch 网络资源加载与缓存。
 *
 * 流程：
 * 1. cacheMap[url] ─┬─ 已被回收 → 重新走网络
 *                   └─ 命中缓存 → 同步 applyNinePatchDrawable
 * 2. ImgLoadUtil.asBitmap → async → copy 位图 → createCenterStretchingChunk
 *    → 写入 cacheMap
 * 3. URL Tag 复核：仅当 Glide 回调时 view 的 URL 与本次请求 URL 一致才 apply
 * 4. 阿拉伯语 + mirrorInRtl 为 true → 包装 MirrorHorizontalDrawable 镜像显示
 *
 * Bitmap 副本独立持有，不与 Glide 内的原 bitmap 共享。
 */
object NinePatchCacheManager {

    /**
     * Pairs a private bitmap copy with the serialized chunk that NinePatchDrawable needs. Both
     * come from one successful load.
     */
    class CacheEntry(val bitmap: Bitmap, val chunkBytes: ByteArray)

    private val cacheMap = ConcurrentHashMap<String, CacheEntry>()
    /**
     * Density written onto the copied bitmap. setTargetDensity later scales from this value to the
     * screen's density.
     */
    private const val DEFAULT_DENSITY = 320

    /**
     * 清空全部缓存（含 Bitmap 引用）。
     */
    @JvmStatic
    fun clearCache() {
        cacheMap.clear()
    }

    /**
     * 清除 view 上的 URL 标记，之后的加载回调不再应用到该 view。
     */
    @JvmStatic
    fun clearNinePatchTarget(view: View?) {
        view?.setTag(R.id.tag_nine_patch_url, null)
    }

    @JvmStatic
    @JvmOverloads
    fun loadNinePatchBackground(
        model: Any?,
        viewRef: WeakReference<View>?,
        url: String?,
        density: Int = DEFAULT_DENSITY,
        mirrorInRtl: Boolean = false,
    ) {
        val view = viewRef?.get()
        if (model == null || view == null || url.isNullOrEmpty()) return

        // Tagging before the cache check makes this the latest request for the view, so an older
        // load still in flight fails the tag comparison and is not applied.
        view.setTag(R.id.tag_nine_patch_url, url)

        val entry = cacheMap[url]
        // A recycled bitmap cannot be drawn, so that entry falls through to a fresh load, which
        // overwrites it.
        if (entry != null && !entry.bitmap.isRecycled) {
            applyNinePatchDrawable(view, entry, mirrorInRtl)
            return
        }

        try {
            ImgLoadUtil.with(model)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val targetView = viewRef?.get() ?: return
                            // isMainThread is true only when the view's tag still equals this url.
                            // A later request or clearNinePatchTarget makes it false.
                            val isMainThread = targetView.getTag(R.id.tag_nine_patch_url) == url
                            try {
                                // Falls back to ARGB_8888 when the source has no config. A null
                                // copy ends the callback without caching anything.
                                val safeBitmap = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false) ?: return
                                safeBitmap.density = density
                                val chunk = NinePatchChunk.createCenterStretchingChunk(safeBitmap, Rect())
                                NinePatchChunk.createColorsArrayAndSet(chunk, safeBitmap.width, safeBitmap.height)
                                val chunkBytes = chunk.toBytes()
                                if (!NinePatch.isNinePatchChunk(chunkBytes)) return
                                val newEntry = CacheEntry(safeBitmap, chunkBytes)
                                // The entry is cached even when the view has moved on, so the next
                                // request for this url is a cache hit.
                                cacheMap[url] = newEntry
                                if (isMainThread) {
                                    applyNinePatchDrawable(targetView, newEntry, mirrorInRtl)
                                }
                            } catch (e: Exception) {
                                LoganLogger.error("img-LoadError", "NinePatch cache create failed", e)
                            }
                        }

                        // There is nothing to release here, because the cached entry holds its own
                        // copy and not Glide's bitmap.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        } catch (e: Exception) {
            LoganLogger.error("img-LoadError", "NinePatch Glide load failed", e)
        }
    }

    private fun applyNinePatchDrawable(view: View, entry: CacheEntry, mirrorInRtl: Boolean) {
        val resources = view.context.resources
        val ninePatchDrawable = NinePatchDrawable(resources, entry.bitmap, entry.chunkBytes, Rect(), null)
        ninePatchDrawable.setTargetDensity(resources.displayMetrics)
        var drawable: Drawable = ninePatchDrawable
        if (mirrorInRtl && LocalManageUtil.languageIsAR()) {
            drawable = MirrorHorizontalDrawable(drawable)
        }
        view.background = drawable
    }

    class MirrorHorizontalDrawable(private val wrapped: Drawable) : Drawable(), Drawable.Callback {
        init {
            wrapped.callback = this
        }
        override fun setAlpha(alpha: Int) { wrapped.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { wrapped.colorFilter = colorFilter }
        override fun getOpacity(): Int = wrapped.opacity
        override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            super.setBounds(left, top, right, bottom)
            wrapped.setBounds(left, top, right, bottom)
        }
        override fun draw(canvas: Canvas) {
            val b = bounds
            canvas.save()
            // Translating by the width and then scaling x by -1 maps x to width minus x. With
            // bounds 0..100, a pixel at x=10 is drawn at 90.
            canvas.translate((b.right - b.left).toFloat(), 0f)
            canvas.scale(-1f, 1f)
            wrapped.bounds = b
            wrapped.draw(canvas)
            canvas.restore()
        }
        override fun getIntrinsicWidth(): Int = wrapped.intrinsicWidth
        override fun getIntrinsicHeight(): Int = wrapped.intrinsicHeight
        /**
         * Swaps left and right padding when the wrapped drawable reports padding and this
         * drawable's layout direction is not RTL. For example, left 8 and right 2 become left 2
         * and right 8.
         */
        override fun getPadding(padding: Rect): Boolean {
            val result = wrapped.getPadding(padding)
            if (result && layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                val tmp = padding.left
                padding.left = padding.right
                padding.right = tmp
            }
            return result
        }
        /**
         * Passes this wrapper rather than the inner drawable, so the host view invalidates and
         * schedules against the drawable it actually holds.
         */
        override fun invalidateDrawable(who: Drawable) { callback?.invalidateDrawable(this) }
        override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
            callback?.scheduleDrawable(this, what, whenMillis)
        }
        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            callback?.unscheduleDrawable(this, what)
        }
    }
}
