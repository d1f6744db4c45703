/*
 * Shows one drama list in a two-column grid, fed by a DramaListViewModel built for the channel_id
 * argument, and acts as a PageItem so it can sit in a pager. initOnCreateView reads the arguments,
 * creates and registers the view model, then observes three streams: list pages, load state and
 * collect changes. onDestroyView unregisters the view model. Refresh and load-more both ask the
 * view model for the collect list, and its firstPage flag decides whether a result replaces the
 * adapter rows or extends them. Item clicks branch on the source argument, on whether the user is
 * already in a room and on the item's click type, and end in the video player, a live room or a
 * room switch event.
 */
package com.live.honey.module.drama

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.drama.DramaChannelData
import com.live.honey.live.LiveActivity
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.event.DramaSwitchEvent
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.live.repository.RoomCreateRepository
import com.live.honey.module.drama.adapter.DramaListAdapter
import com.live.honey.module.drama.viewmodel.DramaListViewModel
import com.live.honey.module.drama.viewmodel.DramaViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.videoplayer.VideoPlayerActivity
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.config3.AppConfigManager
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
import app.debug.DebugSwitchState
import decoration.GridSpacingItemDecoration
import eventbus.EventBusHelper as EventDispatcher
import app.pager2.PageItem
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 短剧频道内容Fragment
 *
 */
class DramaListFragment2 : BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate), PageItem {

    lateinit var viewModel: DramaListViewModel
    private var channelId: String? = null
    private var source: String? = null

    companion object {
        fun newInstance(channelId: String?, source: String?): DramaListFragment2 {
            val fragment = DramaListFragment2()
            val args = Bundle()
            args.putString("channel_id", channelId)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built once per fragment instance, so the same adapter outlives a destroyed view.
     * setObject(this) in initOnCreateView and setObject(null) in onDestroyView pair it with the
     * view lifecycle.
     */
    private val adapterLazy: DramaListAdapter by lazy {
        createAdapter()
    }

    private fun getDramaAdapter() = adapterLazy

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.applyNavigationBarWindowInsets = true
        val paddingList  = configuration.paddingNavigationBarWindowInsetsViews
        // mRecyclerView is added only if it already exists when this configuration is built. A
        // null list gets no navigation bar padding.
        mRecyclerView?.let {
            paddingList.add(it)
        }
        return configuration
    }

    override val title: CharSequence
        get() = ""


    override fun initOnCreateView() {
        super.initOnCreateView()
        channelId = arguments?.getString("channel_id")
        source = arguments?.getString("source")
        val factory = DramaViewModelFactory(channelId)
        viewModel = ViewModelProvider(this, factory).get(
            DramaListViewModel::class.java
        )
        viewModel.register()
        // With clipToPadding off, items can scroll under the navigation bar padding added in
        // getSystemUiConfiguration.
        mRecyclerView?.clipToPadding = false
        // Two columns with edge spacing included, matching the span count in getLayoutManager.
        mRecyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                AndroidUtils.getDimension2(R.dimen.drama_list_margin),
                true
            )
        )
        getInflateEmptyView()?.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
        getDramaAdapter().setObject(this)
        viewModel.dramaList.observe(
            viewLifecycleOwner
        ) { channelDataList: List<DramaChannelData>? ->
            if (viewModel.firstPage) {
                // On the first page, a null or empty result clears the old rows and shows the
                // empty view, and a non-empty one replaces all rows.
                if (channelDataList == null || channelDataList.isEmpty()) {
                    getDramaAdapter().clear()
                    showEmptyView(
                        null, AndroidUtils.getString(
                            R.string.no_content
                        ), null, R.drawable.ic_empty_dark, true
                    )
                } else {
                    hideEmptyView()
                    getDramaAdapter().setNewData(channelDataList)
                }
            } else {
                // On later pages, an empty result leaves the list as it is and a non-empty one is
                // appended.
                if (channelDataList == null || channelDataList.isEmpty()) {

                } else {
                    getDramaAdapter().addData(channelDataList)
                }
            }
        }

