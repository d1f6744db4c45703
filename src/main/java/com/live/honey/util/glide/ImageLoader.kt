/*
 * Common base for scene-specific image loaders. Each entry point builds an action string from the
 * applier's scene, the URL and the context, checks that the URL uses http or https, and hands the
 * work to ImgLoadUtil. Any exception is reported under the subclass's name() instead of
 * propagating, and the file and bitmap variants return null in that case. Separate per-instance
 * locks let background callers serialize each kind of work, while main-thread callers run
 * unlocked.
 */
package com.live.honey.util.glide

import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Priority
import app.log.LoganLogger
import java.io.File
import java.util.Locale

abstract class ImageLoader {
    /**
     * There is one lock per operation kind, so on background threads asFile, asBitmap and preload
     * work only blocks other work of the same kind.
     */
    private val mAsFileSyncLock = Object()
    private val mAsBitmapSyncLock = Object()
    private val mPreloadSyncLock = Object()

    fun show(context: Any?, imageView: ImageView?, imageUrl: Any?, optionsApplier: OptionsApplier) {
        val action = "[show] ${optionsApplier.applierScene}, url=$imageUrl, $context"
        try {
            if (verifyImageUrl(imageUrl, action)) {
                ImgLoadUtil.show(context, imageView, imageUrl, optionsApplier)
            }
        } catch (e: Exception) {
            ImageLoaderReporter.exception("${name()}.$action", e)
        }
    }

    fun asFile(context: Any?, imageUrl: Any?, optionsApplier: OptionsApplier): File? {
        val action = "[asFile] ${optionsApplier.applierScene}, url=$imageUrl, $context"
        try {
            if (verifyImageUrl(imageUrl, action)) {
                return ImgLoadUtil.asFile(context, imageUrl, optionsApplier)
            }
        } catch (e: Exception) {
            ImageLoaderReporter.exception("${name()}.$action", e)
        }
        return null
    }

    fun asBitmap(context: Any?, imageUrl: Any?, optionsApplier: OptionsApplier): Bitmap? {
        val action = "[asBitmap] ${optionsApplier.applierScene}, url=$imageUrl, $context"
        try {
            if (verifyImageUrl(imageUrl, action)) {
                return ImgLoadUtil.asBitmap(context, imageUrl, optionsApplier)
            }
        } catch (e: Exception) {
            ImageLoaderReporter.exception("${name()}.$action", e)
        }
        return null
    }

    fun asFilePreload(context: Any?, imageUrl: Any?, optionsApplier: OptionsApplier): File? {
        val action = "[asFilePreload] ${optionsApplier.applierScene}, url=$imageUrl, $context"
        try {
            if (verifyImageUrl(imageUrl, action)) {
                ImgLoadUtil.asFilePreload(context, imageUrl, optionsApplier)
            }
        } catch (e: Exception) {
            ImageLoaderReporter.exception("${name()}.$action", e)
        }
        return null
    }

    fun preload(urls: List<Any?>, optionsApplier: OptionsApplier) {
        // Low priority is set on the passed applier once, before any URL is checked.
        optionsApplier.infraOptions.priority(Priority.LOW)
        // Each URL is checked and reported on its own, so one bad entry does not stop the rest of
        // the list.
        urls.forEach { imageUrl ->
            val action = "[preload] ${optionsApplier.applierScene}, url=$imageUrl"
            try {
                if (verifyImageUrl(imageUrl, action)) {
                    ImgLoadUtil.preload(imageUrl, optionsApplier)
                }
            } catch (e: Exception) {
                ImageLoaderReporter.exception("${name()}.$action", e)
            }
        }
    }

    private fun verifyImageUrl(imageUrl: Any?, action: String): Boolean {
        val validUrl = (imageUrl?.toString() ?: "").run {
            // An empty url is rejected without logging or reporting
            if (isEmpty()) return@run false
            val validUrl = startsWith("http://") || startsWith("https://")
            if (validUrl) {
                LoganLogger.debug(name(), action)
            } else {
                LoganLogger.info(name(), "$action [Invalid image url]")
                ImageLoaderReporter.exception("${name()}.$action [Invalid image url]", IllegalArgumentException("Invalid image url"))
            }
            return@run validUrl
        }
        return validUrl
    }

    fun asBitmapSafety(init: () -> Unit) {
        // On the main thread the block runs directly, without taking the lock.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return init()
        }
        synchronized(mAsBitmapSyncLock) {
            init()
        }
    }

    fun asFileSafety(init: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return init()
        }
        synchronized(mAsFileSyncLock) {
            init()
        }
    }

    fun preloadSafety(init: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return init()
        }
        synchronized(mPreloadSyncLock) {
            init()
        }
    }

    abstract fun name(): String

    /**
     * Matches the lowercase finder or its uppercase form anywhere in the string, so "a.gif?x=1"
     * and "A.GIF" match but "a.Gif" does not.
     */
    private fun postfix(imageUrl: Any?, finder: String) =
            imageUrl?.toString()?.contains(finder) == true || imageUrl?.toString()?.contains(finder.uppercase(Locale.ENGLISH)) == true

    fun isGif(imageUrl: Any?) =
            postfix(imageUrl, ".gif")
}
