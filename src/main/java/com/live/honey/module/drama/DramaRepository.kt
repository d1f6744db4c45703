/*
 * Wraps each drama request in a suspend call. Every method builds a request object from its
 * arguments and returns its execute() result, an ApiResult whose Triple carries an Int, an
 * optional String and the payload. The class holds no fields, so nothing is cached between calls.
 */
package com.live.honey.module.drama

import com.live.honey.base.request.ApiResult
import com.live.honey.bean.BasePaging
import com.live.honey.bean.drama.DramaChannelData
import com.live.honey.bean.drama.DramaIndexData
import com.live.honey.bean.drama.DramaPlayData
import com.welvavik.core.api.base.BaseApiBean
import drama.request.DramaHistoryRequest
import drama.request.DramaIndexRequest
import drama.request.DramaListRequest
import drama.request.FavoriteDramaRequest
import drama.request.MyDramaListRequest
import drama.request.PlayDramaRequest
import drama.request.PlayEpisodeRequest

/**
 * 剧集数据仓库
 */
class DramaRepository {

    suspend fun fetchChannels(index: Int): ApiResult<Triple<Int, String?, BasePaging<DramaChannelData>>> {
        // Backed by DramaHistoryRequest and paged by index.
        return DramaHistoryRequest(index).execute()
    }

    suspend fun fetchIndex(): ApiResult<Triple<Int, String?, DramaIndexData>> {
        return DramaIndexRequest().execute()
    }

    /**
     * 获取频道下的剧列表（支持分页加载）
     */
    suspend fun fetchChannelDramas(
        channelId: Int,
        skipId: String?
    ): ApiResult<Triple<Int, String?, BasePaging<DramaChannelData>>> {
        // Pages with a nullable String skipId rather than a page number, and a null skipId is
        // passed through to the request.
        return DramaListRequest(channelId, skipId).execute()
    }

    suspend fun fetchDramaList(skipId: Int): ApiResult<Triple<Int, String?, BasePaging<DramaChannelData>>> {
        // Pages with an Int skipId, unlike the String skipId of fetchChannelDramas.
        return MyDramaListRequest(skipId).execute()
    }

    /**
     * 获取剧播放信息
     */
    suspend fun fetchPlayData(
        dramaId: String,
        episodeNo: String? = null
    ): ApiResult<Triple<Int, String?, DramaPlayData>> {
        // episodeNo defaults to null and is handed to the request as is.
        return PlayDramaRequest(
            dramaId, episodeNo
        ).execute()
    }

    /**
     * 更新剧收藏状态
     */
    suspend fun updateCollect(
        dramaId: String?,
        isCollect: Int
    ): ApiResult<Triple<Int, String?, BaseApiBean?>?> {
        return FavoriteDramaRequest(
            dramaId, isCollect
        ).execute()
    }

    /**
     * 更新剧集关注状态
     */
    suspend fun updateFollow(
        dramaId: String,
        follow: Int
    ): ApiResult<Triple<Int, String?, BaseApiBean?>?> {
        // Built with PlayEpisodeRequest, not the FavoriteDramaRequest used by updateCollect.
        return PlayEpisodeRequest(dramaId, follow).execute()
    }
}
