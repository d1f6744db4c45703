/*
 * Serves localized live-room strings by id from an in-memory JSON table that is loaded lazily on a
 * background task. A lookup that misses while the table is empty starts init(). init() loads the
 * cached table for the current locale from SPUtils, requests the table from the server with the
 * cached version, and replaces the map and cache when the versions differ. The isRefresh flag
 * stops a new load from starting while one is flagged. sMap is replaced by reassignment and never
 * changed in place.
 */
package com.live.honey.live

import android.text.TextUtils
import com.live.honey.live.request.LanguageTableRequest
import com.live.honey.util.lang.LocalManageUtil
import com.welvavik.core.util.utilcode.util.SPUtils
import task.TaskExecutor
import task.TaskPriority
import app.log.LoganLogger
import org.json.JSONException
import org.json.JSONObject

object LiveLanguageUtil {
    private const val TAG = "LiveLanguageUtil"

    private var sMap : JSONObject = JSONObject()

    private const val KEY_MULTI_LANGUAGE_JSON_EN = "key_multi_language_json_en"
    private const val KEY_MULTI_LANGUAGE_JSON_TR = "key_multi_language_json_tr"
    private const val KEY_MULTI_LANGUAGE_JSON_AR = "key_multi_language_json_ar"
    private const val KEY_MULTI_LANGUAGE_JSON_ID = "key_multi_language_json_id"
    const val KEY_MULTI_LANGUAGE_VERSION = "key_multi_language_version"

    @JvmStatic
    fun getLanguageData(tid: String?):String{
        // A missing key gives an empty string from optString, and this method returns "" for it.
        // For example, an unknown tid while no table is loaded returns "" and also starts a load.
        val text = sMap.optString(tid)
        return if (isOptEmpty(text)) {
            ""
        }else{
            text
        }
    }

    @JvmStatic
    fun getLanguageDataWithDefault(tid: String):String{
        val text = sMap.optString(tid)
        return if (isOptEmpty(text)) {
            // Falls back to the id itself, so the caller shows the raw key rather than blank text.
            tid
        }else{
            text
        }
    }

    /**
     * Returns true for empty text and, when no table is loaded yet, triggers init() as a side
     * effect. Non-empty text returns false at once.
     */
    private fun isOptEmpty(s: String):Boolean{
        if (!TextUtils.isEmpty(s)) {
            return false
        }
        if (sMap.length() == 0) {
            //说明还没有取数据
            init()
        }
        return true
    }

    @Volatile
    private var isRefresh = false
    /**
     * Installs a non-empty table as the live map and returns its JSON text for caching. A null or
     * empty table returns "" and leaves the previous map in place, so "" is what gets cached.
     */
    private fun setLiveRoomLanguageView(jsonObject: JSONObject?) : String{
        if (jsonObject == null || jsonObject.length() <= 0) {
            return ""
        }
        sMap = jsonObject
        return sMap.toString()
    }

    fun init() {
        // Each return path in the task below clears this flag again, so later lookups can retry.
        if (isRefresh) return
        isRefresh = true
        TaskExecutor.execute(TaskPriority.Normal){
            //本地已有的版本
            var localVersion = SPUtils.getInstance().getInt(KEY_MULTI_LANGUAGE_VERSION, -1)
            val languageCode = LocalManageUtil.getLocaleLanguage()
            var localData : String? = when (languageCode) {
                "tr" -> SPUtils.getInstance().getString(KEY_MULTI_LANGUAGE_JSON_TR)
                "id" -> SPUtils.getInstance().getString(KEY_MULTI_LANGUAGE_JSON_ID)
                "ar" -> SPUtils.getInstance().getString(KEY_MULTI_LANGUAGE_JSON_AR)
                else -> SPUtils.getInstance().getString(KEY_MULTI_LANGUAGE_JSON_EN)
            }
            // If there is no cached table, or the cached one fails to parse, localVersion is reset
            // to -1 so the server's reply is never treated as matching it.
            if (!TextUtils.isEmpty(localData)) {
                try {
                    sMap = JSONObject(localData as String)
                } catch (e: JSONException) {
                    LoganLogger.info(TAG, e.toString())
                    localVersion = -1
                }
            } else {
                localVersion = -1
            }
            //准备请求的版本
            val response = LanguageTableRequest(localVersion).executeSync()
            val rawResponse = response.getRawResponse()
            if (TextUtils.isEmpty(rawResponse)) {
                isRefresh = false
                LoganLogger.debug(TAG,"str is null")
                return@execute
            }
            var jsonObject : JSONObject? = null
            try {
                jsonObject = JSONObject(rawResponse).optJSONObject("data")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (jsonObject == null) {
                LoganLogger.debug(TAG,"jsonObject is null")
                isRefresh = false
                return@execute
            }
            LoganLogger.debug(TAG,"jsonObject = $jsonObject")
            //请求的版本
            val reqVersion = jsonObject.optInt("version")
            //1.本地没有数据，一定需要本次请求
            //2.本地版本 == 请求（服务器）版本 不需要，因为本地已经有最新的版本
            if (localVersion == reqVersion && sMap.length() > 0) {
                isRefresh = false
                return@execute
            }
            // Reads the stored version rather than localVersion, because localVersion may have
            // been forced to -1 by a failed parse.
            if (SPUtils.getInstance().getInt(KEY_MULTI_LANGUAGE_VERSION, -1) != reqVersion) {
                // Tables cached under another version are dropped, so each language loads again.
                SPUtils.getInstance().remove(KEY_MULTI_LANGUAGE_JSON_EN)
                SPUtils.getInstance().remove(KEY_MULTI_LANGUAGE_JSON_TR)
                SPUtils.getInstance().remove(KEY_MULTI_LANGUAGE_JSON_AR)
                SPUtils.getInstance().remove(KEY_MULTI_LANGUAGE_JSON_ID)
            }
            SPUtils.getInstance().put(KEY_MULTI_LANGUAGE_VERSION, reqVersion)
            // Only the current locale's table is stored. For example, "ar" reads ar_tables, and
            // any other unlisted code falls to en_tables.
            when (languageCode) {
                "tr" -> SPUtils.getInstance().put(KEY_MULTI_LANGUAGE_JSON_TR, setLiveRoomLanguageView(jsonObject.optJSONObject("tr_tables")))
                "id" -> SPUtils.getInstance().put(KEY_MULTI_LANGUAGE_JSON_ID, setLiveRoomLanguageView(jsonObject.optJSONObject("id_tables")))
                "ar" -> SPUtils.getInstance().put(KEY_MULTI_LANGUAGE_JSON_AR, setLiveRoomLanguageView(jsonObject.optJSONObject("ar_tables")))
                else -> SPUtils.getInstance().put(KEY_MULTI_LANGUAGE_JSON_EN, setLiveRoomLanguageView(jsonObject.optJSONObject("en_tables")))
            }
            isRefresh = false
        }
    }



}
