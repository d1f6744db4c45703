/*
 * Keeps the room's current display mode, the PK and wheel state codes, and the strategy object
 * that matches the current mode, all as shared global state in one singleton. Assigning roomMode
 * picks the strategy from the fixed strategy list, or forces the mode back to normal when nothing
 * matches. Mode switches go through the private changeRoomModeRequest, which on success calls the
 * caller's callback first, then switches the connection manager, stores the new mode and posts a
 * RoomModeChangeEvent. checkChangeRoomMode is the entry point that skips unchanged modes and hands
 * real changes to the matching strategy. The rest are predicates over the stored state, dialog and
 * tip-text helpers, and a protobuf-to-bean adapter.
 */
package com.live.honey.live.repository

import android.annotation.SuppressLint
import android.content.DialogInterface
import com.live.honey.bean.BaseApiListBean
import com.live.honey.live.bean.ChatDetail
import com.live.honey.live.bean.GameDetail
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.bean.ThemeDetail
import com.live.honey.live.bean.ThemeSeat
import com.live.honey.live.component.BOTTOM_BAR_BOTTOM_MARGIN
import com.live.honey.live.component.BOTTOM_BAR_VIEW_HEIGHT
import com.live.honey.live.component.NAVIGATION_BAR_HEIGHT
import com.live.honey.live.component.ROOM_CHAT_BOTTOM_MARGIN
import com.live.honey.live.component.ROOM_GAME_TYPE_NORMAL_WEB_VIEW
import com.live.honey.live.component.ROOM_MODE_GAME
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.ROOM_NORMAL_TYPE_NORMAL
import com.live.honey.live.component.ROOM_NORMAL_TYPE_WHEEL
import com.live.honey.live.component.ROOM_ONLINE_START_MARGIN
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.live.component.STATUS_BAR_HEIGHT
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.event.HandlePKStateEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.manager.mode.GameModeStrategy
import com.live.honey.live.manager.mode.NormalModeStrategy
import com.live.honey.live.manager.mode.RoomModeStrategy
import com.live.honey.live.manager.mode.ThemeModeStrategy
import com.live.honey.live.manager.mode.VideoModeStrategy
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbRoomMsgUtil
import com.live.honey.live.request.RoomChangeModeRequest
import com.live.honey.live.settings.api.RoomModeListRequest
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventPoster
import life.LifeHoldable
import callback.ConfirmCallback

object RoomModeRepository {
    private const val TAG = "RoomModeRepository"


    /**
     * pk 状态
     */
    @get:JvmName("pkStateValue")
    @set:JvmName("pkStateValue")
    var pkState: Int = -1

    /**
     * wheel 状态
     */
    @get:JvmName("wheelStateValue")
    @set:JvmName("wheelStateValue")
    var wheelState: Int = -1

    /**
     * 房间模式信息
     */
    @get:JvmName("roomModeValue")
    @set:JvmName("roomModeValue")
    var roomMode: RoomShowMode? = null
        set(value) {
            // The field is stored first because the loop below reads roomMode back through its
            // getter. The loop does not stop at the first hit, so if several strategies report the
            // same mode, the last one in the list wins.
            field = value
            var isMatch = false
            ROOM_MODE_STRATEGY.forEach {
                if (roomMode?.let { mode -> it.getRoomMode() == mode.mode } == true) {
                    isMatch = true
                    roomModeStrategy = it
                }
            }

            // This branch also runs when the new value is null, which leaves the strategy as
            // NormalModeStrategy. For an unknown mode, the caller's object is changed in place to
            // normal mode, normal type and source "1".
            if (!isMatch) {
                roomMode?.mode = ROOM_MODE_NORMAL
                roomMode?.type = ROOM_NORMAL_TYPE_NORMAL
                roomMode?.roomModeSrc = "1"
                roomModeStrategy = NormalModeStrategy()
            }
        }

    @get:JvmName("roomModeStrategyValue")
    var roomModeStrategy: RoomModeStrategy? = null
        /**
         * Only the roomMode setter assigns the strategy, so it always follows the last mode
         * stored.
         */
        private set

    // Callers use both forms: property syntax (Kotlin) and get/set calls (Java and Kotlin).
    // The properties carry renamed JVM accessors so these functions can keep the plain names.
    fun getPkState(): Int = pkState

    fun setPkState(state: Int) {
        pkState = state
    }

    fun getWheelState(): Int = wheelState

    fun setWheelState(state: Int) {
        wheelState = state
    }

    fun getRoomMode(): RoomShowMode? = roomMode

    fun setRoomMode(mode: RoomShowMode?) {
        roomMode = mode
    }

    fun getRoomModeStrategy(): RoomModeStrategy? = roomModeStrategy

