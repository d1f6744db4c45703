/*
 * Builds analytics events for relations, profile pages and the gift wall, and hands them to
 * BaseTracker's send under fixed event keys. Most report methods give send a lambda that fills the
 * parameter map through one private put helper. reportWithTabId and reportChangeInfo build their
 * own map, and reportApplyListShow sends only the key. The helpers differ in how they treat nulls:
 * some store a null value as is, while others substitute "", "0" or "pending_apply".
 */
package relation.track

import android.text.TextUtils
import android.util.ArrayMap

import tracker.BaseTracker

/**
 * 关系、资料页及礼物墙等埋点事件上报
 */
object RelationEventReporter : BaseTracker() {
    @JvmField
    val instance = this

    /**
     * Each Int? goes through ?.toString(), so a null argument stores a null value under its key
     * instead of leaving the key out. For example, actionScene 3 is stored as "3".
     */
    private fun putSceneAndTypes(
        actionScene: Int?, actionScene1: Int?, actionType1: Int?,
        map: ArrayMap<String, Any?>
    ) {
        map["action_scene"] = actionScene?.toString()
        map["action_scene1"] = actionScene1?.toString()
        map["action_type1"] = actionType1?.toString()
    }

    /**
     * The same ?.toString() rule applies here: a null result or scene is stored as null under
     * action_result or action_scene.
     */
    private fun putResultAndScene(result: Int?, scene: Int?, map: ArrayMap<String, Any?>) {
        map["action_result"] = result?.toString()
        map["action_scene"] = scene?.toString()
    }

