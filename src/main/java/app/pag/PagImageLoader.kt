/*
 * Plays a .pag animation in the PAGImageView the host supplies, once the resource URL has been
 * turned into a local path. load picks the source on the calling thread, and every change to the
 * view is then posted to a main-looper handler through postLoad and setPath. The posted tasks
 * share the fields pagView, playEndCallback and released. load clears released, setVisible sets it
 * and drops the view, and setPath will not touch a view while released is set. The play-end
 * listener stays attached only while a ONCE resource is showing.
 */
package app.pag

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.animation2.AnimationEventListener
import app.animation2.AnimationLoader
import app.animation2.AnimationSlotResource
import app.animation2.FileLoader
import app.animation2.LoadMode
import app.animation2.LoopMode
import app.animation4.AnimationSlotLogger
import app.scroll.PlaybackView
import app.uri.AssetUri
import app.uri.FileUri
import java.io.File
import org.libpag.PAGImageView

/**
 * PAG（.pag）加载器，基于 libpag [PAGImageView] 播放 pag 文件。
 *
 * - 依次处理 assets 资源、本地文件、URL 缓存（[FileLoader.resolveFile]），缓存未命中时远程下载后渲染
 * - [LoopMode.ONCE] 时播放结束回调 `onPlayEnd`
 */
class PagImageLoader(private val fileLoader: FileLoader) : AnimationLoader {
    /**
     * Message builders that are passed inside lambdas to the logger's debug calls.
     */
    private companion object {
        fun assetsMessage(path: String) = "assets resource: $path"
        fun localFileMessage(path: String) = "local file: $path"
        fun cacheHitMessage(file: File) = "cache hit: ${file.absolutePath}"
        fun downloadStartMessage(path: String) = "download start: $path"
        fun releasedMessage() = "prepare ignored, released"
    }

    private val pagType = LoadMode.PAG
    /**
     * All PAGImageView work is posted here, so it runs on the main thread in the order the calls
     * arrive.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The view last set up by setPath. pagListener is removed from it before it is replaced or
     * dropped.
     */
    private var pagView: PAGImageView? = null
    /**
     * The listener that gets onPlayEnd. It is set only for LoopMode.ONCE and is cleared for other
     * modes and by setVisible.
     */
    private var playEndCallback: AnimationEventListener? = null
    /**
     * Set by setVisible and cleared at the start of load. Posted tasks check it, so work queued
     * before a release does nothing.
     */
    private var released = false

    override fun onAttach(host: PlaybackView) {
        // Posted and guarded by released, so a call after setVisible does not start a view that is
        // being dropped.
        handler.post { pagView?.takeIf { !released }?.play() }
    }

    override fun onDetach(host: PlaybackView) {
        handler.post { pagView?.takeIf { !released }?.pause() }
    }

    override fun setVisible(host: PlaybackView, visible: Boolean) {
        // These two fields change right away rather than inside the post. A setPath or download
        // error already waiting on the handler therefore finds the release and is skipped.
        released = true
        playEndCallback = null
        handler.post {
            pagView?.removeListener(pagListener)
            pagView?.pause()
            if (visible) {
                pagView?.setPath(null)
            }
            pagView = null
        }
    }

