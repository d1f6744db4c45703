/*
 * Loads the drama index on request and holds the free-entrance data pushed over EventBus, each
 * exposed as its own LiveData. The index comes from one repository call per fetchDramaIndex. The
 * entrance changes only while the model is registered with EventBus, so register and unregister
 * bracket the time in which it listens.
 */
package com.live.honey.module.drama.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.drama.DramaEntranceData
import com.live.honey.bean.drama.DramaIndexData
import com.live.honey.bean.im.reddot.ImRefreshDramaEntrance
import com.live.honey.module.drama.DramaRepository
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DramaViewModel(private val repository: DramaRepository) : ViewModel() {

    private val mutableIndex = MutableLiveData<DramaIndexData>()
    val index: LiveData<DramaIndexData> = mutableIndex

    private val mutableEntrance = MutableLiveData<DramaEntranceData>()
    val entrance: LiveData<DramaEntranceData> = mutableEntrance

    /**
     * A failure posts null, so observers get a null value instead of the previous index.
     */
    fun fetchDramaIndex() {
        viewModelScope.launch {
            when (val index = repository.fetchIndex()) {
                is ApiResult.Success -> {
                    mutableIndex.value = index.data.third
                }

                is ApiResult.Failure -> {
                    mutableIndex.value = null
                }
            }
        }
    }

    /**
     * This is delivered on the main thread, as setting the LiveData value requires, and a null
     * dramaEntrance is passed through as null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDramaEntrance(data: ImRefreshDramaEntrance) {
        mutableEntrance.value = data.dramaEntrance
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    /**
     * Entrance refresh events arrive only after this call and stop after unregister.
     */
    fun register() {
        EventBusHelper.register(this)
    }

    companion object
}
