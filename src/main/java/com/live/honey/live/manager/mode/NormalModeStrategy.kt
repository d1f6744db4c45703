/*
 * Implements normal-mode behaviour for a room. changeRoomMode compares the repository's current
 * mode and type with the requested ones and picks one of four paths. On confirm, each path either
 * shows a seat-layout picker and then a dialog, asks RoomModeRepository to change the mode, or
 * answers the callback locally and posts wheel events. The layout handlers place the online strip,
 * member count, contribution badge and chat list in a FrameLayout, each offset by topOffset plus
 * an inset-adjusted top margin. All mode state is read from RoomModeRepository; the class keeps
 * none of its own.
 */
package com.live.honey.live.manager.mode

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.log.LoganLogger as AppLogger
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.ROOM_CHAT_TOP_MARGIN
import com.live.honey.live.component.ROOM_CONTRIBUTION_START_MARGIN
import com.live.honey.live.component.ROOM_CONTRIBUTION_WIDTH
import com.live.honey.live.component.ROOM_HEADER_HEIGHT
import com.live.honey.live.component.ROOM_MEMBER_COUNT_START
import com.live.honey.live.component.ROOM_MEMBER_COUNT_WIDTH
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_NORMAL_TYPE_NORMAL
import com.live.honey.live.component.ROOM_NORMAL_TYPE_WHEEL
import com.live.honey.live.component.ROOM_ONLINE_END_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_ONLINE_START_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_TOP_MARGIN
import com.live.honey.live.component.attachInsetsBottom
import com.live.honey.live.component.attachInsetsTop
import com.live.honey.live.event.CloseWheelEvent
import com.live.honey.live.event.CreateWheelEvent
import com.live.honey.live.event.HideWheelEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.settings.RoomSeatNumSetDialog
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventHelper

class NormalModeStrategy : RoomModeStrategy {

    /**
     * Builds the confirmation text for entering the wheel variant by formatting the tip string
     * with the current mode's title, then the target title; a null title on either side becomes an
     * empty string.
     */
    private fun getTipThree(data: RoomModeData?): String {
        val tipThree = AndroidUtils.getString(R.string.text_room_mode_change_tip_three)
        val currentMode = RoomModeRepository.roomMode?.detail?.title.orEmpty()
        val changeToMode = data?.title.orEmpty()
        return String.format(tipThree, currentMode, changeToMode)
    }

