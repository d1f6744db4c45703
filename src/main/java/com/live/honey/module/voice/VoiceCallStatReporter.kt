/*
 * Reports voice call analytics events through BaseTracker.send: each public method names one event
 * and passes a lambda that fills the map send hands it with that event's parameters. The private
 * put helpers decide how each value lands in the map, turning Int arguments into strings, keeping
 * durations as Long, and choosing per key whether a null becomes null, an empty string or "0".
 * Several helpers write the same keys in the same way, so an event's parameter format depends on
 * which helper its method calls rather than on the key name.
 */
package com.live.honey.module.voice

import android.util.ArrayMap
import tracker.BaseTracker

object VoiceCallStatReporter : BaseTracker() {

    /**
     * Stores a null scene as null, unlike putActionSceneDefault and putActionSceneOnly, which
     * substitute "0".
     */
    private fun putActionScene(actionScene: String?, map: ArrayMap<String, Any?>) {
        map.put("action_scene", actionScene)
    }

    /**
     * A null pop type becomes "0"; putPopTypeDefault does the same.
     */
    private fun putPopType(popType: String?, map: ArrayMap<String, Any?>) {
        map.put("pop_type", popType ?: "0")
    }

    /**
     * Only action_type may stay null; null target and call ids become empty strings, so those keys
     * always carry a string.
     */
    private fun putCallReviewFields(actionType: Int?, targetId: String?, callId: String?, actionResult: String, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
        map.put("target_id", targetId ?: "")
        map.put("call_id", callId ?: "")
        map.put("action_result", actionResult)
    }

    private fun putButtonType(buttonType: String, map: ArrayMap<String, Any?>) {
        map.put("button_type", buttonType)
    }

    private fun putEntranceType(entranceType: String?, map: ArrayMap<String, Any?>) {
        map.put("entrance_type", entranceType)
    }

    /**
     * Both parameters are non-nullable, so list_type and button_type always hold the caller's
     * strings.
     */
    private fun putListAndButtonType(listType: String, buttonType: String, map: ArrayMap<String, Any?>) {
        map.put("list_type", listType)
        map.put("button_type", buttonType)
    }

