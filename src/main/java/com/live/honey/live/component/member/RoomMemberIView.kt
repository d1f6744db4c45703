/*
 * Calls RoomMemberComponent makes on the member count view: setup from the room profile, top
 * margin, member count data, room mode changes, reset and detach.
 */
package com.live.honey.live.component.member

import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode

/**
 * View contract driven by RoomMemberComponent: the room's member count.
 */
interface RoomMemberIView : IOrderView<OrderIComponent<*>> {
    /**
     * Both args are nullable; what a null count or flag does is up to the view.
     */
    fun setMemberData(mMemberCnt: Int?, isShowMemberCnt: Boolean?)

    fun changeRoomMode(isChangeUi: Boolean?, roomShowMode: RoomShowMode?)

    fun init(bean: RoomProfileFullBean?)

    fun initLayoutParams(mTopMargin: Int)

    fun onDetach()

    fun onReset()
}
