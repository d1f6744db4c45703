/*
 * Issues the room-creation requests. The instance methods send a create request or an init-info
 * request and forward each outcome to an optional caller callback. The companion's
 * serverCreateRoom runs the drama flow on its own: it reports the click, sends the request, and on
 * success stores the room id, posts CreateRoomSucceedEvent and opens LiveActivity for the drama.
 */
package com.live.honey.live.repository

import android.content.Context
import android.text.TextUtils
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.CreateRoomBean
import com.live.honey.live.bean.CreateRoomInitInfoBean
import com.live.honey.live.event.CreateRoomSucceedEvent
import com.live.honey.live.request.CreateRoomInitInfoRequest
import com.live.honey.live.request.CreateRoomRequest
import com.live.honey.live.request.ServerCreateRoomRequest
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import app.config3.AppConfigManager
import eventbus.EventBusHelper as EventBus
import life.LifeHoldable

class RoomCreateRepository {

    /**
     * Base handling runs first, then the optional callback gets the same outcome. With no
     * callback, only the base ApiCallback handlers run.
     */
    fun createRoom(
        holder: LifeHoldable? = null,
        roomName: String?,
        roomCover: String? = null,
        roomTag: String? = null,
        callback: ApiCallback<CreateRoomBean?>? = null
    ) {
        CreateRoomRequest(roomName, roomCover, roomTag).holdBy(holder)
            .execute(object : ApiCallback<CreateRoomBean?>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    callback?.onError(errorCode, errorMsg)
                }

                override fun onSuccess(statusCode: Int, data: CreateRoomBean?) {
                    super.onSuccess(statusCode, data)
                    callback?.onSuccess(statusCode, data)
                }
            })
    }

    /**
     * Same forwarding pattern as createRoom, for the init-info request.
     */
    fun getRoomInitInfo(
        holder: LifeHoldable? = null,
        callback: ApiCallback<CreateRoomInitInfoBean?>? = null
    ) {
        CreateRoomInitInfoRequest().holdBy(holder).execute(object : ApiCallback<CreateRoomInitInfoBean?>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onSuccess(statusCode: Int, data: CreateRoomInitInfoBean?) {
                super.onSuccess(statusCode, data)
                callback?.onSuccess(statusCode, data)
            }
        })
    }


    companion object {
        /**
         * dramaId is not part of the request; it is checked here and only passed to
         * LiveActivity.startDramaForLive on success.
         */
        fun serverCreateRoom(
            context: Context? = null,
            holder: LifeHoldable? = null,
            dramaId: String?,
            src: String? = "dramaplayer"
        ) {
            if(TextUtils.isEmpty(dramaId)){
                return
            }
            // The scene is set and the click reported before the request, so both happen even when
            // creation fails.
            LiveReport.roomCreateScene = "dramalist"
            LiveReport.clickCreateMyRoom()
            ServerCreateRoomRequest().holdBy(holder).execute(object : ApiCallback<CreateRoomBean?>() {
                // On failure a toast is shown and reportCreateRoom gets 2; success reports 1.
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Toaster.show(R.string.create_room_failed)
                    LiveReport.reportCreateRoom(2)
                }

                override fun onSuccess(statusCode: Int, data: CreateRoomBean?) {
                    super.onSuccess(statusCode, data)
                    // A success with null data or an empty roomId does nothing: no event, no
                    // navigation and no report. Otherwise the steps run in order: the room id is
                    // stored, the event is posted, LiveActivity starts, then the report is sent.
                    data?.takeIf { !TextUtils.isEmpty(data.roomId) }?.let {
                        AppConfigManager.setRoomId(it.roomId)
                        EventBus.post(CreateRoomSucceedEvent(it.roomId))
                        LiveActivity.startDramaForLive(context, it.roomId, src, dramaId)
                        LiveReport.reportCreateRoom(1)
                    }
                }
            })
        }
    }
}
