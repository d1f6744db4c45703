/*
 * Tracks the current room id and the last saved background URL from bus events delivered on the
 * main thread, and forwards the chosen background to the component's view. Room profile init sets
 * both fields, background messages for the matching room and saved change events replace the URL,
 * and reset clears both. A check of the current room mode decides whether the ordinary URL
 * background or the special-mode background is shown.
 */
package com.live.honey.live.component.background

import android.text.TextUtils

import org.greenrobot.eventbus.Subscribe

import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.component.AbsComponentViewModel
import com.live.honey.live.event.RoomBackgroundChangeEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.proto.PbBackgroundMessage
import com.live.honey.live.repository.RoomModeRepository

import org.greenrobot.eventbus.ThreadMode

class BackgroundComponentViewModel : AbsComponentViewModel<BackgroundComponent>() {
    private var mRoomId: String? = null
    /**
     * Last non-empty URL kept as the fallback, reused when an event carries neither URL nor URI
     * and when the room returns to normal mode.
     */
    private var mLastBackgroundUrl: String? = null


    /**
     * 更新stage自定义背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundChange(event: RoomBackgroundChangeEvent?) {
        event ?: return
        // Only saved events update the fallback, so an unsaved URL is shown now but can later be
        // replaced by the earlier saved one.
        if (event.isSave && !event.url.isNullOrEmpty()) mLastBackgroundUrl = event.url
        if (!event.url.isNullOrEmpty()) {
            component?.view?.updateBackground(event.url)
        } else if (event.uri != null) {
            component?.view?.updateBackgroundUri(event.uri)
        } else {
            component?.view?.updateBackground(mLastBackgroundUrl)
        }
    }


    /**
     * 更新房间背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateBackground(message: PbBackgroundMessage?) {
        // Messages for other rooms are ignored; before profile init mRoomId is null, so only a
        // message whose roomId is also null passes this check.
        if (TextUtils.equals(mRoomId, message?.roomId)) {
            val url = message?.msg?.background
            if (!TextUtils.isEmpty(url)) mLastBackgroundUrl = url
            component?.view?.updateBackground(mLastBackgroundUrl)
        }
    }

    /**
     * 切换模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        if (RoomModeRepository.isNormalRoomMode()) {
            // 重置通用背景
            component?.view?.updateBackground(mLastBackgroundUrl)
        } else {
            // 特殊模式的背景
            component?.view?.changeRoomMode(event?.roomShowMode)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        mRoomId = null
        mLastBackgroundUrl = null
        component?.view?.onReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        // An empty profile background keeps the earlier fallback URL instead of clearing it.
        event?.bean?.let {
            mRoomId = it.roomId
            if (!TextUtils.isEmpty(it.roomInfo.background)) {
                mLastBackgroundUrl = it.roomInfo.background
            }
            // 更改背景
            if (RoomModeRepository.isNormalRoomMode()) {
                component?.view?.updateBackground(mLastBackgroundUrl)
            } else {
                component?.view?.changeRoomMode(it.roomShowMode)
            }
        }
    }
}
