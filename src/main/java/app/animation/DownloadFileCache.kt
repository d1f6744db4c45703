/*
 * Implements FileLoader by downloading files through Glide's downloadOnly and remembering each
 * URL's absolute file path in a 200-entry LRU. loadFile first releases any earlier request for the
 * same target, then records a Pending entry keyed by that target. Every Glide callback removes the
 * entry, so pendingTargets only tracks loads still in flight. resolveFile answers only from the
 * path cache, and it evicts entries whose file no longer exists.
 */
package app.animation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LruCache
import app.animation2.FileLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DownloadFileCache : FileLoader {
    /**
     * Holds at most one in-flight download per target object; calling loadFile again for the same
     * target replaces the earlier one.
     */
    private val pendingTargets = ConcurrentHashMap<Any, Pending>()
    private val urlPathCache = LruCache<String, String>(200)


    override fun resolveFile(url: String): File? {
        // A URL that was never loaded, or that fell out of the 200-entry LRU, returns null even if
        // Glide still has the file on disk.
        val cachedPath = urlPathCache.get(url) ?: return null
        val file = File(cachedPath)
        return if (file.exists()) {
            file
        } else {
            urlPathCache.remove(url)
            null
        }
    }


    override fun release(target: Any) {
        // Unknown or already-finished targets return early; any exception thrown while clearing is
        // swallowed by runCatching.
        val request = pendingTargets.remove(target) ?: return
        runCatching {
            Glide.with(request.appContext).clear(request.target)
        }
    }

    override fun loadFile(
        context: Context,
        target: Any,
        url: String,
        useHardwareBitmap: Boolean,
        callback: FileLoader.LoadCallback
    ) {
        // Cancels the previous load for this target so its callback cannot deliver a stale path
        // after this request.
        release(target)
        // Using the application context keeps the Glide request independent of any Activity
        // lifecycle.
        val appContext = context.applicationContext
        val customTarget = object : CustomTarget<File>() {
            override fun onResourceReady(
                resource: File,
                transition: Transition<in File>?
            ) {
                pendingTargets.remove(target)
                // The path is cached before the callback runs, so a resolveFile call made inside
                // onSuccess already finds it.
                urlPathCache.put(url, resource.absolutePath)
                callback.onSuccess(resource.absolutePath)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                pendingTargets.remove(target)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                pendingTargets.remove(target)
                callback.onFailure()
            }
        }
        // The entry is stored before into(), so any callback that arrives removes an entry that
        // already exists.
        pendingTargets[target] = Pending(appContext, customTarget)
        Glide.with(appContext)
            .downloadOnly()
            .load(url)
            .into(customTarget)
    }

    private data class Pending(
        val appContext: Context,
        val target: CustomTarget<File>
    )
}
