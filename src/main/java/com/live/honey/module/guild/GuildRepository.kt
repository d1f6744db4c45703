/*
 * A thin data layer for the guild feature. Each suspend method builds one request object from its
 * arguments and returns whatever KTBaseApiRequest.execute gives back, so callers must run them in
 * a coroutine. The paged lists take an offset that is passed straight to the request constructor.
 */
package com.live.honey.module.guild

import com.live.honey.base.request.KTBaseApiRequest
import guild.request.GuildCallListRequest
import guild.request.GuildMemberIndexRequest
import guild.request.GuildNewBossRequest
import guild.request.GuildRecentGiftRequest
import guild.request.GuildRecommendUserRequest
import guild.request.SendAiGreetRequest
import guild.request.UpdateRecommendActionRequest

class GuildRepository {
    suspend fun getCalledUsers(offset: Int) = KTBaseApiRequest.execute(GuildCallListRequest(offset))

    suspend fun getGuildIndex() = KTBaseApiRequest.execute(GuildMemberIndexRequest())

    suspend fun getRecommendUsers(offset: Int) = KTBaseApiRequest.execute(GuildRecommendUserRequest(offset))

    suspend fun getReceivedGifts(offset: Int) = KTBaseApiRequest.execute(GuildRecentGiftRequest(offset))

    suspend fun getNewBossUsers(offset: Int) = KTBaseApiRequest.execute(GuildNewBossRequest(offset))

    // 用户操作请求
    suspend fun postUserAction(uid: String) = KTBaseApiRequest.execute(SendAiGreetRequest(uid))

    /**
     * Sends the uid, the action type and the optional scene in an UpdateRecommendActionRequest.
     */
    suspend fun getActionTypeConfig(uid: String, actionType: Int, actionScene: Int?) = KTBaseApiRequest.execute(UpdateRecommendActionRequest(uid, actionType, actionScene))
}
