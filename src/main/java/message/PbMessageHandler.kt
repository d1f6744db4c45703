/*
 * Unpacks protobuf group payloads from cloud IM messages into typed room messages and posts each
 * one to the event bus. matchesType parses the group and skips units whose id was already seen. It
 * converts each remaining unit through toRoomMessage, stamps it with the group's server time, room
 * id and platform flag, then posts it. Seen ids live in seenMsgIds across calls on the same
 * handler.
 */
package message

import android.text.TextUtils
import app.log.LoganLogger
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbBackpackNum
import com.live.honey.live.proto.PbChatMsg
import com.live.honey.live.proto.PbGift
import com.live.honey.live.proto.PbLevelProcessMessage
import com.live.honey.live.proto.PbRoomMessage
import com.live.honey.live.proto.PbServiceNotice
import com.live.honey.live.proto.PbUpgrade
import eventbus.EventBusHelper as EventBus
import im.filter.MessageFilter

class PbMessageHandler : MessageFilter() {

    companion object

    /**
     * Holds recently seen message ids in arrival order. Trimming drops the oldest ids, so those
     * can pass again later.
     */
    val seenMsgIds = arrayListOf<String>()
    override fun matchesType(message: CloudIMMessage, messageType: Int): Boolean {
        val group = Live.Group.parseFrom(message.customData) ?: return false
        LoganLogger.debug("PbMessageHandler", "groupSize =" + group.unitsList.size)
        for (unit in group.unitsList) {
            if (unit == null) continue
            val msgId = unit.getMsgId()
            if (seenMsgIds.contains(msgId)) continue
            // Empty ids are never recorded, so units without an id are never deduplicated.
            if (!TextUtils.isEmpty(msgId)) {
                seenMsgIds.add(msgId)
                // At 1001 entries the oldest 800 are dropped, which leaves the newest 201.
                if (seenMsgIds.size > 1000) {
                    seenMsgIds.subList(0, 800).clear()
                }
            }
            // Units of unknown type or that fail to parse are skipped, but their id stays
            // recorded.
            val pbRoomMessage = toRoomMessage(unit) ?: continue
            pbRoomMessage.msgId = msgId
            pbRoomMessage.msgTime = group.serverTime
            pbRoomMessage.roomId = group.roomId
            pbRoomMessage.isAllPlatform = group.isAllPlatform
            pbRoomMessage.isInRoom = false
            EventBus.post(pbRoomMessage)
            LoganLogger.debug("PbMessageHandler", "type = " + unit.type + ", pbRoomMessage = " + pbRoomMessage)
        }
        // Returns true for any parsed group, even when every unit was skipped.
        return true
    }

    override fun isTypeAllowed(type: Int): Boolean {
        return 9 == type
    }
    /**
     * Parses the unit's packed object bytes into the protobuf that matches its type and wraps it.
     * A parse error is logged at info and gives null, so one bad unit does not stop the loop.
     */
    fun toRoomMessage(unit: Live.Unit): PbRoomMessage<*>? {
        return try {
            when (unit.type) {
                Live.Type.UPGRADE_ANIMATION -> PbUpgrade(Live.upgradeAnimation.parseFrom(unit.getObject().value))
                Live.Type.BACKPACK_NUM -> PbBackpackNum(Live.BackpackNum.parseFrom(unit.getObject().value))
                Live.Type.WEALTH_LEVEL_PROCESS -> PbLevelProcessMessage(Live.LevelProcess.parseFrom(unit.getObject().value))
                Live.Type.Chat_MSG -> PbChatMsg(Live.ChatMsg.parseFrom(unit.getObject().value))
                Live.Type.GIFT -> PbGift(Live.Gift.parseFrom(unit.getObject().value))
                Live.Type.SERVICE_NOTICE    ->PbServiceNotice(Live.ServiceNotice.parseFrom(unit.getObject().value))
                else -> {
                    null
                }
            }

        } catch (e: Exception) {
            LoganLogger.info("PbMessageHandler", "PbRoomMessage: $e")
            null
        }
    }
}
