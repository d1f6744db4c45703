/*
 * Pages through drama lists for a list type and tracks favorite toggles that arrive over EventBus.
 * Both fetch methods share nextOffset and hasNext. Each result replaces dramaList with a single
 * page, and firstPage tells observers whether that page starts the list. The state values are 1
 * when more pages exist, 4 at the end and 3 on failure. Favorite events reach collectState only
 * between register and unregister.
 */
package com.live.honey.module.drama.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.drama.DramaChannelData
import com.live.honey.module.drama.DramaRepository
import drama.DramaSelectEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DramaListViewModel(
    private val repository: DramaRepository,
    private val listTypeName: String?
) : ViewModel() {
    private var hasNext = false
    private var nextOffset = 0
    /**
     * This is true when the latest successful page was requested at offset 0. It is set before
     * nextOffset moves on, so observers can tell a refresh apart from an appended page.
     */
    var firstPage = false

    private val mutableDramaList = MutableLiveData<List<DramaChannelData>>()
    val dramaList: LiveData<List<DramaChannelData>> = mutableDramaList

    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState

    private val mutableCollectState = MutableLiveData<Pair<String, Boolean>>()
    val collectState: LiveData<Pair<String, Boolean>> = mutableCollectState

    /**
     * A refresh of null or false keeps the current offset and loads the next page. "my_list"
     * selects fetchDramaList, and any other name, null included, selects fetchChannels.
     */
    fun fetchCollectList(refresh: Boolean? = true) {
        if (refresh == true) {
            nextOffset = 0
        }
        viewModelScope.launch {
            val index = if (TextUtils.equals(listTypeName, "my_list")) {
                repository.fetchDramaList(nextOffset)
            } else {
                repository.fetchChannels(nextOffset)
            }
            when (index) {
                is ApiResult.Success -> {
                    firstPage = nextOffset == 0
                    // Only the third component of the result data carries the page.
                    val data = index.data.third
                    mutableDramaList.value = data?.lists
                    hasNext = data?.isHasNext ?: false
                    if (hasNext) {
                        mutableState.value = 1
                        // A missing nextOffset while more pages exist falls back to 0.
                        nextOffset = data?.nextOffset ?: 0
                    } else {
                        mutableState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    // nextOffset is left unchanged on failure, so calling again with refresh false
                    // retries the same page.
                    mutableDramaList.value = null
                    mutableState.value = 3
                }
            }
        }
    }

    /**
     * This works like fetchCollectList but always asks fetchChannelDramas, passing the list type
     * name along with the offset.
     */
    fun fetchDramaList(refresh: Boolean? = true) {
        if (refresh == true) {
            nextOffset = 0
        }
        viewModelScope.launch {
            when (val index = repository.fetchChannelDramas(nextOffset, listTypeName)) {
                is ApiResult.Success -> {
                    firstPage = nextOffset == 0
                    val data = index.data.third
                    mutableDramaList.value = data?.lists
                    hasNext = data?.isHasNext ?: false
                    if (hasNext) {
                        mutableState.value = 1
                        nextOffset = data?.nextOffset ?: 0
                    } else {
                        mutableState.value = 4
                    }
                }

                is ApiResult.Failure -> {
                    mutableDramaList.value = null
                    mutableState.value = 3
                }
            }
        }
    }

    /**
     * This runs on the main thread, which MutableLiveData.value requires. Events without a dramaId
     * are dropped, and a missing selected flag counts as false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun favoriteDramaCallbackEvent(event: DramaSelectEvent) {
        val dramaId = event.dramaId ?: return
        val selected = event.selected ?: false
        mutableCollectState.value = Pair(dramaId, selected)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    /**
     * This must be called before favorite events can arrive; pair it with unregister.
     */
    fun register() {
        EventBusHelper.register(this)
    }

    companion object
}
