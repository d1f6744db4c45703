/*
 * Handles type 32 messages by parsing an ImUserRelationShip payload and passing its remoteId and
 * relationship to ImManager.updateRelationship. Payloads that do not parse change nothing, and
 * true is still returned.
 */
package app.im.handler

import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImUserRelationShip
import app.emotion.ImManager
import im.filter.MessageFilter.FilterCallback

class RelationShipMessageHandler: FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 32
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val action = JsonParser.parseJson(msg, ImUserRelationShip::class.java)
        if (action is ImUserRelationShip) {
            ImManager.updateRelationship(action.remoteId, action.relationship)
        }
        return true
    }

}
