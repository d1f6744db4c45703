/*
 * Runs the two room-creation requests through RoomCreateRepository and exposes their results as
 * LiveData: initial form info and the created room. Both calls are asynchronous, and postValue
 * delivers each result to observers on the main thread. createRoom posts null on error, so
 * observers can tell failure from success. getRoomInitInfo posts nothing on error, so roomInitInfo
 * keeps its previous value.
 */
package com.live.honey.live.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.live.honey.live.bean.CreateRoomBean
import com.live.honey.live.bean.CreateRoomInitInfoBean
import com.live.honey.live.repository.RoomCreateRepository
import com.welvavik.core.api.base.ApiCallback
import life.LifeHoldable

class RoomCreateViewModel(private val repository: RoomCreateRepository): ViewModel() {
    private val _roomInitInfo = MutableLiveData<CreateRoomInitInfoBean>()
    /**
     * Typed as MutableLiveData, so observers outside this class can also set it.
     */
    val roomInitInfo: MutableLiveData<CreateRoomInitInfoBean> = _roomInitInfo

    private val _createRoomInfo = MutableLiveData<CreateRoomBean>()
    val createRoomInfo: MutableLiveData<CreateRoomBean> = _createRoomInfo

    fun getRoomInitInfo(lifeHoldable: LifeHoldable? = null) {
        repository.getRoomInitInfo(lifeHoldable, object : ApiCallback<CreateRoomInitInfoBean?>(){
            override fun onSuccess(code: Int, bean: CreateRoomInitInfoBean?) {
                super.onSuccess(code, bean)
                // The bean may be null even on success, and it is posted as is.
                _roomInitInfo.postValue(bean)
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
            }
        })
    }

    fun createRoom(lifeHoldable: LifeHoldable? = null, title: String?, announce: String? = null, password: String? = null) {
        repository.createRoom(lifeHoldable, title, announce, password, object : ApiCallback<CreateRoomBean?>(){
            override fun onSuccess(code: Int, bean: CreateRoomBean?) {
                super.onSuccess(code, bean)
                _createRoomInfo.postValue(bean)
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // Null is the only failure signal observers get.
                _createRoomInfo.postValue(null)
            }
        })
    }
}