    override fun load(
        host: PlaybackView,
        resource: AnimationSlotResource,
        context: Context,
        target: Any,
        listener: AnimationEventListener?
    ) {
        val url = resource.pagUrl
        // A null or empty URL fails at once, and nothing is posted.
        if (url.isNullOrEmpty()) {
            listener?.onLoadError("pag pagUrl is empty", pagType)
            return
        }

        // Cleared before any branch so that setPath does not ignore a load made after setVisible.
        released = false

        if (AssetUri.isAssetUri(url)) {
            AnimationSlotLogger.debugWithOwner("PAG", this) { assetsMessage(url) }
            postLoad(host, url, resource.loop, listener)
            return
        }

        // Once FileUri yields a path, this branch always returns. A missing file becomes an error
        // and is never downloaded or looked up in the cache.
        val filePath = FileUri.toFilePath(url)
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) {
                AnimationSlotLogger.debugWithOwner("PAG", this) { localFileMessage(filePath) }
                postLoad(host, filePath, resource.loop, listener)
            } else {
                AnimationSlotLogger.warnWithOwner("PAG", this, "local file missing: %s", filePath)
                listener?.onLoadError("pag local file missing: $filePath", pagType)
            }
            return
        }

        val cachedFile = fileLoader.resolveFile(url)
        // The cached file is used only if it is non-null and present on disk. Otherwise the URL is
        // downloaded.
        if (cachedFile != null && cachedFile.exists()) {
            AnimationSlotLogger.debugWithOwner("PAG", this) { cacheHitMessage(cachedFile) }
            postLoad(host, cachedFile.absolutePath, resource.loop, listener)
            return
        }

        AnimationSlotLogger.debugWithOwner("PAG", this) { downloadStartMessage(url) }
        // On success the downloaded path goes through the same postLoad route as the other
        // sources, so the released check in setPath still applies.
        fileLoader.loadFile(context, target, url, false, object : FileLoader.LoadCallback {
            override fun onSuccess(localPath: String) {
                postLoad(host, localPath, resource.loop, listener)
            }

            override fun onFailure() {
                // The error is reported on the main thread and dropped if setVisible ran while the
                // download was pending.
                handler.post {
                    if (!released) {
                        AnimationSlotLogger.warnWithOwner("PAG", this@PagImageLoader, "download failed: %s", url)
                        listener?.onLoadError("pag download failed: $url", pagType)
                    }
                }
            }
        })
    }

    override fun onPause(host: PlaybackView) {
        handler.post { pagView?.takeIf { !released }?.play() }
    }

    override fun onResume(host: PlaybackView) {
        handler.post { pagView?.takeIf { !released }?.pause() }
    }

    /**
     * Defers setPath to the main handler. released is checked when the task runs, not when it is
     * queued.
     */
    private fun postLoad(host: PlaybackView, path: String, loop: LoopMode, listener: AnimationEventListener?) {
        handler.post { setPath(host, path, loop, listener) }
    }

    /**
     * Only onAnimationEnd acts, and it reads playEndCallback at that moment. A callback cleared by
     * setVisible or by a later non-ONCE load is therefore not called.
     */
    private val pagListener = object : PAGImageView.PAGImageViewListener {
        override fun onAnimationStart(pagImageView: PAGImageView) = Unit
        override fun onAnimationEnd(pagImageView: PAGImageView) {
            playEndCallback?.onPlayEnd()
        }

        override fun onAnimationCancel(pagImageView: PAGImageView) = Unit
        override fun onAnimationRepeat(pagImageView: PAGImageView) = Unit
        override fun onAnimationUpdate(pagImageView: PAGImageView) = Unit
    }

    private fun setPath(host: PlaybackView, path: String, loop: LoopMode, listener: AnimationEventListener?) {
        if (released) {
            AnimationSlotLogger.debugWithOwner("PAG", this) { releasedMessage() }
            return
        }
        val view = host.getPagView()
        // The listener comes off the previous view before pagView moves on, so an old view cannot
        // fire onPlayEnd for the new resource.
        pagView?.removeListener(pagListener)
        pagView = view

        // On a false return the error is reported and no repeat count or listener is set. An asset
        // path is logged as an error, any other path as a warning.
        if (!view.setPath(path)) {
            if (AssetUri.isAssetUri(path)) {
                AnimationSlotLogger.errorWithOwner("PAG", this, "assets missing, check packaging: %s", null, path)
            } else {
                AnimationSlotLogger.warnWithOwner("PAG", this, "setPath failed: %s", path)
            }
            listener?.onLoadError("pag setPath failed: $path", pagType)
            return
        }

        // The repeat count is -1 for INFINITE and 1 for every other mode, e.g. ONCE gets a single
        // pass.
        view.setRepeatCount(if (loop == LoopMode.INFINITE) -1 else 1)
        // Only ONCE keeps the listener and the end callback. Other modes clear the callback so
        // that an earlier resource's listener is not called.
        if (loop == LoopMode.ONCE) {
            playEndCallback = listener
            view.addListener(pagListener)
        } else {
            playEndCallback = null
        }
        // Success is reported only after the path and repeat count are in place.
        listener?.onLoadSuccess(pagType)
    }
}
