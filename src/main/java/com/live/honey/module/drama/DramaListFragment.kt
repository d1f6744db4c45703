/*
 * Shows a two-column grid of dramas and decides where a tapped drama plays. The channel id from
 * the arguments builds a DramaListViewModel, whose dramaList and state LiveData drive the adapter
 * and its load-more footer. Refresh and load-more both call fetchDramaList, and the view model's
 * firstPage flag tells the observer whether to replace or append rows. A click posts a switch
 * event when the source is a room, goes through handlePlayClick when already connected to a room,
 * and otherwise opens a room or the player, reporting each start through DramaReporter.
 */
package com.live.honey.module.drama

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.base.ktx.BaseListFragment
import com.live.honey.bean.drama.DramaChannelData
import app.ui.binding.FocusBaseListBinding as FragmentFocusBaseListBinding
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
import app.debug.DebugSwitchState
import decoration.GridSpacingItemDecoration
import eventbus.EventBusHelper
import app.pager2.PageItem
import app.base2.SystemUiConfiguration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder
import app.config3.AppConfigManager

class DramaListFragment :
    BaseListFragment<FragmentFocusBaseListBinding>(FragmentFocusBaseListBinding::inflate),
    PageItem {
    /**
     * Assigned in initOnCreateView, and doRefresh and doLoadMore both use it, so neither may run
     * before that.
     */
    lateinit var mViewModel: DramaListViewModel
    /**
     * Built on first use and kept on the fragment, so the same adapter instance survives view
     * recreation.
     */
    private val adapter: DramaListAdapter by lazy { createAdapter() }
    var channelId: String? = null
    var source: String? = null
    override fun doLoadMore() {
        // Unlike doRefresh, this passes false explicitly and does not show the refresh indicator.
        mViewModel.fetchDramaList(false)
    }

    private fun getDramaAdapter(): DramaListAdapter {
        return adapter
    }

    override fun doRefresh() {
        // The indicator is closed by the state observer, which calls closeRefresh on every state
        // update.
        setRefreshing(true)
        mViewModel.fetchDramaList()
    }

    override fun getAdapter(): BaseQuickAdapter<DramaChannelData, BaseViewHolder> {
        return getDramaAdapter()
    }

    override val fragment: Fragment get() = this
    override val index: Int get() = 0
    override val iconResId: Int
        get() = super<PageItem>.iconResId

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        configuration.applyNavigationBarWindowInsets = true
        val list = configuration.paddingNavigationBarWindowInsetsViews
        // The recycler view gets navigation-bar inset padding only if it already exists when this
        // configuration is built. setClipToPadding(false) in initOnCreateView lets rows draw into
        // that padding.
        if (mRecyclerView != null) {
            list.add((mRecyclerView)!!)
        }
        return configuration
    }

    override val title: CharSequence get() {
        return ""
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        val arguments = arguments
        // Both values are null when the fragment was created without arguments rather than through
        // newInstance.
        channelId = (if (arguments == null) null else arguments.getString("channel_id"))
        source = (if (arguments == null) null else arguments.getString("source"))
        // The provider is scoped to this fragment, so the same view model is returned when the
        // view is recreated. The factory hands it the channel id.
        val factory = DramaViewModelFactory(channelId)
        mViewModel = ViewModelProvider(this, factory).get(
            DramaListViewModel::class.java
        )

        mRecyclerView?.setClipToPadding(false)
        val margin = AndroidUtils.getDimension2(R.dimen.drama_list_margin)
        val itemDecoration = GridSpacingItemDecoration(2, margin, true)
        mRecyclerView?.addItemDecoration(itemDecoration)
        getDramaAdapter().setObject(this)

        val dramaListLiveData = mViewModel.dramaList
        dramaListLiveData.observe(
            viewLifecycleOwner
        ) { dramaList: List<DramaChannelData?>? ->
            if (mViewModel.firstPage) {
                if (dramaList == null || dramaList.isEmpty()) {
                    getDramaAdapter().clear()
                    showEmptyView(
                        null,
                        AndroidUtils.getString(R.string.no_content),
                        null,
                        R.drawable.ic_empty_dark,
                        true
                    )
                } else {
                    hideEmptyView()
                    getDramaAdapter().setNewData(dramaList)
                }
            } else {
                if (dramaList != null && !dramaList.isEmpty()) {
                    getDramaAdapter().addData(dramaList)
                }
            }
        }

        // 监听加载状态
        mViewModel.state.observe(
            viewLifecycleOwner,
            Observer { state: Int? ->
                closeRefresh()
                if (state != null) {
                    // State 1 re-arms the load-more footer for further pages. State 4 marks the
                    // end, and loadMoreEnd(true) hides the end footer. Any other value only closes
                    // the refresh.
                    if (state == 1) {
                        getDramaAdapter().loadMoreComplete()
                    } else if (state == 4) {
                        getDramaAdapter().loadMoreEnd(true)
                    }
                }
            })
    }

    override fun loadData() {
        super.loadData()
        // The initial load takes the same path as pull-to-refresh.
        doRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getDramaAdapter().setObject(this)
    }

    override fun onListItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // A null entry at the tapped position ends the click silently.
        val drama: DramaChannelData =
            getDramaAdapter().getData().get(position) ?: return

        // 判断打开位置：房间内 VS 非房间
        if (TextUtils.equals(source, "room")) {
            // 来自房间内的切剧行为
            EventBusHelper.post(DramaSwitchEvent(drama.getDramaId()))
            DramaReporter.reportStart(drama.getDramaId(), channelId, "room", "room")
            return
        }

        // 进入非房间内的剧播放
        if (ConnectManager.getConnectManager().isInRoom()) {
            handlePlayClick(drama)
            return
        }

        // When the tracking switch is on, clickType is forced to 1, so every drama opens in
        // VideoPlayerActivity. Otherwise a value of 2 opens the drama in a room, and any other
        // value opens the player.
        val clickType = (if (DebugSwitchState.isTrackingEnabled()) 1 else drama.getClickType())
        if (clickType == 2) {
            openDramaInRoom(drama.getDramaId())
        } else {
            VideoPlayerActivity.start(this.activity, drama.getDramaId(), channelId)
            DramaReporter.reportStart(
                drama.getDramaId(),
                channelId,
                "notinroom",
                "notinroom"
            )
        }
    }

    override fun onRetry() {
        doRefresh()
    }

    fun openDramaInRoom(dramaId: String?) {
        // With no stored room id, a room is first created on the server for this drama. Otherwise
        // the stored room is opened on it. Both branches report a start with scenes "notinroom"
        // and "room".
        val roomId = AppConfigManager.getRoomId()
        if (TextUtils.isEmpty(roomId)) {
            RoomCreateRepository.serverCreateRoom(this.context, this, dramaId)
        } else {
            LiveActivity.startDramaForLive(this.context, roomId, "dramalist", dramaId)
        }
        DramaReporter.reportStart(dramaId, channelId, "notinroom", "room")
    }

    /**
     * 已在房间内时处理剧的点击
     */
    fun handlePlayClick(drama: DramaChannelData) {
        // Uses the same clickType rule as onListItemClick. A room owner opens a room drama
        // directly. Anyone else, and every player drama, first sees a confirm dialog naming the
        // current room, and the action runs only in its callback.
        val clickType = (if (DebugSwitchState.isTrackingEnabled()) 1 else drama.getClickType())
        if (clickType == 2) {
            if (ConnectManager.getConnectManager().isMaster()) {
                // 房主态，打开剧
                openDramaInRoom(drama.getDramaId())
            } else {
                val tip = String.format(
                    AndroidUtils.getString(R.string.text_room_video_playing_open_room_drama_tip),
                    ConnectManager.getConnectManager().getRoomName()
                )
                val dialog =
                    MaterialDialogFactory.createConfirmDialogWithCallback(this.activity) {
                        openDramaInRoom(
                            drama.getDramaId()
                        )
                    }
                // If the factory returns null, no dialog is shown and the tap does nothing.
                if (dialog != null) {
                    dialog.message(text = tip)
                    dialog.show()
                }
            }
        } else {
            val tip = String.format(
                AndroidUtils.getString(R.string.text_room_video_playing_open_room_drama_tip),
                ConnectManager.getConnectManager().getRoomName()
            )
            val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(
                this.activity
            ) {
                // The screen float window is released before the full-screen player starts.
                ScreenFloatManager.getInstance().release()
                VideoPlayerActivity.start(this.activity, drama.getDramaId(), channelId)
                DramaReporter.reportStart(
                    drama.getDramaId(),
                    channelId,
                    "notinroom",
                    "notinroom"
                )
            }
            if (dialog != null) {
                dialog.message(text = tip)
                dialog.show()
            }
        }
    }

    companion object {
        fun newInstance(channelId: String, source: String?): DramaListFragment {
            val fragment = DramaListFragment()
            val args = Bundle()
            args.putString("channel_id", channelId)
            args.putString("source", source)
            fragment.setArguments(args)
            return fragment
        }

        private fun createAdapter(): DramaListAdapter {
            return DramaListAdapter()
        }
    }
}