    /**
     * 房间模式相关策略
     */
    private val ROOM_MODE_STRATEGY = listOf(
        NormalModeStrategy(),
        GameModeStrategy(),
        VideoModeStrategy(),
        ThemeModeStrategy(),
    )


    /**
     * w is used as a height-to-width factor for the usable width. For example, with a usable width
     * of 1040 and w = 0.5, parentH is 520. If the vertical space left after the bars, margins and
     * extra is 480, then 480 is returned. Zero, negative or NaN w returns 0.
     */
    fun getGameViewHeight(w: Float, extra: Int): Int {
        if (w > 0.0f) {
            val root = SCREEN_WIDTH - ROOM_ONLINE_START_MARGIN * 2
            val parentH = root.times(w).toInt()

            val videoClip = SCREEN_HEIGHT - (BOTTOM_BAR_VIEW_HEIGHT + BOTTOM_BAR_BOTTOM_MARGIN + ROOM_CHAT_BOTTOM_MARGIN + NAVIGATION_BAR_HEIGHT + STATUS_BAR_HEIGHT + extra)
            return parentH.coerceAtMost(videoClip)
        }

        return 0
    }


    /**
     * Same condition as isGameModeWebView; both are true only for game mode with the normal
     * web-view type.
     */
    fun isSupportGameModeType(): Boolean {
        return roomMode?.mode == ROOM_MODE_GAME && roomMode?.type == ROOM_GAME_TYPE_NORMAL_WEB_VIEW
    }

    fun isGameModeWebView(): Boolean {
        return roomMode?.mode == ROOM_MODE_GAME && roomMode?.type == ROOM_GAME_TYPE_NORMAL_WEB_VIEW
    }


    /**
     * Game and video modes both count here; normal, theme and a null mode do not.
     */
    fun isGameOrDramaRoomMode(): Boolean {
        return roomMode?.mode == ROOM_MODE_GAME || roomMode?.mode == ROOM_MODE_VIDEO
    }

    /**
     * 当前是否为普通房间模式
     */
    fun isNormalRoomMode(): Boolean {
        return roomMode?.mode == ROOM_MODE_NORMAL
    }

    /**
     * 获得当前房间模式
     */
    fun getCurrentRoomMode(): Int {
        // A null mode reports as normal, unlike isCurrentRoomMode(ROOM_MODE_NORMAL), which is
        // false when roomMode is null.
        return roomMode?.mode ?: ROOM_MODE_NORMAL
    }

    /**
     * 开启pk前检查房间模式
     */
    fun openPkCheckRoomMode(useCurrentPk: Boolean, onSingleConfirmListener: ConfirmCallback): Boolean {
        // In theme mode the tip dialog's confirm does nothing, and true is returned so the caller
        // does not start PK.
        if (isCurrentRoomMode(ROOM_MODE_THEME)) {
            showDialog(String.format(AndroidUtils.getString(R.string.text_room_open_pk_tip), AndroidUtils.getString(R.string.text_pk))) { _, _ -> }
            return true
        }

        val isNormalRoom = isCurrentRoomMode(ROOM_MODE_NORMAL)
        // With a null roomMode, isNormalRoom is false, so this path is taken as well. On confirm,
        // the room is switched back to normal mode. The caller's confirm listener and the PK-state
        // event run only after that request succeeds with a non-null roomShowMode.
        if (!isNormalRoom && !useCurrentPk) {
            showDialog(
                String.format(
                    AndroidUtils.getString(R.string.text_room_mode_change_tip_three),
                    roomMode?.detail?.title ?: "",
                    AndroidUtils.getString(R.string.text_pk)
                )
            ) { _, _ ->
                changeRoomModeRequest(object : ApiCallback<RoomShowModeBean>() {
                    override fun onSuccess(statusCode: Int, data: RoomShowModeBean?) {
                        super.onSuccess(statusCode, data)
                        onSingleConfirmListener.onConfirm()
                        EventPoster.post(HandlePKStateEvent(false))
                    }
                })
            }
        }
        // The result is true whenever the room is not normal, including when useCurrentPk skipped
        // the dialog.
        return !isNormalRoom
    }

    /**
     * 当前是否为目标房间模式
     */
    fun isCurrentRoomMode(mode: Int): Boolean {
        return roomMode?.mode == mode
    }

    /**
     * 是否要变更房间模式到[mode]
     */
    fun isChangeToMode(data: RoomModeData?, mode: Int): Boolean {
        // A null data or modeDetail gives a null mode, which never equals an Int, so the result is
        // false.
        if (data?.modeDetail?.mode == mode) {
            return true
        }
        return false
    }

    fun isRoomModeChange(targetMode: Int?): Boolean {
        // Null on both sides counts as no change; a null current mode against any non-null target
        // counts as a change.
        return roomMode?.mode != targetMode
    }

