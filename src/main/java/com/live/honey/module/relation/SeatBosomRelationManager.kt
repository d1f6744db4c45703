/*
 * Keeps an in-memory map from each seat user's uid to that user's bosom relation list, and answers
 * lookups of the relation type between two uids. The map is filled by single pushes, by server
 * list replacements and by the link list. The map and the friend-uid set are only touched under
 * lock, and addRelation and replaceRelations post SeatBosomRelationChangedEvent after the lock is
 * released. The friend set is rebuilt from the link list and decides which cached entries are
 * dropped, both by trimming and by updateFromLinkList. A reset bumps generation so that a list
 * request already in flight cannot write back.
 */
package com.live.honey.module.relation

import com.live.honey.bean.relation.SeatBosomItem
import com.live.honey.bean.relation.SeatBosomRelation
import com.live.honey.bean.relation.SeatBosomRelationListData
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.proto.Live
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper
import life.LifeHoldable
import relation.GetRoomMicRelationListRequest

/**
 * 座位亲密关系缓存。
 *
 * - 持有座位亲密关系缓存（[relations]）与座位用户 uid 集合（[friendUids]）
 * - 通过 [generation] 丢弃重置前发出的请求回调
 */
object SeatBosomRelationManager {

    /**
     * Lets only one list request run at a time; it is cleared in onFinish or by reset.
     */
    @Volatile
    private var loading = false
    private var generation = 0
    private val lock = Any()
    /**
     * Insertion order lets trimming remove the oldest non-seated entries first, and overwriting an
     * existing uid keeps its original position.
     */
    private val relations = LinkedHashMap<String, SeatBosomRelation>()
    private val friendUids = HashSet<String>()

    /** 写入单条座位关系并记录其 uid，随后通知刷新。 */
    fun addRelation(relation: SeatBosomRelation?) {
        val value = relation ?: return
        synchronized(lock) {
            putRelation(value)
            val uid = value.uid
            if (!uid.isNullOrEmpty()) {
                friendUids.add(uid)
            }
            trimRelations()
        }
        EventBusHelper.post(SeatBosomRelationChangedEvent())
    }

    /** 将服务端下发的连麦用户关系转换后写入缓存。 */
    fun applyRoomMicRelations(data: Live.RoomMicUserRelationList?) {
        data ?: return
        val relation = SeatBosomRelation().apply {
            uid = data.uid
            bosoms = data.bosomsList.map { user ->
                SeatBosomItem().apply {
                    uid = user.uid
                    relationType = user.relationType
                }
            }
        }
        addRelation(relation)
    }

    fun reset() {
        loading = false
        // 递增 generation，使进行中的请求回调不再更新状态。
        generation++
        synchronized(lock) {
            relations.clear()
            friendUids.clear()
        }
    }

    private fun trimRelations() {
        // Trims only above 100 entries, and never while the friend set is empty, because then
        // every entry would count as obsolete.
        if (relations.size <= 100 || friendUids.isEmpty()) {
            return
        }
        // The keys are copied into a list first, so removal does not change the map while it is
        // being iterated. Example: 130 entries with 70 not in friendUids removes the first 50 of
        // those and leaves 80; with 20 obsolete, all 20 go and 110 remain.
        val obsolete = relations.keys.filter { it !in friendUids }
        obsolete.take(50).forEach(relations::remove)
    }

    fun requestRelations(lifecycle: LifeHoldable?) {
        if (loading) {
            return
        }
        loading = true
        val requestGeneration = generation
        GetRoomMicRelationListRequest()
            .holdBy(lifecycle)
            .execute(object : ApiCallback<SeatBosomRelationListData>() {
                override fun onSuccess(code: Int, data: SeatBosomRelationListData?) {
                    super.onSuccess(code, data)
                    // A reset after the request started makes this response stale, so it is
                    // dropped.
                    if (requestGeneration != generation) {
                        return
                    }
                    replaceRelations(data?.lists)
                }

                override fun onFinish() {
                    super.onFinish()
                    loading = false
                }
            })
    }

    fun getRelationType(uid: String?, targetUid: String?): Int {
        if (uid.isNullOrEmpty() || targetUid.isNullOrEmpty()) {
            return 0
        }
        synchronized(lock) {
            // Returns 0 when the owner has no cached entry or the target is not among its bosoms.
            return relations[uid]
                ?.bosoms
                ?.firstOrNull { it.uid == targetUid }
                ?.relationType ?: 0
        }
    }

    /**
     * 以连麦列表中的用户 uid 重建 [friendUids]，并移除不在其中的 [relations] 缓存。
     */
    fun updateFromLinkList(linkedList: List<LinkDataBean>?) {
        synchronized(lock) {
            friendUids.clear()
            linkedList.orEmpty().mapNotNull { it.user?.uid }
                .filter { it.isNotEmpty() }
                .forEach(friendUids::add)
            // 剔除不在集合中的座位关系缓存。
            relations.keys.removeAll { it !in friendUids }
        }
    }

    private fun putRelation(relation: SeatBosomRelation) {
        val uid = relation.uid
        if (uid.isNullOrEmpty()) {
            return
        }
        // Entries without a uid are never cached, so they cannot be looked up or trimmed.
        relations[uid] = relation
    }

    fun replaceRelations(items: List<SeatBosomRelation>?) {
        synchronized(lock) {
            relations.clear()
            items.orEmpty().forEach(::putRelation)
            trimRelations()
        }
        EventBusHelper.post(SeatBosomRelationChangedEvent())
    }
}
