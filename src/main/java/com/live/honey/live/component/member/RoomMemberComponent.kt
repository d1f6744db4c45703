/*
 * Forwards room events to a RoomMemberIView. Every handler here is an EventBus @Subscribe method
 * run on the main thread. A profile-init event stores the room id and initialises the view. Member
 * counts reach the view's setMemberData from two sources: a PbMemberCount push and the room ext
 * event. Mode changes, resets and mic-table height changes are passed straight to the matching
 * view method.
 */
package com.live.honey.live.component.member

import android.app.Activity
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.proto.PbMemberCount
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomMemberComponent(activity:Activity,view:RoomMemberIView):OrderIComponent<RoomMemberIView>(activity,view) {

    override fun getName(): String = "RoomMemberComponent"
    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        // The view clears its own state before the base class detaches.
        view?.onDetach()
        super.onDetach()
    }

    private var mRoomId: String?=null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        val profileBean = event?.bean
        mRoomId=profileBean?.roomId
        view?.init(event?.bean)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMemberCount(pbMemberCount: PbMemberCount) {
        // Member-count pushes carry the count and the show flag inside msg. Both may be null when
        // msg is null, and the view receives them as they are.
        view.setMemberData(pbMemberCount.msg?.count,pbMemberCount.msg?.isShow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initRoomExt(event: OnRoomExtEvent?) {
        // The room ext bean supplies the count and visibility through the same setMemberData path
        // as a live push, so whichever arrives last wins.
        view?.setMemberData(event?.getmExtBean()?.memberCnt,event?.getmExtBean()?.isShowMemberCnt)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        // Both the ui-change flag and the show mode are nullable here. The view decides what a
        // null means.
        view?.changeRoomMode(event?.isChangeUi, event?.roomShowMode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        view?.onReset()
    }

    /**
     * 麦位高度变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        //更新在线人数位置
        view?.initLayoutParams(event.topMargin)
    }
}