    private fun putActionTypeString(actionType: String?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType)
    }

    private fun putActionTypeInt(actionType: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
    }

    /**
     * Duration is stored as a Long while the two Int fields become strings or null, so call_scene
     * 2 is sent as "2".
     */
    private fun putSceneAndActionType2Duration(callScene: Int?, actionType2: Int?, duration: Long, map: ArrayMap<String, Any?>) {
        map.put("call_scene", callScene?.toString())
        map.put("action_type2", actionType2?.toString())
        map.put("duration", duration)
    }

    private fun putActionSceneDefault(actionScene: String?, map: ArrayMap<String, Any?>) {
        map.put("action_scene", actionScene ?: "0")
    }

    /**
     * action_scene1 and anchor_state are non-null parameters, so these two keys always hold
     * strings.
     */
    private fun putActionTypeScene1AndAnchor(actionType: Int?, actionScene1: String, anchorState: String, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
        map.put("action_scene1", actionScene1)
        map.put("anchor_state", anchorState)
    }

    /**
     * sayhi_type_free may be null, while action_scene1 cannot be.
     */
    private fun putSayhiFields(sayhiTypeFree: String?, actionScene1: String, map: ArrayMap<String, Any?>) {
        map.put("sayhi_type_free", sayhiTypeFree)
        map.put("action_scene1", actionScene1)
    }

    private fun putSceneAndActionType(sceneId: Int?, actionType: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_scene", sceneId?.toString())
        map.put("action_type", actionType?.toString())
    }

    /**
     * A missing leave reason becomes an empty string, but a missing phone_type_free stays null.
     */
    private fun putLeaveReason(leaveReason: String?, phoneTypeFree: Int?, duration: Long, map: ArrayMap<String, Any?>) {
        map.put("leave_reason", leaveReason ?: "")
        map.put("phone_type_free", phoneTypeFree?.toString())
        map.put("duration", duration)
    }

    private fun putPopTypeDefault(popType: String?, map: ArrayMap<String, Any?>) {
        map.put("pop_type", popType ?: "0")
    }

    /**
     * Writes action_type exactly as putActionTypeInt and putStatusActionType do.
     */
    private fun putCallActionType(actionType: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
    }

    private fun putActionSceneOnly(actionScene: String?, map: ArrayMap<String, Any?>) {
        map.put("action_scene", actionScene ?: "0")
    }

    private fun putDurationAndCallScene(duration: Long, callScene: Int?, map: ArrayMap<String, Any?>) {
        map.put("duration", duration)
        map.put("call_scene", callScene?.toString())
    }

    /**
     * Uses action_type1 rather than action_type, so this event's type lands under a different key
     * from the other events.
     */
    private fun putRingDuration(duration: Long, actionType1: Int?, targetId: String?, callScene: Int?, map: ArrayMap<String, Any?>) {
        map.put("duration", duration)
        map.put("action_type1", actionType1?.toString())
        map.put("target_id", targetId ?: "")
        map.put("call_scene", callScene?.toString())
    }

    private fun putActionScene1(actionScene1: String?, map: ArrayMap<String, Any?>) {
        map.put("action_scene1", actionScene1)
    }

    /**
     * A null scene id stays null while a null target id becomes an empty string.
     */
    private fun putSceneAndTarget(sceneId: Int?, targetId: String?, map: ArrayMap<String, Any?>) {
        map.put("action_scene", sceneId?.toString())
        map.put("target_id", targetId ?: "")
    }

    private fun putStatusActionType(actionType: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
    }

    private fun putActionTypeAndScene(actionType: Int?, sceneId: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
        map.put("action_scene", sceneId?.toString())
    }

    /**
     * Here action_scene1 is an Int turned into text, whereas putActionScene1 and the ring and
     * say-hi helpers store it as a String.
     */
    private fun putActionTypeAndScene1(actionType: Int?, actionScene1: Int?, map: ArrayMap<String, Any?>) {
        map.put("action_type", actionType?.toString())
        map.put("action_scene1", actionScene1?.toString())
    }


    fun clickCallKeep(actionScene: String?) {
        this.send("click_call_keep") { map -> putActionScene(actionScene, map) }
    }

    fun clickCallRecharge(actionScene: String?) {
        // The actionScene argument is written under pop_type, so a null value is sent as "0".
        this.send("click_call_recharge") { map -> putPopType(actionScene, map) }
    }

    fun clickCallReview(actionType: Int?, targetId: String?, callId: String?, actionResult: String) {
        this.send("click_callreview") { map -> putCallReviewFields(actionType, targetId, callId, actionResult, map) }
    }

    fun clickCallReviewKeepChat(buttonType: String) {
        this.send("click_callreview_keepchat") { map -> putButtonType(buttonType, map) }
    }

    fun clickFirstRechargeVoiceCallPackEntrance(entranceType: String?) {
        this.send("click_firstrecharge_voicecallpack_entrance") { map -> putEntranceType(entranceType, map) }
    }

    fun clickFollowupButton(listType: String, buttonType: String) {
        this.send("click_followup_button") { map -> putListAndButtonType(listType, buttonType, map) }
    }

    fun clickHomeQuickRoom(actionType: String?) {
        this.send("click_home_quickroom") { map -> putActionTypeString(actionType, map) }
    }

    fun clickOthersProfileVoiceCall(actionType: Int?) {
        // actionType is turned into text, so 3 becomes "3" and null stays null.
        this.send("click_othersprofile_VoiceCall") { map -> putActionTypeInt(actionType, map) }
    }

    fun statCallEndCallClick(callScene: Int?, actionType2: Int?, duration: Long) {
        this.send("stat_call_end_call_click") { map -> putSceneAndActionType2Duration(callScene, actionType2, duration, map) }
    }

    fun clickCallRechargeButton(actionScene: String?) {
        this.send("click_callrechage_button") { map -> putActionSceneDefault(actionScene, map) }
    }

    fun clickVoiceCallRing(actionType: Int?, actionScene1: String, anchorState: String) {
        this.send("click_voicecall_ring") { map -> putActionTypeScene1AndAnchor(actionType, actionScene1, anchorState, map) }
    }

    fun clickVoiceCallSayHi(sayhiTypeFree: String?, actionScene1: String) {
        this.send("click_voicecall_sayhi") { map -> putSayhiFields(sayhiTypeFree, actionScene1, map) }
    }

    fun clickVoiceMatchInitiate(sceneId: Int?, actionType: Int?) {
        this.send("click_voicematch_initiate") { map -> putSceneAndActionType(sceneId, actionType, map) }
    }

    fun leaveVoiceMatching(leaveReason: String?, phoneTypeFree: Int?, duration: Long) {
        // duration goes in as the Long passed, with no unit conversion.
        this.send("leave_voicematching") { map -> putLeaveReason(leaveReason, phoneTypeFree, duration, map) }
    }

    fun showCallRecharge(popType: String?) {
        this.send("show_call_recharge") { map -> putPopTypeDefault(popType, map) }
    }

    fun showCallReview(actionType: Int?) {
        this.send("show_callreview") { map -> putCallActionType(actionType, map) }
    }

    fun showCallRechargeButton(actionScene: String?) {
        this.send("show_callrechage_button") { map -> putActionSceneOnly(actionScene, map) }
    }

    fun statCallConnectEnd(duration: Long, callScene: Int?) {
        this.send("stat_call_connect_end") { map -> putDurationAndCallScene(duration, callScene, map) }
    }

    fun statCallRingRingEnd(duration: Long, actionType1: Int?, targetId: String?, callScene: Int?) {
        this.send("stat_call_ringring_end") { map -> putRingDuration(duration, actionType1, targetId, callScene, map) }
    }

    fun statusSayHiFailed(actionScene1: String) {
        this.send("status_sayhi_failed") { map -> putActionScene1(actionScene1, map) }
    }

    fun statusCallSuccess(sceneId: Int?, targetId: String?) {
        this.send("status_call_success") { map -> putSceneAndTarget(sceneId, targetId, map) }
    }

    fun statusVoiceMatchFail(actionType: Int?) {
        // Shares its map layout with showCallReview and clickOthersProfileVoiceCall: only
        // action_type, as text.
        this.send("status_voicematch_fail") { map -> putStatusActionType(actionType, map) }
    }

    fun clickCallSuccess(actionType: Int?, sceneId: Int?) {
        // Takes the same two values as clickVoiceMatchInitiate but in the opposite argument order;
        // both write action_type and action_scene as text.
        this.send("click_call_success") { map -> putActionTypeAndScene(actionType, sceneId, map) }
    }

    fun clickCallFailed(actionType: Int?, actionScene1: Int?) {
        this.send("click_call_failed") { map -> putActionTypeAndScene1(actionType, actionScene1, map) }
    }

    fun reportMessageButtonClick(src: String?) {
        // The src argument goes under action_scene with "0" for null, through the same helper that
        // showCallRechargeButton uses.
        this.send("click_call_message_button") { map -> putActionSceneOnly(src, map) }
    }
}
