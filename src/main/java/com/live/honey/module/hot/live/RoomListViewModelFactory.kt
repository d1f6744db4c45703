/*
 * Creates RoomListViewModel with a new HotRoomListSource for ViewModelProvider, and throws for any
 * requested class that RoomListViewModel cannot be assigned to.
 */
package com.live.honey.module.hot.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RoomListViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(RoomListViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        return RoomListViewModel(HotRoomListSource()) as T
    }
}
