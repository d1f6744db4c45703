/*
 * Creates a GuildViewModel with a new GuildRepository on each call. Asking for any class that
 * GuildViewModel is not assignable to throws IllegalArgumentException.
 */
package com.live.honey.module.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GuildViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GuildViewModel::class.java)) {
            return GuildViewModel(GuildRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
