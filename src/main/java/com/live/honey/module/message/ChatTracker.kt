/*
 * Builds analytics events for chat, calls and message lists and hands each one to BaseTracker.send
 * under a fixed event name. Parameters go either into an ArrayMap passed to send or through send's
 * builder block. Nullable inputs become strings or fixed defaults such as "0", "1000" or an empty
 * target id. The get* helpers map relationship and message data onto short string codes that
 * callers pass back in. The object holds no state of its own beyond what BaseTracker provides.
 */
package com.live.honey.module.message

import abtest.AbTestManager
import account.AccountManager2
import android.util.ArrayMap
import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import app.emotion.Intimacy
import com.live.honey.bean.Relationship
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.module.cloudim.table.TableIMData
import tracker.BaseTracker

object ChatTracker : BaseTracker() {

    /**
     * Exposed as a static field through JvmField so Java code can write ChatTracker.instance.
     */
    @JvmField
    val instance = this

    /**
     * A null actionType1 is sent as "0", and relationship is sent as its decimal string.
     */
    fun trackImSend(actionType: String, actionType1: Int?, relationship: Int) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType)
        map.put("action_type1", (actionType1 ?: 0).toString())
        map.put("action_type2", relationship.toString())
        send("im_send", map)
    }

    fun trackImTabClick(type: String) {
        send("click_imtab_type") {
            put("imtab_type", type)
        }
    }

    /**
     * Null arguments are still put under their keys, as null values.
     */
    fun trackVoiceCallWaiting(actionScene: Int?, actionType: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_scene", actionScene?.toString())
        map.put("action_type", actionType?.toString())
        send("click_voicecall_waiting", map)
    }

    /**
     * A missing relation counts as relationship 3. Friends give "1". Otherwise isMatched true
     * gives "2", and everything else also gives "1", so only a matched non-friend yields "2".
     */
    fun getRelationType(infoData: ChatInitInfoBean?): String {
        val relationship = infoData?.relation?.relationShip ?: 3
        return if (Relationship.isFriend(relationship)) {
            "1"
        } else if (infoData?.relation?.isMatched == true) {
            "2"
        } else {
            "1"
        }
    }

    /**
     * A null relationship is checked as 3; a friend gives "1" and anything else "2".
     */
    fun getFriendType(relationship: Int?): String {
        return if (Relationship.isFriend(relationship ?: 3)) {
            "1"
        } else {
            "2"
        }
    }

    /**
     * Maps type 2 to "2" and type 4 to "3"; any other type, for example 3, gives "1".
     */
    fun getMessageType(data: TableIMData): String {
        return when (data.type) {
            2 -> "2"
            4 -> "3"
            else -> "1"
        }
    }

    fun trackSourceAction(action: String, targetId: String?, source: String?) {
        send(action) {
            put("target_id", targetId)
            put("source", source)
        }
    }

    /**
     * Here a missing relation counts as 0. identify and userIdentity are interpolated as strings,
     * and "1000" is sent when the remote profile is absent.
     */
    fun trackRelationAction(action: String, infoData: ChatInitInfoBean?) {
        val isFriend = Relationship.isFriend(infoData?.relation?.relationShip ?: 0)
        send(action) {
            put("action_type3", if (isFriend) "1" else "2")
            put("target_id", infoData?.remoteProfile?.uid ?: "")
            put("action_type1", infoData?.remoteProfile?.let { "${it.identify}" } ?: "1000")
            put("action_scene1", infoData?.remoteProfile?.let { "${it.userIdentity}" } ?: "1000")
        }
    }

    fun trackTargetAction(action: String, targetId: String?) {
        send(action) {
            put("target_id", targetId ?: "")
        }
    }

    fun trackCallPopup(actionScene: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_scene", actionScene?.toString())
        send("show_call_popup", map)
    }

    fun trackShowChat(chatInfoBean: ChatInitInfoBean?) {
        val isFriend = Relationship.isFriend(chatInfoBean?.relation?.relationShip ?: 0)
        // Both lookups key on the remote uid, which is null when chatInfoBean or its profile is
        // missing.
        val sessionInfo: ChatSessionInfo? = ImManager.storeDao().getByUid(chatInfoBean?.remoteProfile?.uid)
        val intimacy: Intimacy? = ImManager.sessionDao().getById(chatInfoBean?.remoteProfile?.uid)
        val intimacyLevel = intimacy?.level ?: 0
        // A task counts only when taskStatus is exactly 1; the anchor task needs isShow and a
        // count above 0.
        val hasTask = (sessionInfo?.taskStatus ?: 0) == 1
        val anchorTask = chatInfoBean?.chatAnchorTask
        val hasAnchorTask = anchorTask != null && anchorTask.isShow && anchorTask.count > 0

        // An unidentified account always gives "4". Otherwise both tasks give "3", only the stored
        // task gives "1", only the anchor task gives "2" and neither gives "4". For example,
        // taskStatus 1 with an anchor count of 0 gives "1".
        val crystalRewards = if (!AccountManager2.isIdentified()) {
            "4"
        } else if (hasTask && hasAnchorTask) {
            "3"
        } else if (hasTask) {
            "1"
        } else if (hasAnchorTask) {
            "2"
        } else {
            "4"
        }

        send("show_chat") {
            put("action_type2", "1")
            put("action_type", if (isFriend) "1" else "2")
            put("target_id", chatInfoBean?.remoteProfile?.uid ?: "")
            put("crystal_rewards", crystalRewards)
            // intimacy_level is put as an Int, unlike the string values beside it.
            put("intimacy_level", intimacyLevel)
        }
    }

    fun trackNewChat(actionType: String, actionType2: Int? = 0) {
        send("show_chat_newchat") {
            put("action_type", actionType)
            put("action_type2", actionType2?.toString())
        }
    }

    fun trackRelationshipsList(mType: Int) {
        // The A/B flag is read on every call, even for mType values whose scene does not depend on
        // it.
        val isNewListEnabled = AbTestManager.isEnabled()

        // Types 2 and 3 shift with the flag: mType 2 gives 5 when enabled and 3 when not, and
        // mType 3 gives 3 when enabled and 4 when not. Unknown types fall back to 1.
        val actionScene = when (mType) {
            0 -> 1
            1 -> 2
            2 -> if (isNewListEnabled) 5 else 3
            3 -> if (isNewListEnabled) 3 else 4
            4 -> 4
            else -> 1
        }

        val map = ArrayMap<String, Any?>()
        map.put("action_scene", actionScene.toString())
        send("show_relationshipslist", map)
    }

    fun trackFirstMessage(type: String, type1: String, actionScene1: Int?, greetingSource: String?, targetId: String?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", type)
        map.put("action_type1", type1)
        // action_scene comes from the signed-in user's identity, or "0" when there is no current
        // user.
        map.put("action_scene", AccountManager2.getCurrentUser()?.userIdentity?.toString() ?: "0")
        map.put("action_scene1", actionScene1?.toString() ?: "0")
        map.put("greeting_source", greetingSource ?: "0")
        map.put("target_id", targetId ?: "")
        send("state_message_first", map)
    }

    /**
     * Keys are shifted from the parameter names: actionScene1 goes to action_scene and
     * actionScene2 to action_scene1.
     */
    fun trackMessageReceived(actionType: String, actionType1: Int?, actionType2: String, actionScene1: Int?, actionScene2: Int?, targetId: String?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType)
        map.put("action_type1", actionType1?.toString())
        map.put("action_type2", actionType2)
        map.put("action_scene", actionScene1?.toString())
        map.put("action_scene1", actionScene2?.toString())
        map.put("target_id", targetId ?: "")
        send("state_message_received", map)
    }

    /**
     * Keys again differ from the parameter names: actionType goes to action_type1, actionScene to
     * action_scene1, actionScene1 to action_scene2 and actionType1 to action_type2.
     */
    fun trackCallRing(actionType: Int?, actionScene: Int?, actionScene1: Int?, actionType1: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type1", actionType?.toString())
        map.put("action_scene1", actionScene?.toString())

        map.put("action_scene2", actionScene1?.toString())
        map.put("action_type2", actionType1?.toString())
        send("click_call_ring", map)
    }

    fun trackCallInvite(actionType: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType?.toString())
        send("click_call_invite", map)
    }

    fun trackCallRingTimeout(actionType: Int?, actionScene: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type1", actionType?.toString())
        map.put("action_scene1", actionScene?.toString())
        send("status_callring_timeout", map)
    }

    /**
     * Generic sender for events that carry only action_type; the event name comes from the caller.
     */
    fun trackActionType(action: String, actionType: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType?.toString())
        send(action, map)
    }

    fun trackCallPopupRing(actionType: Int?, actionScene: Int?) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType?.toString())
        map.put("action_scene", actionScene?.toString())
        send("click_callpopup_ring", map)
    }

    fun trackGiftTab(actionType3: String, targetId: String?, actionType1: Int?, actionScene1: Int?) {
        send("click_im_bar_gift_tab") {
            put("action_type3", actionType3)
            put("target_id", targetId ?: "")
            put("action_type1", actionType1?.toString())
            put("action_scene1", actionScene1?.toString())
        }
    }

    /**
     * key is the event name itself, not a parameter key; tabId is sent under tab_id.
     */
    fun trackTab(key: String, tabId: String?) {
        val map = ArrayMap<String, Any?>()
        map.put("tab_id", tabId)
        send(key, map)
    }

    fun trackActivityLink(actionType: Int?, actionType2: Int?) {
        send("click_im_activitylink") {
            put("action_type", actionType?.toString())
            put("action_type2", actionType2?.toString())
        }
    }

    fun trackImListChat(actionType2: String?, actionType: String, targetId: String?) {
        send("click_imlist_chat") {
            put("action_type2", actionType2)
            put("action_type", actionType)
            put("target_id", targetId ?: "")
        }
    }

    /**
     * Parameters land under shifted keys: identity goes in action_type2, actionType2 in
     * action_type3 and actionType3 in action_scene1. A null imType becomes "99".
     */
    fun trackClickSend(
        actionType: String,
        imType: Int?,
        identity: Int,
        actionType2: Int,
        actionType3: Int,
        targetId: String? = "",
        date: Int? = 0,
        conversationFirst: String? = null,
        messageFirst: String? = null,
        intimacyLevel: Int? = 0
    ) {
        val map = ArrayMap<String, Any?>()
        map.put("action_type", actionType)
        map.put("action_type1", (imType ?: 99).toString())
        map.put("action_type2", identity.toString())
        map.put("action_type3", actionType2.toString())
        map.put("action_scene1", actionType3.toString())
        map.put("target_id", targetId ?: "")

        // date is sent under im_type as an Int, defaulting to 0. The first-message flags default
        // to "1000" and intimacy_level to 0.
        map.put("im_type", date ?: 0)
        map.put("conversation_first_message", conversationFirst ?: "1000")
        map.put("user_first_message", messageFirst ?: "1000")
        map.put("intimacy_level", intimacyLevel ?: 0)
        send("click_im_send", map)
    }

    /**
     * Same relation and profile handling as trackRelationAction, but without action_scene1.
     */
    fun trackGiftMessageClick(infoData: ChatInitInfoBean?) {
        val isFriend = Relationship.isFriend(infoData?.relation?.relationShip ?: 0)
        send("im_send_gift_message_click") {
            put("action_type3", if (isFriend) "1" else "2")
            put("target_id", infoData?.remoteProfile?.uid ?: "")
            put("action_type1", infoData?.remoteProfile?.let { "${it.identify}" } ?: "1000")
        }
    }
}
