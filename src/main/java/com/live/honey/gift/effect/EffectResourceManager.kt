/*
 * Resolves an effect id to its effect type and makes sure that effect's resource is present before
 * telling a listener. requestEffectInfo runs on an IO coroutine and looks the id up in
 * EffectManager's cache. On a miss it fetches the effect with GetEffectByIdRequest and caches the
 * result. The type then picks a loader through EffectHandlerFactory. If that loader reports the
 * resource present, the listener hears at once; otherwise a DownloadCallback is registered with
 * ResourceLoaderManager and relays the download outcome.
 */
package com.live.honey.gift.effect

import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.live.bean.EffectInfoBean
import com.live.honey.live.request.GetEffectByIdRequest
import com.welvavik.core.api.base.ApiCallback
import app.filecache.DownloadListener
import app.filecache.ResourceLoaderManager
import gift.effect.loader.EffectLoader
import java.io.File

/**
 * 特效资源管理器，负责特效资源的加载和管理
 */
object EffectResourceManager {

    /**
     * 特效资源加载监听器
     */
    interface EffectResourceListener {
        /**
         * In the shown callers this receives the effect type string, not a file path.
         */
        fun onReady(path: String?)
        fun onFail()
    }

    /**
     * 加载特效资源
     * @param type 特效类型
     * @param resource 资源路径
     * @param listener 加载监听器
     */
    private fun loadResource(type: String, resource: String, listener: EffectResourceListener) {
        val effectHandler = EffectHandlerFactory.getHandler(type)
        // Called here with false and -1, and its result picks the branch. downloadResource repeats
        // the call with true and the value returned by addListener.
        val isAvailable = effectHandler.checkAvailable(resource, false, -1)
        if (isAvailable) {
            listener.onReady(type)
        } else {
            downloadResource(effectHandler, type, resource, listener)
        }
    }

    /**
     * 下载资源
     * @param effectHandler 特效加载器
     * @param type 特效类型
     * @param resource 资源路径
     * @param listener 加载监听器
     */
    private fun downloadResource(
        effectHandler: EffectLoader,
        type: String,
        resource: String,
        listener: EffectResourceListener
    ) {
        val resourceLoaderManager = ResourceLoaderManager.getInstance()
        // addListener is evaluated first as an argument, so the callback is registered before
        // checkAvailable is called again with true.
        effectHandler.checkAvailable(
            resource,
            true,
            resourceLoaderManager.addListener(DownloadCallback(listener, type))
        )
    }

    /**
     * 下载回调类
     */
    private class DownloadCallback(
        private val listener: EffectResourceListener,
        private val type: String
    ) : DownloadListener {
        override fun inProgress(taskId: Int, progress: Float) {}

        override fun onSuccess(taskId: Int, file: File?) {
            val mgr = ResourceLoaderManager.getInstance()
            // Unregisters by task id before notifying, so the manager drops this callback once the
            // download ends; onFailed does the same.
            mgr.removeListener(taskId)
            listener.onReady(type)
        }

        override fun onFailed(taskId: Int, errorMsg: String?) {
            val mgr = ResourceLoaderManager.getInstance()
            mgr.removeListener(taskId)
            listener.onFail()
        }
    }

    /**
     * 根据特效ID下载特效资源
     * @param effectId 特效ID
     * @param listener 加载监听器
     */
    fun requestEffectInfo(
        effectId: String?,
        listener: EffectResourceListener
    ) {
        // The empty-id failure, the cache lookup and the cached path's loadResource all run inside
        // this IO block rather than on the caller's thread.
        CoroutineManager.runIO(10000L) {
            if (effectId.isNullOrEmpty()) {
                listener.onFail()
                return@runIO
            }

            // A second call with the same id after a successful fetch hits this cache, because
            // onSuccess below stored the info, and skips the request.
            val effectInfoBeanNew = EffectManager.getInstance().getEffect(effectId)
            if (effectInfoBeanNew == null) {
                GetEffectByIdRequest(effectId).execute(object : ApiCallback<EffectInfoBean?>() {
                    override fun onError(code: Int, message: String?) {
                        super.onError(code, message)
                        listener.onFail()
                    }

                    override fun onSuccess(
                        code: Int,
                        response: EffectInfoBean?
                    ) {
                        super.onSuccess(code, response)
                        // A successful response without info is treated as a failure.
                        val effectInfo = response?.info
                        if (effectInfo != null) {
                            EffectManager.getInstance().putEffect(effectInfo)
                            // effectId, not any path from effectInfo, is what the loader checks
                            // and downloads.
                            loadResource(effectInfo.type, effectId, listener)
                        } else {
                            listener.onFail()
                        }
                    }
                })
            } else {
                loadResource(effectInfoBeanNew.type, effectId, listener)
            }
        }
    }
}
