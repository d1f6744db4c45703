package com.live.honey.bean.group

import android.os.Parcelable
import com.live.honey.bean.User
import com.live.honey.module.cloudim.table.TableGroup
import kotlinx.parcelize.Parcelize

/**
 * 群信息。isMute and maxUserCnt stay null until the server sends them.
 */
@Parcelize
data class GroupInfo(
    var groupId: String? = null,
    var cover: String? = null,
    var name: String? = null,
    var isMute: Int? = null,
    var maxUserCnt: Int? = null,
    var userCnt: Int = 0,
    var masterUid: String? = null,
    var type: Int = 0,
    var user: User? = null,
) : Parcelable

/**
 * The group as the local table stores it.
 */
fun TableGroup.constructGroupInfo(): GroupInfo =
    GroupInfo(groupId = id, cover = icon, name = name, isMute = isMute, maxUserCnt = maxUserCount, masterUid = masterUid)

/**
 * Merges an update into the current info: the fields the update carries win, the others are kept.
 */
@JvmName("mergeInto")
fun GroupInfo?.constructGroupInfo(update: GroupInfo?): GroupInfo? = constructGroupInfo(this, update)

fun constructGroupInfo(current: GroupInfo?, update: GroupInfo?): GroupInfo? {
    if (update == null) return current
    if (current == null) return update
    return current.copy(
        groupId = update.groupId ?: current.groupId,
        cover = update.cover ?: current.cover,
        name = update.name ?: current.name,
        isMute = update.isMute ?: current.isMute,
        maxUserCnt = update.maxUserCnt ?: current.maxUserCnt,
        userCnt = if (update.userCnt > 0) update.userCnt else current.userCnt,
        masterUid = update.masterUid ?: current.masterUid,
        type = if (update.type != 0) update.type else current.type,
        user = update.user ?: current.user,
    )
}

/**
 * The locally stored group, shown before the server answers.
 */
fun TableGroup.constructGroupInfoData(): GroupInfoData = GroupInfoData(info = constructGroupInfo())