    @SuppressLint("WrongConstant")
    fun adapterRoomShowMode(temp: Live.RoomShowModeChange): RoomShowMode {
        // detail, themeDetail and chatDetail are always set to new objects. When the proto part is
        // missing, their fields keep the bean defaults.
        return RoomShowMode().apply {
            mode = temp.newMode
            type = temp.type
            roomModeSrc = temp.roomModeSrc
            detail = GameDetail().apply {
                if (temp.detail != null) {
                    gameId = temp.detail.gameId
                    whRadio = temp.detail.whRadio
                    url = temp.detail.url
                    backgroundUrl = temp.detail.backgroundUrl
                    title = temp.detail.title
                }
            }


            themeDetail = ThemeDetail().apply {
                if (temp.themeDetail != null) {
                    imgBgHeight = temp.themeDetail.imgBgHeight
                    imgBgWidth = temp.themeDetail.imgBgWidth
                    seatToImgBgTop = temp.themeDetail.seatToImgBgTop
                    seatParentHeight = temp.themeDetail.seatParentHeight
                    backgroundUrl = temp.themeDetail.backgroundUrl
                    seatDefaultUrl = temp.themeDetail.seatDefaultUrl
                    backgroundSvgaUrl = temp.themeDetail.backgroundSvgaUrl
                    bosomFriendAnim = temp.themeDetail.bosomFriendAnim
                    // Only sizeType, seatX and seatY are copied for each seat.
                    seats = ArrayList<ThemeSeat>().apply {
                        temp.themeDetail.seatsList.forEach { seatTemp ->
                            add(ThemeSeat().apply {
                                sizeType = seatTemp.sizeType
                                seatX = seatTemp.seatX
                                seatY = seatTemp.seatY
                            })
                        }
                    }
                }
            }

            // linkDatas is left at its default when the proto list is null.
            temp.linkDatasList?.let { linkDatas = PbRoomMsgUtil.adapterLinkDataPb(it) }

            chatDetail = ChatDetail().apply {
                if (temp.chatDetail != null) {
                    micLayoutType = temp.chatDetail.micLayoutType
                    column = temp.chatDetail.column
                    sizeType = temp.chatDetail.sizeType
                }
            }
            seatMemberUrl = temp.seatMemberUrl
        }
    }

    /**
     * 是否在pk中
     */
    fun isRoomPkRunning(): Boolean {
        // States 2 and 3 count as running and 0 and 1 as initialising. The start value -1 is
        // neither.
        return pkState == 2 || pkState == 3
    }

    /**
     * 是否在pk初始化
     */
    fun isRoomPkInit(): Boolean {
        return pkState == 1 || pkState == 0
    }

    /**
     * 是否在wheel中
     */
    fun isRoomWheelRunning(): Boolean {
        return wheelState == 2 || wheelState == 3
    }

    /**
     * 是否在wheel初始化
     */
    fun isRoomWheelInit(): Boolean {
        return wheelState == 1 || wheelState == 0
    }

    private fun changeRoomModeRequest(
        mode: Int,
        type: Int,
        gameId: String? = null,
        action: Int? = 1,
        micLayoutType: Int? = null,
        micNum: Int? = null,
        callback: ApiCallback<RoomShowModeBean>? = null
    ) {
        // The top activity is used as lifecycle holder only if it implements LifeHoldable;
        // otherwise null is passed to holdBy.
        val context = ActivityUtils.getTopActivity()
        val request = RoomChangeModeRequest(mode, type, gameId, action, micLayoutType, micNum)
        request.holdBy(context as? LifeHoldable).execute(object : ApiCallback<RoomShowModeBean>() {
            override fun onSuccess(statusCode: Int, data: RoomShowModeBean?) {
                super.onSuccess(statusCode, data)
                // A response without roomShowMode is dropped: no state changes, and the caller's
                // callback is not called.
                if (data?.roomShowMode == null) {
                    return
                }

                // The caller's callback runs before the stored mode is replaced, so inside it
                // roomMode still holds the old mode.
                callback?.onSuccess(statusCode, data)
                val mode = data.roomShowMode?.mode ?: ROOM_MODE_NORMAL

                ConnectManager.getConnectManager().switchMode(mode)
                ConnectManager.getConnectManager().setAudioScenario(0)
                // This must be computed before the assignment below; afterwards the comparison
                // would always report no change.
                val modeChange = isRoomModeChange(mode)
                // The assignment goes through the roomMode setter, which also picks the matching
                // strategy.
                roomMode = data.roomShowMode
                EventPoster.post(RoomModeChangeEvent(modeChange, data.roomShowMode))
            }

            // Errors stop at the base class handler; the caller's callback receives no onError
            // here.
            override fun onError(statusCode: Int, msg: String?) {
                super.onError(statusCode, msg)
            }
        })
    }

