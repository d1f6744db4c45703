/*
 * Holds the feed screen's state. Each load method starts a coroutine in viewModelScope, awaits a
 * repository call, and writes the outcome into a LiveData that the UI observes. The timeline and
 * recommend streams page with their own cursor and has-next flag: a refresh resets the cursor to
 * 0, and each non-empty page moves it to the last item's createTime. Deletes, publishes, likes and
 * blocks made elsewhere arrive as EventBus events and are copied into LiveData. These events only
 * arrive between register() and unRegister(), so the caller must pair those two calls.
 */
package com.live.honey.module.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.BannerRepository
import relation.BlockUserEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.BannerBean
import com.live.honey.bean.Moment
import com.live.honey.bean.MomentBean
import com.live.honey.bean.OtherUserWrapper
import com.live.honey.bean.feed.SocialEntranceData
import com.live.honey.module.feed.MomentRepository
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper
import kotlinx.coroutines.launch
import moment.LikeStatusEvent
import moment.MomentBeanState
import moment.MomentState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.user.request.OtherUserProfileRequest

class MomentViewModel : ViewModel() {

    companion object

    // ==================== LiveData ====================

    val otherUserLiveData = MutableLiveData<OtherUserWrapper>()

    /**
     * Each emission pairs the isRefresh flag of the load call with the page's list, so an observer
     * can tell a replace from an append; the list is null when the request fails.
     */
    val timelineMomentsLiveData = MutableLiveData<Pair<Boolean?, List<MomentBean>?>>()

    /**
     * Same Pair shape as the timeline, filled only by loadUserMoments.
     */
    val userMomentsLiveData = MutableLiveData<Pair<Boolean?, List<MomentBean>?>>()

    val recommendMomentsLiveData = MutableLiveData<Pair<Boolean?, List<MomentBean>?>>()

    val publishedMomentLiveData = MutableLiveData<MomentBean>()

    /**
     * Receives 1 when the server reports another page, 4 when it reports none or the flag is null,
     * and 3 when the request fails.
     */
    val timelineStateLiveData = MutableLiveData<Int>()

    val recommendStateLiveData = MutableLiveData<Int>()

    val likeResultLiveData = MutableLiveData<Pair<String?, Boolean>>()

    val deletedMomentLiveData = MutableLiveData<Moment?>()

    val momentDetailLiveData = MutableLiveData<MomentBean?>()

    private val blockedUserLiveData = MutableLiveData<String?>()

    // 拉黑的用户ID
    val blockedUserIdLiveData: MutableLiveData<String?> = blockedUserLiveData

    private val bannersLiveData = MutableLiveData<List<BannerBean>?>()

    /**
     * This is the same MutableLiveData object as bannersLiveData, so writes through either name
     * reach the same observers.
     */
    val bannersLiveDataView: MutableLiveData<List<BannerBean>?> = bannersLiveData

    private val socialEntranceLiveData = MutableLiveData<SocialEntranceData?>()

    val socialEntranceLiveDataView: MutableLiveData<SocialEntranceData?> = socialEntranceLiveData

    // ==================== 分页游标 ====================

    private var timelineCursor: Long? = 0L

    /**
     * Can become null when the last item of a page has no moment or createTime; the repository
     * then receives null until a refresh sets it back to 0.
     */
    private var recommendCursor: Long? = 0L

    /**
     * Stays null if a successful response carries no data; only true counts as having more.
     */
    var timelineHasNext: Boolean? = false

    var recommendHasNext: Boolean? = false

    // ==================== 事件订阅 ====================

    fun register() {
        // Until this runs, none of the @Subscribe handlers below receive events.
        EventBusHelper.register(this)
    }

    fun unRegister() {
        EventBusHelper.unregister(this)
    }

    // ==================== 时间线动态 ====================

    fun loadTimelineMoments(isRefresh: Boolean? = true) {
        // A null or false isRefresh keeps the current cursor and fetches the next page.
        if (isRefresh == true) {
            timelineCursor = 0L
        }

        viewModelScope.launch {
            when (val result = MomentRepository.getFeedMoments(timelineCursor)) {
                is ApiResult.Success -> {
                    val data = result.data.third
                    val moments = data?.lists
                    timelineMomentsLiveData.value = Pair(isRefresh, moments)

                    timelineHasNext = data?.isHasNext
                    timelineStateLiveData.value = if (timelineHasNext == true) 1 else 4
                    // An empty or null page leaves the cursor unchanged. For example, if the last
                    // moment has createTime 1700, the next non-refresh call requests from 1700.
                    moments?.takeIf { it.isNotEmpty() }?.let {
                        timelineCursor = it.lastOrNull()?.moment?.createTime
                    }
                }

                is ApiResult.Failure -> {
                    timelineMomentsLiveData.value = Pair(isRefresh, null)
                    timelineStateLiveData.value = 3
                }
            }
        }
    }

