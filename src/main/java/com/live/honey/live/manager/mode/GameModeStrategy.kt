/*
 * Supplies the game-mode behaviour of a live room: a fixed header height, mode number 2, layout
 * rules for the chat, online, contribution and member views, and the confirmation flow for
 * switching the room mode. The switch flow reads PK and wheel state from RoomModeRepository and
 * shows a dialog through it. On confirm it either calls onSuccess with code 0 and an empty
 * RoomShowModeBean without calling the repository's changeRoomMode, or it dispatches event bus
 * events that close PK and wheel UI and then calls RoomModeRepository.changeRoomMode. Each layout
 * method reuses the view's FrameLayout params or creates new ones, overwrites them and assigns
 * them back.
 */
package com.live.honey.live.manager.mode

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.ROOM_CHAT_TOP_MARGIN
import com.live.honey.live.component.ROOM_CONTRIBUTION_START_MARGIN
import com.live.honey.live.component.ROOM_GAME_MODE_CONTRIBUTION_WIDTH
import com.live.honey.live.component.ROOM_GAME_MODE_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_GAME_MODE_ONLINE_TOP_MARGIN
import com.live.honey.live.component.ROOM_HEADER_GAME_MODE_HEIGHT
import com.live.honey.live.component.ROOM_MEMBER_COUNT_START
import com.live.honey.live.component.ROOM_MEMBER_COUNT_WIDTH
import com.live.honey.live.component.ROOM_MODE_GAME
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_ONLINE_END_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_START_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_TOP_MARGIN
import com.live.honey.live.component.attachInsetsBottom
import com.live.honey.live.component.attachInsetsTop
import com.live.honey.live.event.ClosePkDialogEvent
import com.live.honey.live.event.ClosePkEvent
import com.live.honey.live.event.CloseWheelDialogSettingEvent
import com.live.honey.live.event.CloseWheelEvent
import com.live.honey.live.event.HideWheelEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventBus

/**
 * Holds no state of its own; every decision reads RoomModeRepository at call time.
 */
class GameModeStrategy : RoomModeStrategy {

    override fun getHeaderHeight(): Int {
        return ROOM_HEADER_GAME_MODE_HEIGHT
    }

    override fun getRoomMode(): Int {
        return 2
    }

