/*
 * Handles a room's switch into the themed-background mode and lays out the room's header and chat
 * views for that mode. changeRoomMode reads PK and wheel flags from RoomModeRepository and picks a
 * confirmation tip. Inside the showDialog callback it then either reports an empty success without
 * switching, or posts close events on the EventBus and then hands off to
 * RoomModeRepository.changeRoomMode. The layout methods put the contribution view at the start and
 * the member-count view at the end, with the online view stretched between them. All three share
 * one inset-adjusted top margin, and the chat view fills the area below that row.
 */
package com.live.honey.live.manager.mode

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.ROOM_CHAT_TOP_MARGIN
import com.live.honey.live.component.ROOM_CONTRIBUTION_START_MARGIN
import com.live.honey.live.component.ROOM_CONTRIBUTION_WIDTH
import com.live.honey.live.component.ROOM_HEADER_HEIGHT
import com.live.honey.live.component.ROOM_MEMBER_COUNT_START
import com.live.honey.live.component.ROOM_MEMBER_COUNT_WIDTH
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.component.ROOM_ONLINE_END_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_ONLINE_START_MARGIN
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

/**直播间主题背景模式：有主题背景的直播间*/
class ThemeModeStrategy : RoomModeStrategy {

    override fun getRoomMode(): Int {
        return 4
    }

    /**从普通模式切换到主题背景模式*/
    private fun fromNormalModeToThemeMode(data: RoomModeData?): Boolean {
        // True only for a normal-to-theme transition. Any other current mode or target falls
        // through to the plain TipOne dialog in changeRoomMode.
        return RoomModeRepository.isCurrentRoomMode(ROOM_MODE_NORMAL) && RoomModeRepository.isChangeToMode(data,ROOM_MODE_THEME)
    }

    /**直播间PK状态*/
    private fun getPkState(): Int{
        return RoomModeRepository.getPkState()
    }