    // ==================== 用户动态 ====================

    fun loadUserMoments(remoteId: String?, isRefresh: Boolean? = true) {
        // Shares timelineCursor, timelineHasNext and timelineStateLiveData with
        // loadTimelineMoments. Calling one resets or advances the paging position that the other
        // reads.
        if (isRefresh == true) {
            timelineCursor = 0L
        }

        viewModelScope.launch {
            when (val result = MomentRepository.getMomentsByRemoteId(remoteId, timelineCursor)) {
                is ApiResult.Success -> {
                    val data = result.data.third
                    val moments = data?.lists
                    userMomentsLiveData.value = Pair(isRefresh, moments)

                    timelineHasNext = data?.isHasNext
                    timelineStateLiveData.value = if (timelineHasNext == true) 1 else 4
                    moments?.takeIf { it.isNotEmpty() }?.let {
                        timelineCursor = it.lastOrNull()?.moment?.createTime
                    }
                }

                is ApiResult.Failure -> {
                    userMomentsLiveData.value = Pair(isRefresh, null)
                    timelineStateLiveData.value = 3
                }
            }
        }
    }

    // ==================== 推荐动态 ====================

    fun getRecommendMoments(isRefresh: Boolean? = true) {
        if (isRefresh == true) {
            recommendCursor = 0L
        }

        viewModelScope.launch {
            // Uses only recommendCursor, so paging here is independent of the timeline and user
            // lists.
            when (val result = MomentRepository.getRecommendMoments(recommendCursor)) {
                is ApiResult.Success -> {
                    val data = result.data.third
                    val moments = data?.lists
                    recommendMomentsLiveData.value = Pair(isRefresh, moments)

                    recommendHasNext = data?.isHasNext
                    recommendStateLiveData.value = if (recommendHasNext == true) 1 else 4
                    moments?.takeIf { it.isNotEmpty() }?.let {
                        recommendCursor = it.lastOrNull()?.moment?.createTime
                    }
                }

                is ApiResult.Failure -> {
                    recommendMomentsLiveData.value = Pair(isRefresh, null)
                    recommendStateLiveData.value = 3
                }
            }

            // Runs after either branch, once the request has returned.
            MomentRepository.clearPendingIds()
        }
    }

    // ==================== Banner和社交入口 ====================

    fun getBannerAndSocialEntranceData() {
        viewModelScope.launch {
            // 先请求Banner，再请求社交入口
            when (val result = BannerRepository.fetchBanners("momentRecommend")) {
                is ApiResult.Success -> bannersLiveData.value = result.data.third?.lists
                is ApiResult.Failure -> bannersLiveData.value = null
            }

            // A banner failure only sets bannersLiveData to null and does not skip this request.
            when (val result = MomentRepository.getSocialEntrance("moment")) {
                is ApiResult.Success -> socialEntranceLiveData.value = result.data.third
                is ApiResult.Failure -> socialEntranceLiveData.value = null
            }
        }
    }

    // ==================== 动态详情 ====================

    fun getMomentDetail(momentId: String?) {
        viewModelScope.launch {
            when (val result = MomentRepository.getMomentDetail(momentId)) {
                is ApiResult.Success -> {
                    // Also null when a success carries no data, so observers see the same value as
                    // for a failure.
                    momentDetailLiveData.value = result.data.third
                }

                is ApiResult.Failure -> {
                    momentDetailLiveData.value = null
                }
            }
        }
    }

    // ==================== 其他用户信息 ====================

    fun loadUserInfo(remoteId: String?) {
        // Uses a callback instead of a coroutine, so the result arrives whenever execute reports
        // back.
        OtherUserProfileRequest(remoteId, "NORMAL").execute(
            object : ApiCallback<OtherUserWrapper>() {
                override fun onSuccess(code: Int, wrapper: OtherUserWrapper?) {
                    super.onSuccess(code, wrapper)
                    // A null wrapper leaves otherUserLiveData at its previous value.
                    wrapper?.let { otherUserLiveData.value = it }
                }

                // Only delegates to super; no LiveData is updated, so observers keep the last
                // user.
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                }
            })
    }

    // ==================== 事件处理 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeleteMomentSucceed(param: MomentState) {
        // ThreadMode.MAIN delivers on the main thread, which is why the handlers below can assign
        // .value directly.
        deletedMomentLiveData.value = param.moment
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPublishMomentResult(param: MomentBeanState) {
        publishedMomentLiveData.value = param.momentBean
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLikeResult(param: LikeStatusEvent) {
        val momentId = param.id
        val isLiked = param.isLike
        // Passes the event's id and like flag through unchanged, so observers can update that one
        // item in place.
        likeResultLiveData.value = Pair(momentId, isLiked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBlockUser(param: BlockUserEvent) {
        // Observers receive the blocked user's remoteId through blockedUserIdLiveData.
        blockedUserLiveData.value = param.remoteId
    }

}
