/*
 * Drives a voice call list screen: a full refresh fetches the page header data, the followed-live
 * list and the first page of call cards one after another, and onLoadMore fetches later pages with
 * the offset and showType kept from earlier responses. One loading flag keeps these loads from
 * overlapping. handleVoiceCallResult is the shared end point that updates paging state, clears the
 * flag and replays a full refresh requested meanwhile. EventBus handlers only fire between
 * register() and unregister().
 */
package com.live.honey.module.voice.list

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LoganLogger
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.CallPageIndexData
import com.live.honey.bean.FollowLivingData
import com.live.honey.bean.call.VoiceCallBean
import com.live.honey.bean.call.VoiceCallListBean
import com.live.honey.bean.call.VoiceCallStatusBean
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate
import com.live.honey.bean.im.reddot.ImRefreshVoiceCall
import com.live.honey.module.hot.live.FollowLivingDataRepository
import callevent.RedDotEvent
import callevent.ResultEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class VoiceCallListViewModel : ViewModel() {

    /**
     * Holds the error code and message of the last failed card list request; failures of the other
     * requests are not reported here.
     */
    private val mutableErrorMessage = MutableLiveData<Pair<Int, String?>>()
    val errorMessage: LiveData<Pair<Int, String?>> = mutableErrorMessage

    private val mutablePageIndex = MutableLiveData<CallPageIndexData>()
    val pageIndex: LiveData<CallPageIndexData> = mutablePageIndex

    private val mutableFollowingList = MutableLiveData<List<FollowLivingData>>()
    val followingList: LiveData<List<FollowLivingData>> = mutableFollowingList

    private val mutableVoiceCallList = MutableLiveData<List<VoiceCallBean>>()
    val voiceCallList: LiveData<List<VoiceCallBean>> = mutableVoiceCallList

    private val mutableStatus = MutableLiveData<VoiceCallStatusBean>()
    val status: LiveData<VoiceCallStatusBean> = mutableStatus

    private val mutableRedDot = MutableLiveData<RedDotEvent?>()
    private val redDot: LiveData<RedDotEvent?> = mutableRedDot

    private val mutableProfileSayHi = MutableLiveData<ResultEvent>()
    val profileSayHi: LiveData<ResultEvent> = mutableProfileSayHi

    var hasNext = false
        private set
    /**
     * Reset to 0 by a full refresh and replaced by the server's nextOffset only while more pages
     * exist.
     */
    private var offset = 0
    var firstPage = false
        private set
    var lastLoadTime = 0L
        private set
    private var loading = false
    /**
     * The first page uses the caller's type, and later pages use the type returned by the page
     * index call, falling back to 1.
     */
    private var showType = 1
    /**
     * Only the most recent type requested during a load is kept; earlier ones are overwritten.
     */
    private var pendingRefreshType: Int? = null

    /**
     * A call made while a load is running is remembered and run once that load finishes; offset
     * and showType are left untouched until then.
     */
    fun getAllData(type: Int) {
        if (loading) {
            pendingRefreshType = type
            return
        }
        showType = type
        offset = 0
        loading = true
        // Taken from the monotonic elapsed clock, so wall-clock changes do not affect it;
        // load-more does not update it.
        lastLoadTime = SystemClock.elapsedRealtime()

        viewModelScope.launch {
            // The card list request is sent with the caller's type before the server's showType is
            // known.
            val pageIndexResult = VoiceCallRepository.getCallPageIndex()
            val followingResult = FollowLivingDataRepository.requestFollowLivingData()
            val voiceCallResult = VoiceCallRepository.getVoiceCallList(offset, showType)

            if (pageIndexResult is ApiResult.Success) {
                // Set synchronously rather than posted, so handleVoiceCallResult below already
                // sees the new showType when it decides on the second card's animation.
                mutablePageIndex.value = pageIndexResult.data.third
                showType = pageIndexResult.data.third?.showType ?: 1
            }
            if (followingResult is ApiResult.Success) {
                val lists: List<FollowLivingData> =
                    followingResult.data.third?.lists ?: ArrayList()
                mutableFollowingList.postValue(lists)
            }
            handleVoiceCallResult(voiceCallResult)
        }
    }

    fun onLoadMore() {
        LoganLogger.debug(
            "VoiceCallListViewModel", "refreshList: hasNext = $hasNext, offset = $offset"
        )
        // Also skipped while a full refresh is running, so one offset is not requested twice at
        // once.
        if (!hasNext || loading) {
            return
        }
        loading = true

        viewModelScope.launch {
            val voiceCallResult = VoiceCallRepository.getVoiceCallList(offset, showType)
            handleVoiceCallResult(voiceCallResult)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCallAndSayHiFreeStatusUpdate(event: ImCallAndSayHiFreeStatusUpdate) {
        // IM刷新页上层内容
        getAllData(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProfileSayHiResult(profileSayHiEvent: ResultEvent) {
        mutableProfileSayHi.postValue(profileSayHiEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedData(event: RedDotEvent?) {
        mutableRedDot.postValue(event)
    }

    /**
     * 更新会员页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshVoiceCall(redDotBean: ImRefreshVoiceCall) {
        // Any other refreshPage value is ignored.
        if (redDotBean.refreshPage == 2) {
            getMemberData()
        }
    }

    /**
     * Unlike getAllData, this posts its results and neither checks nor sets the loading flag, so
     * it can run alongside a card load and leaves the card list and paging state alone.
     */
    fun getMemberData() {
        viewModelScope.launch {
            val pageIndexResult = VoiceCallRepository.getCallPageIndex()
            val followingResult = FollowLivingDataRepository.requestFollowLivingData()
            if (pageIndexResult is ApiResult.Success) {
                mutablePageIndex.postValue(pageIndexResult.data.third)
            }
            if (followingResult is ApiResult.Success) {
                val lists: List<FollowLivingData> =
                    followingResult.data.third?.lists ?: ArrayList()
                mutableFollowingList.postValue(lists)
            }
        }
    }

    private fun handleVoiceCallResult(result: ApiResult<Triple<Int, String, VoiceCallListBean?>>) {
        if (result is ApiResult.Success) {
            // Judged by the offset used for this request: after a refresh offset is 0, so
            // firstPage is true, while a load-more after nextOffset 20 gives false.
            firstPage = offset == 0
            //第一页第一张卡片播放一次入场动画
            if (firstPage) {
                result.data.third?.list?.getOrNull(0)?.anim = true
                //showType=0时，第二张卡片也播放入场动画
                if (mutablePageIndex.value?.showType == 0) {
                    result.data.third?.list?.getOrNull(1)?.anim = true
                }
            }
            // Only the page just fetched is posted, not the accumulated list; firstPage tells
            // which kind it is.
            mutableVoiceCallList.postValue(result.data.third?.list)
            hasNext = result.data.third?.hasNext ?: false
            if (hasNext) {
                // When hasNext is false the offset is kept; a true hasNext without nextOffset sets
                // it back to 0, so the next page counts as a first page.
                offset = result.data.third?.nextOffset ?: 0
            }
        } else if (result is ApiResult.Failure) {
            mutableErrorMessage.postValue(Pair(result.errorCode, result.message))
        }
        // Cleared on success and failure alike, and before the replay below, since getAllData
        // returns early while loading is set.
        loading = false
        pendingRefreshType?.let {
            pendingRefreshType = null
            getAllData(it)
        }
    }

    fun refreshStatus(
        ids: HashSet<String>?, oldList: HashMap<String, Int>? = null,
        newList: HashMap<String, Int>? = null
    ) {
        viewModelScope.launch {
            val result = VoiceCallRepository.getVoiceCallStatus(ids, oldList, newList)
            if (result is ApiResult.Success) {
                // A success without a body posts nothing, and failures post nothing either.
                result.data.third?.let { mutableStatus.postValue(it) }
            }
        }
    }

    fun register() {
        EventBusHelper.register(this)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    companion object
}
