/*
 * Builds analytics events for the guild screens. Each public reporting method picks an event name
 * and passes the inherited send a lambda, which fills the ArrayMap it is given through a private
 * helper. The helpers decide how absent values appear in the payload: left out, stored as null, or
 * replaced by a default such as an empty string or "0". Most numeric values are turned into
 * strings before they are stored. One method does not use send and instead writes a user property
 * through ThinkingDataTracker.userSet.
 */
package com.live.honey.module.guild

import android.util.ArrayMap
import tracker.BaseTracker
import analytics3.ThinkingDataTracker

object GuildReporter : BaseTracker() {

    fun reportAction(
        action: String,
        actionResult: String? = null,
        entranceType: String? = null
    ) {
        send(action) { fillEntranceParams(entranceType, actionResult, it) }
    }

    /**
     * entrance_type is always present, with null written as an empty string. action_result is
     * added only when given, so a call with just an action sends no action_result key at all.
     */
    private fun fillEntranceParams(
        entranceType: String?,
        actionResult: String?,
        data: ArrayMap<String, Any?>
    ) {
        data.put("entrance_type", entranceType ?: "")
        if (actionResult != null) {
            data.put("action_result", actionResult)
        }
    }

    /**
     * 上报点击验证
     */
    fun reportClickVerification(type: String) {
        send("click_verification") { fillClickVerificationParams(type, it) }
    }

    /**
     * The click type is stored under the entrance_type key exactly as given, with no default
     * applied.
     */
    private fun fillClickVerificationParams(
        type: String?,
        data: ArrayMap<String, Any?>
    ) {
        data.put("entrance_type", type)
    }

    /**
     * 群公会banner点击上报（带上banner_id，为空时上报"0"）
     */
    fun reportBannerClick(action: String, bannerId: String?) {
        send(action) { fillBannerParams(bannerId, it) }
    }

    private fun fillBannerParams(bannerId: String?, data: ArrayMap<String, Any?>) {
        data.put("banner_id", bannerId ?: "0")
    }

    /**
     * 群公会-主播入口
     */
    fun reportAnchorHome(actionType: String?, actionScene: Int?) {
        send("click_anchor_home") { fillActionTypeParams(actionType, actionScene, it) }
    }
    /**
     * actionScene is turned into a string when present. A null scene, like a null actionType, is
     * stored as a null value rather than dropped from the map.
     */
    private fun fillActionTypeParams(
        actionType: String?,
        actionScene: Int?,
        data: ArrayMap<String, Any?>
    ) {
        data.put("action_type", actionType)
        data.put("action_scene", actionScene?.toString())
    }


    /**
     * 点击推荐用户上报
     */
    fun reportRecommendedUsers(
        actionType: Int?,
        actionScene: Int?,
        listType: Int,
        discoverGrade: Int,
        enterScene: String?
    ) {
        send("click_anchor_recommendedusers") {
            fillRecommendedUsersParams(
                actionType,
                actionScene,
                listType,
                discoverGrade,
                enterScene,
                it
            )
        }
    }

    /**
     * The two nullable Ints become strings or null. listType and discoverGrade are always turned
     * into strings, so a discoverGrade of 3 is sent as "3".
     */
    private fun fillRecommendedUsersParams(
        actionType: Int?,
        actionScene: Int?,
        listType: Int,
        discoverGrade: Int,
        enterScene: String?,
        data: ArrayMap<String, Any?>
    ) {

        data.put("action_type", actionType?.toString())
        data.put("action_scene", actionScene?.toString())
        data.put("list_type", listType.toString())
        data.put("discover_grade", discoverGrade.toString())
        data.put("enter_scene", enterScene)
    }

    /**
     * 点击专属主播各功能tab
     */
    fun reportAnchorTab(tabType: Int) {
        send("click_anchor_tab") { fillTabTypeParams(tabType, it) }
    }
    /**
     * Maps the tab index to a name. Any index outside 0 to 3, such as 7 or -1, falls back to
     * "earning", the same name as index 0.
     */
    private fun fillTabTypeParams(tabType: Int, data: ArrayMap<String, Any?>) {
        val type = when (tabType) {
            0 -> "earning"
            1 -> "chatcall"
            2 -> "gifts"
            3 -> "task"
            else -> "earning"
        }
        data.put("tab_type", type)
    }

    /**
     * 进入专属主播 曝光
     */
    fun reportPersonalAnchor(personalAnchor: Int?) {
        // This records a user property, not an event: the map goes to ThinkingDataTracker.userSet,
        // and a null value is stored as the Int 0.
        val data = ArrayMap<String, Any>()
        data.put("personal_anchor", personalAnchor ?: 0)
        ThinkingDataTracker.userSet(data)
    }

    /**
     * userlist 列表曝光
     */
    fun reportUserListShown(listType: Int) {
        send("show_userlist") { data: ArrayMap<String, Any?> ->
            fillListTypeParams(listType, data)
        }
    }
    /**
     * Unlike fillRecommendedUsersParams, this stores list_type as an Int rather than a string.
     */
    private fun fillListTypeParams(listType: Int, data: ArrayMap<String, Any?>) {
        data.put("list_type", listType)
    }

    /**
     * 上报操作结果
     */
    fun reportActionResult(
        action: String,
        actionResult: String
    ) {
        send(action) { fillActionResultParams(actionResult, it) }
    }

    private fun fillActionResultParams(
        actionResult: String,
        data: ArrayMap<String, Any?>
    ) {
        data.put("action_result", actionResult)
    }

    /**
     * 专属主播-常规用户为TA打call弹窗-发送按钮
     */
    fun reportGreetingPopupSend(
        targetId: String?,
        aiSmartGreeting: String?,
        sendMethod: String?
    ) {
        send("greeting_popup_send") {
            fillGreetingPopupParams(
                targetId,
                aiSmartGreeting,
                sendMethod,
                it
            )
        }
    }

    /**
     * Missing values get defaults: target_id becomes an empty string, while ai_smart_greeting and
     * send_method become "0".
     */
    private fun fillGreetingPopupParams(
        targetId: String?,
        aiSmartGreeting: String?,
        sendMethod: String?,
        data: ArrayMap<String, Any?>
    ) {
        data.put("target_id", targetId ?: "")
        data.put("ai_smart_greeting", aiSmartGreeting ?: "0")
        data.put("send_method", sendMethod ?: "0")
    }
}
