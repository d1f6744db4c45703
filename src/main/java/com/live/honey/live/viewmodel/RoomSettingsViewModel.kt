/*
 * Loads and saves live room settings and exposes results through read-only LiveData backed by
 * private MutableLiveData. Each method fires one request with an ApiCallback and posts the
 * outcome. The seat layout and room mode lists post null on error, while the settings info posts
 * nothing. saveRoomSettingInfo also posts a save status, may post RoomSettingSaveSucceedEvent,
 * pushes the title and announce into RoomSettingsRepository, and shows a toast.
 */
package com.live.honey.live.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.live.honey.bean.BaseApiListBean
import com.live.honey.bean.EmptyResult
import com.live.honey.live.bean.LiveRoomSettingInfo
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomSeatNumData
import com.live.honey.live.event.RoomSettingSaveSucceedEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.repository.RoomSettingsRepository
import com.live.honey.live.request.LiveRoomSettingInfoRequest
import com.live.honey.live.request.LiveRoomSettingRequest
import com.live.honey.live.settings.api.RoomSeatLayoutSetRequest
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper as EventPoster
import life.LifeHoldable

class RoomSettingsViewModel : ViewModel(){
    private val _roomSettingInfo = MutableLiveData<LiveRoomSettingInfo>()
    val roomSettingInfo: LiveData<LiveRoomSettingInfo> get() = _roomSettingInfo

    private val _saveStatus = MutableLiveData<Boolean>()
    val saveStatus: LiveData<Boolean> get() = _saveStatus

    private val _roomModeList = MutableLiveData<List<RoomModeData>>()
    val roomModeList: LiveData<List<RoomModeData>> get() = _roomModeList

    private val _roomSeatNumData = MutableLiveData<List<RoomSeatNumData>?>()
    val roomSeatNumData: LiveData<List<RoomSeatNumData>?> get() = _roomSeatNumData

    /**
     * Unlike the other requests, this one is not tied to a LifeHoldable through holdBy.
     */
    fun getRoomSeatLayoutSetData(seatNum: Int){
        RoomSeatLayoutSetRequest(seatNum).execute(object : ApiCallback<BaseApiListBean<RoomSeatNumData>>() {
            override fun onSuccess(code: Int, bean: BaseApiListBean<RoomSeatNumData>?) {
                super.onSuccess(code, bean)
                // Null when the response bean is null, the same value an error posts.
                _roomSeatNumData.postValue(bean?.list)
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                _roomSeatNumData.postValue(null)
            }
        })
    }
    /**
     * On error nothing is posted, so observers see no change.
     */
    fun getRoomSettingsInfo(lifeHoldable: LifeHoldable? = null){
        LiveRoomSettingInfoRequest().holdBy(lifeHoldable).execute(object : ApiCallback<LiveRoomSettingInfo>() {
            override fun onSuccess(code: Int, bean: LiveRoomSettingInfo) {
                super.onSuccess(code, bean)
                _roomSettingInfo.postValue(bean)
            }

            override fun onError(code: Int, message: String) {
                super.onError(code, message)
            }
        })
    }
    /**
     * Every argument defaults to null and is passed unchanged into LiveRoomSettingRequest.
     */
    fun saveRoomSettingInfo(lifeHoldable: LifeHoldable? = null,title: String?=null, announce: String?=null, themeId: Int?=null, linkNum: String?=null,
                            lockNum: Int?=null, themeImgUrl: String?=null, headType: Int?=null, roomMode: Int?=null, seatType: Int?=null, seatNum: Int?=null, cover: String?=null){
        LiveRoomSettingRequest(
            title,
            announce,
            themeId,
            linkNum,
            lockNum,
            themeImgUrl,
            headType,
            roomMode,
            seatType,
            seatNum,
            cover
        ).holdBy(lifeHoldable).execute(object : ApiCallback<EmptyResult>(){
            override fun onSuccess(code: Int, bean: EmptyResult?) {
                super.onSuccess(code, bean)
                // True is posted before the event, the repository update and the toast run.
                _saveStatus.postValue(true)
                // 发布设置保存成功通知
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(themeImgUrl) || themeId != null) {
                    EventPoster.post(RoomSettingSaveSucceedEvent())
                }

                // Runs for any non-null title, including an empty one; announce may be null.
                title?.let { RoomSettingsRepository.updateData(it,announce) }

                // An empty linkNum counts as absent, so the generic saved message is shown
                // instead.
                val content =if (TextUtils.isEmpty(linkNum)) null else linkNum
                if (content != null) {
                    val saved = AndroidUtils.getString(R.string.text_num_mics_save_suc)
                    // Inserts linkNum into the format placeholder of the saved-mics string
                    // resource.
                    val text = String.format(saved, linkNum)
                    Toaster.show(text)
                }else{
                    Toaster.show(R.string.tips_msg_saved)
                }
            }
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // Only the false status is posted; no event, repository update or toast follows.
                _saveStatus.postValue(false)
            }
        })
    }

    fun loadRoomModeList() {
        RoomModeRepository.getRoomModeList(object :ApiCallback<BaseApiListBean<RoomModeData>>(){
            override fun onSuccess(code: Int, bean: BaseApiListBean<RoomModeData>?) {
                super.onSuccess(code, bean)
                _roomModeList.postValue(bean?.list)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // Null lets observers tell a failed load from a loaded list.
                _roomModeList.postValue(null)
            }
        })
    }
}
