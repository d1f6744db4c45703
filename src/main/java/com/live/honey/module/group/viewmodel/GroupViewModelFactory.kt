/*
 * Builds the group module's view models through their no-argument constructors, returning the
 * first of the three classes the requested class is assignable to, and throws
 * IllegalArgumentException for any other class.
 */
package com.live.honey.module.group.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GroupViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(UserSelectViewModel::class.java) -> UserSelectViewModel() as T
            modelClass.isAssignableFrom(GroupViewModel::class.java) -> GroupViewModel() as T
            modelClass.isAssignableFrom(GroupDetailViewModel::class.java) -> GroupDetailViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

}
