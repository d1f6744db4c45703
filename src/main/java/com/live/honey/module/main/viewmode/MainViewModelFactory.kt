/*
 * Gives ViewModelProvider a MainViewModel backed by a new MainApiRepository. It accepts any
 * requested class that MainViewModel can be assigned to and throws IllegalArgumentException for
 * all others.
 */
package com.live.honey.module.main.viewmode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.honey.module.main.MainApiRepository

class MainViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            return MainViewModel(MainApiRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
