/*
 * Holds the state behind a guild screen: guild summary info, four paged user lists (called,
 * recommended, recent gift senders, new bosses), a countdown and per-user action-button configs,
 * all exposed as LiveData. Each loader launches a coroutine in viewModelScope, calls
 * GuildRepository and maps ApiResult.Success or Failure onto its LiveData. The list loaders share
 * one paging scheme: a per-list offset and hasNext flag kept between calls. Greeting calls and
 * event-bus events end in updateRecommendUserActionType, which refreshes one user's button config.
 * register() must be called for the @Subscribe handlers to receive events, and
 * unregisterEventBus() detaches them.
 */
package com.live.honey.module.guild

import account.AccountBindStatusEvent as AccountBindEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.User
import com.live.honey.bean.guild.GuildActionTypeBean
import com.live.honey.bean.guild.GuildCalledUser
import com.live.honey.bean.guild.GuildIndexBean
import com.live.honey.bean.guild.GuildNewBossUser
import com.live.honey.bean.guild.GuildReceivedGiftData
import com.live.honey.bean.guild.GuildRecommendUser
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callevent.ResultEvent

class GuildViewModel(
    private val repository: GuildRepository
) :  ViewModel() {

    /**
     * Paging states posted to the list state LiveData; append means another page can be requested,
     * not-more means the list is exhausted, error means the last request failed.
     */
    companion object {
        const val STATE_APPEND = 1
        const val STATE_ERROR = 3
        const val STATE_NOT_MORE = 4
    }

    /**
     * First is the isFirst flag passed by the caller, second is the bean or null when the request
     * failed.
     */
    private val _guildInfo = MutableLiveData<Pair<Boolean, GuildIndexBean?>>()
    val guildInfo: LiveData<Pair<Boolean, GuildIndexBean?>> = _guildInfo

    /**
     * First is the isRefresh argument of the load, so each page is tagged as a fresh first page or
     * a follow-on page; second is the page's items, null on failure.
     */
    private val _recommendUsers = MutableLiveData<Pair<Boolean?, List<GuildRecommendUser>?>>()
    val recommendUsers: LiveData<Pair<Boolean?, List<GuildRecommendUser>?>> = _recommendUsers

    private val _recommendState = MutableLiveData<Int>()
    val recommendState: LiveData<Int> = _recommendState
    /**
     * Paging cursor for the recommend list; kept across calls and reset to 0 only by a refresh.
     */
    private var recommendHasNext: Boolean = false
    private var recommendOffset: Int = 0

    /**
     * Unlike the recommend and new-boss lists, the called-user and gift lists expose their
     * MutableLiveData directly, so outside code can also post to them.
     */
    val callUsers = MutableLiveData<Pair<Boolean?, List<GuildCalledUser>?>>()
    val callState = MutableLiveData<Int>()
    private var callHasNext: Boolean = false
    private var callOffset: Int = 0

    val receivedGifts = MutableLiveData<Pair<Boolean?, List<GuildReceivedGiftData>?>>()
    val receivedState = MutableLiveData<Int>()
    private var receivedHasNext: Boolean = false
    private var receivedOffset: Int = 0

    private val _newBossUsers = MutableLiveData<Pair<Boolean?, List<GuildNewBossUser>?>>()
    val newBossUsers: LiveData<Pair<Boolean?, List<GuildNewBossUser>?>> = _newBossUsers

    private val _newBossState = MutableLiveData<Int>()
    val newBossState: LiveData<Int> = _newBossState
    private var newBossHasNext: Boolean = false
    private var newBossOffset: Int = 0

    /**
     * Set from every successful new-boss load, even to null; a failed load leaves the last value.
     */
    private val _countdown = MutableLiveData<Int?>()
    val countdown: LiveData<Int?> = _countdown

    /**
     * Keyed by the user's remote id so observers can find which user's button to update; the bean
     * is null when the config request fails.
     */
    private val _actionType = MutableLiveData<Pair<String, GuildActionTypeBean?>>()
    val actionType: LiveData<Pair<String, GuildActionTypeBean?>> = _actionType

    /**
     * Only used by onEventProfileSayHiResult; sendAiGreet and sayHi take their own src argument
     * instead.
     */
    private var actionTypeSrc: Int = 0

    /**
     * 获取公会信息
     */
    fun loadGuildInfo(isFirst: Boolean = false) {
        viewModelScope.launch {
            when(val result = repository.getGuildIndex() ) {
                is ApiResult.Success -> {
                    // The payload is taken from the third element of the result's data, the same
                    // element every loader reads.
                    _guildInfo.value = Pair(isFirst, result.data.third)
                }

                is ApiResult.Failure -> {
                    _guildInfo.value = Pair(isFirst, null)
                }
            }
        }
    }

    /**
     * 获取召唤用户列表
     */
    fun loadGuildMemberCallList(isRefresh: Boolean? = true, isShowToast: Boolean? = false) {
        // isRefresh is nullable, so only an explicit true resets the cursor; null or false
        // continues from the stored offset.
        if(isRefresh == true) {
            callOffset = 0
        }
        viewModelScope.launch {
            when(val result = repository.getCalledUsers(callOffset)) {
                is ApiResult.Success -> {
                    callUsers.value = Pair(isRefresh, result.data.third?.lists)
                    callHasNext = result.data.third?.isHasNext?:false
                    // Example: a refresh sends offset 0, the reply has hasNext true and nextOffset
                    // 20, so state becomes append and the cursor is 20; the next non-refresh call
                    // sends 20, and a reply with hasNext false posts not-more and leaves the
                    // cursor at 20.
                    if(callHasNext) {
                        callState.value = STATE_APPEND
                        callOffset = result.data.third?.nextOffset?: 0
                    } else {
                        callState.value = STATE_NOT_MORE
                    }

                    // The success toast appears only on a refresh where the caller asked for it;
                    // pages that only append stay silent.
                    if(isRefresh == true && isShowToast == true) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_guild_recommend_user_refresh_succ))
                    }
                }

                is ApiResult.Failure -> {
                    callUsers.value = Pair(isRefresh, null)
                    callState.value = STATE_ERROR
                }
            }
        }
    }

    /**
     * 获取推荐用户列表
     */
    fun loadGuildMemberRecommendUserList(isRefresh: Boolean? = true, isShowToast: Boolean? = false) {
        if(isRefresh == true) {
            recommendOffset = 0
        }
        viewModelScope.launch {
            when(val result = repository.getRecommendUsers(recommendOffset)) {
                is ApiResult.Success -> {
                    _recommendUsers.value = Pair(isRefresh, result.data.third?.lists)
                    recommendHasNext = result.data.third?.isHasNext?:false

                    if(recommendHasNext) {
                        _recommendState.value = STATE_APPEND
                        recommendOffset = result.data.third?.nextOffset?: 0
                    } else {
                        _recommendState.value = STATE_NOT_MORE
                    }

                    if(isRefresh == true && isShowToast == true) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_guild_recommend_user_refresh_succ))
                    }
                }

                is ApiResult.Failure -> {
                    _recommendUsers.value = Pair(isRefresh, null)
                    _recommendState.value = STATE_ERROR
                }
            }
        }
    }

    /**
     * 获取近期收到礼物用户列表
     */
    fun loadGuildRecentReceivedGifts(isRefresh: Boolean? = true, isShowToast: Boolean? = false) {
        if(isRefresh == true) {
            receivedOffset = 0
        }
        viewModelScope.launch {
            when(val result = repository.getReceivedGifts(receivedOffset)) {
                is ApiResult.Success -> {
                    receivedGifts.value = Pair(isRefresh, result.data.third?.lists)
                    receivedHasNext = result.data.third?.isHasNext?:false

                    if(receivedHasNext) {
                        receivedState.value = STATE_APPEND
                        receivedOffset = result.data.third?.nextOffset?: 0
                    } else {
                        receivedState.value = STATE_NOT_MORE
                    }

                    if(isRefresh == true && isShowToast == true) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_guild_recommend_user_refresh_succ))
                    }
                }

                is ApiResult.Failure -> {
                    receivedGifts.value = Pair(isRefresh, null)
                    receivedState.value = STATE_ERROR
                }
            }
        }
    }

    /**
     * 获取新人Boss列表
     */
    fun loadNewBossUsers(isRefresh: Boolean? = true, isShowToast: Boolean? = false) {
        if(isRefresh == true) {
            newBossOffset = 0
        }
        viewModelScope.launch {
            when(val result = repository.getNewBossUsers(newBossOffset)) {
                is ApiResult.Success -> {
                    _countdown.value = result.data.third?.countdown
                    // toList() posts a new list rather than the response's own list object.
                    _newBossUsers.value = Pair(isRefresh, result.data.third?.lists?.toList())
                    newBossHasNext = result.data.third?.isHasNext?:false

                    if(newBossHasNext) {
                        _newBossState.value = STATE_APPEND
                        newBossOffset = result.data.third?.nextOffset?: 0
                    } else {
                        _newBossState.value = STATE_NOT_MORE
                    }

                    if(isRefresh == true && isShowToast == true) {
                        Toaster.show(AndroidUtils.getString2(R.string.text_guild_recommend_user_refresh_succ))
                    }
                }

                is ApiResult.Failure -> {
                    _newBossUsers.value = Pair(isRefresh, null)
                    _newBossState.value = STATE_ERROR
                }
            }
        }
    }

    /**
     * Ai主播打招呼接口，上报服务器
     */
    fun sendAiGreet(user: User?, actionType: Int, callBack: ApiCallback<BaseApiBean>?, actionTypeSrc: Int?) {
        // A missing user or uid returns without any request and without calling callBack.
        if(user==null || user.uid.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch{
            when(val result = repository.postUserAction(user.uid) ) {
                is ApiResult.Success -> {
                    // The button config is refreshed before the caller's callback runs, and only
                    // on success.
                    updateRecommendUserActionType(user.uid, actionType, actionTypeSrc)
                    // Forwards the first element of the response data as the code and the third as
                    // the bean.
                    callBack?.onSuccess(result.data.first, result.data.third)
                }

                is ApiResult.Failure -> {
                    callBack?.onError(result.errorCode, result.message)
                }
            }
        }
    }

    /**
     * Stores the source used when a profile say-hi event later refreshes a button.
     */
    fun updateActionTypeSrc(src: Int) {
        actionTypeSrc = src
    }

    /**
     * 正常用户打招呼接口，上报服务器
     */
    fun sayHi(user: User?, actionType: Int, callBack: ApiCallback<BaseApiBean>?, actionTypeSrc: Int?) {
        if(user==null || user.uid.isNullOrEmpty()) {
            return
        }

        // Normal users go through VoiceCallManager rather than the repository; the callback below
        // relays its result.
        VoiceCallManager.requestCallStart(user.uid, object: ApiCallback<BaseApiBean>() {
            override fun onSuccess(code: Int, bean: BaseApiBean?) {
                // The superclass callback runs first, then the button refresh, then the caller's
                // callback.
                super.onSuccess(code, bean)
                updateRecommendUserActionType(user.uid, actionType, actionTypeSrc)
                callBack?.onSuccess(code, bean)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                callBack?.onError(code, message)
            }
        }, 1)
    }

    /**
     * Pairs with register(); without it the bus keeps a reference to this ViewModel.
     */
    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    /** 更新推荐用户按钮类型 */
    fun updateRecommendUserActionType(remoteId: String?, actionType: Int, src: Int?) {
        if(remoteId.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            // Runs in viewModelScope, so a request still pending when the ViewModel is cleared is
            // cancelled and posts nothing.
            when(val result = repository.getActionTypeConfig(remoteId, actionType, src)) {
                is ApiResult.Success -> {
                    _actionType.value = Pair(remoteId, result.data.third)
                }

                is ApiResult.Failure -> {
                    _actionType.value = Pair(remoteId, null)
                }
            }
        }
    }

    /*************eventbus***************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAccountBindStatus(event: AccountBindEvent) {
        // Only this status value triggers a guild info reload; others are ignored.
        if (event.status == 6) {
            loadGuildInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProfileSayHiResult(profileSayHiEvent: ResultEvent) {
        if (profileSayHiEvent.isSuccess) {
            // A successful say-hi from elsewhere refreshes that user's button with action type 6
            // and the source last set by updateActionTypeSrc.
            updateRecommendUserActionType(profileSayHiEvent.remoteId, 6, actionTypeSrc)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshGuildInfo(data: ImBaseTypeData?) {
        // Only IM messages of type 25 reload the guild info; null or other types are ignored.
        if (data!= null && data.type == 25) {
            loadGuildInfo()
        }
    }

    fun register() {
        EventBusHelper.register(this)
    }
}
