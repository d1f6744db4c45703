/*
 * Wraps each relation-related server request in a suspend call and returns the ApiResult it
 * yields, whose Success payload is a Triple of an Int, a String and the typed body. Each method
 * but one builds a request object from its arguments and forwards it to KTBaseApiRequest.execute
 * without further handling. searchUserByUid instead calls executeRequest with showError set to
 * false and reshapes the successful payload. The class holds no state, so callers such as
 * RelationInviteViewModel can share one instance.
 */
package com.live.honey.module.relation

import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.BasePaging
import com.live.honey.bean.OtherUserWrapper
import com.live.honey.bean.User
import com.live.honey.bean.relation.ProfileRelationData
import com.live.honey.bean.relation.RelationApplyConfigData
import com.live.honey.bean.relation.RelationApplyItem
import com.live.honey.bean.relation.RelationSpaceData
import com.live.honey.bean.relation.RelationUnlockSlotData
import com.welvavik.core.api.base.BaseApiBean
import relation.ApplyBosomFriendRequest
import relation.ExpandBosomFriendSlotRequest
import relation.GetBosomFriendApplyConfigRequest
import relation.GetBosomFriendApplyListRequest
import relation.GetBosomFriendDetailRequest
import relation.GetBosomFriendHandleRecordRequest
import relation.GetBosomFriendSpaceRequest
import relation.GetExpandBosomFriendSlotConfigRequest
import relation.HandleBosomFriendApplyRequest
import relation.RemoveBosomFriendRequest
import relation.SearchUserRequest
import relation.SetBosomFriendViceAvatarRequest
import relation.UpdateBosomFriendSortRequest

class RelationRepository {

    /**
     * RelationInviteViewModel.sendInvite reads only the Success or Failure outcome of this call,
     * not the BaseApiBean body.
     */
    suspend fun sendInvite(
        targetUserId: String?,
        relationType: Int,
        giftId: String?
    ): ApiResult<Triple<Int, String, BaseApiBean?>> {
        return KTBaseApiRequest.execute(
            ApplyBosomFriendRequest(
                targetUserId,
                relationType,
                giftId
            )
        )
    }

    /**
     * The view model treats a null third element as an error and shows the String element as its
     * message.
     */
    suspend fun fetchApplyConfig(targetUserId: String?): ApiResult<Triple<Int, String, RelationApplyConfigData?>> {
        return KTBaseApiRequest.execute(GetBosomFriendApplyConfigRequest(targetUserId))
    }

    /**
     * Both paged fetches pass the page number through as given and return RelationApplyItem
     * entries wrapped in BasePaging.
     */
    suspend fun fetchApplyList(page: Int): ApiResult<Triple<Int, String, BasePaging<RelationApplyItem>?>> {
        return KTBaseApiRequest.execute(GetBosomFriendApplyListRequest(page))
    }

    suspend fun fetchApplyHistory(page: Int): ApiResult<Triple<Int, String, BasePaging<RelationApplyItem>?>> {
        return KTBaseApiRequest.execute(GetBosomFriendHandleRecordRequest(page))
    }

    suspend fun fetchUnlockSlot(): ApiResult<Triple<Int, String, RelationUnlockSlotData?>> {
        return KTBaseApiRequest.execute(GetExpandBosomFriendSlotConfigRequest())
    }

    suspend fun fetchProfileRelation(targetUserId: String?): ApiResult<Triple<Int, String, ProfileRelationData?>> {
        return KTBaseApiRequest.execute(GetBosomFriendDetailRequest(targetUserId))
    }

    /**
     * Both ids are optional and are forwarded as given to the space request.
     */
    suspend fun fetchRelationSpace(
        targetUserId: String?,
        relationId: String?
    ): ApiResult<Triple<Int, String, RelationSpaceData?>> {
        return KTBaseApiRequest.execute(GetBosomFriendSpaceRequest(targetUserId, relationId))
    }

    suspend fun replyRelationApply(
        targetUserId: String?,
        relationType: Int,
        type: Int
    ): ApiResult<Triple<Int, String, BaseApiBean?>> {
        return KTBaseApiRequest.execute(HandleBosomFriendApplyRequest(targetUserId, relationType, type))
    }

    /**
     * avatarIndex and relationType are handed to the request unchanged, and no range check happens
     * here.
     */
    suspend fun setViceAvatar(
        targetUserId: String?,
        relationType: Int,
        avatarIndex: Int
    ): ApiResult<Triple<Int, String, BaseApiBean?>> {
        return KTBaseApiRequest.execute(SetBosomFriendViceAvatarRequest(targetUserId, relationType, avatarIndex))
    }

    // Unwraps the user from the search response wrapper.
    suspend fun searchUserByUid(uid: String?): ApiResult<Triple<Int, String, User?>> {
        // The raw Success payload carries a wrapper whose user field is extracted below, and the
        // Int and String elements are copied through unchanged.
        val result = KTBaseApiRequest.executeRequest(SearchUserRequest(uid), showError = false)
        // The when has no else branch, so it relies on Success and Failure covering every
        // ApiResult, and a Failure is returned as is.
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(
                Triple(result.data.first, result.data.second, result.data.third?.user)
            )
            is ApiResult.Failure -> result
        }
    }

    /**
     * The value for each map entry may be null and is forwarded as such inside the request.
     */
    suspend fun saveRelationSettings(sortMap: Map<String, Int?>): ApiResult<Triple<Int, String, BaseApiBean?>> {
        return KTBaseApiRequest.execute(UpdateBosomFriendSortRequest(sortMap))
    }

    suspend fun fetchRelationSpaceByType(
        targetUserId: String?,
        relationType: Int
    ): ApiResult<Triple<Int, String, RelationSpaceData?>> {
        return KTBaseApiRequest.execute(RemoveBosomFriendRequest(targetUserId, relationType))
    }

    suspend fun deleteRelation(targetUserId: String?): ApiResult<Triple<Int, String, BaseApiBean?>> {
        return KTBaseApiRequest.execute(ExpandBosomFriendSlotRequest(targetUserId))
    }
}
