/*
 * Applies group-info updates, which arrive as type 10001: it parses the payload into
 * GroupInfoUpdate, writes the group info to the group table and to ImManager, then posts a
 * GroupInfoEvent carrying the same info for listeners.
 */
package com.live.honey.module.cloudim.handler.group

import app.emotion.ImManager
import app.group.event.GroupInfoEvent
import app.im.JsonParser
import com.live.honey.bean.group.GroupInfoUpdate
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.module.cloudim.table.GroupTableHelper
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 群信息更新处理器
 */
internal class GroupInfoUpdateHandler : MessageFilter.FilterCallback {
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val data = JsonParser.parseJson(String(message.customData), GroupInfoUpdate::class.java)
        // Returns true even when parsing fails, so the dispatcher treats the message as handled.
        if (data !is GroupInfoUpdate) return true
        val groupInfo = data.groupInfo
        GroupTableHelper.asyncUpdateGroupInfo(groupInfo)
        ImManager.saveGroupInfo(groupInfo)
        EventBusHelper.post(GroupInfoEvent(groupInfo))
        return true
    }

    override fun matchesType(type: Int) = type == 10001
}
