/*
 * Runs the group network calls on viewModelScope and reports each outcome through its own
 * LiveData. fetchGroups builds a paged list: on the first page it puts created groups from
 * getGroupList under a section title, then joined groups from searchGroups under another title,
 * while later pages hold only joined groups. offset is shared across calls: a refresh sets it to
 * 0, and each successful page that has more data moves it to nextOffset for the next call. Create,
 * invite and remove each post a single result value.
 */
package com.live.honey.module.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.group.CreateGroupData
import com.live.honey.bean.group.GroupInfoData
import com.live.honey.bean.group.GroupListData
import com.live.honey.module.group.GroupApi
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import account.AccountManager2
import kotlinx.coroutines.launch

class GroupViewModel : ViewModel() {

    companion object

    private var offset = 0
    private var hasMore = false
    var firstPage = false

    val createGroupResult = MutableLiveData<CreateGroupData?>()

    val inviteResult = MutableLiveData<Boolean>()

    val removeResult = MutableLiveData<Boolean>()

    val groupInfo = MutableLiveData<GroupInfoData>()

    val groupList = MutableLiveData<List<GroupListData>?>()

    // load states: 1 = more pages, 4 = no more pages, 3 = error
    val loadState = MutableLiveData<Int>()


    val totalCount = MutableLiveData<Int>()

    fun createGroup(list: List<String?>?){
        viewModelScope.launch {
            // Null ids are dropped before the request. Success posts the third element of the
            // response data, which may itself be null, and failure posts null, so observers get
            // null both for a failed call and for an empty payload.
            when(val result = GroupApi.createGroup(list?.filterNotNull())){
                is ApiResult.Success -> createGroupResult.value = result.data?.third
                is ApiResult.Failure -> createGroupResult.value = null
            }
        }
    }

    fun fetchGroups(refresh: Boolean?){
        // Only an explicit true resets paging. Null or false carries on from the offset left by
        // the last successful page.
        if(refresh == true){
            offset = 0
        }
        viewModelScope.launch {

            // Holds created groups (first page only) followed by joined groups, so a single list
            // is posted per call.
            val resultList = ArrayList<GroupListData>()

            // Joined groups are requested first, but their result is read only after the created
            // section is added, which keeps created groups at the top.
            val result = GroupApi.searchGroups(AccountManager2.getUid2(), offset)

            // created groups are only listed on the first page
            var createCount = 0
            // If getGroupList fails, the else branch leaves createCount at 0 and the page shows
            // joined groups only.
            if (offset == 0) {
                when (val createResult = GroupApi.getGroupList()) {
                    is ApiResult.Success -> {
                        val createList = createResult.data?.third
                        // Uses the server's total, not the number of entries added below.
                        createCount = createList?.total ?: 0
                        createList?.lists?.forEachIndexed { index, group ->
                            if (group != null) {
                                // The index counts over the raw list, nulls included, so if the
                                // first entry is null no created group gets the title.
                                if (index == 0) {
                                    resultList.add(
                                        GroupListData(
                                            group,
                                            AndroidUtils.getString2(R.string.text_group_list_title_created)
                                        )
                                    )
                                } else {
                                    resultList.add(GroupListData(group, null))
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
            when (result) {
                is ApiResult.Success -> {
                    // Decided before offset is advanced below, so it marks whether this page
                    // starts the list.
                    firstPage = offset == 0
                    val list = result.data?.third

                    if (firstPage) {
                        // For example, 3 created and 12 joined gives 15. Later pages leave
                        // totalCount unchanged.
                        totalCount.value = createCount + (list?.total ?: 0)
                    }

                    list?.lists?.forEachIndexed { index, group ->
                        if (group != null) {
                            // Later pages get no header, so joined items continue the list without
                            // a new title.
                            if (index == 0 && firstPage) {
                                resultList.add(
                                    GroupListData(
                                        group,
                                        AndroidUtils.getString2(R.string.text_group_list_title_joined)
                                    )
                                )
                            } else {
                                resultList.add(GroupListData(group, null))
                            }
                        }

                    }
                    // Posts only this call's items, not an accumulated list; firstPage tells
                    // whether they start a new list.
                    groupList.value = resultList
                    hasMore = list?.isHasNext ?: false
                    if (hasMore) {
                        loadState.value = 1
                        // nextOffset becomes the offset of the next non-refresh call, with 0 used
                        // when it is absent.
                        offset = list?.nextOffset ?: 0
                    } else {
                        // offset is left at the value used for this page.
                        loadState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    // offset is unchanged on failure, so the next non-refresh call requests the
                    // same page again.
                    groupList.value = null
                    loadState.value = 3
                }

            }
        }
    }

    fun inviteGroupMember(groupId: String?, list: List<String>?){
        viewModelScope.launch {
            // A null groupId skips the request, result is null, neither branch matches, and
            // inviteResult is not posted.
            val result = groupId?.let {
                GroupApi.addGroupMembers(it, list)
            }
            if(result is ApiResult.Success){
                inviteResult.value = true
            }else if(result is ApiResult.Failure){
                inviteResult.value = false
            }
        }
    }

    fun removeGroupMember(groupId: String?, list: List<String>?){
        viewModelScope.launch {
            // As with invite, a null groupId means no request and no value posted to removeResult.
            val result = groupId?.let {
                GroupApi.removeGroupMembers(it, list)
            }
            if(result is ApiResult.Success){
                removeResult.value = true
            }else if(result is ApiResult.Failure){
                removeResult.value = false
            }
        }
    }
}