    /**
     * Only a switch from normal to game mode looks at PK and wheel state; every other switch shows
     * the tip-one dialog and changes the mode on confirm.
     */
    override fun changeRoomMode(data: RoomModeData?, request: ApiCallback<RoomShowModeBean>) {
        val fromNormalModeToGameMode = fromNormalModeToGameMode(data)
        if (fromNormalModeToGameMode) {
            // "Init" and "running" are read separately, so a feature can be initialised without
            // running; running states decide first, initialised states only where nothing runs.
            val pkInit = RoomModeRepository.isRoomPkInit()
            val wheelInit = RoomModeRepository.isRoomWheelInit()

            val pkRunning = RoomModeRepository.isRoomPkRunning()
            val wheelRunning = RoomModeRepository.isRoomWheelRunning()
            // With both running, confirming does not change the mode: the callback gets
            // onSuccess(0, empty bean) and toast three is shown, so the room stays as it is.
            if (pkRunning && wheelRunning) {
                val tip = RoomModeRepository.getTipFive(data)
                RoomModeRepository.showDialog(tip) { _: DialogInterface?, _: Int ->
                    request.onSuccess(
                        0,
                        RoomShowModeBean()
                    )
                    Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_three))
                }
            } else {
                if (pkRunning) {
                    // PK running alone starts from tip two, replaced by tip five when the wheel is
                    // also initialised; confirming reports success with toast one and leaves the
                    // mode unchanged.
                    var tip = RoomModeRepository.getTipTwo(data)
                    if (wheelInit) {
                        tip = RoomModeRepository.getTipFive(data)
                    }
                    RoomModeRepository.showDialog(tip) { _: DialogInterface?, _: Int ->
                        request.onSuccess(
                            0,
                            RoomShowModeBean()
                        )
                        Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_one))
                    }
                } else if (wheelRunning) {
                    // Mirror of the PK case: tip four, or tip five when PK is also initialised,
                    // and confirming shows toast two without changing the mode.
                    var tip = RoomModeRepository.getTipFour(data)
                    if (pkInit) {
                        tip = RoomModeRepository.getTipFive(data)
                    }
                    RoomModeRepository.showDialog(tip) { _: DialogInterface?, _: Int ->
                        request.onSuccess(
                            0,
                            RoomShowModeBean()
                        )
                        Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_two))
                    }
                } else if (pkInit && wheelInit) {
                    // Neither feature runs here, but both are initialised, so tip five is shown
                    // and the wheel state is read again inside the click handler.
                    RoomModeRepository.showDialog(RoomModeRepository.getTipFive(data)) { _: DialogInterface?, _: Int ->
                        if(RoomModeRepository.isRoomWheelRunning()){
                            // The wheel is re-checked at confirm time, so a wheel that started
                            // running while the dialog was open blocks the change the same way as
                            // the running-wheel branch.
                            request.onSuccess(
                                0,
                                RoomShowModeBean()
                            )
                            Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_two))
                        } else {
                            // Both features are torn down before the repository request, in the
                            // order PK dialog, PK, wheel setting dialog, wheel. PK and wheel
                            // themselves are closed only when their state reads exactly 1.
                            EventBus.dispatch(ClosePkDialogEvent())
                            if (getPkState() == 1) {
                                EventBus.dispatch(ClosePkEvent())
                            }
                            EventBus.dispatch(CloseWheelDialogSettingEvent())
                            if (RoomModeRepository.getWheelState() == 1) {
                                EventBus.dispatch(HideWheelEvent())
                                EventBus.dispatch(CloseWheelEvent())
                            }
                            RoomModeRepository.changeRoomMode(data, request)
                        }
                    }
                } else if (pkInit) {
                    // PK initialised alone: unlike the wheel branches, PK is not re-checked at
                    // confirm time, so confirming always closes the PK dialog and requests the
                    // change.
                    RoomModeRepository.showDialog(RoomModeRepository.getTipTwo(data)) { _: DialogInterface?, _: Int ->
                        EventBus.dispatch(ClosePkDialogEvent())
                        if (getPkState() == 1) {
                            EventBus.dispatch(ClosePkEvent())
                        }
                        RoomModeRepository.changeRoomMode(data, request)
                    }
                } else if (wheelInit) {
                    // Wheel initialised alone: same confirm-time re-check and teardown as the
                    // combined branch, limited to the wheel events.
                    RoomModeRepository.showDialog(RoomModeRepository.getTipFour(data)) { _: DialogInterface?, _: Int ->
                        if(RoomModeRepository.isRoomWheelRunning()){
                            request.onSuccess(
                                0,
                                RoomShowModeBean()
                            )
                            Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_two))
                        } else {
                            EventBus.dispatch(CloseWheelDialogSettingEvent())
                            if (RoomModeRepository.getWheelState() == 1) {
                                EventBus.dispatch(HideWheelEvent())
                                EventBus.dispatch(CloseWheelEvent())
                            }
                            RoomModeRepository.changeRoomMode(data, request)
                        }
                    }
                } else {
                    // Nothing initialised or running, so confirming goes straight to the
                    // repository change.
                    RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)) { _: DialogInterface?, _: Int ->
                        RoomModeRepository.changeRoomMode(
                            data,
                            request
                        )
                    }
                }
            }
        } else {
            // Not a normal-to-game switch (for example game back to normal), so no PK or wheel
            // check applies.
            RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)) { _: DialogInterface?, _: Int ->
                RoomModeRepository.changeRoomMode(
                    data,
                    request
                )
            }
        }
    }

    override fun handleRoomChatViewLayoutParams(
        view: View?,
        statusBarHeight: Int,
        bottomSafeHeight: Int,
        messageViewHeight: Int,
        extraPanelHeight: Int,
    ) {
        // When the view is null the params are still built but never assigned, because the final
        // assignment is a safe call.
        var layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams == null) {
            layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        layoutParams.gravity = Gravity.BOTTOM
        // Chat fills the area between the bottom safe inset and a top edge below the status bar
        // and message view. For example, statusBarHeight 24 and messageViewHeight 100 give
        // attachInsetsTop(124 + ROOM_CHAT_TOP_MARGIN).
        layoutParams.bottomMargin = attachInsetsBottom(bottomSafeHeight)
        layoutParams.topMargin =
            attachInsetsTop(statusBarHeight + messageViewHeight + ROOM_CHAT_TOP_MARGIN)
        // Side margins are given in dp and converted to pixels: 73 dp on the end side, 9 dp on the
        // start side.
        layoutParams.marginEnd = AndroidUtils.dpToPx(73)
        layoutParams.marginStart = AndroidUtils.dpToPx(9)

        view?.layoutParams = layoutParams
    }

    override fun handleRoomOnlineViewLayoutParams(
        view: View?,
        statusBarHeight: Int,
        showMemberCount: Boolean?
    ) {
        var layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams == null) {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // With the member count shown, the online view's end margin also reserves the member
        // view's width plus its start gap. A false or null flag reserves only
        // ROOM_ONLINE_END_MARGIN.
        val endMargin = if (showMemberCount == true) {
            ROOM_ONLINE_END_MARGIN + ROOM_MEMBER_COUNT_WIDTH + ROOM_MEMBER_COUNT_START
        } else {
            ROOM_ONLINE_END_MARGIN
        }

        // Online, contribution and member views share the same height and top margin, so they sit
        // on one row below the status bar.
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ROOM_GAME_MODE_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin =
            attachInsetsTop(statusBarHeight + ROOM_GAME_MODE_ONLINE_TOP_MARGIN)
        // The online view starts after the contribution view's width plus its start margin plus
        // ROOM_ONLINE_START_MARGIN, so it begins to the right of the contribution view.
        layoutParams.marginStart =
            ROOM_GAME_MODE_CONTRIBUTION_WIDTH + ROOM_CONTRIBUTION_START_MARGIN + ROOM_ONLINE_START_MARGIN
        layoutParams.marginEnd = endMargin

        view?.layoutParams = layoutParams
    }

    override fun handleRoomContributionViewLayoutParams(view: View?, statusBarHeight: Int) {
        var layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams == null) {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Fixed width and START gravity pin the contribution view to the left of the shared row.
        layoutParams.width = ROOM_GAME_MODE_CONTRIBUTION_WIDTH
        layoutParams.height = ROOM_GAME_MODE_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin =
            attachInsetsTop(statusBarHeight + ROOM_GAME_MODE_ONLINE_TOP_MARGIN)
        layoutParams.marginStart = ROOM_CONTRIBUTION_START_MARGIN
        layoutParams.marginEnd = ROOM_ONLINE_TOP_MARGIN

        view?.layoutParams = layoutParams
    }

    override fun handleRoomMemberViewLayoutParams(
        view: View?,
        statusBarHeight: Int,
        showMemberCount: Boolean?
    ) {
        // A null flag counts as hidden, giving the member view zero width.
        val width = if (showMemberCount == true) {
            ROOM_MEMBER_COUNT_WIDTH
        } else {
            0
        }
        var layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams == null) {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        layoutParams.width = width
        layoutParams.height = ROOM_GAME_MODE_ONLINE_HEIGHT
        // END gravity places the member view in the space the online view leaves through its
        // larger end margin.
        layoutParams.gravity = Gravity.END
        layoutParams.topMargin =
            attachInsetsTop(statusBarHeight + ROOM_GAME_MODE_ONLINE_TOP_MARGIN)
        layoutParams.marginEnd = ROOM_ONLINE_TOP_MARGIN

        view?.layoutParams = layoutParams
    }

    // Mode 1 is the normal mode, mode 2 the game mode.
    private fun fromNormalModeToGameMode(data: RoomModeData?): Boolean {
        // True only when the room is currently in normal mode and data asks for game mode; both
        // checks are answered by the repository.
        return RoomModeRepository.isCurrentRoomMode(ROOM_MODE_NORMAL) && RoomModeRepository.isChangeToMode(data, ROOM_MODE_GAME)
    }

    /**
     * Read inside dialog click handlers, so the PK state is the one at confirm time, not at dialog
     * creation.
     */
    private fun getPkState(): Int {
        return RoomModeRepository.getPkState()
    }
}
