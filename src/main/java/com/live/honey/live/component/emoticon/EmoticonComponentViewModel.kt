/*
 * Keeps the live-room emoticon catalogue and turns emoticon events into UI actions and server
 * calls. The first room profile event of a room triggers one catalogue fetch. A successful fetch
 * stores the result, indexes every emotion by id into emotionMap and decides the bottom red dot.
 * Opening the list reuses the cached catalogue or fetches it, adds the recents tab and hands it to
 * the component's view. Sending goes through SendEmoticonRequest using roomId and seatNo cached
 * from room and host events. Server replies and pushed mic emojis are both enriched from
 * emotionMap and posted as ShowMicEmoticonEvent.
 */
package com.live.honey.live.component.emoticon

import android.net.Uri
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.live.honey.bean.EmoticonClassify
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.live.component.AbsComponentViewModel
import com.live.honey.live.event.BottomRedDotEvent
import com.live.honey.live.event.HostOnlineEvent
import com.live.honey.live.event.SendEmojiEvent
import com.live.honey.live.event.ShowEmojiListEvent
import com.live.honey.live.event.ShowMicEmoticonEvent
import com.live.honey.live.proto.PbMicEmoji
import com.live.honey.live.request.NewEmotionRequest
import com.live.honey.live.request.SendEmoticonRequest
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import com.google.gson.reflect.TypeToken
import eventbus.EventBusHelper as EventBus
import app.emotion.EmotionRecents
import app.config3.AppConfigManager
import account.AccountManager2
import org.greenrobot.eventbus.ThreadMode

class EmoticonComponentViewModel : AbsComponentViewModel<EmoticonComponent>() {

    /**
     * Index from emotion id to its catalogue entry, filled only by handlerEmoticonMap after a
     * successful fetch; until then sendEmoticon posts beans without display data.
     */
    private val emotionMap: MutableMap<String, NewEmotionListBean.Emotion> = ArrayMap()
    /**
     * Cached catalogue from the last successful request; getLinkEmotionList fetches only while it
     * is null.
     */
    private var emotionListBean: NewEmotionListBean? = null
    private val _emotionLiveData = MutableLiveData<NewEmotionListBean>()
    val emotionLiveData: LiveData<NewEmotionListBean> = _emotionLiveData

    /**
     * Allows one catalogue request per room; it is set before the request is sent and cleared only
     * by onRoomReset.
     */
    private var hasRequest = false
    private var roomId: String? = null
    /**
     * Stays -1 until a HostOnlineEvent supplies the seat, and is passed as is to
     * SendEmoticonRequest.
     */
    private var seatNo = -1

    /**
     * Appends the src=vipEmotion query parameter and keeps any existing parameters; null or empty
     * input yields null, which showNobleTip treats as nothing to show.
     */
    fun concatUrl(url: String?): String? {
        return if (!TextUtils.isEmpty(url)) {
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("src", "vipEmotion")
            builder.build().toString()
        } else null
    }

    /**
     * Walks only the ids listed in classify, so lists keyed by an id absent from classify are
     * never indexed.
     */
    private fun handlerEmoticonMap() {
        emotionListBean?.apply {
            for (tagBean in classify) {
                // A classify id with no list in emoticonList is skipped. If an id
                // appears in two tabs, the later tab wins.
                val list = emoticonList[tagBean.id] ?: continue
                for (emotion in list) {
                    val id = emotion.id
                    emotionMap[id] = emotion
                }
            }
        }
    }

    /**
     * The classify with id "0" holds the recently used emotions.
     */
    private fun initRecentHistory(listBean: NewEmotionListBean) {
        val map = listBean.emoticonList
        // On later calls the key "0" already exists, so only the recents list is refreshed and no
        // second tab is inserted.
        if (map.containsKey("0")) {
            listBean.emoticonList["0"] = EmotionRecents.roomEmotions
        } else {
            val bean = EmoticonClassify()
            bean.id = "0"
            bean.title = "Recent"
            bean.icon =
                "https://s1.cdn.example/2023091102/A7/98/A798F2E7-514D-C8F8-ABB7-87C9B2ED74AB20230911.png"
            // Inserted at index 0 so recents is the first tab; handleBottomRedDot skips it by its
            // id.
            listBean.classify.add(0, bean)
            listBean.emoticonList[bean.id] = EmotionRecents.roomEmotions
        }
    }

    private fun requestEmotion() {
        NewEmotionRequest().executeSingleFirst(object : ApiCallback<NewEmotionListBean>() {
            override fun onError(errorCode: Int, errorDes: String?) {
                super.onError(errorCode, errorDes)
            }

            override fun onSuccess(errorCode: Int, data: NewEmotionListBean?) {
                super.onSuccess(errorCode, data)
                // A null body sets emotionListBean to null, so getLinkEmotionList will fetch
                // again.
                emotionListBean = data
                handlerEmoticonMap()
                handleBottomRedDot()
            }
        })
    }

    /**
     * Copies gifUrl, showTime and resultShowTime from the catalogue entry with the same id, then
     * posts the bean; beans with unknown ids are posted unchanged.
     */
    fun sendEmoticon(bean: EmoticonBean) {
        val emotion = emotionMap[bean.id]
        if (emotion != null) {
            bean.gifUrl = emotion.body
            bean.showTime = emotion.showTime
            bean.resultShowTime = emotion.resultShowTime
        }
        EventBus.post(ShowMicEmoticonEvent(bean))
    }

