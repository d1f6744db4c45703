/*
 * Holds the current user's relation type for each other user's uid in memory. The table is loaded
 * once from a per-account preference entry, then replaced by server lists or adjusted by pushed
 * updates. Reads return 0 or false until the disk load has finished, and they start a background
 * preload on first use. Every in-memory change goes through persist, which posts
 * SelfRelationChangedEvent at once and writes a snapshot on an IO coroutine. The generation
 * counter, bumped by clear, makes stale server responses and pending disk writes give up, and
 * saveGeneration lets only the newest pending write reach storage.
 */
package com.live.honey.module.relation

import android.text.TextUtils
import account.AccountManager2
import app.action.SwitchDomainAction
import app.json.JsonHelper
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.im.reddot.RelationBosomFriendUpdate
import com.live.honey.bean.relation.SelfRelation
import com.live.honey.bean.relation.SelfRelationListData
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import com.google.gson.reflect.TypeToken
import eventbus.EventBusHelper
import relation.GetBosomFriendRelationListRequest
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * 本人亲密关系缓存：维护「用户 uid → relationType」表，并持久化到按账号区分的 SP 键。
 */
object SelfRelationManager {

    @Volatile
    private var loaded = false

    @Volatile
    private var requesting = false

    @Volatile
    private var preloading = false

    @Volatile
    private var generation = 0

    @Volatile
    private var saveGeneration = 0

    private val relationTypes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * Computed on every access from the domain data and the current account uid, so callers
     * capture it once before async work to keep writing under the account that was active.
     */
    private val storageKey: String
        get() = SwitchDomainAction("").data + AccountManager2.getUid() + "_SP_KEY_SELF_RELATION_LIST"

    /**
     * 重置全部状态并删除本地缓存。generation 递增以丢弃进行中的旧响应。
     */
    fun clear() {
        synchronized(this) {
            // A pending persist checks generation, so after this bump it cannot write the key back
            // once it is removed below.
            generation++
            val key = storageKey
            relationTypes.clear()
            loaded = false
            requesting = false
            preloading = false
            SpUtils.getInstance().remove(key)
        }
    }

    /**
     * 异步加载磁盘缓存。
     */
    fun preloadAsync() {
        // The unlocked check skips the lock on the common path; it is repeated under the lock so
        // that only one preload starts.
        if (loaded || preloading) {
            return
        }
        synchronized(this) {
            if (loaded || preloading) {
                return
            }
            preloading = true
        }
        CoroutineManager.runIO(name = "SelfRelation-Preload") {
            loadFromDisk()
            // Cleared only after loading, so later calls see loaded as true and return early.
            preloading = false
        }
    }

    /**
     * 从磁盘加载本人亲密关系表，只加载一次。
     */
    private fun loadFromDisk() {
        if (loaded) {
            return
        }
        synchronized(this) {
            if (loaded) {
                return
            }
            val json = SpUtils.getInstance().getString(storageKey)
            // An empty entry still marks the table as loaded and leaves it empty.
            if (TextUtils.isEmpty(json)) {
                loaded = true
                return
            }
            val list: List<SelfRelation>? = JsonHelper.getInstance()
                .fromJsonType(json, object : TypeToken<List<SelfRelation>>() {}.type)
            list?.forEach { item ->
                val uid = item.uid
                // Entries without a uid, or with a type of 0 or below, are skipped;
                // replaceBosomRelations applies the same filter.
                if (!uid.isNullOrEmpty() && item.relationType > 0) {
                    relationTypes[uid] = item.relationType
                }
            }
            loaded = true
        }
    }

    private fun persist() {
        // Every caller holds the lock, so the generation, key and snapshot all match the change
        // just made.
        val persistGeneration = generation
        val key = storageKey
        val snapshot = copyRelations()
        saveGeneration++
        val saveToken = saveGeneration
        EventBusHelper.post(SelfRelationChangedEvent())
        CoroutineManager.runIO(name = "SelfRelation-Persist") {
            if (persistGeneration != generation) {
                return@runIO
            }
            // Example: two quick changes get tokens 5 and 6; when the job for 5 runs,
            // saveGeneration is already 6, so only the job for 6 writes its snapshot.
            if (saveToken != saveGeneration) {
                return@runIO
            }
            SpUtils.getInstance().put(key, JsonHelper.getInstance().toJson(snapshot))
        }
    }

