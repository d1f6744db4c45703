/*
 * Keeps paged state for two follow-up lists, call history and say-hi, and relays some event-bus
 * events to LiveData. Each fetch launches a coroutine in viewModelScope and requests the page at
 * that list's stored offset. It then posts the items with the refresh flag and a page state, and
 * advances the offset when more pages exist. Events arrive only between register() and
 * unregister(), and a free-status update refreshes the matching list.
 */
package com.live.honey.module.followup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.followup.MemberCallHistoryData
import com.live.honey.bean.followup.MemberSayHiData
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate
import callevent.ResultEvent
import eventbus.EventBusHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowUpViewModel(private val repository: FollowUpRepository) : ViewModel() {

    /**
     * Pairs the isRefresh argument of the fetch with that page's items; the items are null when
     * the request failed or the server sent no page.
     */
    private val _callHistory = MutableLiveData<Pair<Boolean?, List<MemberCallHistoryData>?>>()
    val callHistory: LiveData<Pair<Boolean?, List<MemberCallHistoryData>?>> get() = _callHistory

    private val _callHistoryState = MutableLiveData<Int>()
    val callHistoryState: LiveData<Int> get() = _callHistoryState

    /**
     * Offset sent with the next call-history request; it is reset to 0 on refresh and set to the
     * server's nextOffset after a page that has more.
     */
    private var callOffset = 0
    private var callHasNext = false

    private val _sayHiList = MutableLiveData<Pair<Boolean?, List<MemberSayHiData>?>>()
    val sayHiList: LiveData<Pair<Boolean?, List<MemberSayHiData>?>> get() = _sayHiList

    private val _sayHiState = MutableLiveData<Int>()
    val sayHiState: LiveData<Int> get() = _sayHiState

    private val _profileSayHiResult = MutableLiveData<ResultEvent>()
    val profileSayHiResult: LiveData<ResultEvent> get() = _profileSayHiResult

    private val _messageEvent = MutableLiveData<MessageEvent>()
    val messageEvent: LiveData<MessageEvent> get() = _messageEvent

    private var sayHiOffset = 0
    private var sayHiHasNext = false

    fun register() {
        EventBusHelper.register(this)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    // Page states: 1 = more pages available, 4 = no more pages, 3 = request failed
    fun fetchCallHistory(isRefresh: Boolean?) {
        // Resetting before launch means the request below already uses offset 0; a null or false
        // flag keeps paging from the stored offset.
        if (isRefresh == true) callOffset = 0
        viewModelScope.launch {
            when (val result = repository.fetchCallHistoryPage(callOffset)) {
                is ApiResult.Success -> {
                    val paging = result.data.third
                    _callHistory.value = Pair(isRefresh, paging?.lists?.toList())
                    // A missing page and a null isHasNext both count as no more pages.
                    callHasNext = paging?.isHasNext == true
                    if (callHasNext) {
                        _callHistoryState.value = 1
                        // The offset only advances here, so after a failure or a last page the
                        // next load-more call asks for the same offset again.
                        callOffset = paging?.nextOffset ?: 0
                    } else {
                        _callHistoryState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    _callHistory.value = Pair(isRefresh, null)
                    _callHistoryState.value = 3
                }
            }
        }
    }

    /**
     * Same flow as fetchCallHistory, but it uses sayHiOffset and the say-hi LiveData.
     */
    fun fetchSayHi(isRefresh: Boolean?) {
        if (isRefresh == true) sayHiOffset = 0
        viewModelScope.launch {
            when (val result = repository.fetchSayHiPage(sayHiOffset)) {
                is ApiResult.Success -> {
                    val paging = result.data.third
                    _sayHiList.value = Pair(isRefresh, paging?.lists?.toList())
                    sayHiHasNext = paging?.isHasNext == true
                    if (sayHiHasNext) {
                        _sayHiState.value = 1
                        sayHiOffset = paging?.nextOffset ?: 0
                    } else {
                        _sayHiState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    _sayHiList.value = Pair(isRefresh, null)
                    _sayHiState.value = 3
                }
            }
        }
    }

    /**
     * Event-bus handlers run on the main thread, which lets them set LiveData values directly
     * instead of posting them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(param: MessageEvent) {
        // Only events with chatType 3 are forwarded; all others are dropped.
        if(param.chatType == 3) {
            _messageEvent.value = param
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProfileSayHiResult(profileSayHiEvent: ResultEvent) {
        _profileSayHiResult.value = profileSayHiEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCallAndSayHiFreeStatusUpdate(event: ImCallAndSayHiFreeStatusUpdate) {
        // Category 1 refreshes call history and 2 refreshes say-hi, each starting again from
        // offset 0; any other category is ignored.
        when (event.category) {
            1 -> {
                fetchCallHistory(true)
            }

            2 -> {
                fetchSayHi(true)
            }
        }
    }
}
