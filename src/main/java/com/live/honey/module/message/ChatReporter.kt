package com.live.honey.module.message

import com.live.honey.bean.im.ChatInitInfoBean
import tracker.BaseTracker

/**
 * Events of the chat page: gift, call, activity card and task entries.
 */
object ChatReporter : BaseTracker() {

    /** The gift panel tab a chat opens on, by relation: the same codes as ChatTracker.getRelationType. */
    fun getGiftTabType(info: ChatInitInfoBean?): String = ChatTracker.getRelationType(info)

    /** An event about the chat partner of info, with the relation fields. */
    fun reportWithInfo(event: String, info: ChatInitInfoBean?) {
        ChatTracker.trackRelationAction(event, info)
    }

    /** An event about a user. */
    fun reportWithUser(event: String, targetId: String?) {
        ChatTracker.trackTargetAction(event, targetId)
    }

    fun reportGiftClick(tabType: String, targetId: String?, identify: Int?, userIdentity: Int) {
        send("click_im_gift") {
            it["action_type"] = tabType
            it["target_id"] = targetId ?: ""
            it["action_type1"] = identify?.toString() ?: "1000"
            it["action_scene1"] = userIdentity.toString()
        }
    }

    fun reportGiftTaskClick(info: ChatInitInfoBean?) {
        ChatTracker.trackRelationAction("click_im_gift_task", info)
    }

    /** position: where the card was tapped (1: in the chat list). */
    fun reportActivityClick(subType: Int?, position: Int) {
        send("click_im_activity_card") {
            it["action_type"] = (subType ?: 0).toString()
            it["action_scene"] = position.toString()
        }
    }

    /** A call started from the chat: the partner's identity and the price types asked and offered. */
    fun reportCallClick(identify: Int?, userIdentity: Int?, priceType: Int, callPriceType: Int?) {
        send("click_im_call") {
            it["action_type1"] = identify?.toString() ?: "1000"
            it["action_scene1"] = userIdentity?.toString() ?: "1000"
            it["action_type"] = priceType.toString()
            it["action_type2"] = (callPriceType ?: 0).toString()
        }
    }

    /** The server's answer to a call start: 0 started, otherwise the error code. */
    fun reportCallResult(code: Int) {
        send("im_call_result") {
            it["action_result"] = code.toString()
        }
    }
}
