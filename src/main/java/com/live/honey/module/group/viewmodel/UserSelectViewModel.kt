/*
 * Loads a group's friends page by page from getGroupFriends and posts each page to friendList,
 * with a paging state in loadState. offset persists between calls: passing refresh as true sets it
 * to 0, and a successful page that has more data moves it to nextOffset for the next call.
 */
package com.live.honey.module.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.group.GroupFriendData
import com.live.honey.module.group.GroupApi
import kotlinx.coroutines.launch

class UserSelectViewModel : ViewModel() {

    companion object

    private var offset = 0
    private var hasMore = false
    var firstPage = false

    // load states: 1 = more pages, 4 = no more pages, 3 = error
    val loadState = MutableLiveData<Int>()

    val friendList = MutableLiveData<List<GroupFriendData>?>()

    fun fetchGroupFriendUser(groupId: String?, refresh: Boolean?) {
        if (refresh == true) {
            offset = 0
        }
        viewModelScope.launch {
            when (val result = GroupApi.getGroupFriends(groupId, offset)) {
                is ApiResult.Success -> {
                    // Computed before offset is advanced, so it tells observers whether the posted
                    // page starts a new list.
                    firstPage = offset == 0
                    val list = result.data?.third
                    friendList.value = list?.lists
                    hasMore = list?.isHasNext ?: false
                    if (hasMore) {
                        loadState.value = 1
                        offset = list?.nextOffset ?: 0
                    } else {
                        loadState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    // offset is unchanged on failure, so the next non-refresh call requests the
                    // same page again.
                    friendList.value = null
                    loadState.value = 3
                }

            }
        }
    }

}
