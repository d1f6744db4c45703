/*
 * Declares the calls a contribution rank view takes: setup from the room profile and a top margin,
 * rank list updates, room mode changes, reset and detach. All parameters but topMargin are
 * nullable.
 */
package com.live.honey.live.component.contribution

import com.live.honey.bean.User
import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode

/**
 * View contract driven by ContributionComponent: the room's contribution rank.
 */
interface ContributionIView : IOrderView<OrderIComponent<*>?> {
    fun init(bean: RoomProfileFullBean?)

    fun initLayoutParams(topMargin: Int)

    fun onReset()

    fun onDetach()

    fun updateContributionRankData(list: ArrayList<User>?, action: String?)

    fun changeRoomMode(isChangeUi: Boolean?, type: RoomShowMode?)
}
