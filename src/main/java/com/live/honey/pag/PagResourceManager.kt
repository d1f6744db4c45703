package com.live.honey.pag

import com.live.honey.bean.pag.PagConfigData
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PagResourceManager {

    suspend fun downloadJob(url: String, key: PagKey, done: ((Boolean) -> Unit)?) {
        val success = try {
            downloadWithLog(url, pagFile(key))
        } finally {
            pending.remove(key)
        }
        // The callback always runs on the main thread, whichever dispatcher ran the download.
        done?.let { callback ->
            withContext(Dispatchers.Main) { callback(success) }
        }
    }

    class PagConfigCallback : ApiCallback<PagConfigData>() {
        override fun onSuccess(code: Int, data: PagConfigData?) {
            super.onSuccess(code, data)
            data?.let {
                // 应用PAG配置数据
                applyConfig(it)
                // 刷新
                refresh()
            }
        }

        /**
         * Runs after success or failure, so the fetching flag is always cleared.
         */
        override fun onFinish() {
            super.onFinish()
            setFetching(false)
            refresh()
        }
    }

    fun persistUrlsJob(json: String) {
        SpUtils.getInstance().put("SP_KEY_PAG_CONFIG", json)
    }

}
