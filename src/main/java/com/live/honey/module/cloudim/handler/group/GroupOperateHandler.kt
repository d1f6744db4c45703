/*
 * Handles group-operation messages, which arrive as type 10002: it reads the reason and group id
 * from the payload's detail, wraps the id in an otherwise empty GroupInfo, and posts a
 * GroupCountEvent.
 */
package com.live.honey.module.cloudim.handler.group

import app.group.event.GroupCountEvent
import app.im.JsonParser
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.GroupOperateData
import com.live.honey.bean.im.CloudIMMessage
import eventbus.EventBusHelper
import im.filter.MessageFilter

/**
 * 群操作消息处理器
 */
internal class GroupOperateHandler : MessageFilter.FilterCallback {
    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val data = JsonParser.parseJson(String(message.customData), GroupOperateData::class.java)
        if (data !is GroupOperateData) return true
        
        // A missing detail leaves both reason and groupId null, and the event is still posted.
        val reason = data.detail?.reason
        val groupInfo = GroupInfo().apply {
            groupId = data.detail?.groupId
        }
        EventBusHelper.post(GroupCountEvent(reason, groupInfo))
        return true
    }

    override fun matchesType(type: Int) = type == 10002
}