    /**
     * The four flags are read once, before any dialog shows, so the branch reflects the room at
     * call time. Running checks come before initialized checks, so a running PK or wheel always
     * blocks the switch. The blocking paths call request.onSuccess with an empty RoomShowModeBean
     * and show a toast, but never call RoomModeRepository.changeRoomMode. Example: with the PK
     * running and the wheel initialized but idle, the PK-running branch is taken with TipFive, and
     * its callback only toasts.
     */
    override fun changeRoomMode(data: RoomModeData?,request: ApiCallback<RoomShowModeBean>){
        if (fromNormalModeToThemeMode(data)){
            val isInitPk = RoomModeRepository.isRoomPkInit()
            val isInitWheel = RoomModeRepository.isRoomWheelInit()
            val isRoomPkRunning = RoomModeRepository.isRoomPkRunning()
            val isRoomWheelRunning = RoomModeRepository.isRoomWheelRunning()
            //房间内正在进行pk和大转盘
            if (isRoomPkRunning && isRoomWheelRunning){
                // Both running: TipFive is shown, and the callback only reports the empty success
                // and shows the third toast.
                RoomModeRepository.showDialog(RoomModeRepository.getTipFive(data)){_,_ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_three))
                }
            }else if (isRoomPkRunning){//房间正在进行pk
                // The tip depends on whether the wheel is also initialized: TipFive if it is,
                // TipTwo otherwise. The mode stays unchanged either way.
                RoomModeRepository.showDialog(if (isInitWheel) RoomModeRepository.getTipFive(
                    data
                ) else RoomModeRepository.getTipTwo(data)){_,_ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_one))
                }
            }else if (isRoomWheelRunning){//房间正在进行大转盘
                // Mirror of the PK case: TipFive if PK is also initialized, otherwise TipFour, and
                // again no switch.
                RoomModeRepository.showDialog(if (isInitPk) RoomModeRepository.getTipFive(
                    data
                ) else RoomModeRepository.getTipFour(data)){_,_ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_two))
                }
            }else if (isInitPk && isInitWheel){//房间初始化了pk和大转盘
                RoomModeRepository.showDialog(RoomModeRepository.getTipFive(data)){_,_ ->
                    if (RoomModeRepository.isRoomWheelRunning()){//大转盘正在进行中
                        request.onSuccess(0, RoomShowModeBean())
                        Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_two))
                    }else{
                        // Teardown runs in this order: the PK dialog is closed, then the PK itself
                        // only when its state is 1, then the wheel settings dialog, then the wheel
                        // is hidden and closed only when the wheel state is 1. The mode request
                        // goes out last, after every close event has been posted.
                        EventBus.post(ClosePkDialogEvent())
                        if (getPkState() == 1){//PK进行中
                            EventBus.post(ClosePkEvent())
                        }
                        EventBus.post(CloseWheelDialogSettingEvent())
                        if (RoomModeRepository.getWheelState() == 1){
                            EventBus.post(HideWheelEvent())
                            EventBus.post(CloseWheelEvent())
                        }
                        RoomModeRepository.changeRoomMode(data, request)
                    }

                }
            }else if (isInitPk){//只初始化了pk
                // PK initialized, wheel not: the PK dialog is closed, and the PK too when its
                // state is 1, before the mode request is sent.
                RoomModeRepository.showDialog(RoomModeRepository.getTipTwo(data)){_,_ ->
                    EventBus.post(ClosePkDialogEvent())
                    if (getPkState() == 1){//PK进行中
                        EventBus.post(ClosePkEvent())
                    }
                    RoomModeRepository.changeRoomMode(data, request)
                }
            }else if (isInitWheel){//只初始化了大转盘
                RoomModeRepository.showDialog(RoomModeRepository.getTipFour(data)){_,_ ->
                    if (RoomModeRepository.isRoomWheelRunning()){//大转盘正在进行中
                        request.onSuccess(0, RoomShowModeBean())
                        Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_two))
                    }else{
                        EventBus.post(CloseWheelDialogSettingEvent())
                        if (RoomModeRepository.getWheelState() == 1){
                            EventBus.post(HideWheelEvent())
                            EventBus.post(CloseWheelEvent())
                        }
                        RoomModeRepository.changeRoomMode(data, request)
                    }

                }
            }else{
                // Nothing initialized or running: the plain TipOne dialog, then the switch.
                RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)){_,_ ->
                    RoomModeRepository.changeRoomMode(data, request)
                }
            }
        }else{
            // Any transition other than normal to theme skips the PK and wheel checks entirely.
            RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)){_,_ ->
                RoomModeRepository.changeRoomMode(data, request)
            }
        }
    }

    override fun handleRoomMemberViewLayoutParams(
        view: View?,
        topOffset: Int,
        showMemberCount: Boolean?
    ) {
        // A null or false showMemberCount gives width 0, so the view is collapsed horizontally;
        // its visibility is not touched.
        val memberCountWidth = if(showMemberCount == true) ROOM_MEMBER_COUNT_WIDTH else 0
        // Existing FrameLayout params are reused and changed in place. Any other params type, or
        // none, is replaced by new WRAP_CONTENT params. With a null view the params are still
        // built, but the final safe-call assignment does nothing.
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.width = memberCountWidth
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.END
        // Uses the same inset-adjusted top margin as the online and contribution views, so all
        // three sit on one row.
        layoutParams.topMargin = attachInsetsTop(topOffset)
        layoutParams.marginEnd = ROOM_ONLINE_END_MARGIN
        view?.layoutParams = layoutParams
    }

    override fun handleRoomOnlineViewLayoutParams(
        view: View?,
        topOffset: Int,
        showMemberCount: Boolean?
    ) {
        val layoutParams =
            view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
        // The end margin clears the member-count view and its start gap only when that view has
        // width. For example, with end margin 12, count width 40 and count start 6 it becomes 58;
        // otherwise it stays 12.
        val onlineEndMargin = if (showMemberCount == true) ROOM_ONLINE_END_MARGIN + ROOM_MEMBER_COUNT_WIDTH + ROOM_MEMBER_COUNT_START else ROOM_ONLINE_END_MARGIN
        // MATCH_PARENT combined with both margins makes the view fill the gap between the
        // contribution view and the member count.
        layoutParams.width =  MATCH_PARENT
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = attachInsetsTop(topOffset)
        // The start margin skips the contribution view's start margin and width, then adds the
        // online view's own gap.
        layoutParams.marginStart = ROOM_CONTRIBUTION_WIDTH + ROOM_CONTRIBUTION_START_MARGIN + ROOM_ONLINE_START_MARGIN
        layoutParams.marginEnd = onlineEndMargin
        view?.layoutParams = layoutParams
    }

    override fun handleRoomContributionViewLayoutParams(view: View?, topOffset: Int) {
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The width is fixed to ROOM_CONTRIBUTION_WIDTH, the same amount the online view's start
        // margin reserves for this view.
        layoutParams.width =  ROOM_CONTRIBUTION_WIDTH
        layoutParams.height = ROOM_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.START
        layoutParams.topMargin = attachInsetsTop(topOffset)
        layoutParams.marginStart = ROOM_CONTRIBUTION_START_MARGIN
        layoutParams.marginEnd = ROOM_ONLINE_END_MARGIN
        view?.layoutParams = layoutParams
    }

    override fun handleRoomChatViewLayoutParams(view: View?, topOffset: Int,bottomOffset: Int, extraTopOffset: Int,keyboardHeight: Int) {
        // Defaults to MATCH_PARENT in both directions, unlike the header views.
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        layoutParams.gravity = Gravity.BOTTOM
        // While the keyboard height is positive, bottomOffset is used as is; only otherwise does
        // it go through attachInsetsBottom.
        layoutParams.bottomMargin = if(keyboardHeight > 0) bottomOffset else attachInsetsBottom(bottomOffset)
        // The top edge sits below the header row: topOffset plus the online row height, the
        // caller's extra offset and the chat gap, inset-adjusted as a whole.
        layoutParams.topMargin = attachInsetsTop(topOffset + ROOM_ONLINE_HEIGHT + extraTopOffset + ROOM_CHAT_TOP_MARGIN)
        // Fixed horizontal margins of 73dp at the end and 9dp at the start, converted to pixels on
        // every call.
        layoutParams.marginEnd = AndroidUtils.dpToPx(73)
        layoutParams.marginStart = AndroidUtils.dpToPx(9)
        view?.layoutParams = layoutParams
    }
    /**获取头部高度*/
    override fun getHeaderHeight(): Int {
        // Theme mode returns the standard header height constant.
        return ROOM_HEADER_HEIGHT
    }
}
