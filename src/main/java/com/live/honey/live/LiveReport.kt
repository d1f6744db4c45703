/*
 * Builds analytics event payloads for the live voice-room screens and hands them to the send
 * methods inherited from BaseTracker. Most methods fix one event name, while some take the event
 * name as an argument. Each method builds its parameters in one of two ways: it fills an ArrayMap
 * and passes it to send with the event name, or it calls send with a lambda that calls put once
 * for each key. Methods differ in how they treat null input. Some fall back to "", "0", "99",
 * "none" or "moreinroom", and others pass the null on. A few methods also read shared state:
 * roomCreateScene, RoomModeRepository.roomMode and AdminManager.
 */
package com.live.honey.live

import android.util.ArrayMap
import com.live.honey.live.manager.AdminManager
import com.live.honey.live.repository.RoomModeRepository
import tracker.BaseTracker
import util.TextChecker

/**
 * As a Kotlin object this has a single instance, so roomCreateScene is shared by every caller, and
 * both create-room events report whichever value was set last.
 */
object LiveReport : BaseTracker() {

    /**
     * Sort-order strings for the order_type key of reportMineFavouriteOrder; that method accepts
     * any string and does not check against these.
     */
    const val ORDER_TYPE_FAVOURITED = "favourited"
    const val ORDER_TYPE_POPULARITY = "popularity"

    /**
     * Scene codes kept as strings; nothing in this object requires callers to use them.
     */
    const val ACTIVITY_CENTER_ACTION_SCENE_01 = "1"
    const val ACTIVITY_CENTER_ACTION_SCENE_02 = "2"
    const val ACTIVITY_CENTER_ACTION_SCENE_03 = "3"

    /**
     * im_connect_time_out : 连接超时
     */
    const val ROOM_IM_CONNECT_TIME_OUT = "im_connect_time_out"

    /**
     * im_socket_io_exception : 网络异常
     */
    const val ROOM_IM_SOCKET_IO_EXCEPTION = "im_socket_io_exception"

