/*
 * Wraps each group-related server call in one suspend function. Each function builds a single
 * request object from its arguments, hands it to KTBaseApiRequest.execute and returns that
 * ApiResult unchanged. The result is a nullable Triple of an Int, a String and a payload type
 * chosen per call. The object holds no state, so calls can be made in any order; callers must
 * handle a null result and, where typed so, a null payload.
 */
package com.live.honey.module.group

import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.User
import com.live.honey.bean.group.CheckCreateGroupData
import com.live.honey.bean.group.CreateGroupData
import com.live.honey.bean.group.GroupFriendData
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.GroupInfoData
import com.welvavik.core.api.base.BaseApiBean
import apirequest.CheckCreateGroupRequest
import apirequest.CreateGroupRequest
import apirequest.DeleteGroupRequest
import apirequest.SelectUserListRequest
import apirequest.EditGroupRequest
import apirequest.GetGroupInfoRequest
import apirequest.InviteGroupRequest
import apirequest.LeaveGroupRequest
import apirequest.GetGroupUsersRequest
import apirequest.KickGroupRequest
import apirequest.GetMyCreateGroupsRequest
import apirequest.GetUserJoinGroupsRequest

object GroupApi {

    /**
     * Takes no arguments; the payload comes back as CheckCreateGroupData.
     */
    suspend fun checkCreateGroup(): ApiResult<Triple<Int, String, CheckCreateGroupData>?> {
        return KTBaseApiRequest.execute(CheckCreateGroupRequest())
    }

    /**
     * The userIds list, null included, goes into CreateGroupRequest as given, with no filtering or
     * deduplication here.
     */
    suspend fun createGroup(userIds: List<String>?): ApiResult<Triple<Int, String, CreateGroupData>?> {
        return KTBaseApiRequest.execute(CreateGroupRequest(userIds))
    }

    /**
     * Sends GetMyCreateGroupsRequest and takes no page argument, unlike the other paged calls
     * here.
     */
    suspend fun getGroupList(): ApiResult<Triple<Int, String, BasePaging<GroupInfo>>?> {
        return KTBaseApiRequest.execute(GetMyCreateGroupsRequest())
    }

    /**
     * groupId and page are forwarded unchanged into SelectUserListRequest.
     */
    suspend fun getGroupFriends(groupId: String?, page: Int): ApiResult<Triple<Int, String, BasePaging<GroupFriendData>>?> {
        return KTBaseApiRequest.execute(SelectUserListRequest(groupId, page))
    }

    suspend fun getGroupInfo(groupId: String?): ApiResult<Triple<Int, String, GroupInfoData?>?> {
        return KTBaseApiRequest.execute(GetGroupInfoRequest(groupId))
    }

    /**
     * Both the Triple and its BasePaging payload are nullable, so callers need two null checks.
     */
    suspend fun getGroupMembers(groupId: String, page: Int): ApiResult<Triple<Int, String, BasePaging<User>?>?> {
        return KTBaseApiRequest.execute(GetGroupUsersRequest(groupId, page))
    }

    /**
     * Sends a DeleteGroupRequest built from groupId; the payload is a plain BaseApiBean.
     */
    suspend fun getGroupSettings(groupId: String): ApiResult<Triple<Int, String, BaseApiBean?>?> {
        return KTBaseApiRequest.execute(DeleteGroupRequest(groupId))
    }

    /**
     * groupName and muteState default to null, so a caller may pass only the one field it changes.
     */
    suspend fun updateGroupInfo(groupId: String?, groupName: String? = null, muteState: Int? = null): ApiResult<Triple<Int, String, GroupInfoData?>?> {
        return KTBaseApiRequest.execute(EditGroupRequest(groupId, groupName, muteState))
    }

    suspend fun addGroupMembers(groupId: String, userIds: List<String>?): ApiResult<Triple<Int, String, BaseApiBean?>?> {
        return KTBaseApiRequest.execute(InviteGroupRequest(groupId, userIds))
    }

    /**
     * Sends a LeaveGroupRequest built from groupId.
     */
    suspend fun dismissGroup(groupId: String): ApiResult<Triple<Int, String, BaseApiBean?>?> {
        return KTBaseApiRequest.execute(LeaveGroupRequest(groupId))
    }

    suspend fun removeGroupMembers(groupId: String, userIds: List<String>?): ApiResult<Triple<Int, String, BaseApiBean?>?> {
        return KTBaseApiRequest.execute(KickGroupRequest(groupId, userIds))
    }

    /**
     * groupId and page are passed into GetUserJoinGroupsRequest.
     */
    suspend fun searchGroups(groupId: String, page: Int): ApiResult<Triple<Int, String, BasePaging<GroupInfo>>?> {
        return KTBaseApiRequest.execute(GetUserJoinGroupsRequest(groupId, page))
    }
}
