/*
 * Sends two click tracking events through BaseTracker's send, each carrying the given Int as a
 * string, or null when absent.
 */
package com.live.honey.live.component.game

import tracker.BaseTracker

object LiveGameReport : BaseTracker() {

    fun reportClickGameResultSendGift(type: Int?) {
        send("click_lucywheel_sendgift") {
            it["action_type"] = type?.toString()
        }
    }

    fun reportClickGameMute(type: Int?) {
        send("click_game_mute") {
            it["action_result"] = type?.toString()
        }
    }
}