    /**
     * The map-based form collects parameters in an ArrayMap and passes it to send together with
     * the event name; the Int scene goes in as decimal text, e.g. 3 becomes "3".
     */
    fun reportMic(actionScene: Int) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_scene"] = actionScene.toString()
        send("click_roompage_bar_mic", parameters)
    }

    fun reportMute(actionResult: Int) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_result"] = actionResult.toString()
        send("click_roompage_bar_mute", parameters)
    }

    fun reportEmoji(id: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["tab_id"] = id
        send("click_tab_emoticon", parameters)
    }

    fun reportMiniUserCard(key: String, value: String?) {
        val parameters = ArrayMap<String, Any?>()
        // TextChecker.check on value chooses the scene: "1" when it passes, "2" otherwise; the
        // event name itself is the caller's key.
        parameters["action_scene"] = if (TextChecker.check(value)) "1" else "2"
        send(key, parameters)
    }

    fun reportClickCollectRoom(identity: String, actionScene: Int, roomOwnerId: String?) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_identity"] = identity
        parameters["action_scene"] = actionScene.toString()
        // A null owner id is written as "" rather than dropped, so roomowner_id is always present
        // in this map.
        parameters["roomowner_id"] = roomOwnerId ?: ""
        send("click_roomcard_save_room", parameters)
    }

    fun reportClickRoomListBoard(actionType: String?) {
        // The lambda form lets put fill the parameters inside send; actionType is put as given,
        // including null, and the inherited put decides how a null entry is handled.
        send("click_roomlist_leaderboard") {
            put("action_type", actionType)
        }
    }

    fun reportClickFavouriteList(actionScene: Int?) {
        send("click_favoritelist") {
            put("action_scene", actionScene?.toString())
        }
    }

    fun reportClickRanking(
        actionScene: Int,
        actionType: Int,
        actionType01: String?
    ) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_scene"] = actionScene.toString()
        parameters["action_type"] = actionType.toString()
        // A null secondary type becomes "0" here, while reportShowRanking takes a non-null value
        // and sends it unchanged.
        parameters["action_type1"] = actionType01 ?: "0"
        send("click_ranking_avatar", parameters)
    }

    fun reportShowRanking(
        actionScene: Int,
        actionType: Int,
        actionType01: String
    ) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_scene"] = actionScene.toString()
        parameters["action_type"] = actionType.toString()
        parameters["action_type1"] = actionType01
        send("show_ranking", parameters)
    }

    /**
     * The defaults of 0 and "0" apply only when an argument is omitted; an explicit null still
     * reaches the body.
     */
    fun reportClickRankingActivity(
        actionScene: Int? = 0,
        actionType: Int? = 0,
        actionType1: String? = "0"
    ) {
        send("click_ranking_activity") {
            // toString is called on the nullable Int without a safe call, so a null scene becomes
            // the text "null", while the null check on the next line sends a null type as null.
            put("action_scene", actionScene.toString())
            put("action_type", actionType?.toString())
            put("action_type1", actionType1 ?: "0")
        }
    }

    /**
     * The caller chooses the event name; an omitted actionScene is sent as "1", and a null one as
     * null.
     */
    fun reportClickRoomGiftActivity(action: String, tabId: String?, actionScene: Int? = 1) {
        send(action) {
            put("tab_id", tabId)
            put("action_scene", actionScene?.toString())
        }
    }

    fun showLuckyBagSettingPage(identity: String) {
        send("luckybag_setting_page_show") {
            put("action_identity", identity)
        }
    }

    fun showLuckyBagUnclaimedPopup(source: String) {
        send("luckybag_unclaimed_popup_show") {
            put("source", source)
        }
    }

    /**
     * A null id falls back to "" and null coins fall back to the Int 0, but a null result is
     * passed through as null.
     */
    fun showLuckyBagResultPage(luckybagId: String?, result: String?, coins: Int?) {
        send("luckybag_result_page_show") {
            put("luckybag_id", luckybagId ?: "")
            put("result", result)
            put("coins", coins ?: 0)
        }
    }

    fun reportClickRoomGame(
        key: String?,
        actionScene1: String,
        actionScene: String,
    ) {
        // key is nullable and goes straight to send as the event name, without any fallback.
        send(key) {
            put("action_scene1", actionScene1)
            put("action_scene", actionScene)
        }
    }

    fun reportShowRoomPageActivityEntrance(identity: String, tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_identity"] = identity
        parameters["tab_id"] = tabId
        send("show_roompage_activity_entrance", parameters)
    }

    fun reportClickRoomPageActivityEntrance(id: String, identity: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["tab_id"] = id
        parameters["action_identity"] = identity
        send("click_roompage_activity_entrance", parameters)
    }

    fun reportShowRoomBanner(bannerId: String, tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["banner_id"] = bannerId
        parameters["tab_id"] = tabId
        send("show_roomlistbanner", parameters)
    }

    fun reportClickRoomBanner(bannerId: String, tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["banner_id"] = bannerId
        parameters["tab_id"] = tabId
        send("click_roomlistbanner", parameters)
    }

    /**
     * The event name comes from action; both ids are coerced to "" when null.
     */
    fun handleMiniProfilePkStatus(action: String, tabId: String?, userId: String?) {
        send(action) {
            put("tab_id", tabId ?: "")
            put("user_id", userId ?: "")
        }
    }

    /**
     * Scene read by clickCreateMyRoom and reportCreateRoom; callers must set it before those run,
     * or the events carry the initial empty string.
     */
    var roomCreateScene: String = ""

    //  点击去创建房间按钮
    fun clickCreateMyRoom() {
        send("click_create_myroom") {
            put("create_scene", roomCreateScene)
        }
    }

    //  点击创建房间页面 - 创建房间按钮
    fun reportCreateRoom(actionResult: Int) {
        send("click_createroompage_button_create") {
            put("action_result", actionResult.toString())
            put("create_scene", roomCreateScene)
        }
    }

    /**
     * Neither value uses a safe call, so an explicit null is sent as "null", while omitted
     * arguments give "0".
     */
    fun clickGiftPanelType(actionType: Int? = 0, actionResult: Int? = 0) {
        send("click_giftpanel_type") {
            put("action_type", actionType.toString())
            put("action_result", actionResult.toString())
        }
    }

    /**
     * actionType may be null and is put as it is; actionScene is required.
     */
    fun reportShowRoomListAward(actionType: String?, actionScene: String) {
        send("show_roomlist_award") {
            put("action_type", actionType)
            put("action_scene", actionScene)
        }
    }

    /**
     * Despite its name, this sends the click_roomlist_receiveaward event; omitted actionType1
     * gives "0", null gives null.
     */
    fun reportShowRoomListReceiveAward(
        actionType: String?,
        actionType1: Int? = 0,
        actionScene: String
    ) {
        send("click_roomlist_receiveaward") {
            put("action_type", actionType)
            put("action_type1", actionType1?.toString())
            put("action_scene", actionScene)
        }
    }

    fun reportRoomDataRefresh(actionType: Int, tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_type"] = actionType.toString()
        parameters["tab_id"] = tabId
        send("status_recommend_refresh", parameters)
    }

    fun reportShowRoomTab(tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["tab_id"] = tabId
        send("show_roomtab", parameters)
    }

    fun reportClickRoom(tabId: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["tab_id"] = tabId
        send("click_recommendpage_voiceparty", parameters)
    }

    /**
     * tabId is an Int here; it is stringified, and a null one stays null.
     */
    fun reportShowEmptyRoomList(action: String, tabId: Int?) {
        send(action) {
            put("tab_id", tabId?.toString())
        }
    }

    fun reportClickRoomActivity(action: String, bannerId: String?) {
        send(action) {
            put("banner_id", bannerId)
        }
    }

    fun reportMineFavouriteOrder(orderType: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["order_type"] = orderType
        send("click_mine_favourite_order", parameters)
    }

    /**
     * A null result is put as null rather than given a fallback.
     */
    fun reportClickRoomSearch(action_result: Int?) {
        send("click_room_search") {
            put("action_result", action_result?.toString())
        }
    }

    /**
     * roomMode.toString() on a nullable String turns null into "null"; a null scene falls back to
     * "moreinroom".
     */
    fun clickRoomModeSwitch(
        roomMode: String? = "0",
        actionScene: String?,
    ) {
        send("click_roommode_switch") {
            put("room_mode", roomMode.toString())
            put("action_scene", actionScene ?: "moreinroom")
        }
    }

    fun reportRoomModeSwitch(
        roomMode: String? = "0",
        actionScene: String?,
        actionType: Int? = null,
        micLayoutType: Int? = null
    ) {
        send("status_roommode_switch") {
            put("room_mode", roomMode.toString())
            put("action_scene", actionScene ?: "moreinroom")
            // A missing action type or mic layout is sent as the Int 99, and both keys carry
            // numbers rather than strings.
            put("action_type", actionType ?: 99)
            put("mic_layout_type", micLayoutType ?: 99)
        }
    }

    fun reportClickRoomSettingMicNumber(actionType: String?, micLayoutType: Int?) {
        send("click_roomsetting_suc") {
            // The room mode is read from RoomModeRepository when the event is built, and it is
            // null whenever roomMode is null; action_type falls back to the string "99", while
            // mic_layout_type falls back to the Int 99.
            put("room_mode", RoomModeRepository.roomMode?.roomModeSrc)
            put("action_type", actionType ?: "99")
            put("mic_layout_type", micLayoutType ?: 99)
        }
    }

    fun reportRoomSetting(
        action: String, actionType: Int?,
    ) {
        // The caller supplies the event name, and the type is stringified or left null.
        send(action) {
            put("action_type", actionType?.toString())
        }
    }

    /**
     * Every key defaults to 0 when omitted; an explicit null is put as null.
     */
    fun reportRoomCoverSave(
        actionType: Int? = 0,
        actionScene: Int? = 0,
        actionScene1: Int? = 0,
        actionScene2: Int? = 0,
        actionScene3: Int? = 0,
    ) {
        send("click_changebackground_save") {
            put("action_type", actionType?.toString())
            put("action_scene", actionScene?.toString())
            put("action_scene1", actionScene1?.toString())
            put("action_scene2", actionScene2?.toString())
            put("action_scene3", actionScene3?.toString())
        }
    }

    fun clickSendGiftReport(
        tabId: String?,
        actionType: Int? = 0,
        actionType1: Int? = 0,
        actionScene: Int? = 0,
        targetId: String? = null,
        actionType2: Int? = 1,
        relationship: String? = null
    ) {
        send("click_giftpanel_send") {
            put("tab_id", tabId)
            put("action_type", actionType?.toString())
            put("action_type1", actionType1?.toString())
            put("action_scene", actionScene?.toString())
            put("target_id", targetId ?: "")
            put("action_type2", actionType2?.toString())
            // takeIf keeps relationship only when it is neither null nor empty, so null and ""
            // both become "none", while e.g. "friend" is sent unchanged.
            put("relationship", relationship.takeIf { !it.isNullOrEmpty() } ?: "none")
        }
    }

    fun clickGiftSendBtnReport(actionScene: Int? = 0) {
        send("click_giftpanel_giftnumber") {
            // No safe call is used here, so a null scene is sent as the text "null".
            put("action_scene", actionScene.toString())
        }
    }

    fun reportShowGiftPanel(actionScene: Int? = 1) {
        send("show_giftpanel") {
            // An omitted scene defaults to 1, giving "1"; an explicit null stays null.
            put("action_scene", actionScene?.toString())
        }
    }

    fun clickRoomPageSendMessage(clickRoomOwnerId: String?) {
        send("click_roompage_send_message") {
            put("roomowner_id", clickRoomOwnerId ?: "")
        }
    }

    fun reportClickEnterRoom(
        action_src: String?,
        action_scene1: Boolean,
        action_scene: Int,
        room_mode: String?,
        current_online: Int,
        roomOwnerId: String?
    ) {
        send("click_room") {
            put("action_src", action_src)
            put("action_scene1", action_scene1.toString())
            put("action_scene", action_scene.toString())
            put("room_mode", room_mode ?: "")
            // current_online goes in as an Int, unlike the scene values above, which are
            // stringified.
            put("current_online", current_online)
            put("roomowner_id", roomOwnerId ?: "")
            // The identity value is whatever AdminManager.isIdentity returns for this owner id
            // when the event is built, and it is called even when the id is null.
            put("action_identity", AdminManager.getInstance().isIdentity(roomOwnerId))
        }
    }

    fun statusGiftPanelSend(
        tabId: String?,
        actionType: Int? = 0,
        actionType1: Int? = 0,
        actionScene: Int? = 0,
        actionType2: Int? = 0,
        roomOwnerId: String?,
        giftId: String?,
        giftNum: Int,
        giftPrice: Int,
        currencyType: Int? = 0,
        targetId: String? = null,
        relationship: String? = null
    ) {
        send("status_giftpanel_send") {
            put("tab_id", tabId ?: "")
            put("action_type", actionType?.toString())
            put("action_type1", actionType1?.toString())
            put("action_scene", actionScene?.toString())
            put("action_type2", actionType2?.toString())
            // room_mode comes from RoomModeRepository at call time, not from an argument.
            put("room_mode", RoomModeRepository.roomMode?.roomModeSrc)
            put("roomowner_id", roomOwnerId ?: "")
            put("gift_id", giftId ?: "")
            put("gift_num", giftNum)
            // gift_amount is the unit price times the count, e.g. price 10 and num 3 give 30; this
            // is Int arithmetic, so a product beyond Int range wraps around.
            put("gift_amount", giftPrice * giftNum)
            // A null currency type becomes the Int 0.
            put("currency_type", currencyType ?: 0)
            put("target_id", targetId ?: "")
            put("relationship", relationship.takeIf { !it.isNullOrEmpty() } ?: "none")
        }
    }

    fun reportRoomBaseIdentity(key: String, identity: String) {
        send(key) {
            put("action_identity", identity)
        }
    }

    fun reportRoomActionScene(action: String, actionScene: String?) {
        send(action) {
            put("action_scene", actionScene)
        }
    }

    fun reportClickRoomCardMember(identity: String) {
        send("click_roomcard_member") {
            put("action_identity", identity)
        }
    }

    fun reportClickRoomMic(key: String, actionResult: String?, type: String) {
        val parameters = ArrayMap<String, Any?>()
        // action_result is added only when it is non-null, so without it the map carries
        // action_type alone.
        actionResult?.let {
            parameters["action_result"] = actionResult
        }
        parameters["action_type"] = type
        send(key, parameters)
    }

    fun reportExitRoom(
        actionTime: Long,
        identity: String,
        roomOwnerId: String?,
        actionSrc: String?
    ) {
        send("status_leaveroom") {
            // action_time is put as a Long, and the other keys are strings or null.
            put("action_time", actionTime)
            put("action_identity", identity)
            // room_mode is taken from RoomModeRepository, so it reflects the mode at the time of
            // leaving.
            put("room_mode", RoomModeRepository.roomMode?.roomModeSrc)
            put("roomowner_id", roomOwnerId ?: "")
            put("action_src", actionSrc)
        }
    }

    fun reportExitRoomMic(roomStaytime: Long, identity: String, roomOwnerId: String?) {
        send("status_leavemic") {
            // room_staytime is a Long, and the room mode comes from RoomModeRepository, as in
            // reportExitRoom.
            put("room_staytime", roomStaytime)
            put("action_identity", identity)
            put("room_mode", RoomModeRepository.roomMode?.roomModeSrc)
            put("roomowner_id", roomOwnerId ?: "")
        }
    }

    fun reportRoomExceptionStatus(leaveReason: String?) {
        send("room_exception_status") {
            // A null reason is written as "".
            put("leave_reason", leaveReason ?: "")
        }

    }

    /**
     * game_type defaults to "" when omitted, but an explicit null is put as null.
     */
    fun reportRoomGameType(action: String, game_type: String? = "") {
        send(action) {
            put("game_type", game_type)
        }
    }

    fun reportRoomJoinDialog(action: String, actionType: Int?) {
        send(action) {
            put("action_type", actionType?.toString())
        }
    }

    /**
     * The caller chooses the event name; both values are put unchanged, including null.
     */
    fun serviceNoticeReport(action: String, actionType: String?, actionSrc: String?) {
        send(action) {
            put("action_type", actionType)
            put("action_src", actionSrc)
        }
    }

    fun reportClickRoomMusic(actionScene: String) {
        send("click_room_music") {
            put("action_scene", actionScene)
        }
    }

    fun reportCreatorAction(action: String, identity: String) {
        val parameters = ArrayMap<String, Any?>()
        parameters["action_type"] = action
        parameters["action_identity"] = identity
        // Here the action string becomes the action_type value under the fixed creator_action
        // event, rather than serving as the event name.
        send("creator_action", parameters)
    }

    fun reportClickInteractiveGuide(identity: String, actionType: String?) {
        send("click_roompage_interactiveguide") {
            put("action_identity", identity)
            // A null type is sent as "0".
            put("action_type", actionType ?: "0")
        }
    }

    fun reportMemberInvitationAgree(actionResult: Int) {
        send("click_member_invitation_agree") {
            put("action_result", actionResult.toString())
        }
    }


    /**
     * SOURCE retention drops this annotation at compile time, so it has no effect on what is sent.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ActivityCenterActionScene

    fun clickEffectsSettingsButton(buttonType: String, actionResult: String) {
        send("click_effectssettings_button") {
            put("button_type", buttonType)
            put("action_result", actionResult)
        }
    }

    fun clickComboSendGiftReport(
        tabId: String?,
        actionType: Int? = 0,
        actionType2: Int? = 0
    ) {
        send("click_giftpanel_combo") {
            put("tab_id", tabId)
            put("action_type", actionType?.toString())
            put("action_type2", actionType2?.toString())
        }
    }

    fun clickRoomListLeaderBoardButton(action: String) {
        send("click_roomlist_leaderboard_button") {
            put("button_type", action)
        }
    }

    fun clickRoomChatFilter(type: String) {
        send("click_roomchat_filter") {
            put("filter_type", type)
        }
    }

    fun clickMiniCardLevel(identity: String, levelType: String?) {
        send("click_miniprofile_level") {
            put("action_identity", identity)
            // A null level type is written as "".
            put("level_type", levelType ?: "")
        }
    }

    fun clickMiniProfileRestrictRoomSuccess(targetId: String, actionTime: String) {
        send("status_miniprofile_restrictroom_succ") {
            put("target_id", targetId)
            put("action_time", actionTime)
        }
    }

    fun clickVoiceRoomGiftPackage(actionScene: Int) {
        send("click_voiceroom_gift_package") {
            // actionScene is put as an Int here, while clickVoiceRoomRecharge sends its scenes as
            // strings.
            put("action_scene", actionScene)
        }
    }

    fun clickVoiceRoomRecharge(actionScene: Int?, actionScene1: Int?) {
        send("click_voiceroom_recharge") {
            // Both scenes are stringified, and null ones are put as null.
            put("action_scene", actionScene?.toString())
            put("action_scene1", actionScene1?.toString())
        }
    }
}
