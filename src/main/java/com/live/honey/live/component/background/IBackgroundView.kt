package com.live.honey.live.component.background

import android.net.Uri
import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomShowMode

/**
 * View contract driven by BackgroundComponent: the room background image or picked picture.
 */
interface IBackgroundView : IOrderView<OrderIComponent<*>> {
    fun updateBackground(url: String?)

    fun updateBackgroundUri(uri: Uri?)

    fun onDetach()

    fun changeRoomMode(roomMode: RoomShowMode?)

    fun onReset()
}
