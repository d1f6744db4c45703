/*
 * Keeps the two user ids for a relation space, loads that space through the repository, and runs
 * unbind and operate requests, publishing each outcome on its own LiveData stream. Call setUserIds
 * before loadRelationSpace; if either id is still missing, the load only posts a null error. The
 * unbind and operate calls share the loading flag as a guard, so a second call made while one is
 * running returns at once. A successful unbind of any type except 3 reloads the space through
 * loadRelationSpace.
 */
package com.live.honey.module.relation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event4.SingleLiveEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.relation.RelationSpaceData
import kotlinx.coroutines.launch

class RelationSpaceViewModel(
    private val repository: RelationRepository
) : ViewModel() {

    var profileUid: String? = null
        private set

    var otherId: String? = null
        private set

    private val _loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = _loading

    val isLoading: Boolean
        get() = _loading.value == true

    private val _operateSuccess = SingleLiveEvent<Int>()
    val operateSuccessLive: LiveData<Int> = _operateSuccess

    private val _operateError = SingleLiveEvent<Pair<Int, String>>()
    val operateErrorLive: LiveData<Pair<Int, String>> = _operateError

    private val _spaceData = MutableLiveData<RelationSpaceData>()
    val spaceDataLive: LiveData<RelationSpaceData> = _spaceData

    private val _errorMessage = SingleLiveEvent<String?>()
    val errorMessageLive: LiveData<String?> = _errorMessage

    private val _removeSuccess = SingleLiveEvent<Boolean>()
    val removeSuccessLive: LiveData<Boolean> = _removeSuccess

    fun setUserIds(profileUid: String?, otherId: String?) {
        // Null or empty arguments are ignored, so an earlier id survives: setUserIds("a", null)
        // sets profileUid to "a" and keeps the previous otherId.
        if (!profileUid.isNullOrEmpty()) this.profileUid = profileUid
        if (!otherId.isNullOrEmpty()) this.otherId = otherId
    }

    fun loadRelationSpace() {
        val uid = profileUid.orEmpty()
        val targetId = otherId.orEmpty()
        if (uid.isEmpty() || targetId.isEmpty()) {
            // Observers get an error event with no text when the ids are incomplete.
            _errorMessage.value = null
            return
        }
        viewModelScope.launch {
            when (val result = repository.fetchRelationSpace(uid, targetId)) {
                is ApiResult.Success -> {
                    // The success payload carries the space data in its third component; when that
                    // is null, its second component is posted as the error text.
                    val data = result.data.third
                    if (data != null) _spaceData.value = data
                    else _errorMessage.value = result.data.second
                }
                is ApiResult.Failure -> _errorMessage.value = result.message
            }
        }
    }

    fun unbindRelation(targetUid: String?, relationType: Int) {
        val targetId = targetUid.orEmpty()
        // The flag is read before launching, and the coroutine sets it to true as its first step.
        if (targetId.isEmpty() || isLoading) return
        viewModelScope.launch {
            _loading.value = true
            when (val result = repository.fetchRelationSpaceByType(targetId, relationType)) {
                is ApiResult.Success -> {
                    // Type 3 reports removal instead of reloading the space
                    if (relationType == 3) {
                        _removeSuccess.value = true
                    } else {
                        // This starts a separate coroutine, so loading is cleared below without
                        // waiting for the reload.
                        loadRelationSpace()
                    }
                }
                is ApiResult.Failure -> _errorMessage.value = result.message
            }
            _loading.value = false
        }
    }

    fun operateRelationUser(targetUid: String?, relationType: Int, operateType: Int) {
        val targetId = targetUid.orEmpty()
        if (targetId.isEmpty() || isLoading) return
        viewModelScope.launch {
            _loading.value = true
            when (val result = repository.setViceAvatar(targetId, relationType, operateType)) {
                is ApiResult.Success -> _operateSuccess.value = operateType
                is ApiResult.Failure -> _operateError.value = Pair(operateType, result.message.orEmpty())
            }
            _loading.value = false
        }
    }
}
