/*
 * Creates the relation module's ViewModels and passes each one a newly built RelationRepository.
 * The requested class is checked against each known ViewModel in a fixed order, and the first
 * match is returned. Any class that matches none of them causes an IllegalArgumentException naming
 * that class.
 */
package com.live.honey.module.relation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RelationViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Built on every create call, so each ViewModel instance gets its own repository.
        val repository = RelationRepository()
        // isAssignableFrom is also true when modelClass is a supertype. Requesting ViewModel
        // itself therefore returns a RelationViewModel, because it is checked first.
        if (modelClass.isAssignableFrom(RelationViewModel::class.java)) {
            // This is an unchecked cast, made valid by the assignability check above it.
            return RelationViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(PersonalRelationViewModel::class.java)) {
            return PersonalRelationViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(RelationSpaceViewModel::class.java)) {
            return RelationSpaceViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(RelationInviteListViewModel::class.java)) {
            return RelationInviteListViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(RelationInviteViewModel::class.java)) {
            return RelationInviteViewModel(repository) as T
        }
        if (modelClass.isAssignableFrom(RelationApplyDetailViewModel::class.java)) {
            return RelationApplyDetailViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
