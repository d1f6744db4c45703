/*
 * Runs the message list of a group chat screen. A GroupInfoDataEvent sets the group id, binds the
 * view and loads the newest page of stored messages. Each later up-fetch loads an older page,
 * using the shared mPageTime as the cursor. Event-bus handlers on the main thread append incoming
 * messages, update send states and notices, remove messages and refresh group info. Storage reads
 * and network calls run on TaskExecutor through RxJava, or on IO coroutines in the activity's
 * lifecycleScope, and all view updates come back on the main thread.
 */
package com.live.honey.module.group.component.chat

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.bean.ChatBean
import com.live.honey.bean.MessageEvent
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnActivityPauseEvent
import com.live.honey.live.base.event.OnActivityResumeEvent
import com.live.honey.live.base.event.OnActivityStopEvent
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.cloudim.table.TableGroup
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.group.GroupApi
import com.live.honey.module.message.AudioUploadHelper
import com.live.honey.module.message.MessageImageUploader
import com.live.honey.module.message.chat.UpFetchListener
import com.live.honey.module.message.view.ConfigurablePanel
import com.live.honey.util.CollectionUtils
import app.coroutines.CoroutineErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import app.emotion.ImManager
import app.group.event.GroupInfoDataEvent
import app.group.event.GroupInfoEvent
import app.group.event.GroupInfoRefreshEvent
import app.group.event.GroupTypeEvent
import app.group.event.MessageIdEvent
import app.group.event.TextEvent
import app.im.CloudImMessageSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.ThreadMode
import task.TaskExecutor

class ChatComponent(activity: Activity, view: GroupChatView) : OrderIComponent<GroupChatView>(activity, view), UpFetchListener {

    companion object {
        private const val TAG = "ChatComponent"
        /**
         * Page size for both the first load and each older-page load.
         */
        private const val SQL_LIMIT = 20
    }

    private var mGroupId: String? = null

    /**
     * Paging cursor. A first load sets it to the current time, and every non-empty page then sets
     * it to the time of that page's last row. It is written on both the main thread and the
     * executor thread.
     */
    @Volatile
    private var mPageTime: Long = 0

    /**
     * Re-read from the group DAO on the worker thread each time a non-empty page is loaded.
     */
    @Volatile
    private var mTableGroup: TableGroup? = null

    /**
     * Makes init load the first page only once, even if GroupInfoDataEvent is delivered again.
     */
    private var isInitData = false

    /**
     * A true value returns the newest SQL_LIMIT rows for the group. False or null returns up to
     * SQL_LIMIT rows before mPageTime. It is called only from inside loadData's worker-thread
     * chain.
     */
    private fun getLists(firstLoad: Boolean? = false): List<TableIMData> {
        return if (firstLoad == true) {
            ImManager.getInstance().loadLatestMessages(mGroupId, SQL_LIMIT)
        } else {
            ImManager.getInstance().loadMessagesBefore(mGroupId, SQL_LIMIT, mPageTime)
        }
    }

    /**
     * 加载消息列表数据
     */
    private fun loadData(firstLoad: Boolean? = true) {
        if (firstLoad == true) {
            mPageTime = System.currentTimeMillis()
        }
        // just(1) only starts the chain: both maps run on the TaskExecutor thread, and the result
        // is delivered to the view on the main thread.
        Observable
            .just(1)
            .map { getLists(firstLoad) }
            .map { dataLists: List<TableIMData>? ->
                val result: MutableList<ChatBean> = ArrayList()
                if (!CollectionUtils.isListEmpty(dataLists)) {
                    // The cursor moves to the last row of the page. For example, with 20 rows,
                    // mPageTime becomes dataLists[19].time, so the next older load asks for rows
                    // before that time.
                    mPageTime = dataLists!![dataLists.size - 1].time
                    mTableGroup = GroupTableHelper.getGroupDao().getGroup(mGroupId)
                    // Walking from the last index to the first puts the result in the reverse of
                    // the returned order, so row 19 of a 20-row page ends up first.
                    for (index in dataLists.indices.reversed()) {
                        val tableIMData = dataLists[index]
                        // A stored row still in state 1 is switched to 3 both in memory and in
                        // storage before conversion, so the view receives state 3.
                        if (tableIMData.sendState == 1) {
                            // 从数据库读出的消息若仍为状态 1，改为状态 3 并更新数据库
                            tableIMData.sendState = 3
                            ImManager.updateSendStateById(tableIMData.id, 3)
                        }
                        // Rows that convert to null are skipped, so the list can be shorter than
                        // the page.
                        ChatBean.convert(tableIMData)?.let { result.add(it) }
                    }
                }
                result
            }
            .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<ChatBean>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: List<ChatBean>) {
                    // firstLoad is passed on so the view can tell the initial page from an older
                    // page being prepended.
                    view?.loadMessages(value, firstLoad)
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * 收到新消息
     */
    private fun onNewMessage(data: TableIMData) {
        (activity as? FragmentActivity)?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // Nothing happens unless the activity is a FragmentActivity. Conversion runs on IO,
            // and a null result ends the coroutine without touching the view.
            val chatBean = ChatBean.convert(data) ?: return@launch
            withContext(Dispatchers.Main) {
                view?.appendMessage(chatBean)
            }
        }
    }

