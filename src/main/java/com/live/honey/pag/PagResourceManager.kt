package com.live.honey.pag

import app.log.LoganLogger
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.live.honey.bean.pag.PagConfigData
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.Collections

/**
 * The relation animation files: the urls the server configures (kept across starts), and the
 * files downloaded from them into the app cache.
 */
object PagResourceManager {

    private const val TAG = "PagResource"

    /** Keys being downloaded now. */
    val pending: MutableSet<PagKey> = Collections.synchronizedSet(HashSet())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val httpClient by lazy { OkHttpClient() }

    @Volatile
    private var config: PagConfigData? = null

    @Volatile
    private var fetching = false

    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }

    fun isFetching(): Boolean = fetching

    /** Takes the server's urls and keeps them for the next start. */
    fun applyConfig(data: PagConfigData) {
        config = data
        persistUrlsJob(Gson().toJson(data))
    }

    /** The urls kept from the last start, when none were loaded yet. */
    fun loadPersisted() {
        if (config != null) return
        val json = SpUtils.getInstance().getString("SP_KEY_PAG_CONFIG", "")
        if (json.isNullOrEmpty()) return
        config = try {
            Gson().fromJson(json, PagConfigData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The configured url of key, or null. */
    fun urlOf(key: PagKey): String? {
        val c = config ?: return null
        val url = when (key.relationType) {
            1 -> if (key.isRoom) c.roomCpPag else c.cpPag
            2 -> if (key.isRoom) c.roomBestiePag else c.bestiePag
            3 -> if (key.isRoom) c.roomBrotherPag else c.brotherPag
            4 -> if (key.isRoom) c.roomSisterPag else c.sisterPag
            else -> null
        }
        return url?.takeIf { it.isNotEmpty() }
    }

    /** Where key's animation is kept; named after its url, so a new url gets a new file. */
    fun pagFile(key: PagKey): File {
        val dir = File(AppContextHolder.getContext()?.cacheDir, "pag")
        val variant = if (key.isRoom) "room" else "profile"
        return File(dir, "relation_${key.relationType}_${variant}_${urlOf(key).hashCode()}.pag")
    }

    /** Downloads every configured animation that is not on disk yet. */
    fun refresh() {
        for (type in 1..4) {
            for (room in listOf(false, true)) {
                val key = PagKey(type, room)
                val url = urlOf(key) ?: continue
                val file = pagFile(key)
                if (file.exists() && file.length() > 0) continue
                if (!pending.add(key)) continue
                scope.launch { downloadJob(url, key, null) }
            }
        }
    }

    /** Starts downloading key; false when there is no url or it is already on its way. */
    fun startDownload(key: PagKey, done: ((Boolean) -> Unit)?): Boolean {
        val url = urlOf(key) ?: return false
        if (!pending.add(key)) return false
        scope.launch { downloadJob(url, key, done) }
        return true
    }

    /** Fetches url into file (through a temporary file); true when the file is complete. */
    private suspend fun downloadWithLog(url: String, file: File): Boolean = withContext(Dispatchers.IO) {
        val temp = File(file.parentFile, file.name + ".tmp")
        try {
            file.parentFile?.mkdirs()
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    LoganLogger.info(TAG, "download failed: ${response.code} $url")
                    return@withContext false
                }
                temp.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            val ok = temp.length() > 0 && temp.renameTo(file)
            LoganLogger.debug(TAG, "download ${if (ok) "done" else "failed"}: $url")
            ok
        } catch (e: Exception) {
            LoganLogger.info(TAG, "download failed: $url ${e.message}")
            false
        } finally {
            temp.delete()
        }
    }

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
