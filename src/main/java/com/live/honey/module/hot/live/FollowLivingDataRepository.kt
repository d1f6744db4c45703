/*
 * Keeps one shared set of listeners for the followed users' live list and pushes each fresh result
 * to them. refreshFollowLivingData runs one background request at a time and cancels any earlier
 * one. It forwards the paged list only on success. Removing the last listener also stops any
 * running refresh.
 */
package com.live.honey.module.hot.live

import app.request2.FollowerLivingRequest
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeWithToast
import com.live.honey.bean.BasePaging
import com.live.honey.bean.FollowLivingData
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job

object FollowLivingDataRepository {
    /**
     * Copy-on-write, so iterating in notifyListeners and removeListener works on a snapshot while
     * entries are added or removed.
     */
    private var listeners = CopyOnWriteArrayList<FollowLivingListener>()
    private var refreshJob: Job? = null

    fun addListener(listener: FollowLivingListener) {
        listeners.add(listener)
    }

    suspend fun requestFollowLivingData(): ApiResult<out Triple<Int, String, BasePaging<FollowLivingData>?>> {
        return FollowerLivingRequest().executeWithToast()
    }

    private fun notifyListeners(list: List<FollowLivingData>?) {
        listeners.forEach {
            it?.onFollowLivingDataChanged(list)
        }
    }

    fun refreshFollowLivingData() {
        cancelRefresh()
        refreshJob = CoroutineManager.runIO {
            val request = requestFollowLivingData()
            // A failure or a null paging payload notifies no one, so listeners keep their last
            // data.
            if (request is ApiResult.Success) {
                request.data.third?.let {
                    notifyListeners(it.lists)
                }

            }
        }

    }

    fun cancelRefresh() {
        refreshJob?.let {
            CoroutineManager.cancelJob(it)
        }
        refreshJob = null
    }

    fun removeListener(listener: FollowLivingListener) {
        listeners.forEach {
            if (it == listener) {
                listeners.remove(it)
            }
        }
        if (listeners.isEmpty()) {
            cancelRefresh()
        }

    }

    interface FollowLivingListener {
        fun onFollowLivingDataChanged(data: List<FollowLivingData>?)
    }
}
