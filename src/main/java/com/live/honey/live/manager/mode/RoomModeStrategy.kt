/*
 * Defines the contract each room mode implements. A mode reports its id, runs a mode change that
 * ends in the ApiCallback, sets layout params for the room's chat, contribution, member and online
 * views, and gives a header height. All view arguments are nullable.
 */
package com.live.honey.live.manager.mode

import android.view.View
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomShowModeBean
import com.welvavik.core.api.base.ApiCallback

/**
 * 房间模式策略对象
 */
interface RoomModeStrategy {

    /**
     * 获取房间模式
     * @return 模式
     */
    fun getRoomMode(): Int

    /**
     * 切换房间模式
     * @param data 数据请求
     * @param request 数据回调
     */
    fun changeRoomMode(
        data: RoomModeData?,
        request: ApiCallback<RoomShowModeBean>
    )

    fun handleRoomChatViewLayoutParams(
        view: View?,
        topOffset: Int,
        bottomMargin: Int,
        btnWidth: Int,
        barHeight: Int

    )

    fun handleRoomContributionViewLayoutParams(
        view: View?,
        topOffset: Int
    )

    fun handleRoomMemberViewLayoutParams(
        view: View?,
        topOffset: Int,
        isMemberVisible: Boolean?
    )

    fun handleRoomOnlineViewLayoutParams(
        view: View?,
        topOffset: Int,
        isMemberVisible: Boolean?
    )

    fun getHeaderHeight(): Int
}