    private fun putTypeAndScene(type: String?, scene: Int?, map: ArrayMap<String, Any?>) {
        map["action_type"] = type
        map["action_scene"] = scene?.toString()
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value leaves action_scene out of
     * the map entirely.
     */
    private fun putSceneIfNotEmpty(scene: String?, map: ArrayMap<String, Any?>) {
        if (!TextUtils.isEmpty(scene)) {
            map["action_scene"] = scene
        }
    }

    /**
     * This writes a possibly null type under action_type as it is, the same key that
     * putPopupActionType and putActionTypeValue fill.
     */
    private fun putActionType(type: String?, map: ArrayMap<String, Any?>) {
        map["action_type"] = type
    }

    private fun putTabAndView(tabType: String?, viewType: String?, map: ArrayMap<String, Any?>) {
        map["tab_type"] = tabType
        map["view_type"] = viewType
    }

    private fun putScene(scene: String?, map: ArrayMap<String, Any?>) {
        map["action_scene"] = scene
    }

    /**
     * Every value falls back to "", so all three keys are present even when the arguments are
     * null.
     */
    private fun putRelationOperationTarget(
        relationType: String?, operationType: String?, targetId: String?,
        map: ArrayMap<String, Any?>
    ) {
        map["relation_type"] = relationType ?: ""
        map["operation_type"] = operationType ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putInvitePopupClick(
        scene: String?, relationType: String?, targetId: String?,
        map: ArrayMap<String, Any?>
    ) {
        map["action_scene"] = scene ?: ""
        map["relation_type"] = relationType ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putRelationAndLevel(
        relationType: String?, level: Int?, map: ArrayMap<String, Any?>
    ) {
        map["relation_type"] = relationType ?: ""
        // A null level is reported as "0", and a level of 5 as "5".
        map["level"] = (level ?: 0).toString()
    }

    private fun putRelationResultTarget(
        relationType: String?, operationResult: String?, targetId: String?,
        map: ArrayMap<String, Any?>
    ) {
        map["relation_type"] = relationType ?: ""
        map["operation_result"] = operationResult ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putSceneRelationAndTarget(
        scene: String?, relationType: String?, targetId: String?,
        map: ArrayMap<String, Any?>
    ) {
        map["action_scene"] = scene ?: ""
        map["relation_type"] = relationType ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putPopupActionType(actionType: String?, map: ArrayMap<String, Any?>) {
        map["action_type"] = actionType
    }

    private fun putSceneAndTarget(scene: String?, targetId: String?, map: ArrayMap<String, Any?>) {
        map["action_scene"] = scene ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putSceneStatusTarget(
        scene: String?, status: String?, targetId: String?,
        map: ArrayMap<String, Any?>
    ) {
        map["action_scene"] = scene ?: ""
        // takeIf turns an empty string into null, so both null and "" become "pending_apply",
        // while a value such as "applied" passes through unchanged.
        map["status"] = status?.takeIf { it.isNotEmpty() } ?: "pending_apply"
        map["target_id"] = targetId ?: ""
    }

    private fun putSceneAndRelation(scene: String?, relationType: String?, map: ArrayMap<String, Any?>) {
        map["action_scene"] = scene ?: ""
        map["relation_type"] = relationType ?: ""
    }

    private fun putRelationAndTarget(relationType: String?, targetId: String?, map: ArrayMap<String, Any?>) {
        map["relation_type"] = relationType ?: ""
        map["target_id"] = targetId ?: ""
    }

    private fun putGuideType(guideType: String?, map: ArrayMap<String, Any?>) {
        map["guide_type"] = guideType
    }

    private fun putActionTypeValue(actionType: String?, map: ArrayMap<String, Any?>) {
        map["action_type"] = actionType
    }

    fun reportGiftWallLevelUp(result: Int?, scene: Int?) {
        send("click_giftwalllevel_up") { putResultAndScene(result, scene, it) }
    }
    fun reportListTag(type: String?, scene: Int?) {
        send("click_listtag") { putTypeAndScene(type, scene, it) }
    }
    /**
     * With the default scene of "", putSceneIfNotEmpty adds nothing, so the event under the given
     * action key goes out with no action_scene.
     */
    fun reportAction(action: String, scene: String? = "") {
        send(action) { putSceneIfNotEmpty(scene, it) }
    }
    fun reportProfileRoom(type: String?) {
        send("click_profile_room") { putActionType(type, it) }
    }
    /**
     * Both parameters are non-null, so tab_type and view_type always carry the given strings.
     */
    fun reportProfileTab(tabType: String, viewType: String) {
        send("click_profile_tab") { putTabAndView(tabType, viewType, it) }
    }
    fun reportQuietlyFollow(scene: String?) {
        send("click_button_quietlyfollow") { putScene(scene, it) }
    }


    fun reportApplyClick(relationType: String?, operationType: String?, targetId: String?) {
        send("relation_apply_click") { putRelationOperationTarget(relationType, operationType, targetId, it) }
    }
    fun reportInvitePopupClick(scene: String?, relationType: String?, targetId: String?) {
        send("relation_invite_popup_click") { putInvitePopupClick(scene, relationType, targetId, it) }
    }
    fun reportSubAvatarFrameClick(relationType: String?, level: Int?) {
        send("relation_sub_avatar_frame_click") { putRelationAndLevel(relationType, level, it) }
    }
    /**
     * This builds its own map and uses the map overload of send; a null tabId is stored as a null
     * value under tab_id.
     */
    fun reportWithTabId(key: String, tabId: String?) {
        val map = ArrayMap<String, Any?>()
        map["tab_id"] = tabId
        send(key, map)
    }


    fun reportApplyResult(relationType: String?, operationResult: String?, targetId: String?) {
        send("relation_apply_result") { putRelationResultTarget(relationType, operationResult, targetId, it) }
    }
    fun reportInviteSendSuccess(scene: String?, relationType: String?, targetId: String?) {
        send("relation_invite_send_success") { putSceneRelationAndTarget(scene, relationType, targetId, it) }
    }
    /**
     * actionScene is a non-null Int, so action_scene is always its decimal string; 2 becomes "2".
     */
    fun reportChangeInfo(actionScene: Int) {
        val map = ArrayMap<String, Any?>()
        map["action_scene"] = actionScene.toString()
        send("show_changeinfo", map)
    }
    fun reportPopupPhone(actionType: String?) {
        send("show_popup_phone") { putPopupActionType(actionType, it) }
    }
    fun reportApplyListShow() {
        // This uses the overload that takes only the event key, so no parameter map is built here.
        send("relation_apply_list_show")
    }
    fun reportGatePopupShow(scene: String?, targetId: String?) {
        send("relation_gate_popup_show") { putSceneAndTarget(scene, targetId, it) }
    }
    fun reportInvitePopupShow(scene: String?, status: String?, targetId: String?) {
        send("relation_invite_popup_show") { putSceneStatusTarget(scene, status, targetId, it) }
    }
    fun reportSpacePageShow(scene: String?, relationType: String?) {
        send("relation_space_page_show") { putSceneAndRelation(scene, relationType, it) }
    }
    fun reportUnbindApply(relationType: String?, targetId: String?) {
        send("relation_unbind_apply") { putRelationAndTarget(relationType, targetId, it) }
    }

    fun reportAnchorHomepagePhone(guideType: String?) {
        send("click_anchorhomepage_phone") { putGuideType(guideType, it) }
    }

    /**
     * The event is sent whether or not actionType is set; a null actionType is stored as a null
     * value under action_type.
     */
    fun reportActionIfSet(action: String, actionType: String?) {
        send(action) { putActionTypeValue(actionType, it) }
    }

    /**
     * All three Ints may be null, and any that are become null values under action_scene,
     * action_scene1 and action_type1.
     */
    fun reportGiftWallGift(actionScene: Int?, actionScene1: Int?, actionType1: Int?) {
        send("click_giftwalllevel_gift") {
            putSceneAndTypes(actionScene, actionScene1, actionType1, it)
        }
    }
}
