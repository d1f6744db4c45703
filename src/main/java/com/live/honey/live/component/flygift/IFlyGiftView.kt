package com.live.honey.live.component.flygift

import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.proto.PbGift

/**
 * View contract driven by FlyGiftComponent: gifts that fly across the room.
 */
interface IFlyGiftView : IOrderView<OrderIComponent<*>> {
    fun init(bean: RoomProfileFullBean?)

    fun onReset()

    fun release()

    fun showAnim(gift: PbGift?)
}
