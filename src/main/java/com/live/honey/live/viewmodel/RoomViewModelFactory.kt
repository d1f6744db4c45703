/*
 * Builds the two room ViewModels for ViewModelProvider and gives RoomCreateViewModel a new
 * RoomCreateRepository on each call. Any other class throws IllegalArgumentException.
 */
package com.live.honey.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.honey.live.repository.RoomCreateRepository

class RoomViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because each branch returns an instance of a class assignable
        // to modelClass.
        @Suppress("UNCHECKED_CAST")
        return when {
            // isAssignableFrom also matches supertypes, so a request for ViewModel itself gets a
            // RoomCreateViewModel.
            modelClass.isAssignableFrom(RoomCreateViewModel::class.java) -> {
                RoomCreateViewModel(RoomCreateRepository()) as T
            }
            modelClass.isAssignableFrom(RoomSettingsViewModel::class.java) -> {
                RoomSettingsViewModel() as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
