/*
 * Fans room-setting updates out to listeners held by weak references, so registering never keeps a
 * listener alive. Adding and removing both lock the list, while updateData copies the list under
 * that same lock and then notifies each still-live listener outside it.
 */
package com.live.honey.live.repository

import app.log.LoganLogger
import com.live.honey.live.component.bottombar.listener.OnRoomSettingUpdateListener
import java.lang.ref.WeakReference

object RoomSettingsRepository {

    var updateListener = ArrayList<WeakReference<OnRoomSettingUpdateListener>>()

    /**
     * 添加数据更新监听器
     */
    fun addUpdateListener(listener: OnRoomSettingUpdateListener){
        synchronized(updateListener) {
            updateListener.add(WeakReference(listener))
        }
    }

    /**
     * 移除监听
     */
    fun removeUpdateListener(listener: OnRoomSettingUpdateListener){
        synchronized(updateListener){
            val iterator = updateListener.iterator()
            while (iterator.hasNext()){
                val listenerRef = iterator.next()
                val listener1 = listenerRef?.get()
                // Only live entries equal to the given listener are removed, duplicates included,
                // while cleared references stay in the list.
                if (listener1 != null && listener1 == listener){
                    iterator.remove()
                    LoganLogger.debug(TAG, "removeUpdateListener:"+listener.hashCode())
                }
            }
        }
    }

    fun updateData(title: String, data: String?){
        // Notifying from a copy lets a callback add or remove listeners without breaking this
        // loop.
        val snapshot = synchronized(updateListener) { ArrayList(updateListener) }
        for (listener in snapshot) {
            listener.get()?.onRoomSettingUpdate(title, data)
        }
    }

    const val TAG = "RoomSettingsRepository"
}