    /**
     * 用服务端返回的列表全量替换本地表，忽略关系型不大于 0 的项。
     */
    private fun replaceBosomRelations(list: List<SelfRelation>?) {
        synchronized(this) {
            relationTypes.clear()
            list?.forEach { item ->
                val uid = item.uid
                if (!uid.isNullOrEmpty() && item.relationType > 0) {
                    relationTypes[uid] = item.relationType
                }
            }
            // Setting loaded here makes a later loadFromDisk return early instead of adding older
            // disk entries to the server data.
            loaded = true
            persist()
        }
    }

    fun getRelationType(uid: String?): Int {
        if (uid.isNullOrEmpty()) {
            return 0
        }
        if (!loaded) {
            preloadAsync()
            return 0
        }
        return relationTypes[uid] ?: 0
    }

    fun isRelatedTo(uid: String?): Boolean = getRelationType(uid) > 0

    /**
     * 表内是否存在关系型为 [relationType] 的用户。
     *
     * 与 [getRelationType] 相同：未加载时触发预加载并返回 false。
     */
    fun hasRelationType(relationType: Int): Boolean {
        if (relationType <= 0) {
            return false
        }
        if (!loaded) {
            preloadAsync()
            return false
        }
        return relationTypes.values.any { it == relationType }
    }

    /**
     * 从服务端拉取本人亲密关系列表并全量替换本地表。
     */
    fun refreshFromServer() {
        // Generation is read before the request is sent, so a clear during the call causes the
        // response to be dropped.
        val refreshGeneration = generation
        preloadAsync()
        // A call made while a request is running does nothing further and gets no result of its
        // own.
        if (requesting) {
            return
        }
        requesting = true
        GetBosomFriendRelationListRequest().execute(object : ApiCallback<SelfRelationListData>() {
            override fun onSuccess(code: Int, data: SelfRelationListData?) {
                super.onSuccess(code, data)
                if (data == null) {
                    return
                }
                if (refreshGeneration != generation) {
                    return
                }
                replaceBosomRelations(data.lists)
            }

            override fun onFinish() {
                super.onFinish()
                requesting = false
            }
        })
    }

    /**
     * 根据亲密关系变更通知更新本地表（subType 1 为新增，2 为删除）。
     * 不改变 generation 与 requesting 状态。
     */
    fun applyFriendUpdate(update: RelationBosomFriendUpdate?) {
        if (update == null) {
            return
        }
        val uid = update.uid
        if (uid.isNullOrEmpty()) {
            return
        }
        // 关系型为空时按 0 处理：新增分支跳过写入，删除分支直接移除已有记录。
        val relationType = update.relationType ?: 0
        // Loads the stored table on the caller's thread first, so a later disk load cannot re-add
        // an entry this update removes.
        loadFromDisk()
        synchronized(this) {
            // Any subType other than 1 or 2 leaves the table unchanged and persists nothing.
            when (update.subType) {
                1 -> {
                    if (relationType > 0) {
                        relationTypes[uid] = relationType
                        persist()
                    }
                }

                // Example: a stored type 3 is removed by a delete that carries 3 or no type, while
                // a delete that carries 5 is ignored.
                2 -> {
                    // 本地没有该记录时直接丢弃。
                    val existing = relationTypes[uid]
                    if (existing == null) {
                        return@synchronized
                    }
                    // 命令中的关系型与本地记录不一致时丢弃，否则移除该记录。
                    if (relationType > 0 && existing != relationType) {
                        return@synchronized
                    }
                    relationTypes.remove(uid)
                    persist()
                }
            }
        }
    }

    private fun copyRelations(): List<SelfRelation> {
        // Builds separate SelfRelation objects, so the IO write serializes a fixed copy instead of
        // the live map.
        val result = ArrayList<SelfRelation>(relationTypes.size)
        for ((uid, type) in relationTypes) {
            result.add(
                SelfRelation().apply {
                    this.uid = uid
                    this.relationType = type
                },
            )
        }
        return result
    }
}
