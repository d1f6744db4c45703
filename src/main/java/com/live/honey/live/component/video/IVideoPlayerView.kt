/*
 * Declares what a room video player component offers: setup from the room profile, starting or
 * resyncing playback from video data and a room drama, layout and room-mode switches, follow-state
 * refresh, drama play info setup, and reset or detach; it also extends IOrderView over
 * OrderIComponent.
 */
package com.live.honey.live.component.video

import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.bean.RoomDramaPlayInfoData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.proto.Live
import video.VideoData

interface IVideoPlayerView : IOrderView<OrderIComponent<*>> {
    fun init(profile: RoomProfileFullBean?)
    fun startPlayer(videoData: VideoData?)
    fun syncPlayer(videoData: VideoData?, roomDrama: Live.RoomDrama?)
    fun initLayoutParams(type: Int)
    fun isFullScreenExit(): Boolean
    fun refreshFollowStatus(isFollowed: Boolean, followStatus: Int)
    fun onDetach()
    fun changeRoomMode(roomMode: RoomShowMode?)
    fun onReset()
    fun initDramaPlayInfoData(dramaPlayInfo: RoomDramaPlayInfoData?, isMaster: Boolean?)
}
