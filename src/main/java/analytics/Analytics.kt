/*
 * Each report method sends one event through send, with a block that fills the property map. The
 * keys are generic (action_type to action_type3, action_identity, action_scene, action_scene1,
 * action_src), so one key carries different data in different events. Changing which argument goes
 * to which key changes what is reported.
 */
package analytics

import tracker.BaseTracker

/**
 * Events of the match screen: the card steps, swipes and shown cards, the boost entry and the
 * match-success dialog. Integer codes are sent as their decimal strings.
 */
object Analytics : BaseTracker() {

    /**
     * Event names, passed as the action of each report.
     */
    private const val ACTION_STEP = "match_card_step"
    private const val ACTION_SWIPE = "slide_card"
    private const val ACTION_SWIPE_DETAIL = "slide_card_detail"
    private const val ACTION_CARD_APPEARED = "show_card"
    private const val ACTION_MATCH_MESSAGE = "send_match_message"
    private const val ACTION_MATCH_SHOW = "show_match_success"

    fun reportStep(step: Int) {
        // Example: step 3 is sent as action_type "3".
        send(ACTION_STEP) { it["action_type"] = step.toString() }
    }

    /** An event of the boost entry, with the boost state at that time. */
    fun reportEvent(action: String, boostState: Int) {
        // Here the event name comes from the caller rather than from the constants above.
        send(action) { it["action_type"] = boostState.toString() }
    }

    fun reportSwipe(direction: Int, isLike: Int, scene: String?, userIdentity: Int) {
        send(ACTION_SWIPE) {
            it["action_type"] = direction.toString()
            it["action_type1"] = isLike.toString()
            // The scene is passed through unchanged and may be null.
            it["action_scene"] = scene
            it["action_identity"] = userIdentity.toString()
        }
    }

    fun reportSwipeDetail(isLike: Int, userIdentity: Int, scene: String?, isWealth: Int) {
        send(ACTION_SWIPE_DETAIL) {
            it["action_type"] = isLike.toString()
            it["action_identity"] = userIdentity.toString()
            it["action_scene"] = scene
            // Here action_type1 is the wealth flag, but in reportSwipe it is the like flag.
            it["action_type1"] = isWealth.toString()
        }
    }

    fun reportCardAppeared(cardType: Int, userIdentity: Int, isWealth: Int, isLike: Int, isLiving: Int) {
        send(ACTION_CARD_APPEARED) {
            it["action_type"] = cardType.toString()
            it["action_identity"] = userIdentity.toString()
            // In this event, action_type1 to action_type3 hold the wealth, like and live flags in
            // that order.
            it["action_type1"] = isWealth.toString()
            it["action_type2"] = isLike.toString()
            it["action_type3"] = isLiving.toString()
        }
    }

    fun reportMatchMessage(origin: Int, userIdentity: Int, source: Int, identity: Int, giftType: Int, content: Int) {
        send(ACTION_MATCH_MESSAGE) {
            it["action_type"] = origin.toString()
            it["action_identity"] = userIdentity.toString()
            // source and identity go to the scene keys, not the type keys.
            it["action_scene"] = source.toString()
            it["action_scene1"] = identity.toString()
            it["action_type1"] = giftType.toString()
            it["action_type2"] = content.toString()
        }
    }

    fun reportMatchShow(
        isLiveView: Int,
        userIdentity: Int,
        source: Int,
        emotionIdentity: Int,
        subtype: Int,
        giftType: Int,
        matchSrc: String?,
    ) {
        send(ACTION_MATCH_SHOW) {
            it["action_type"] = isLiveView.toString()
            it["action_identity"] = userIdentity.toString()
            it["action_scene"] = source.toString()
            it["action_scene1"] = emotionIdentity.toString()
            it["action_type1"] = subtype.toString()
            it["action_type2"] = giftType.toString()
            it["action_src"] = matchSrc
        }
    }
}
