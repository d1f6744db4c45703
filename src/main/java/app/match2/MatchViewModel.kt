/*
 * Drives the card-matching screen. It loads pages of cards with CardListRequest, keeps paging
 * state in offset, hasMore, isLoading, isRefresh and isNoMore, and publishes results through the
 * LiveData objects its getters return. After onSubscriber, it receives EventBus events and
 * MatchRepository PairCallback calls; onUnSubscriber removes both registrations. It also checks
 * room and call state before requesting a voice call. Results are sent with postValue, so
 * callbacks from any thread reach observers on the main thread.
 */
package app.match2

import account.AccountManager2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elmelin.hiui.recyclerview.cardstackview.Duration as AnimationDuration
import eventbus.EventBusHelper
import app.callback.PairCallback
import com.live.honey.bean.call.CallWaitingBean
import com.live.honey.bean.call.VoiceCallEntranceBean
import com.live.honey.bean.event.ProfileInfoUpdateSuccessEvent
import com.live.honey.bean.event.ReconnectIMEvent
import com.live.honey.bean.im.CardMatchBean
import com.live.honey.bean.match.CardData
import com.live.honey.bean.match.CardListBean
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import life.LifeHoldable
import app.log.LoganLogger
import app.match.MatchRepository
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.match.request.CardListRequest

class MatchViewModel : ViewModel(), PairCallback {
    /**
     * Replaced by each loaded page's list rather than appended to; it is null when the response
     * body is null.
     */
    private val cardListData = MutableLiveData<ArrayList<CardData>>()

    val cardList: LiveData<ArrayList<CardData>> = cardListData
    private val cardsUpdate = MutableLiveData<Pair<Int, ArrayList<CardData>>>()

    private val countEvent = MutableLiveData<Triple<String, Int, Int>>()
    /**
     * 1 after a page that reports more to load; 4 after the last page or any error.
     */
    private val status = MutableLiveData<Int>()
    private val errorEvent = MutableLiveData<Pair<Int, String?>>()
    private val toastMessage = MutableLiveData<String?>()
    private val callEvent = MutableLiveData<Pair<String, Int>>()
    private val avatarList = MutableLiveData<List<String?>?>()
    /**
     * true with the waiting description after a successful call request; false with the server
     * message for error code 20008.
     */
    private var callWaitingResult = MutableLiveData<Pair<Boolean, String?>?>()

    /**
     * Reset to 0 on refresh, and replaced by the response's nextOffset only when hasNext is true.
     */
    private var offset = 0
    private var hasMore: Boolean = false
    /**
     * Lets only one card request run at a time; both the success and error callbacks clear it.
     */
    private var isLoading: Boolean = false
    private var isRefresh: Boolean = false
    /**
     * Cleared on every refreshCardList call and set only through setNoMore.
     */
    private var isNoMore: Boolean = false

    override fun onNamedValue(data: Pair<String, Int>) {
        callEvent.postValue(data)
    }

    override fun onTripleValue(data: Triple<String, Int, Int>) {
        countEvent.postValue(data)
    }

    /**
     * 检查列表中是否已包含相同卡片
     */
    fun containsCard(list: List<CardData>?, target: CardData): Boolean {
        // A null or empty list, or a group card as the target, never counts as a duplicate.
        // Otherwise cards match by uid alone, so a target with uid 5 is found if any listed card
        // has uid 5.
        if (list.isNullOrEmpty() || MatchRepository.isGroupCard(target)) {
            return false
        }
        for (card in list) {
            if (card.uid == target.uid) {
                return true
            }
        }
        return false
    }

    fun getCountEvent(): MutableLiveData<Triple<String, Int, Int>> {
        return countEvent
    }

    fun hasMore(): Boolean {
        return hasMore
    }

    fun isNoMore(): Boolean {
        return isNoMore
    }

    fun getCardsUpdate(): MutableLiveData<Pair<Int, ArrayList<CardData>>> {
        return cardsUpdate
    }

    fun getStatus(): MutableLiveData<Int> {
        return status
    }

    fun getErrorEvent(): MutableLiveData<Pair<Int, String?>> {
        return errorEvent
    }

    fun getToastMessage(): MutableLiveData<String?> {
        return toastMessage
    }

    fun getCallWaitingResult(): MutableLiveData<Pair<Boolean, String?>?> {
        return callWaitingResult
    }

