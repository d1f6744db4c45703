/*
 * Publishes the main-page data to observers through mainData and sends ad-close requests to the
 * repository. Both calls run as coroutines in viewModelScope, so any work still pending stops when
 * the ViewModel is cleared.
 */
package com.live.honey.module.main.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.MainDataBean
import com.live.honey.module.main.MainApiRepository
import kotlinx.coroutines.launch

class MainViewModel(
    private val repository: MainApiRepository
) : ViewModel() {

    private val mutableMainData = MutableLiveData<MainDataBean?>()
    val mainData: MutableLiveData<MainDataBean?> = mutableMainData

    /**
     * 关闭广告
     * */
    fun closeAd(id: String?) {
        // The result of fetchConfig is not read, so this call does not change any state held here.
        viewModelScope.launch {
            repository.fetchConfig(id)
        }
    }

    fun getMainStartData() {
        viewModelScope.launch {
            // A success publishes only the third component of its payload, and a failure publishes
            // null, so observers get null whenever a load fails.
            when (val result = repository.fetchMainData()) {
                is ApiResult.Success -> {
                    mutableMainData.value = result.data.third
                }

                is ApiResult.Failure -> {
                    mutableMainData.value = null
                }
            }
        }
    }

}
