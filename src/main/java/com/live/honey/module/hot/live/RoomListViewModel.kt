/*
 * Loads paged room lists and the user's own room from HotRoomListSource and publishes the results
 * as LiveData. loadRoomList uses shared flags so that only one list fetch runs at a time. A
 * refresh resets the offset, and each successful page moves it forward. A refresh requested during
 * a load-more is remembered and run once the current fetch ends. loadMyRoomInfo runs on its own,
 * and clearListState lets observers drop a result they have handled.
 */
package com.live.honey.module.hot.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.HotListRoomInfo
import com.live.honey.bean.SimpleRoomInfo
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RoomListViewModel(private val repository: HotRoomListSource) : ViewModel() {

    private val _listState = MutableLiveData<ListState?>()
    val listState: LiveData<ListState?> = _listState

    private val _enterState = MutableLiveData<RoomEnterEvent?>()
    val enterState: LiveData<RoomEnterEvent?> = _enterState

    private var offset = 0
    private var loading = false
    private var refreshing = false
    /**
     * Until one refresh succeeds, every call is treated as a refresh, so the first page always
     * starts at offset 0.
     */
    private var refreshed = false
    /**
     * Only one reload is queued, however many refreshes arrive during a single load-more.
     */
    private var pendingReload = false

    /**
     * loadRoomList
     *
     * @param isRefresh : 是否从头刷新
     * @return Boolean 是否发起了数据拉取
     */
    fun loadRoomList(source: RoomCategory2, isRefresh: Boolean): Boolean {
        if (loading) {
            // A refresh that arrives while a refresh is already running is dropped, because that
            // fetch already starts from offset 0.
            if (isRefresh && !refreshing) {
                pendingReload = true
            }
            return false
        }
        // For example, a first call with isRefresh=false still fetches from offset 0, because
        // refreshed is false.
        val refresh = isRefresh || !refreshed
        if (refresh) {
            offset = 0
        }
        loading = true
        refreshing = refresh
        viewModelScope.launch {
            try {
                when (val result = repository.fetchRoomsByType(source, offset)) {
                    is ApiResult.Success -> {
                        val bean = result.data.third
                        // The offset moves forward only when the server reports more pages, so a
                        // later load-more asks again from the same offset.
                        if (bean?.isHasNext == true) {
                            offset = bean.nextOffset
                        }
                        if (refresh) {
                            refreshed = true
                            _listState.value = ListState.Success(true, bean)
                        } else {
                            _listState.value = ListState.Success(false, bean)
                        }
                    }

                    is ApiResult.Failure -> {
                        _listState.value =
                            ListState.Failed(refresh, result.errorCode, result.message)
                    }
                }
            } finally {
                loading = false
                refreshing = false
                // The queued reload uses the source of the fetch that just ended, not the source
                // passed with the refresh that was dropped.
                if (pendingReload && isActive) {
                    pendingReload = false
                    loadRoomList(source, true)
                }
            }
        }
        return true
    }

    fun clearListState() {
        _listState.value = null
    }

    sealed class ListState {
        data class Success(
            val isRefresh: Boolean,
            val bean: HotListRoomInfo?
        ) : ListState()

        data class Failed(
            val isRefresh: Boolean,
            val ec: Int,
            val msg: String?
        ) : ListState()
    }

    fun loadMyRoomInfo() {
        viewModelScope.launch {
            when (val result = repository.fetchMyRoomInfo()) {
                is ApiResult.Success -> {
                    val bean = result.data.third
                    _enterState.value = RoomEnterEvent.Success(bean?.roomInfo)
                }

                is ApiResult.Failure -> {
                    // Every failure is turned into NoRoom, and its error code and message are
                    // discarded.
                    _enterState.value = RoomEnterEvent.NoRoom
                }
            }
        }
    }

    sealed class RoomEnterEvent {
        data class Success(
            val roomInfo: SimpleRoomInfo?
        ) : RoomEnterEvent()

        object NoRoom : RoomEnterEvent()
    }
}
