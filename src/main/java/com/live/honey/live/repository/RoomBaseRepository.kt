/*
 * Sends collect and uncollect room requests. On success each logs, then posts a CollectEvent
 * carrying the new state; collecting also shows a toast. Failures fall through to ApiCallback's
 * default handling, with no event.
 */
package com.live.honey.live.repository

import com.live.honey.live.event.CollectEvent
import com.live.honey.live.request.CollectRoomRequest
import com.live.honey.live.request.UnCollectRoomRequest
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventBus
import life.LifeHoldable
import app.log.LoganLogger

object RoomBaseRepository {
    const val TAG = "RoomBaseRepository"

    /**
     * The request is bound to holder's lifetime when one is given. Success posts
     * CollectEvent(true) before the toast.
     */
    fun collectRoom(holder: LifeHoldable? = null) {
        CollectRoomRequest().holdBy(holder).execute(object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(statusCode: Int, data: BaseApiBean) {
                super.onSuccess(statusCode, data)
                LoganLogger.debug(TAG, "collectRoom")
                EventBus.post(CollectEvent(true))
                Toaster.show(R.string.text_live_collect)
            }
        })

    }

    /**
     * Mirrors collectRoom, but posts CollectEvent(false) and shows no toast.
     */
    fun unCollectRoom(holder: LifeHoldable? = null) {
        UnCollectRoomRequest().holdBy(holder).execute(object : ApiCallback<BaseApiBean>() {
            override fun onSuccess(statusCode: Int, data: BaseApiBean) {
                super.onSuccess(statusCode, data)
                LoganLogger.debug(TAG, "unCollectRoom")
                EventBus.post(CollectEvent(false))
            }
        })
    }
}
