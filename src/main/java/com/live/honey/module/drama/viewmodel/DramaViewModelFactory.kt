/*
 * Creates the drama ViewModels, each with a new DramaRepository, by checking the requested class
 * against the three supported types in order. Only DramaListViewModel receives the optional
 * dramaId.
 */
package com.live.honey.module.drama.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.honey.module.drama.DramaRepository
import com.live.honey.videoplayer.viewmodel.DramaPlayViewModel

/**
 * ViewModel 工厂类
 */
class DramaViewModelFactory(
    private val dramaId: String? = null
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(DramaViewModel::class.java) -> {
                DramaViewModel(DramaRepository()) as T
            }
            modelClass.isAssignableFrom(DramaListViewModel::class.java) -> {
                // dramaId stays null when the factory is built without one.
                DramaListViewModel(DramaRepository(), dramaId) as T
            }
            modelClass.isAssignableFrom(DramaPlayViewModel::class.java) -> {
                DramaPlayViewModel(DramaRepository()) as T
            }
            else -> {
                // Any other class fails at creation time, with its name in the message.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
