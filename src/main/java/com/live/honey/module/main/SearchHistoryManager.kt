/*
 * Keeps a set of strings in memory and mirrors it to the string set stored under
 * PreferenceKeys.RED_DOT_MENU_IDS. Every method is synchronized on the object, and calls between
 * the methods reenter the same lock.
 */
package com.live.honey.module.main

import android.text.TextUtils
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.SpUtils

object SearchHistoryManager {
    private val historyCache = mutableSetOf<String>()

    @Synchronized
    fun setHistory(historyList: List<String>?) {
        // Reloads storage first so the merge keeps saved items; duplicates collapse in the set,
        // and a null list just resaves.
        loadHistory()
        historyList?.let { historyCache.addAll(it) }
        saveHistory()
    }

    @Synchronized
    fun contains(item: String?): Boolean {
        if (TextUtils.isEmpty(item)) {
            return false
        }
        // Reads only memory, so loadHistory or setHistory must run first for stored items to
        // count.
        return historyCache.contains(item)
    }

    @Synchronized
    fun loadHistory(): Set<String> {
        historyCache.clear()
        val entityIds =
            SpUtils.getInstance().getStringSet(PreferenceKeys.RED_DOT_MENU_IDS)
        if (entityIds != null) {
            historyCache.addAll(entityIds)
        }
        // Returns the cache object itself rather than a copy, so later changes show through it.
        return historyCache
    }

    @Synchronized
    fun clearCache() {
        // Clears memory only; storage keeps its items until the next save.
        historyCache.clear()
    }

    @Synchronized
    fun removeItem(entityID: String?) {
        if (TextUtils.isEmpty(entityID)) {
            return
        }
        if (contains(entityID)) {
            historyCache.remove(entityID)
        }
        // Saves even when the item was absent.
        saveHistory()
    }

    @Synchronized
    fun saveHistory() {
        SpUtils.getInstance().put(
            PreferenceKeys.RED_DOT_MENU_IDS,
            historyCache
        )
    }
}
