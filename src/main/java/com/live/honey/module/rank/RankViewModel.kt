/*
 * Loads a ranking board for a type, subtype and optional country code. refresh stores the
 * parameters, cancels both running jobs and launches two independent requests, one for the user's
 * own rank and one for the first list page; loadMore then pages forward with the offset and
 * has-next flag kept from the last successful page. Each coroutine drops its result unless the
 * parameters it captured still equal the current ones.
 */
package com.live.honey.module.rank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.UserRank
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RankViewModel(
    private val repository: RankRepository
) : ViewModel() {

    // 当前请求参数
    private var params: RankParams? = null

    // 请求任务
    private var rankListJob: Job? = null
    private var rankInfoJob: Job? = null

    // 列表分页参数
    private var nextOffset = 0
    private var hasNext = false
    /**
     * Set when a list request starts and cleared only by a result for the current parameters, so
     * loadMore does not start a second page request while one is pending.
     */
    private var loading = false

    // 用户排名信息
    private val mutableUserRank = MutableLiveData<UserRank?>()
    val userRank: LiveData<UserRank?> get() = mutableUserRank

    // 排名列表
    private val mutableRankList = MutableLiveData<RankListState>()
    val rankList: LiveData<RankListState> get() = mutableRankList

    // 错误事件
    private val mutableRankError = MutableLiveData<RankListError>()
    val rankError: LiveData<RankListError> get() = mutableRankError

    /**
     * 刷新榜单（重置 offset），拉取用户排名信息和第一页列表
     */
    fun refresh(type: Int, subType: Int, countryCode: String? = null) {
        val newParams = RankParams(type, subType, countryCode)
        params = newParams

        rankListJob?.cancel()
        rankInfoJob?.cancel()

        // getRankList reads nextOffset when it builds the request, so this reset makes the first
        // page ask for offset 0.
        nextOffset = 0
        hasNext = false

        // 独立请求用户排名信息
        getRankInfo(newParams)

        // 独立请求第一页列表
        getRankList(newParams, isRefresh = true)
    }

    /**
     * 加载下一页
     */
    fun loadMore() {
        val p = params ?: return
        // A failed page leaves hasNext and nextOffset as they were, so when more pages were
        // expected a later call requests the same offset again.
        if (loading || !hasNext) return

        getRankList(p, isRefresh = false)
    }

    /**
     * 独立请求用户排名信息
     */
    fun getRankInfo(params: RankParams) {
        rankInfoJob = viewModelScope.launch {
            when (val result = repository.fetchRankList(params.type, params.subType, params.countryCode)) {
                is ApiResult.Success -> {
                    // 检查 params 是否仍是当前的，防止快速切换时过期结果覆盖新数据
                    if (params == this@RankViewModel.params) {
                        // The user's rank comes from the third component of the response data.
                        mutableUserRank.value = result.data.third
                    }
                }
                is ApiResult.Failure -> {
                    if (params == this@RankViewModel.params) {
                        mutableUserRank.value = null
                    }
                }
            }
        }
    }

    /**
     * 独立请求列表
     */
    fun getRankList(params: RankParams, isRefresh: Boolean) {
        loading = true
        rankListJob = viewModelScope.launch {
            when (val result = repository.fetchRoomRank(params.type, params.subType, params.countryCode, nextOffset)) {
                is ApiResult.Success -> {
                    if (params == this@RankViewModel.params) {
                        loading = false
                        val response = result.data.third
                        hasNext = response?.isHasNext == true
                        // A page with has-next set and nextOffset 20 makes the next loadMore ask
                        // for offset 20; a null response stops paging and resets the offset to 0.
                        nextOffset = response?.nextOffset ?: 0
                        val list = response?.lists?.toList().orEmpty()
                        mutableRankList.value = RankListState(isRefresh, list, hasNext)
                    }
                }
                is ApiResult.Failure -> {
                    if (params == this@RankViewModel.params) {
                        loading = false
                        mutableRankError.value = RankListError(isRefresh, result.errorCode, result.message)
                    }
                }
            }
        }
    }
}
