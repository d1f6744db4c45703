/*
 * Decodes type 35 payloads as RelationBosomFriendUpdate and applies each parsed update directly.
 * Nothing is posted on the event bus, and true is returned in every case.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.RelationBosomFriendUpdate
import com.live.honey.module.relation.SelfRelationManager
import im.filter.MessageFilter.FilterCallback

/**
 * 贴心好友（type=35）更新，交由 [SelfRelationManager] 处理。
 */
class BosomFriendHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 35
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        // A message with null custom data is skipped but still returns true, the same result as a
        // payload that fails to parse.
        val customData = message.customData ?: return true
        val msg = String(customData, Charsets.UTF_8)
        val content = JsonParser.parseJson(msg, RelationBosomFriendUpdate::class.java)
        if (content is RelationBosomFriendUpdate) {
            SelfRelationManager.applyFriendUpdate(content)
        }
        return true
    }
}
