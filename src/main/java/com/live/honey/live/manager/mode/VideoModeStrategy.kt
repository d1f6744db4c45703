/*
 * Handles a room's switch into video mode and lays out the room's views for it. changeRoomMode
 * gates the switch on PK and wheel state read from RoomModeRepository, and every path runs only
 * from a showDialog callback. A running PK or wheel ends in an empty success with a toast. PK or
 * wheel that is initialized but idle is closed through EventBus events before
 * RoomModeRepository.changeRoomMode is called. The layout methods stack the online, contribution
 * and member views in one end-aligned column whose bottom sits at topOffset, with the chat view
 * anchored to the bottom below it.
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
import com.live.honey.live.component.ROOM_HEADER_GAME_MODE_HEIGHT
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.ROOM_VIDEO_MODE_MEMBER_END_MARGIN
import com.live.honey.live.component.ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN
import com.live.honey.live.component.ROOM_VIDEO_MODE_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_VIDEO_MODE_ONLINE_WIDTH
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

/**直播间视频直播模式*/
class VideoModeStrategy : RoomModeStrategy {

    override fun getRoomMode(): Int {
        return 3
    }

    /**从普通模式切换到视频模式*/
    private fun fromNormalModeToVideoMode(data: RoomModeData?): Boolean {
        // True only when the current mode is normal and the target is video; every other case gets
        // TipOne and a direct switch.
        return RoomModeRepository.isCurrentRoomMode(ROOM_MODE_NORMAL) && RoomModeRepository.isChangeToMode(data,ROOM_MODE_VIDEO)
    }

    /**直播间PK状态*/
    private fun getPkState(): Int{
        return RoomModeRepository.getPkState()
    }

    /**
     * All four flags are sampled once before a dialog appears. Running PK or wheel is checked
     * ahead of mere initialization, so any running activity always ends in request.onSuccess with
     * an empty bean and no mode request. Example: wheel running, PK not initialized, gives TipFour
     * and the second toast only.
     */
    override fun changeRoomMode(data: RoomModeData?,request: ApiCallback<RoomShowModeBean>){
        if (fromNormalModeToVideoMode(data)){
            val isInitPk = RoomModeRepository.isRoomPkInit()
            val isInitWheel = RoomModeRepository.isRoomWheelInit()
            val isRoomPkRunning = RoomModeRepository.isRoomPkRunning()
            val isRoomWheelRunning = RoomModeRepository.isRoomWheelRunning()
            //房间内正在进行pk和大转盘
            if (isRoomPkRunning && isRoomWheelRunning){
                // Both running: TipFive, then the empty success and the third toast.
                RoomModeRepository.showDialog(RoomModeRepository.getTipFive(data)){_,_ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_three))
                }
            }else if (isRoomPkRunning){//房间正在进行pk
                // TipFive when the wheel is also initialized, TipTwo otherwise; in both cases the
                // room keeps its mode.
                RoomModeRepository.showDialog(if (isInitWheel) RoomModeRepository.getTipFive(
                    data
                ) else RoomModeRepository.getTipTwo(data)){_,_ ->
                    request.onSuccess(0, RoomShowModeBean())
                    Toaster.show(AndroidUtils.getString2(R.string.text_room_mode_change_toast_one))
                }
            }else if (isRoomWheelRunning){//房间正在进行大转盘
                // TipFive when PK is also initialized, TipFour otherwise; the room keeps its mode.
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
                        // PK teardown comes first, then wheel teardown, and the switch request
                        // goes out only after all of these events.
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
                // The PK dialog is closed, and the PK itself when its state is 1, before the
                // switch.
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
                // No PK or wheel present: TipOne, then the switch.
                RoomModeRepository.showDialog(RoomModeRepository.getTipOne(data)){_,_ ->
                    RoomModeRepository.changeRoomMode(data, request)
                }
            }
        }else{
            // Non-normal-to-video transitions never look at PK or wheel state.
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
        // Reuses the view's FrameLayout params when present, otherwise new WRAP_CONTENT ones. With
        // a null view the params are computed but not applied.
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.width =  ROOM_VIDEO_MODE_ONLINE_WIDTH
        layoutParams.height = ROOM_VIDEO_MODE_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.END
        // Bottom slot of the column: topOffset minus one row height, so the member view ends
        // exactly at topOffset before insets are applied.
        layoutParams.topMargin = attachInsetsTop(topOffset - ROOM_VIDEO_MODE_ONLINE_HEIGHT)
        layoutParams.marginEnd = ROOM_VIDEO_MODE_MEMBER_END_MARGIN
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

        layoutParams.width =  ROOM_VIDEO_MODE_ONLINE_WIDTH
        layoutParams.height = ROOM_VIDEO_MODE_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.END
        // Top slot: three rows and two gaps above topOffset. With row height 30, gap 5 and
        // topOffset 200, this gives online at 100, contribution at 135 and member at 170, each
        // pair separated by 5.
        layoutParams.topMargin = attachInsetsTop(topOffset - ROOM_VIDEO_MODE_ONLINE_HEIGHT * 3 - ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN * 2 )
        layoutParams.marginEnd = ROOM_VIDEO_MODE_MEMBER_END_MARGIN

        view?.layoutParams = layoutParams
    }

    override fun handleRoomContributionViewLayoutParams(view: View?, topOffset: Int) {
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.width =  ROOM_VIDEO_MODE_ONLINE_WIDTH
        layoutParams.height = ROOM_VIDEO_MODE_ONLINE_HEIGHT
        layoutParams.gravity = Gravity.END
        // Middle slot: two rows and one gap above topOffset, placing it between the online and
        // member views.
        layoutParams.topMargin = attachInsetsTop(topOffset - ROOM_VIDEO_MODE_ONLINE_HEIGHT * 2 - ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN)
        layoutParams.marginEnd = ROOM_VIDEO_MODE_MEMBER_END_MARGIN
        view?.layoutParams = layoutParams
    }

    override fun handleRoomChatViewLayoutParams(view: View?, topOffset: Int,bottomOffset: Int,extraTopOffset: Int,keyboardHeight: Int) {
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        layoutParams.gravity = Gravity.BOTTOM
        // The bottom margin is always inset-adjusted here.
        layoutParams.bottomMargin = attachInsetsBottom(bottomOffset)
        // No online row height is added, because the header column sits above topOffset rather
        // than below it.
        layoutParams.topMargin = attachInsetsTop(topOffset + extraTopOffset + ROOM_CHAT_TOP_MARGIN)
        // Same fixed 73dp end and 9dp start margins as the theme layout.
        layoutParams.marginEnd = AndroidUtils.dpToPx(73)
        layoutParams.marginStart = AndroidUtils.dpToPx(9)
        view?.layoutParams = layoutParams
    }
    /**获取头部高度*/
    override fun getHeaderHeight(): Int {
        // Video mode reports the game-mode header height constant rather than ROOM_HEADER_HEIGHT.
        return ROOM_HEADER_GAME_MODE_HEIGHT
    }
}