        viewModel.state.observe(
            viewLifecycleOwner
        ) { state: Int? ->
            closeRefresh()
            // closeRefresh runs for every state. State 1 completes the current load-more, state 4
            // ends loading with loadMoreEnd(true), and any other value only stops the refresh
            // indicator.
            if (state != null && state == 1) {
                getDramaAdapter().loadMoreComplete()
            } else if (state != null && state == 4) {
                getDramaAdapter().loadMoreEnd(true)
            }
        }
        // 收藏状态变化
        viewModel.collectState.observe(viewLifecycleOwner) {
            // The pair holds a drama id and its new collect flag. Only false removes a row, and
            // only the first row with that id.
            if (!it.second) { // 取消收藏，列表中需删除数据
                var index = getDramaAdapter().data.indexOfFirst { data->
                    data.dramaId == it.first
                }
                if(index > -1) {
                    getDramaAdapter().remove(index)
                }
            }
            // Checked after every collect change, so removing the last row shows the empty view.
            if(getDramaAdapter().isEmpty()) {
                showEmptyView(
                    null, AndroidUtils.getString(
                        R.string.no_content
                    ), null, R.drawable.ic_empty_dark, true
                )
            }
        }
    }

    override fun loadData() {
        super.loadData()
        doRefresh()
    }

    override fun doRefresh() {
        setRefreshing(true)
        // Called with its default argument for a fresh load, while doLoadMore passes false for the
        // next page.
        viewModel.fetchCollectList()
    }

    private fun createAdapter(): DramaListAdapter {
        return DramaListAdapter()
    }

    override fun getAdapter(): BaseQuickAdapter<DramaChannelData, BaseViewHolder> {
        return getDramaAdapter()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregister()
        getDramaAdapter().setObject(null)
    }

    override fun onRetry() {
        doRefresh()
    }

    override val fragment: Fragment
        get() = this
    /**
     * Every instance reports index 0, wherever it sits in the pager.
     */
    override val index: Int
        get() = 0
    override val iconResId: Int
        get() = super<PageItem>.iconResId


    override fun doLoadMore() {
        viewModel.fetchCollectList(false)
    }

    override fun onListItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // Reads the adapter data at the clicked position, and the let block skips a null item.
        val data = getDramaAdapter().data[position]
        data?.let {
            // When opened from a room, a DramaSwitchEvent carries the drama id to its listeners,
            // the start is reported, and the host activity is closed if it is still alive.
            if (TextUtils.equals(source, "room")) { // 从房间打开
                EventDispatcher.post(DramaSwitchEvent(it.dramaId))
                DramaReporter.reportStart(data.dramaId, channelId,"room","room")
                if (ActivityUtils.isActivityAlive(activity)) {
                    activity?.finish()
                }
            } else {
                if (ConnectManager.getConnectManager().isInRoom()) { // 如果已经在房间内，则需要根据点击执行的不同操作提示
                    onDramaClickInRoom(it)
                } else { // 不在房间内
                    // While DebugSwitchState.isTrackingEnabled() returns true, the click type is
                    // forced to 1 so the player opens directly. Otherwise the item's clickType
                    // decides, and 2 goes to createOrJoinRoom.
                    val dramaClickType = if(DebugSwitchState.isTrackingEnabled()) {
                        1
                    } else {
                        data.clickType
                    }
                    if(dramaClickType == 2) {
                        createOrJoinRoom(it.dramaId)
                    } else {
                        VideoPlayerActivity.start(activity, it.dramaId, channelId) // 打开短剧
                        DramaReporter.reportStart(
                            data.dramaId,
                            channelId,
                            "notinroom",
                            "notinroom"
                        )
                    }
                }
            }
        }
    }

    /**
     * 已在房间中，点击短剧后执行的逻辑
     */
    private fun onDramaClickInRoom(data: DramaChannelData) {
        // Same click-type override as in onListItemClick.
        val dramaClickType = if(DebugSwitchState.isTrackingEnabled()) {
            1
        } else {
            data.clickType
        }
        if (dramaClickType == 2){ // 需在房间内打开短剧
            // The room master goes straight to createOrJoinRoom. Others first confirm through a
            // dialog whose message is formatted with the current room name.
            if(ConnectManager.getConnectManager().isMaster) { // 本人为房主
                createOrJoinRoom(data.dramaId)
            } else {
                val tip = AndroidUtils.getString(R.string.text_room_video_playing_open_room_drama_tip)
                val msg = String.format(tip, ConnectManager.getConnectManager().roomName)

                val dialog =  MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                    createOrJoinRoom(data.dramaId)
                }
                dialog?.message(text=msg)
                dialog?.show()
            }
        } else {
            val tip = AndroidUtils.getString(R.string.text_room_video_playing_open_room_drama_tip)
            val msg = String.format(tip, ConnectManager.getConnectManager().roomName)
            // On confirm, the floating window is released before the player starts.
            val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                // 关闭小窗口预览
                ScreenFloatManager.getInstance().release()
                VideoPlayerActivity.start(activity, data.dramaId,channelId) // 打开短剧
                DramaReporter.reportStart(data.dramaId, channelId,"notinroom","notinroom")
            }
            dialog?.message(text=msg)
            dialog?.show()
        }
    }

    /**
     * 创建或进入房间
     */
    private fun createOrJoinRoom(dramaId: String?) {
        val roomId = AppConfigManager.getRoomId()
        // A null or empty configured room id leads to creating a room on the server. Otherwise the
        // drama is started in that room through LiveActivity.
        if(TextUtils.isEmpty(roomId)) {
            RoomCreateRepository.serverCreateRoom(context, this, dramaId)
        } else {
            LiveActivity.startDramaForLive(context, roomId, "dramalist", dramaId)
        }
        // Reported with the labels "notinroom" and "room" on both branches, whichever caller led
        // here.
        DramaReporter.reportStart(dramaId, channelId,"notinroom","room")
    }
}