    private fun registerEvent() {
        EventBusHelper.register(this)
    }

    override fun getName(): String {
        return TAG
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun init(event: GroupInfoDataEvent?) {
        // This can be null when the event lacks nested data, and later loads then query with a
        // null id.
        mGroupId = event?.groupInfoData?.info?.groupId
        view?.bindGroupData(event?.groupInfoData)
        registerEvent()
        if (!isInitData) {
            this.loadData()
        }
        isInitData = true
    }

    /**
     * Stops all bus delivery to this component before detaching the view.
     */
    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
        view?.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupInfoEdit(event: GroupInfoEvent?) {
        event?.let {
            view.updateGroupInfo(it.groupInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(param: MessageEvent) {
        val data = param.data ?: return
        // Only chat types 2, 5 and 8 are handled, and any other type is ignored. A data value of
        // the wrong class makes the branch return.
        when (param.chatType) {
            2 -> {
                val tableIMData = data as? TableIMData ?: return
                // TextUtils.equals treats two nulls as equal, so a null group id still matches a
                // message with a null group id.
                if (TextUtils.equals(this.mGroupId, tableIMData.groupId)) {
                    onNewMessage(tableIMData)
                }
            }

            5 -> {
                // Because of type erasure, this cast only checks that the value is a Pair. The
                // String and Int element types are not verified here.
                val pair = data as? Pair<String, Int> ?: return
                view?.updateSendState(pair.first, pair.second)
            }

            8 -> {
                val pair = data as? Pair<String, String> ?: return
                view?.updateNotice(pair.first, pair.second)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageDelete(event: MessageIdEvent?) {
       view?.onMessageRemoved(event?.msgId)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupMemberOperate(event: GroupTypeEvent?) {
        event?.let {
            // Only member-operation types 1 and 2 trigger a server refetch. All other types are
            // ignored.
            if (it.type == 1 || it.type == 2) updateGroupInfo(it.groupInfo)
        }
    }

    private fun updateGroupInfo(info: GroupInfo?) {
        (activity as? FragmentActivity)?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            // The view is updated only when the call returns Success, third is non-null and its
            // status is 0. The update runs on Main.
            val result = GroupApi.getGroupInfo(info?.groupId)
            if (result is ApiResult.Success) {
                result.data?.third?.let {
                    if (it.status == 0) withContext(Dispatchers.Main) { view?.updateGroupInfo(it.info) }
                }
               }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupMuteChange(event: GroupInfoRefreshEvent?) {
        event?.let {
            view.setGroupInfo(it.groupInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageCrop(event: TextEvent?) {
        // The event's text is used as the local path of the image to send.
        uploadImage(event?.text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPause(event: OnActivityPauseEvent?) {
        view?.onActivityPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResume(event: OnActivityResumeEvent?) {
        view?.refreshInputState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStop(event: OnActivityStopEvent?) {
        view?.onStop()
    }

    fun getAirPanelRoot(): ConfigurablePanel? {
        return view?.chatContainer
    }

    /**
     * Loads the next older page, using the mPageTime left by the previous load.
     */
    override fun onUpFetch() {
        loadData(false)
    }

    private fun uploadImage(fileUrl: String?) {
        // A null or empty path is ignored. Otherwise a type 2 record with the path as image id is
        // built, wrapped as a group message and passed to the uploader with the group-chat scene,
        // false and 0.
        if (!TextUtils.isEmpty(fileUrl)) {
            val tableIMData = TableIMData.TableIMDataBuilder()
                .setType(2)
                .setImageId(fileUrl)
                .build()
            val message: CloudIMMessage? =
                CloudImMessageSender.buildGroupMessage(this.mGroupId, tableIMData)
            // If buildGroupMessage returns null, nothing is uploaded.
            if (message != null) {
                val imageUploader = MessageImageUploader()
                imageUploader.uploadImage(
                    SliceUploadUtil.UploadScene.SCENE_GCHAT,
                    fileUrl!!,
                    tableIMData,
                    message,
                    false,
                    0
                )
            }
        }
    }

    fun uploadAudio(fileUrl: String?, duration: Long) {
        // Works the same way as uploadImage, but builds a type 4 record that carries the path as
        // text, plus the duration, and passes it to AudioUploadHelper.
        if (!TextUtils.isEmpty(fileUrl)) {
            val tableIMData = TableIMData.TableIMDataBuilder()
                .setType(4)
                .setText(fileUrl)
                .setDuration(duration)
                .build()
            val message: CloudIMMessage? =
                CloudImMessageSender.buildGroupMessage(this.mGroupId, tableIMData)
            if (message != null) {
                val audioUploadHelper = AudioUploadHelper()
                audioUploadHelper.uploadAudio(
                    SliceUploadUtil.UploadScene.SCENE_GCHAT,
                    fileUrl!!,
                    tableIMData,
                    message,
                    false,
                    0
                )
            }
        }
    }
}
