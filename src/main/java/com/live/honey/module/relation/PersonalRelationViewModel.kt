/*
 * Holds the state of a personal relation screen and loads it through RelationRepository in
 * viewModelScope. A profile fetch posts relation data or an error message. Loading expand-slot
 * info, saving a friend order and unlocking a slot report through one-shot SingleLiveEvent fields.
 * The expandLoading and unlocking flags drop repeat calls until the running request ends. Requests
 * target the id from setUserId, or the logged-in user when none is set. A failed sort or a
 * successful unlock re-fetches the profile so it matches the server.
 */
package com.live.honey.module.relation

import account.AccountManager2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event4.SingleLiveEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.relation.ProfileRelationData
import com.live.honey.bean.relation.RelationUnlockSlotData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PersonalRelationViewModel(
  private val repository: RelationRepository
) : ViewModel() {

  private var fetchJob: Job? = null

  private val mProfile = MutableLiveData<ProfileRelationData>()
  val profile: LiveData<ProfileRelationData> = mProfile

  private val mErrorMessage = SingleLiveEvent<String>()
  val errorMessage: LiveData<String> = mErrorMessage

  private val mUnlockSlot = SingleLiveEvent<RelationUnlockSlotData>()
  val unlockSlot: LiveData<RelationUnlockSlotData> = mUnlockSlot

  private val mExpandLoading = MutableLiveData(false)
  val expandLoading: LiveData<Boolean> = mExpandLoading

  private val mUnlocking = MutableLiveData(false)
  val unlocking: LiveData<Boolean> = mUnlocking

  private val mUnlockSuccess = SingleLiveEvent<Boolean>()
  val unlockSuccess: LiveData<Boolean> = mUnlockSuccess

  private val mUnlockFailure = SingleLiveEvent<Pair<Int, String?>>()
  val unlockFailure: LiveData<Pair<Int, String?>> = mUnlockFailure

  private var userId: String? = null
  fun setUserId(id: String?) {
    userId = id
  }

  fun fetchProfileRelationBosomFriendDetail() {
    // Cancels any fetch still running so only the latest request can post a profile.
    fetchJob?.cancel()
    fetchJob = viewModelScope.launch {
      when (val result = repository.fetchProfileRelation(resolveUserId())) {
        is ApiResult.Success -> mProfile.postValue(result.data.third)
        is ApiResult.Failure -> mErrorMessage.postValue(result.message)
      }
    }
  }

  // Falls back to the logged-in user's id when no target id is set
  private fun resolveUserId(): String {
    val target = userId
    return if (!target.isNullOrEmpty()) target else AccountManager2.getUid()
  }

  fun isUnlocking(): Boolean = mUnlocking.value == true

  fun loadExpandSlotInfo() {
    // Drops the call while a load is in progress; the flag is cleared after either result.
    if (mExpandLoading.value == true) return
    mExpandLoading.value = true
    viewModelScope.launch {
      when (val result = repository.fetchUnlockSlot()) {
        is ApiResult.Success -> {
          val unlockSlotData = result.data.third
          // A success without slot data shows the payload's second element as the error message
          // instead.
          if (null != unlockSlotData) {
            mUnlockSlot.value = unlockSlotData
          } else {
            mErrorMessage.value = result.data.second
          }
        }
        is ApiResult.Failure -> mErrorMessage.value = result.message
      }
      mExpandLoading.value = false
    }
  }

  fun sortBosomFriend(position: Map<String, Int?>) {
    if (position.isEmpty()) return
    viewModelScope.launch {
      when (val result = repository.saveRelationSettings(position)) {
        is ApiResult.Success -> Unit
        is ApiResult.Failure -> {
          mErrorMessage.postValue(result.message)
          // Reloads the profile after a failed save so the shown order matches what the server
          // kept.
          fetchProfileRelationBosomFriendDetail()
        }
      }
    }
  }

  fun unlockSlot() {
    if (isUnlocking()) return
    mUnlocking.value = true
    viewModelScope.launch {
      // Unlocking deletes the relation for the resolved user id; success re-fetches the profile,
      // and failure reports the error code with its message.
      when (val unlockResult = repository.deleteRelation(resolveUserId())) {
        is ApiResult.Success -> {
          mUnlockSuccess.value = true
          fetchProfileRelationBosomFriendDetail()
        }
        is ApiResult.Failure -> {
          mUnlockFailure.value = unlockResult.errorCode to unlockResult.message
        }
      }
      mUnlocking.value = false
    }
  }
}
