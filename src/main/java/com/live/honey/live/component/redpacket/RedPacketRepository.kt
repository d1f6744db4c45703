/*
 * Holds one app-wide, in-memory list of red packet beans, matched by redPacketId, that callers
 * replace, upsert, update, prune and read. setAll, upsert and updateStatus re-sort the list
 * afterwards, so claimed packets (receiveStatus 3) always sit after the grabbable ones. Within
 * each group, packets are ordered by receiveStartTime. The removal methods skip sorting, because
 * deleting entries from a sorted list keeps the rest in order. Readers get copies or filtered
 * lists, never the backing list itself.
 */
package com.live.honey.live.component.redpacket

import com.live.honey.live.bean.RedPacketBean
import app.log.LoganLogger

/**
 * 红包状态池：以 redPacketId 为键保存红包列表，每次变更后按 [displayComparator] 复排。
 */
object RedPacketRepository {

    private const val TAG = "RedPacketRepository"

    /** 列表分组：0 = 可抢，优先于 1 = 已领（receiveStatus 为 3） */
    private const val GROUP_ACTIVE = 0
    private const val GROUP_CLAIMED = 1

    /** 先按组（可抢优先），同组内按 receiveStartTime 升序 */
    private val displayComparator =
        compareBy<RedPacketBean>({ groupOf(it) }, { it.receiveStartTime })

    /**
     * Example: packets (status 3, start 5) and (status 0, start 9) map to groups 1 and 0, so the
     * status-0 packet is listed first despite its later start.
     */
    private fun groupOf(bean: RedPacketBean): Int =
        if (bean.receiveStatus == 3) GROUP_CLAIMED else GROUP_ACTIVE

    private val bags = mutableListOf<RedPacketBean>()

    private fun sort() {
        bags.sortWith(displayComparator)
    }

    /**
     * A copy, so callers cannot reorder or mutate the pool's list membership.
     */
    fun snapshot(): List<RedPacketBean> = bags.toList()

    fun activeCount(): Int = activeBags().size

    /** 可抢群：receiveStatus 不为 3 的红包。 */
    fun activeBags(): List<RedPacketBean> = bags.filter { it.receiveStatus != 3 }

    /** 用给定列表整表替换。 */
    fun setAll(list: List<RedPacketBean>?) {
        bags.clear()
        if (!list.isNullOrEmpty()) {
            bags.addAll(list)
        }
        sort()
    }

    /** @return 是否已写入（bag 或其 redPacketId 为空时为 false） */
    fun upsert(bag: RedPacketBean?): Boolean {
        LoganLogger.debug(TAG, "bag = $bag")
        if (bag == null || bag.redPacketId == null) return false
        // Matching by id replaces the whole object, so the list keeps one entry per id, as long as
        // setAll was not given duplicates.
        val index = bags.indexOfFirst { it.redPacketId == bag.redPacketId }
        if (index >= 0) {
            bags[index] = bag
        } else {
            bags.add(bag)
        }
        sort()
        return true
    }

    /** @return 是否找到并更新 */
    fun updateStatus(redPacketId: String?, status: Int): Boolean {
        if (redPacketId == null) return false
        val bag = bags.find { it.redPacketId == redPacketId } ?: return false
        bag.receiveStatus = status
        // 状态翻转后复排，否则列表顺序不联动
        sort()
        return true
    }

    fun remove(redPacketId: String?): Boolean {
        if (redPacketId == null) return false
        // removeAll returns true if at least one entry matched, so false means the id was absent.
        return bags.removeAll { it.redPacketId == redPacketId }
    }

    /** 清场：移除已领（receiveStatus 为 3）及已过期（expireTime 有效且不晚于当前时间）的红包。 */
    fun removeClaimedOrExpired(): Boolean {
        val now = System.currentTimeMillis()
        // The range 1..now treats an expireTime of zero or below as "no expiry". A packet whose
        // expireTime equals now counts as expired.
        return bags.removeAll { bag ->
            bag.receiveStatus == 3 || bag.expireTime in 1..now
        }
    }

    fun clear() {
        bags.clear()
    }

    fun getById(redPacketId: String?): RedPacketBean? {
        if (redPacketId == null) return null
        return bags.find { it.redPacketId == redPacketId }
    }
}
