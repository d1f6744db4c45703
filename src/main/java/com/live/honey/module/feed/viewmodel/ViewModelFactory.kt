/*
 * Creates the feed ViewModels with no-argument constructors, returning a new MomentViewModel or
 * MomentCommentViewModel cast unchecked to T, and throws IllegalArgumentException naming any other
 * requested class.
 */
package com.live.honey.module.feed.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(MomentViewModel::class.java) -> {
                MomentViewModel() as T
            }
            modelClass.isAssignableFrom(MomentCommentViewModel::class.java) -> {
                MomentCommentViewModel() as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
