/*
 * Builds a RankViewModel with a new RankRepository for ViewModelProvider, and throws
 * IllegalArgumentException for any requested class that is neither RankViewModel nor one of its
 * supertypes.
 */
package com.live.honey.module.rank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RankViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RankViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RankViewModel(RankRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