    override fun changeRoomMode(
        data: RoomModeData?,
        request: ApiCallback<RoomShowModeBean>
    ) {
        AppLogger.e(TAG, "changeRoomMode mode = $data")

        // Entering normal mode from another mode first asks for a seat layout, and the mode change
        // only continues after one is selected.
        if (fromDefaultModeToNormalMode(data)) {
            val activity: Activity? = ActivityUtils.getTopActivity()
            // With no live top activity the method returns without calling request, so the caller
            // never receives a callback.
            if (!ActivityUtils.isActivityAlive(activity)) {
                return
            }
            val mode = data?.modeDetail?.mode ?: ROOM_MODE_NORMAL
            val roomSeatNumSetDialog = RoomSeatNumSetDialog.newInstance(mode)
            // The chosen layout type and seat count are written into data.modeDetail before
            // handling, so the later request carries them; if modeDetail is null they are dropped.
            roomSeatNumSetDialog.setOnSelectSeatLayoutListener { micLayoutType, micNum ->
                data?.modeDetail?.let {
                    it.micLayoutType = micLayoutType
                    it.micNum = micNum
                }
                handleDefaultModeToNormalMode(data, request)
            }
            roomSeatNumSetDialog.show(if (activity is FragmentActivity) activity else null)
        } else if (isNormalModeNormal(RoomModeRepository.roomMode?.mode, RoomModeRepository.roomMode?.type) &&
            isNormalModeWheel(data?.modeDetail?.mode, data?.modeDetail?.type)
        ) {

            // Going from plain normal to the wheel variant makes no repository change: the
            // callback gets code 0 and a locally built bean saying mode normal, type normal, and
            // CreateWheelEvent asks listeners to open the wheel.
            val modeBean = RoomShowModeBean()
            val modeBeanData = RoomShowMode()
            modeBeanData.mode = ROOM_MODE_NORMAL
            modeBeanData.type = ROOM_NORMAL_TYPE_NORMAL
            modeBean.roomShowMode = modeBeanData

            request.onSuccess(0, modeBean)
            EventHelper.post(CreateWheelEvent())
        } else if (isNormalModeWheel(RoomModeRepository.roomMode?.mode, RoomModeRepository.roomMode?.type) &&
            isNormalModeNormal(data?.modeDetail?.mode, data?.modeDetail?.type)
        ) {
            // Going from the wheel back to plain normal depends on whether the wheel is spinning:
            // if it is idle, a confirm closes the wheel and changes mode; if it is running, the
            // change is refused.
            if (!RoomModeRepository.isRoomWheelRunning()) {
                RoomModeRepository.showDialog(RoomModeRepository.getTipFour(data)) { _, _ ->
                    // 重新判断转盘是否正在运行
                    if (RoomModeRepository.isRoomWheelRunning()) {
                        request.onSuccess(0, RoomShowModeBean())
                        Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_two))
                    } else {
                        // The wheel is hidden and closed on confirm, before the repository request
                        // is made, not after it reports back.
                        EventHelper.post(HideWheelEvent())
                        EventHelper.post(CloseWheelEvent())
                        RoomModeRepository.changeRoomMode(data, request)
                    }
                }
            } else {
                // While the wheel runs, confirming the dialog only returns code 0 with an empty
                // RoomShowModeBean and shows a toast, so the mode stays as it was.
                RoomModeRepository.showDialog(RoomModeRepository.getTipFour(data)) { _, _ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString(R.string.text_room_mode_change_toast_two))
                }
            }
        } else {
            // Any other pairing of current and target mode goes through the plain tip-one
            // confirmation and then the repository's changeRoomMode.
            RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)) { _, _ ->
                RoomModeRepository.changeRoomMode(data, request)
            }
        }
    }

    /**
     * Runs after seat selection. A wheel target uses the tip-three dialog and, on confirm, the
     * repository's open-wheel request plus CreateWheelEvent; any other target uses the same
     * tip-one flow as a direct change.
     */
    private fun handleDefaultModeToNormalMode(
        data: RoomModeData?,
        request: ApiCallback<RoomShowModeBean>
    ) {
        if (isNormalModeWheel(data?.modeDetail?.mode, data?.modeDetail?.type)) {
            RoomModeRepository.showDialog(getTipThree(data)) { _, _ ->
                RoomModeRepository.changeRoomModeOpenWheelRequest(data, request)
                EventHelper.post(CreateWheelEvent())
            }
        } else {
            RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)) { _, _ ->
                RoomModeRepository.changeRoomMode(data, request)
            }
        }
    }


    /**
     * True only when the room is not currently in normal mode and the target is normal mode, that
     * is, when entering normal from any other mode.
     */
    private fun fromDefaultModeToNormalMode(data: RoomModeData?): Boolean {
        return !RoomModeRepository.isCurrentRoomMode(ROOM_MODE_NORMAL) &&
                RoomModeRepository.isChangeToMode(data, ROOM_MODE_NORMAL)
    }

    /**
     * A null mode or type never matches, so a request without modeDetail fails both type checks
     * and can only reach the first or last branch.
     */
    private fun isNormalModeWheel(mode: Int?, type: Int?): Boolean {
        return mode == ROOM_MODE_NORMAL &&
                type == ROOM_NORMAL_TYPE_WHEEL
    }

    private fun isNormalModeNormal(mode: Int?, type: Int?): Boolean {
        return mode == ROOM_MODE_NORMAL &&
                type == ROOM_NORMAL_TYPE_NORMAL
    }

    override fun getRoomMode(): Int {
        return 1
    }

    override fun handleRoomChatViewLayoutParams(
        view: View?,
        topOffset: Int,
        bottomMargin: Int,
        btnWidth: Int,
        barHeight: Int
    ) {
        // Reuses the view's FrameLayout params when it has them, otherwise creates match-parent
        // ones; existing params keep their width and height.
        val layoutParams =
            view?.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.BOTTOM
        // With a positive barHeight the caller's bottomMargin is used as given; otherwise
        // attachInsetsBottom adjusts it for the bottom inset.
        layoutParams.bottomMargin = if (barHeight > 0) {
            bottomMargin
        } else {
            attachInsetsBottom(bottomMargin)
        }
        // The chat starts below the online strip and the button row. For example, topOffset 0 with
        // terms of 10, 30, 40 and 8 gives 88 before the top inset is added.
        val top = topOffset +
                ROOM_ONLINE_TOP_MARGIN +
                ROOM_ONLINE_HEIGHT +
                btnWidth +
                ROOM_CHAT_TOP_MARGIN
        layoutParams.topMargin = attachInsetsTop(top)
        // Start and end margins are fixed dp values and do not change with insets or member
        // visibility.
        layoutParams.marginEnd = AndroidUtils.dpToPx(73)
        layoutParams.marginStart = AndroidUtils.dpToPx(9)
        view?.layoutParams = layoutParams
    }

    override fun handleRoomOnlineViewLayoutParams(
        view: View?,
        topOffset: Int,
        isMemberVisible: Boolean?
    ) {
        val layoutParams =
            view?.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // When the member count is visible, the online strip must end before it, so the end margin
        // grows by the member-count width plus its start gap; otherwise only
        // ROOM_ONLINE_END_MARGIN applies.
        val end = ROOM_ONLINE_END_MARGIN + if (isMemberVisible == true) {
            ROOM_MEMBER_COUNT_WIDTH + ROOM_MEMBER_COUNT_START
        } else {
            0
        }
        // Width is forced to MATCH_PARENT, so the strip fills the space between its start and end
        // margins whatever the old params held.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = attachInsetsTop(topOffset + ROOM_ONLINE_TOP_MARGIN)
        // The start margin clears the contribution badge, which sits at the start with
        // ROOM_CONTRIBUTION_WIDTH and ROOM_CONTRIBUTION_START_MARGIN, and then adds the online
        // start gap.
        layoutParams.marginStart =
            ROOM_CONTRIBUTION_WIDTH + ROOM_ONLINE_START_MARGIN + ROOM_CONTRIBUTION_START_MARGIN
        layoutParams.marginEnd = end
        view?.layoutParams = layoutParams
    }

    override fun handleRoomMemberViewLayoutParams(
        view: View?,
        topOffset: Int,
        isMemberVisible: Boolean?
    ) {
        // A hidden member view only gets width 0; its visibility is not changed here.
        val width = if (isMemberVisible == true) {
            ROOM_MEMBER_COUNT_WIDTH
        } else {
            0
        }
        val layoutParams =
            view?.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = width
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.END
        layoutParams.topMargin = attachInsetsTop(topOffset + ROOM_ONLINE_TOP_MARGIN)
        layoutParams.marginEnd = ROOM_ONLINE_END_MARGIN
        view?.layoutParams = layoutParams
    }

    override fun handleRoomContributionViewLayoutParams(
        view: View?,
        topOffset: Int
    ) {
        val contributionWidth = ROOM_CONTRIBUTION_WIDTH

        val layoutParams =
            view?.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = contributionWidth
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = attachInsetsTop(topOffset + ROOM_ONLINE_TOP_MARGIN)
        layoutParams.marginStart = ROOM_CONTRIBUTION_START_MARGIN
        layoutParams.marginEnd = ROOM_ONLINE_TOP_MARGIN
        view?.layoutParams = layoutParams
    }

    override fun getHeaderHeight(): Int {
        return ROOM_HEADER_HEIGHT
    }

    companion object {
        private const val TAG = "NormalModeStrategy"
    }
}