    fun getAvatarList(): MutableLiveData<List<String?>?> {
        return avatarList
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCardMatch(param: CardMatchBean) {
        handleCardMatch(param)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProfileInfoUpdateSuccess(event: ProfileInfoUpdateSuccessEvent) {
        // Asks MatchRepository to remove the current user's own card, using the slow card
        // animation duration.
        MatchRepository.notifyCardRemoved(AccountManager2.getUid2(), 1, AnimationDuration.Slow.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReconnectIm(reconnectIMEvent: ReconnectIMEvent) {
        //如果断网后重新刷新列表
        refreshCardList(true)
    }

    /**
     * EventBus keeps this ViewModel registered until onUnSubscriber, so every call here needs a
     * matching call there.
     */
    fun onSubscriber() {
        EventBusHelper.register(this)
        MatchRepository.addListener(this)
    }

    fun onUnSubscriber() {
        EventBusHelper.unregister(this)
        MatchRepository.removeListener(this)
    }

    private fun handleCardMatch(param: CardMatchBean) {
        LoganLogger.debug(TAG, "param.type = " + param.type + ",   param.position = " + param.position)

        // Type 2 passes the position and list to observers, type 1 reloads from the first page,
        // and any other type is only logged.
        when (param.type) {
            2 -> cardsUpdate.postValue(
                Pair(
                    param.position, param.list
                )
            )

            1 -> refreshCardList(true)
        }
    }

    fun isVideoCard(cardData: CardData?): Boolean {
        return cardData != null && cardData.type == 2
    }

    fun isRefreshing(): Boolean {
        return isRefresh
    }

    /**
     * State is reset before the isLoading check, so a refresh during a load sets offset to 0 and
     * returns without sending a request. For example, while loading at offset 20,
     * refreshCardList(true) makes offset 0; a success with hasNext and nextOffset 40 then sets it
     * to 40.
     */
    fun refreshCardList(refresh: Boolean) {
        isNoMore = false
        isRefresh = refresh

        if (refresh) {
            offset = 0
        }
        LoganLogger.debug(TAG, "refreshCardList: isLoading1 = $isLoading")
        if (isLoading) {
            return
        }
        isLoading = true
        LoganLogger.debug(TAG, "refreshCardList: isLoading2 = true, offset = $offset")
        CardListRequest(offset).execute(object : ApiCallback<CardListBean?>() {
            override fun onSuccess(code: Int, bean: CardListBean?) {
                super.onSuccess(code, bean)
                // The slide limit and its message are updated from every successful response, with
                // a limit of 0 when the body is null.
                MatchRepository.cardSlideCount = if (bean != null) bean.limit else 0
                MatchRepository.setSlideLimitMessage(bean?.limitToast)
                cardListData.postValue(bean?.list)
                setHasMore(bean != null && bean.hasNext)
                // Without a next page, offset keeps its previous value.
                if (hasMore()) {
                    this@MatchViewModel.offset = if (bean != null) bean.nextOffset else 0
                    status.postValue(1)
                } else {
                    status.postValue(4)
                }
                setLoading(false)
                LoganLogger.debug(TAG, "refreshCardList: hasNext = " + hasMore())
            }

            // offset is left unchanged, so refreshCardList(false) requests the same page again.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                setLoading(false)
                errorEvent.postValue(Pair(code, message))
                status.postValue(4)
            }
        })
    }

    /**
     * 加载语音聊天界面的数据
     */
    fun loadVoiceCallEntrance() {
        // Only a successful response posts avatars; errors go to ApiCallback's default handling.
        VoiceCallManager.requestCallEntrance(object : ApiCallback<VoiceCallEntranceBean>() {
            override fun onSuccess(code: Int, bean: VoiceCallEntranceBean?) {
                super.onSuccess(code, bean)
                avatarList.postValue(bean?.avatarList)
            }
        })
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setNoMore(noMore: Boolean) {
        isNoMore = noMore
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun startVoiceCall(holdable: LifeHoldable?) {
        //在直播间过程中不能拨打电话
        if (ConnectManager.getConnectManager().isInRoom) {
            Toaster.show(AndroidUtils.getString2(R.string.text_in_room_start_voice_call))
        }
        //在电话过程中也不能弹
        else if (VoiceCallEngine.isBusy()) {
            Toaster.show(AndroidUtils.getString2(R.string.text_in_call_start_voice_call))
        } else {
            // Reached only when the user is in neither a live room nor a call; the result arrives
            // through callWaitingResult.
            VoiceCallManager
                .requestCallInfo(holdable, 0, object : ApiCallback<CallWaitingBean>() {
                    override fun onSuccess(code: Int, callWaitingBean: CallWaitingBean?) {
                        super.onSuccess(code, callWaitingBean)
                        callWaitingResult.postValue(Pair<Boolean, String?>(true, callWaitingBean?.getDesc()))
                        ChatTracker.trackVoiceCallWaiting(1, 1)
                    }

                    override fun onError(code: Int, message: String?) {
                        // Code 20008 goes to observers as a failed waiting result instead of the
                        // default error handling; every error is tracked with 0, and success with
                        // 1.
                        if (code == 20008) {
                            callWaitingResult.postValue(Pair<Boolean, String?>(false, message))
                        } else {
                            super.onError(code, message)
                        }
                        ChatTracker.trackVoiceCallWaiting(0, 1)
                    }
                })
        }
    }

    companion object {
        private const val TAG = "MatchViewModel"
    }
}
