/*
 * Loads a group's members page by page and runs group edits, leave and dissolve requests through
 * GroupApi inside viewModelScope, then reports each outcome to observers through LiveData fields.
 * Member paging keeps its cursor in nextOffset between calls, so each later page depends on the
 * offset stored by the previous successful response. Mute changes go to GroupTableHelper and the
 * event bus instead of a LiveData field.
 */
package com.live.honey.module.group.viewmodel

import account.AccountManager2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.group.event.GroupInfoRefreshEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.User
import com.live.honey.bean.group.GroupInfo
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.group.GroupApi
import eventbus.EventBusHelper
import kotlinx.coroutines.launch

class GroupDetailViewModel : ViewModel() {

    val members = MutableLiveData<List<User>?>()
    // 1: more pages, 3: request failed, 4: no more pages
    val loadState = MutableLiveData<Int>()

    private var hasNext = false
    private var nextOffset = 0
    var firstPage = false

    /**
     * Only reset == true rewinds the cursor; false or null continues from the stored offset.
     * Example: a reset call requests offset 0 and sets firstPage true; if the response reports
     * more pages with nextOffset 20, the next call with reset=false requests offset 20 and sets
     * firstPage false.
     */
    fun loadGroupMembers(groupId: String?, reset: Boolean? = true, isFilterSelf: Boolean? = false) {
        if (reset == true) {
            nextOffset = 0
        }
        viewModelScope.launch {
            if (groupId == null) return@launch
            val result = GroupApi.getGroupMembers(groupId, nextOffset);
            when (result) {
                is ApiResult.Success -> {
                    // Set before nextOffset is advanced below, so it describes the offset that was
                    // just requested.
                    firstPage = nextOffset == 0
                    var list = result.data?.third?.lists
                    if (isFilterSelf == true) {
                        // Only the received page is filtered, so a filtered page can hold fewer
                        // entries than the server sent.
                        list = list?.filter { it.uid != AccountManager2.getUid() }
                    }
                    members.value = list
                    val data = result.data!!
                    hasNext = data.third?.isHasNext ?: false
                    if (hasNext) {
                        loadState.value = 1
                        // If the response gives no offset, the cursor falls back to 0.
                        nextOffset = data.third?.nextOffset ?: 0
                    } else {
                        // On the last page the cursor keeps its previous value.
                        loadState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    // A null list tells observers the load failed; the cursor is untouched, so a
                    // retry without reset requests the same offset.
                    members.value = null
                    loadState.value = 3
                }
            }
        }
    }

    val groupInfo = MutableLiveData<GroupInfo?>()
    fun editGroupName(groupId: String?, name: String?) {
        viewModelScope.launch {
            if (groupId == null) return@launch
            val result = GroupApi.updateGroupInfo(groupId, name);
            when (result) {
                is ApiResult.Success -> {
                    // Observers get null both on failure and when a successful response carries no
                    // info.
                    groupInfo.value = result.data!!.third?.info
                }

                is ApiResult.Failure -> {
                    groupInfo.value = null
                }
            }
        }
    }

    fun editGroupMute(groupId: String?, isMute: Int?) {
        viewModelScope.launch {
            if (groupId == null) return@launch
            val result = GroupApi.updateGroupInfo(groupId, muteState = isMute)
            when (result) {
                is ApiResult.Success -> {
                    val data = result.data!!
                    // The returned info updates the local group table and is posted as a refresh
                    // event; a failed request changes neither.
                    GroupTableHelper.asyncUpdateGroupMute(data.third?.info)
                    EventBusHelper.post(GroupInfoRefreshEvent(data.third?.info))
                }
                is ApiResult.Failure -> {}
            }
        }
    }

    val leaveResult = MutableLiveData<Boolean>()
    fun leaveGroup(groupId: String?) {
        viewModelScope.launch {
            if (groupId == null) return@launch
            val result = GroupApi.dismissGroup(groupId)
            when (result){
                is ApiResult.Success -> {
                    leaveResult.value = true
                }

                is ApiResult.Failure -> {
                    leaveResult.value = false
                }
            }
        }
    }

    val dissolveResult = MutableLiveData<Boolean>()
    /**
     * dissolveResult only reports whether this request succeeded; the response data is not read.
     */
    fun dissolveGroup(groupId: String?) {
        viewModelScope.launch {
            if (groupId == null) return@launch
            val result = GroupApi.getGroupSettings(groupId)
            when (result){
                is ApiResult.Success -> {
                    dissolveResult.value = true
                }

                is ApiResult.Failure -> {
                    dissolveResult.value = false
                }
            }
        }
    }

    companion object

}
