package com.live.honey.live.component.video

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.bean.im.reddot.ImRefreshDramaEntrance
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.RoomDramaPlayInfoData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.event.DramaSwitchEvent
import com.live.honey.live.event.DramaUnlockClickEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.ShowDramaSelectEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.event.UploadRoomDramsPlayInfoEvent
import com.live.honey.live.event.call.OnGetVideoScreenFullStatusCall
import com.live.honey.live.proto.PbRoomDrama
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.module.drama.DramaReporter
import com.live.honey.module.drama.DramaRepository
import com.live.honey.util.AndroidUtils
import com.live.honey.videoplayer.DramaSourceFactory
import com.live.honey.videoplayer.dialog.DramaAnthologyDialog
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.common.component.call.annotation.OnCmpCall
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import drama.DramaSwitchEpisodeEvent
import drama.EpisodeStatusEvent
import drama.ShowDramaAnthologyDialogEvent as ShowAnthologyDialogEvent
import video.VideoData
import app.player2.VideoPlayerManager
import app.log.LoganLogger
import app.coroutines.CoroutineErrorHandler
import ui.ContextUtils
import router.ActionRouter
import task.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * VideoPlayerComponent 是一个视频播放组件，
 * 它继承自 OrderIComponent，以 IVideoPlayerView 作为视图。
 * 该组件主要用于处理视频播放相关的业务逻辑，
 * 包括播放视频、展示剧集选择对话框、管理房间模式等。
 */