    fun showDialog(content: String, callback: DialogInterface.OnClickListener) {
        val topActivity = ActivityUtils.getTopActivity()
        // If no live top activity exists, no dialog is shown and the callback never runs. On
        // confirm, the callback receives the dialog and BUTTON_POSITIVE.
        if (ActivityUtils.isActivityAlive(topActivity)) {
            val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(topActivity) {
                callback.onClick(it, DialogInterface.BUTTON_POSITIVE)
            }
            if (dialog != null) {
                dialog.message(text = content)
                dialog.show()
            }
        }
    }

    /**
     * Each tip fills the mode title into its format string, using an empty string when data or its
     * title is null.
     */
    fun getTipOne(data: RoomModeData?): String {
        return String.format(AndroidUtils.getString(R.string.text_room_mode_change_tip_one), data?.title.orEmpty())
    }

    fun getTipTwo(data: RoomModeData?): String {
        return String.format(AndroidUtils.getString(R.string.text_room_mode_change_tip_two), data?.title.orEmpty())
    }

    fun getTipFour(data: RoomModeData?): String {
        return String.format(AndroidUtils.getString(R.string.text_room_mode_change_tip_four), data?.title.orEmpty())
    }

    fun getTipFive(data: RoomModeData?): String {
        return String.format(AndroidUtils.getString(R.string.text_room_mode_change_tip_five), data?.title.orEmpty())
    }

    /**
     * Nothing is sent when data or modeDetail is null; action keeps its default of 1.
     */
    fun changeRoomMode(data: RoomModeData?, callback: ApiCallback<RoomShowModeBean>? = null) {
        data?.modeDetail?.apply {
            changeRoomModeRequest(mode = mode, type = type, gameId = gameId, micLayoutType = micLayoutType, micNum = micNum, callback = callback)
        }
    }

    /**
     * Same as changeRoomMode, but type is always 1, whatever type the mode detail carries.
     */
    fun changeRoomModeOpenWheelRequest(data: RoomModeData?, callback: ApiCallback<RoomShowModeBean>? = null) {
        data?.modeDetail?.apply {
            changeRoomModeRequest(mode = mode, type = 1, gameId = gameId, micLayoutType = micLayoutType, micNum = micNum, callback = callback)
        }
    }

    fun changeRoomModeVideoRequest(callback: ApiCallback<RoomShowModeBean>? = null) {
        // Video mode is requested with type 1 and action 2; no game id or mic settings are sent.
        changeRoomModeRequest(mode = ROOM_MODE_VIDEO, type = 1, action = 2, callback = callback)
    }

    /**
     * This public overload always requests normal mode with the normal type.
     */
    fun changeRoomModeRequest(callback: ApiCallback<RoomShowModeBean>? = null) {
        changeRoomModeRequest(mode = ROOM_MODE_NORMAL, type = ROOM_NORMAL_TYPE_NORMAL, callback = callback)
    }

    fun changeRoomModeWheelRequest(callback: ApiCallback<RoomShowModeBean>? = null) {
        changeRoomModeRequest(mode = ROOM_MODE_NORMAL, type = ROOM_NORMAL_TYPE_WHEEL, callback = callback)
    }

    fun checkChangeRoomMode(data: RoomModeData?, request: ApiCallback<RoomShowModeBean>) {
        // Mode, type and game id are compared. A null data with a null roomMode makes all three
        // sides null, so it also counts as unchanged and succeeds at once with status 0 and an
        // empty bean.
        if (data?.modeDetail?.mode == roomMode?.mode
            && data?.modeDetail?.type == roomMode?.type
            && data?.modeDetail?.gameId == roomMode?.detail?.gameId
        ) {
            // 房间模式不变时直接返回成功
            request.onSuccess(0, RoomShowModeBean())
            return
        }

        // Every strategy whose mode matches gets the request. If none matches, or data is null,
        // the request callback is never called.
        ROOM_MODE_STRATEGY.forEach {
            if (data != null && it.getRoomMode() == data.modeDetail?.mode) {
                it.changeRoomMode(data, request)
            }
        }
    }

    /**
     * 获取房间模式列表
     */
    fun getRoomModeList(callback: ApiCallback<BaseApiListBean<RoomModeData>>? = null) {
        // Both success and error are passed straight through to the optional callback; no state
        // here changes.
        val request = RoomModeListRequest()
        request.execute(object : ApiCallback<BaseApiListBean<RoomModeData>>() {
            override fun onSuccess(statusCode: Int, data: BaseApiListBean<RoomModeData>?) {
                super.onSuccess(statusCode, data)
                callback?.onSuccess(statusCode, data)
            }

            override fun onError(statusCode: Int, msg: String?) {
                super.onError(statusCode, msg)
                callback?.onError(statusCode, msg)
            }
        })
    }
}