    private fun showEmotionDialog(emotionListBean: NewEmotionListBean) {
        // Adds the recents tab to the shared catalogue object itself before the view receives it.
        initRecentHistory(emotionListBean)
        val component = component
        if (component != null) {
            val iView = component.getView()
            iView?.showDialog(emotionListBean)
        }
    }

    private fun updateEmotionList(emotionListBean: NewEmotionListBean) {
        _emotionLiveData.setValue(emotionListBean)
    }

    /**
     * Unlike requestEmotion, this path does not update the red dot, and a failed fetch shows
     * nothing.
     */
    fun getLinkEmotionList() {
        if (emotionListBean == null) {
            NewEmotionRequest().executeSingleFirst(object : ApiCallback<NewEmotionListBean>() {
                override fun onSuccess(errorCode: Int, data: NewEmotionListBean?) {
                    super.onSuccess(errorCode, data)
                    emotionListBean = data
                    handlerEmoticonMap()
                    emotionListBean?.let {
                        showEmotionDialog(it)
                    }
                }
            })
        } else {
            emotionListBean?.let {
                showEmotionDialog(it)
            }
        }
    }

    /**
     * 处理表情红点,满足1.tab红点设置，2.该tab下表情有更新，就显示表情红点
     */
    fun handleBottomRedDot() {
        var tagMap: HashMap<String, Int>? = null
        // The stored JSON maps "EMOTICON_" plus a tab id to a count that is compared against that
        // tab's current emotion count.
        val string = SpUtils.getInstance().getString("SP_KEY_EMOTICON_M_TAG")
        if (!TextUtils.isEmpty(string)) {
            try {
                val type = object : TypeToken<HashMap<String, Int>>() {}.type
                tagMap = Gson().fromJson<HashMap<String, Int>>(string, type)
            } catch (e: Exception) {
                e.printStackTrace()
                // Unreadable stored JSON ends the check without posting any event.
                return
            }
        }
        emotionListBean?.apply {
            if (classify == null) {
                return
            }
            val length = classify.size
            // Skips the recents tab (id "0") that initRecentHistory may have put at index 0.
            for (i in 0 until length) {
                val tagBean = classify[i]
                if (tagBean.id == "0") continue
                val classEmojis: List<NewEmotionListBean.Emotion?>? =
                    emoticonList[tagBean.id]
                val num = classEmojis?.size ?: 0
                // Example: a flagged tab with 12 emotions and a stored count of 10 posts the
                // event. A missing stored entry counts as 0, so any non-empty flagged tab posts.
                // Only the first match posts, and this method never posts a cleared dot.
                if (tagBean.hadRedDot()) {
                    // With nothing stored, the first flagged tab posts the dot whatever its size.
                    if (tagMap == null) {
                        //有红点
                        EventBus.post(BottomRedDotEvent(2, true))
                        return
                    }
                    val tagBeanNum = tagMap["EMOTICON_" + tagBean.id]
                    if (num != tagBeanNum ?: 0) {
                        //有红点
                        EventBus.post(BottomRedDotEvent(2, true))
                        return
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hostOnlineEvent(hostOnlineEvent: HostOnlineEvent) {
        seatNo = hostOnlineEvent.seatNo
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMicEmoji(pbMicEmoji: PbMicEmoji) {
        // Pushed mic emojis get the same catalogue enrichment as the user's own sends.
        val bean = EmoticonBean.toEmoticonBean(pbMicEmoji)
        sendEmoticon(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomProfileFull(event: OnRoomProfileInitEvent) {
        if (event.bean != null) {
            roomId = event.bean.roomId
        }
        // Later profile events in the same room only update roomId.
        if (!hasRequest) {
            hasRequest = true
            requestEmotion()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomReset(event: OnRoomResetEvent) {
        // The empty roomId makes sendEmoji skip its request until the next profile event, and
        // clearing hasRequest lets that event fetch the catalogue again.
        roomId = ""
        hasRequest = false
    }

    fun sendEmoji(roomId: String?, seatNo: Int, data: NewEmotionListBean.Emotion) {
        // A null or empty room id sends no request and gives no feedback.
        if (!TextUtils.isEmpty(roomId)) {
            SendEmoticonRequest(roomId, seatNo.toString(), data.id)
                .executeSingleFirst(object : ApiCallback<EmoticonBean>() {
                    override fun onError(errorCode: Int, errorDes: String?) {
                        // Only error 21001 is handled: while the component is attached, it shows
                        // the noble prompt with the store link from app config. Other errors are
                        // ignored.
                        if (errorCode == 21001) {
                            //贵族
                            val component = component
                            if (null != component && component.isAttached()) {
                                val iView = component.view
                                iView?.showNobleTip(concatUrl(AppConfigManager.getNobilityStoreUrl()))
                            }
                        }
                    }

                    override fun onSuccess(errorCode: Int, bean: EmoticonBean?) {
                        super.onSuccess(errorCode, bean)
                        if (bean != null && bean.chatMsg != null) {
                            bean.chatMsg.mRoomId = roomId
                        }
                        // Nothing is posted if the server returns success with no body.
                        if (bean == null) return
                        // Stamps the current user's uid before posting, then adds the emotion to
                        // recents in the background.
                        bean.uid = AccountManager2.getUid2()
                        sendEmoticon(bean)
                        EmotionRecents.addRoomEmotionAsync(data)
                    }
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showEmojiList(event: ShowEmojiListEvent) {
        getLinkEmotionList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendEmoji(sendEmojiEvent: SendEmojiEvent) {
        // Uses the cached roomId and seatNo rather than values from the event.
        sendEmoji(roomId, seatNo, sendEmojiEvent.emotion)
    }
}