class VideoPlayerComponent(activity: Activity,
                           view: IVideoPlayerView,
                           var src: String?,
                           var dramaId: String?) : OrderIComponent<IVideoPlayerView>(activity, view) {

    override fun getName(): String = "VideoPlayerComponent"

    /**
     * 房间id
     */
    private var mRoomId: String? = null

    /**
     * 剧集列表
     */
    private var mDramaList: List<VideoData?>? = null

    /**
     * 存储剧集播放数据信息
     */
    private var mDramaPlayData: DramaPlayData? = null

    /**
     * 房间资料信息
     */
    private var mProfileBean: RoomProfileFullBean? = null

    /**
     * 剧集选择对话框
     */
    private var mDramaSelectDialogFragment: DramaSelectDialogFragment? = null

    /**
     * 剧集列表选择对话框
     */
    private var mDramaAnthologyDialog: DramaAnthologyDialog? = null
    /**
     * A null value is treated as not favorite wherever it is read.
     */
    private var mFavorite: Boolean? = false
    private val mDramaRepository: DramaRepository by lazy {
        DramaRepository()
    }
    /**
     * 剧集ID
     */
    private var mDramaId: String? = null

    override fun onAttach() {
        super.onAttach()
    }

    /**
     * 组件移除时通知视图，释放剧集数据并关闭对话框
     */
    override fun onDetach() {
        view?.onDetach()
        super.onDetach()
        // Shared room video state and both dialogs are released, so none of them outlive the
        // component.
        RoomVideoModeRepository.release()
        dismissDramaAnthologyDialog()
        dismissDramaSelectDialog()
    }

    /**
     * 当接收到房间初始化事件时，更新组件的视图和数据
     * @param event 房间初始化事件，包含房间信息
     * 页面首次进入房间时 触发这个操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        val bean = event?.bean ?: return
        mProfileBean = bean
        mRoomId = bean.roomId
        view.init(bean)

    }

    /**
     * 监听房间重置事件，在房间重置时通知视图重置
     * @param event 房间重置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        view?.onReset()
    }

    /**
     * 当房间模式发生变化时，更新视图和数据。
     * @param event 房间模式变化事件
     * 房间模式 切换到看剧模式时，执行拉取剧集列表数据等操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        view?.changeRoomMode(event?.roomShowMode)
        // The master arriving from a drama page loads that drama's play data. Any other master
        // loads the room's info and opens the selection. Members only read the room's current
        // info.
        if (isVideoMode) {
            if (isMaster()) {
                if (TextUtils.equals(
                        src,
                        "dramalist"
                    ) || TextUtils.equals(src, "dramaplayer")
                ) {
                    mDramaId = dramaId
                    getDramaPlay()
                } else {
                    getRoomDramaPlayInfo(true)
                }
            } else {
                getRoomDramaPlayInfo()
            }
        } else {
            // 房间模式切换其他
            dismissDramaSelectDialog()
        }
    }

    /**
     * 房间扩展信息到达时，根据来源拉取房间剧集信息或剧集播放数据，
     * 从剧集页进入且当前不是看剧模式时，请求切换到看剧模式
     * @param event 房间扩展信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomExt(@Suppress("UNUSED_PARAMETER") event: OnRoomExtEvent) {
        // Outside video mode this only requests the switch, and no play data is loaded here in
        // that case.
        if (TextUtils.equals(src, "dramalist") || TextUtils.equals(src, "dramaplayer")) {
            if (!TextUtils.isEmpty(dramaId)) {
                if (!isVideoMode) {
                    RoomModeRepository.changeRoomModeVideoRequest(null)
                } else {
                    mDramaId = dramaId
                    getDramaPlay()
                }
            }
        } else if (isVideoMode) {
            getRoomDramaPlayInfo()
        }
    }

    /**
     * 拉取房间剧集播放信息
     */
    private fun getRoomDramaPlayInfo(isShowDramaSelect: Boolean? = false) {
        RoomVideoModeRepository.getRoomDramaPlayInfo(this,
            object : ApiCallback<RoomDramaPlayInfoData?>() {
                override fun onSuccess(code: Int, data: RoomDramaPlayInfoData?) {
                    super.onSuccess(code, data)
                    // The callback is async, so the response is dropped if the mode changed before
                    // it arrived.
                    if (isVideoMode) {
                        mFavorite = data?.favorite
                        view?.initDramaPlayInfoData(data, isShowDramaSelect)
                        // Only members adopt the room's drama id. The master keeps the one it
                        // chose.
                        if (!isMaster()) {
                            // 非房主 记录房间当前剧集ID
                            mDramaId = data?.drama?.info?.dramaId
                            view?.refreshFollowStatus(mFavorite == true, 0)
                        }
                    }
                }
            })
    }

    /**
     * 判断当前用户是否为房主
     * @return true 表示当前用户是房主，false 表示当前用户不是房主。
     */
    private fun isMaster(): Boolean {
        // With no profile yet, the user counts as a member, so master-only handlers ignore events
        // until the profile event arrives.
        return mProfileBean != null && mProfileBean!!.isMaster
    }

    /**
     * 判断当前房间模式是否为视频房模式（模式值 3）
     * @return true 表示当前房间为视频房模式，false 表示当前房间为其他模式
     */
    private val isVideoMode: Boolean
        get() = RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)

    /**
     * 处理房间成员同步事件，根据传入的 PbRoomDrama 对象更新视频播放器的状态和内容。
     * @param pbRoomDrama 房间剧集信息对象，包含剧集的播放状态等信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomModeChange(pbRoomDrama: PbRoomDrama?) {
        // 非房主 并且视频房模式
        if (!isMaster() && isVideoMode) {
            // Any missing level of the message ends the handling with no change.
            if (pbRoomDrama != null && pbRoomDrama.msg != null) {
                LoganLogger.debug("VideoPlayerComponent", "pbRoomDrama.msg = " + pbRoomDrama.msg)
                val drama = pbRoomDrama.msg.drama
                if (drama != null) {
                    val dramaInfo = drama.info
                    if (dramaInfo != null) {
                        val playDramaId = dramaInfo.dramaId
                        if (playDramaId != null) {
                            if (playDramaId != mDramaId) {
                                // 当前播放视频 和房主广播的视频不一致 请求房主当前播放视频详细信息
                                RoomVideoModeRepository.getRoomDramaPlayInfo(
                                    this,
                                    object : ApiCallback<RoomDramaPlayInfoData?>() {
                                        override fun onSuccess(
                                            code: Int,
                                            data: RoomDramaPlayInfoData?
                                        ) {
                                            super.onSuccess(code, data)
                                            mFavorite = data?.favorite
                                            view?.refreshFollowStatus(mFavorite == true, 0)
                                            // Runs after mFavorite is updated, so the source built
                                            // for the player carries the favorite status from this
                                            // response.
                                            roomMemberSyncPlayer(pbRoomDrama)
                                        }
                                    })
                                // The id is recorded before the request returns, so a repeat
                                // broadcast for the same drama in the meantime goes straight to
                                // roomMemberSyncPlayer instead of starting another request.
                                mDramaId = playDramaId
                            } else {
                                roomMemberSyncPlayer(pbRoomDrama)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 当房主切换视频时，房间成员需要同步播放相应的视频。
     * 此方法在收到房主切换视频的消息时调用，用于通知视频播放器开始播放指定的视频。
     * @param pbRoomDrama 包含房间当前播放视频信息的房间剧集消息。
     */
    private fun roomMemberSyncPlayer(pbRoomDrama: PbRoomDrama) {
        // 房主切换视频 普通成员同步播放
        if (isVideoMode) {
            view?.syncPlayer(
                DramaSourceFactory.fromRoomDrama(
                    pbRoomDrama.msg,
                    RoomVideoModeRepository.getDramaInfoData(),
                    mFavorite ?: false
                ), pbRoomDrama.msg
            )
        }
    }

    /**
     * 拉取剧集数据信息
     */
    private fun getDramaPlay() {
        if (!TextUtils.isEmpty(mDramaId)) {
            val lifecycleOwner = ContextUtils.findLifecycleOwner(activity)
            // 调用 lifecycleScope 的 launch 方法来启动协程，没有生命周期时在主线程作用域启动
            if (lifecycleOwner?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
                    loadDramaPlay()
                } == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    loadDramaPlay()
                }
            }
        }
    }

    private suspend fun loadDramaPlay() {
        // getDramaPlay only launches this when mDramaId is non-empty.
        val result = mDramaRepository.fetchPlayData(mDramaId!!, mRoomId)
        // 检查视频模式变化
        if (!isVideoMode) return
        if (result is ApiResult.Success) {
            // A missing favorite flag counts as not favorite.
            mFavorite = result.data.third?.dramaInfo?.favorite ?: false
            // 保存剧数据
            mDramaPlayData = result.data.third
            // The data is also shared through VideoPlayerManager, and dramaUnlockClickEvent reads
            // lockAction from it there.
            VideoPlayerManager.dramaPlayData = mDramaPlayData
            RoomVideoModeRepository.setDramaId(mDramaPlayData?.dramaInfo?.dramaId)
            // 构建剧集列表
            this.mDramaList = DramaSourceFactory.buildEpisodes(mDramaPlayData)
            // 播放当前集
            executePlayback(mDramaPlayData?.currentEpisode?.minus(1) ?: 0)
            view?.refreshFollowStatus(mFavorite == true, 0)
            // Reports the 1-based episode number, or 0 when it is unknown.
            DramaReporter.reportPlay(mDramaId, mDramaPlayData?.currentEpisode ?: 0, "room")
        }
    }
    /**
     * 播放指定位置的剧集
     * 来源为剧集播放页时延迟 1 秒启动播放器，否则立即播放
     */
    private fun executePlayback(startIndex: Int) {
        // Playback starts 1000 ms later when the source is the drama player page. Any other source
        // starts at once.
        if (TextUtils.equals(src, "dramaplayer")) {
            MainThread.postDelayed({
                view?.startPlayer(mDramaList?.get(startIndex))
            }, 1000)
        } else {
            view?.startPlayer(mDramaList?.get(startIndex))
        }
    }

    /**
     * 当用户手动切换剧集时，处理剧集的播放和选择界面更新。
     * 此方法在当前用户是房主且处于视频模式时处理。
     * @param event 剧集切换事件，包含剧集位置及是否切换状态的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dramaSwitchEpisodeEvent(event: DramaSwitchEpisodeEvent) {
        // 当前用户是房主 并且视频模式才处理该逻辑
        if (isMaster() && isVideoMode) {
            // Positions outside the episode list, or a call before the list is built, are ignored.
            if (event.position < 0
                || event.position >= (mDramaPlayData?.episodes?.size ?: 0)
                || mDramaList == null
            ) {
                return
            }
            val selectItem = mDramaList!![event.position]
            // && binds tighter than ||, so a blocked episode is skipped only for a click switch.
            // Other switches play it anyway.
            if (selectItem == null || event.clickSwitch == true && VideoPlayerManager.checkLockAndNavigate(selectItem.lock)) {
                return
            }
            view?.startPlayer(selectItem)
            DramaReporter.reportPlay(mDramaId, selectItem.episode, "room")
            mDramaAnthologyDialog?.selectEpisode(event.position)
        }
    }

    /**
     * 房间剧集切换剧处理逻辑。
     * 用户点击弹出剧类型列表，选择点击切换其他剧时
     * @param event 剧集切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dramaSwitchEvent(event: DramaSwitchEvent) {
        // 当前用户是房主 并且视频模式
        if (isMaster() && isVideoMode) {
            dismissDramaSelectDialog()
            event.dramaId?.let {
                mDramaId = it
                getDramaPlay()
            }
        }
    }

    /**
     * 处理房间剧集解锁点击事件。
     * 根据当前播放的剧集是否已锁定，决定是执行解锁跳转还是继续播放视频。
     * @param event 解锁点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dramaUnlockClickEvent(@Suppress("UNUSED_PARAMETER") event: DramaUnlockClickEvent) {
        // 当前用户是房主
        if (isMaster()) {
            // VideoPlayerManager.state is used here as the index of the playing episode and is
            // range-checked like a position.
            val playEpisode = VideoPlayerManager.state
            if (playEpisode < 0
                || playEpisode >= (mDramaPlayData?.episodes?.size ?: 0)
            ) {
                return
            }
            val selectItem = if (mDramaList != null) mDramaList!![playEpisode] else null
            if (selectItem != null && selectItem.lock == true) {
                // The jump and the report happen only when the shared play data has a lockAction.
                VideoPlayerManager.dramaPlayData?.lockAction?.also {
                    ActionRouter.route(activity, it)
                    DramaReporter.reportLockedPlay("locked")
                }
            } else {
                // 继续播放
                view.startPlayer(selectItem)
                DramaReporter.reportLockedPlay("continueplay")
            }
        }
    }

    /**
     * 喜爱剧集或取消喜爱剧集的处理逻辑。
     * 在有剧集ID时，切换当前剧集的喜爱状态。
     * @param event 集状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun favoriteDramaEvent(event: EpisodeStatusEvent) {
        if (!TextUtils.isEmpty(this.mDramaId)) {
            val lifecycleOwner = ContextUtils.findLifecycleOwner(activity)
            // 调用 lifecycleScope 的 launch 方法来启动协程，没有生命周期时在主线程作用域启动
            if (lifecycleOwner?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
                    favoriteDrama(event)
                } == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    favoriteDrama(event)
                }
            }
        }
    }

    private suspend fun favoriteDrama(event: EpisodeStatusEvent) {
        // 1 adds the favorite and 0 removes it. A null status counts as not favorite, so it sends
        // 1.
        val action = if (mFavorite != true) 1 else 0
        val result = mDramaRepository.updateCollect(mDramaId!!, action)
        // 检查视频模式变化
        if (!isVideoMode) return
        if (result is ApiResult.Success) {
            // The view gets the new status before mFavorite itself flips on the next line. A
            // missing index is passed as -1.
            view?.refreshFollowStatus(mFavorite != true, event.index ?: -1)
            mFavorite = mFavorite != true
            // 埋点上报
            DramaReporter.reportFollow(mDramaId, action)
            // The toast is shown only when a favorite is added, not when one is removed.
            if (action == 1) {
                Toaster.show(
                    AndroidUtils.getString(
                        com.live.honeylite.R.string.text_drama_collect_success_toast
                    )
                )
            }
        }
    }


    /**
     * 该方法用于监听麦位高度变化事件，并根据事件中传递的顶部边距（topMargin）更新视图布局参数。
     * @param event 麦位高度变化事件，包含了顶部边距信息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        view ?: return
        view.initLayoutParams(event.topMargin)
    }

    /**
     * 当房主点击剧集选择按钮时，显示剧集选择对话框
     * @param event 剧集选择点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDramaSelectDialog(@Suppress("UNUSED_PARAMETER") event: ShowDramaSelectEvent) {
        if (isMaster() && isVideoMode && ActivityUtils.isActivityAlive(activity)) {
            // Any open dialog is closed first, so only one instance is ever held.
            dismissDramaSelectDialog()
            mDramaSelectDialogFragment = DramaSelectDialogFragment.newInstance("room")
            mDramaSelectDialogFragment?.show(activity as FragmentActivity)
        }
    }

    /**
     * 关闭剧选择对话框
     */
    private fun dismissDramaSelectDialog() {
        mDramaSelectDialogFragment?.let {
            // Dismiss is only called on a dialog that is showing and attached. The reference is
            // cleared either way.
            if (it.isShowing && it.isAdded) {
                it.dismiss()
            }
        }
        mDramaSelectDialogFragment = null
    }

    /**
     * 处理显示剧集列表对话框的事件。当用户触发该事件时，首先关闭当前的剧集列表对话框，
     * 然后弹出显示对应当前剧集的剧集列表对话框，以便用户进行剧集切换操作。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDramaAnthologyDialog(event: ShowAnthologyDialogEvent) {
        if (isMaster() && isVideoMode && ActivityUtils.isActivityAlive(activity)) {
            // The previous dialog is closed first, so the reference always points at the one on
            // screen.
            dismissDramaAnthologyDialog()
            mDramaAnthologyDialog = DramaAnthologyDialog()
            mDramaAnthologyDialog!!.setSelection(event.currentEpisode, mDramaPlayData, "room")
            mDramaAnthologyDialog?.show(activity as FragmentActivity)
        }
    }

    /**
     * 关闭剧集列表对话框
     */
    private fun dismissDramaAnthologyDialog() {
        mDramaAnthologyDialog?.let {
            if (it.isShowing && it.isAdded) {
                it.dismiss()
            }
        }
        mDramaAnthologyDialog = null
    }

    /**
     * 房主上报房间剧集播放信息
     * @param event 上报播放信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dramaSwitchEvent(event: UploadRoomDramsPlayInfoEvent) {
        // Only the master uploads the play status.
        if (!isMaster()) return  // 守卫子句：直接返回
        RoomVideoModeRepository.uploadRoomDramaPlayInfoRequest(this, event.playStatus, event.finish)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPlayDrama(@Suppress("UNUSED_PARAMETER") data: ImRefreshDramaEntrance) {
        if (isMaster() && isVideoMode) {
            // Both the built episode list and the raw play data are unlocked, so the two stay in
            // step. This happens only for the master in video mode.
            mDramaList?.forEach {
                it?.lock = false
            }
            mDramaPlayData?.episodes?.forEach {
                it.lock = false
            }
        }
    }

    @OnCmpCall
    fun getFullScreenExit(@Suppress("UNUSED_PARAMETER") call: OnGetVideoScreenFullStatusCall): Boolean {
        // Reports false when there is no view.
        return view?.isFullScreenExit() ?: false
    }
}
