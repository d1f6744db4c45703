/*
 * Supplies FollowUpViewModel to a ViewModelProvider, building it with a new FollowUpRepository
 * each time; a requested class that is neither FollowUpViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package com.live.honey.module.followup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FollowUpViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        with(modelClass) {
            if (isAssignableFrom(FollowUpViewModel::class.java)) {
                FollowUpViewModel(FollowUpRepository()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
}
