/*
 * Sends analytics events through BaseTracker.send: each function gives an event name and fills a
 * string-keyed parameter map in the lambda. The generic helpers take the event name from the
 * caller, while the report functions fix the event name and put their arguments under keys such as
 * action_scene and action_type.
 */
package com.live.honey.module.feed

import tracker.BaseTracker

object MomentTracker : BaseTracker() {

    /**
     * Nullable Ints go through toString, so a null is sent as the text "null" rather than dropped;
     * only scene1 is left out when null.
     */
    fun sendAction(action: String, actionTyp: Int?, scene: Int?, scene1: String? = null) {
        send(action) {
            it["action_type"] = actionTyp.toString()
            it["action_scene"] = scene.toString()
            scene1?.let { scene1 -> it["action_scene1"] = scene1 }
        }
    }

    fun sendActionWithType(action: String, actionTyp: Int?, actionScene: Int?) {
        send(action) {
            it["action_type"] = actionTyp.toString()
            // Unlike sendAction, a null actionScene leaves the action_scene key out, while a null
            // actionTyp is still sent as "null".
            actionScene?.let { scene -> it["action_scene"] = scene.toString() }
        }
    }

    fun sendActionWithScene(action: String, actionScene: Int?) {
        send(action) {
            it["action_scene"] = actionScene.toString()
        }
    }

    fun reportFollowMoment(type: Int?, scene: Int?) {
        send("click_imtab_followmoment") {
            it["action_type"] = type.toString()
            it["action_scene"] = scene.toString()
        }
    }

    fun reportMomentComment(scene: Int?, actionType: String) {
        send("click_moment_comment") {
            it["action_scene"] = scene.toString()
            it["action_type"] = actionType
        }
    }

    fun reportMomentCommentComment(scene: Int?) {
        send("click_momentcomment_comment") {
            it["action_scene"] = scene.toString()
        }
    }

    fun reportMomentCommentDelete(scene: Int?) {
        send("status_momentcomment_deletesuccess") {
            // The scene argument is stored under action_identity, not action_scene.
            it["action_identity"] = scene.toString()
        }
    }

    fun reportMomentCommentSuccess(type: Int?, scene: Int?) {
        send("status_momentcomment_success") {
            // type goes to action_scene and scene goes to action_type, so
            // reportMomentCommentSuccess(1, 2) sends action_scene "1" and action_type "2".
            it["action_scene"] = type.toString()
            it["action_type"] = scene.toString()
        }
    }

    fun reportPersonalMomentMine(scene: String?) {
        send("show_personalmoment_mine") {
            // The String is stored as given, so a null value is put into the map instead of the
            // text "null".
            it["action_scene"] = scene
        }
    }

    fun reportReleaseEntry(scene: Int) {
        send("click_moment_releaseentry") {
            it["action_scene"] = scene.toString()
        }
    }

    fun reportMomentLink(tabId: String?, scene: Int?) {
        send("click_moment_link") {
            // tabId is stored as given and may be null, while a null scene becomes "null".
            it["tab_id"] = tabId
            it["action_scene"] = scene.toString()
        }
    }

    fun sendBannerAction(action: String, bannerId: String?) {
        send(action) { it["banner_id"] = bannerId }
    }
}
