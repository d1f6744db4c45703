/*
 * Shows one game's details in a bottom sheet, with an optional paged two-column grid of live rooms
 * for that game. newInstance stores the game code and info and works out the sheet height before
 * any view exists. setupViews then wires the grid and adds info, screenshot and rank header views
 * to the room adapter, and asks for the first room page when showRooms is set. Later pages come
 * through the adapter's load-more callback, keyed on listOffset. Header views are cached in
 * nullable fields and removed in onDestroyView, and tapping a room or quick start leaves the
 * dialog.
 */
package com.live.honey.module.hot.live.game

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.live.honey.base.request.ApiResult
import com.live.honey.bean.HotListRoomInfo
import com.live.honey.bean.roomlistgame.GameInfoBean
import app.ui.binding.RoomListGameInfoDialogBinding as LayoutRoomListGameInfoDialogBinding
import com.live.honey.live.LiveActivity
import com.live.honey.live.LiveReport
import com.live.honey.module.hot.live.HotRoomListRepository
import com.live.honey.module.hot.live.adapter.HotLiveRoomAdapter
import com.live.honey.module.hot.live.game.view.GameRoomDialogInfoHeaderView
import com.live.honey.module.hot.live.game.view.GameRoomDialogRankHeaderView
import com.live.honey.module.hot.live.game.view.GameRoomDialogScreenShotHeaderView
import com.live.honey.module.hot.view.RoomListTitleHeaderView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

import router.ActionRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.base2.SystemUiConfiguration

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.math.abs

/**
 * 游戏详情Dialog
 */
class RoomGameInfoDialog : BottomDialogBase<LayoutRoomListGameInfoDialogBinding>(
    LayoutRoomListGameInfoDialogBinding::inflate
), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        /**
         * bindGameInfo runs here, before any view is created, so dialogHeight and gameInfo are set
         * by setupViews; a dialog made with the bare constructor keeps height 0 and a null
         * gameInfo, so initData adds nothing.
         */
        fun newInstance(game: String?, gameInfoBean: GameInfoBean?): RoomGameInfoDialog {
            val dialog = RoomGameInfoDialog()
            dialog.bindGameInfo(game, gameInfoBean)
            return dialog
        }
    }

    /**
     * Each cached header stays null until its getter first builds it, and is reset to null on
     * removal so the next getter call builds a fresh view.
     */
    private var infoHeaderView: GameRoomDialogInfoHeaderView? = null
    private var screenShotHeaderView: GameRoomDialogScreenShotHeaderView? = null
    private var rankHeaderView: GameRoomDialogRankHeaderView? = null
    private var listTitleHeaderView: RoomListTitleHeaderView? = null
    private var gameCode: String? = null
    private var gameInfo: GameInfoBean? = null
    /**
     * Offset sent with each page request: 0 asks for the first page, and it is replaced by the
     * server's nextOffset only while more pages are reported.
     */
    private var listOffset: Int = 0
    private var hasNextPage: Boolean = false
    /**
     * True when the last page applied was the first one (offset 0), which chose replace over
     * append.
     */
    private var refreshing: Boolean = false
    /**
     * Lazy so the item decoration, the header helpers and onDestroyView all share one adapter,
     * first created in initView.
     */
    private val roomAdapter: HotLiveRoomAdapter by lazy { createRoomAdapter() }
    private var dialogHeight: Int = 0

    override fun layoutId(): Int {
        return R.layout.layout_room_list_game_info_dialog
    }

    override fun getDim(): Float = 0.4f

    /**
     * Returns the pixel height summed in bindGameInfo.
     */
    override fun getHeight(): Int = dialogHeight

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Registers the quick start button and the grid with the base configuration's list of views
     * padded for navigation bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().also {
            it.paddingNavigationBarWindowInsetsViews.apply {
                add(mViewBinding.quickStartView)
                add(mViewBinding.recyclerView)
            }
        }
    }

    private fun initView() {
        // Two columns, matching the span count passed to HotLiveRoomAdapter.
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        mViewBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With headers present, adapter position 0 is the first header, and only that
                // child gets its left and right offsets forced to zero.
                val headerLayoutCount: Int = roomAdapter.headerLayoutCount
                val pos: Int = parent.getChildAdapterPosition(view)
                if (headerLayoutCount > 0 && pos == 0) {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })
        mViewBinding.recyclerView.adapter = roomAdapter
        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = mViewBinding.recyclerView.computeVerticalScrollOffset()
                // Once the list has scrolled more than 20 dp, the title shows on an opaque bar; at
                // 20 dp or less it hides and the bar goes transparent.
                if (abs(offset) > AndroidUtils.dpToPx(20)){
                    mViewBinding.titleTv.visibility = View.VISIBLE
                    mViewBinding.titleRl.setBackgroundColor(AndroidUtils.getColor2(R.color.color_3d00a0))
                }else{
                    mViewBinding.titleTv.visibility = View.GONE
                    mViewBinding.titleRl.setBackgroundColor(AndroidUtils.getColor2(R.color.transparent))
                }
            }
        })
        roomAdapter.setEnableLoadMore(true)
        // Each load-more trigger calls onLoadMoreRequested, which requests the page at the current
        // listOffset.
        roomAdapter.setOnLoadMoreListener(this, mViewBinding.recyclerView)
        roomAdapter.setOnItemClickListener { _, _, position ->
            if (!isShowing || !isAdded) {
                return@setOnItemClickListener
            }
            roomAdapter.getItem(position)?.let {
                // Opens the room with the item's roomId and src plus the item itself, then closes
                // the sheet.
                LiveActivity.startForLive(activity, it.roomId, "enterRoom", it.src, it)
                dismiss()
            }
        }
        mViewBinding.quickStartView.setOnClickListener(this)
        mViewBinding.closeIv.setOnClickListener(this)
        // Starts in the same state as the scroll listener's under-threshold branch.
        mViewBinding.titleTv.visibility = View.GONE
        mViewBinding.titleRl.setBackgroundColor(AndroidUtils.getColor2(R.color.transparent))
    }

    private fun createRoomAdapter() = HotLiveRoomAdapter(null, 2)

    private fun initData() {
        // With a null gameInfo no headers are built and rooms are never requested.
        gameInfo?.apply {
            mViewBinding.titleTv.text = info?.title
            removeListTitleHeader()
            // Headers are added in this order, info, screenshot, rank, so they stack that way; the
            // list title header is added after them once the first page arrives.
            addInfoHeader(this)
            addScreenShotHeader(this)
            addRankHeader(this)
            // Rooms and their bottom background appear only when showRooms is true.
            if (showRooms) {
                mViewBinding.bottomBgView.visibility = View.VISIBLE
                requestRoomList()
            }
        }
    }

    private fun requestRoomList() {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = HotRoomListRepository.fetchHotRooms(this@RoomGameInfoDialog, gameCode, listOffset)
            // Failed or empty responses mark the load-more state as failed so it can be retried.
            if (result is ApiResult.Success){
                // A response that lands after dismissal is dropped without touching the adapter.
                if (!isShowing || !isAdded) {
                    return@launch
                }
                // The page sits in the third part of result.data; a null page is treated like a
                // failed request.
                result.data.third?.apply {
                    // For example, the first load at offset 0 replaces the data and re-adds the
                    // list title; if it returns nextOffset 20, the next load at 20 appends
                    // instead.
                    this@RoomGameInfoDialog.refreshing = (listOffset == 0)
                    if (this@RoomGameInfoDialog.refreshing) {
                        addRoomListTitle(this)
                        roomAdapter.setNewData(lists)
                    } else {
                        roomAdapter.addData(lists)
                    }
                    if (isHasNext){
                        roomAdapter.loadMoreComplete()
                    } else {
                        // On the last page listOffset is left unchanged, and ending load-more
                        // stops further requests.
                        roomAdapter.loadMoreEnd(true)
                    }
                    this@RoomGameInfoDialog.hasNextPage = isHasNext
                    if (this@RoomGameInfoDialog.hasNextPage){
                        listOffset = this.nextOffset
                    }
                } ?: roomAdapter.loadMoreFail()
            } else if (isShowing && isAdded) {
                roomAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Replaces any previous list title header; an empty listTitle leaves the list without one.
     */
    private fun addRoomListTitle(info: HotListRoomInfo) {
        removeListTitleHeader()
        if (TextUtils.isEmpty(info.listTitle)){
            return
        }
        getListTitleHeaderView(info)?.apply {
            roomAdapter.addHeaderView(this)
        }
    }

    private fun addInfoHeader(info: GameInfoBean) {
        // The old header is always removed first, so missing info also clears a stale header.
        removeInfoHeader()
        if (info.info == null) {
        }else{
            getInfoHeaderView(info)?.apply {
                roomAdapter.addHeaderView(this)
            }
        }
    }

    private fun addScreenShotHeader(info: GameInfoBean) {
        // No screenshot header is added when the screenshot list is empty or null.
        removeScreenShotHeader()
        if (CollectionUtils.isListEmpty(info.screenShot)) {
        }else{
            getScreenShotHeaderView(info)?.apply {
                roomAdapter.addHeaderView(this)
            }
        }
    }

    private fun addRankHeader(info: GameInfoBean) {
        // Skipped when rankInfo is null, matching the height left out in bindGameInfo.
        removeRankHeader()
        if (info.rankInfo == null) {
        }else{
            getRankHeaderView(info)?.apply {
                roomAdapter.addHeaderView(this)
            }
        }
    }

    /**
     * Reuses the cached view and builds one only while a context exists; detached with no cache,
     * it returns null and the caller adds nothing.
     */
    private fun getInfoHeaderView(info: GameInfoBean): GameRoomDialogInfoHeaderView? {
        context?.apply {
            if (infoHeaderView == null){
                infoHeaderView = GameRoomDialogInfoHeaderView(this)
            }
        }
        infoHeaderView?.setData(info)
        return infoHeaderView
    }

    private fun getListTitleHeaderView(info: HotListRoomInfo): RoomListTitleHeaderView? {
        context?.apply {
            if (listTitleHeaderView == null){
                listTitleHeaderView = RoomListTitleHeaderView(this)
            }
        }
        listTitleHeaderView?.setData(info.listTitle)
        return listTitleHeaderView
    }

    private fun getScreenShotHeaderView(info: GameInfoBean): GameRoomDialogScreenShotHeaderView? {
        context?.apply {
            if (screenShotHeaderView == null){
                screenShotHeaderView = GameRoomDialogScreenShotHeaderView(this)
            }
        }
        // Passes the screenshot width and height along with the list, so the view sizes its shots
        // from them.
        screenShotHeaderView?.updateShots(info.screenShotWidth, info.screenShotHeight, info.screenShot)
        return screenShotHeaderView
    }

    private fun getRankHeaderView(info: GameInfoBean): GameRoomDialogRankHeaderView? {
        context?.apply {
            if (rankHeaderView == null){
                rankHeaderView = GameRoomDialogRankHeaderView(this)
            }
        }
        rankHeaderView?.setData(info.rankInfo)
        return rankHeaderView
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.quick_start_view ->{
                quickStartGame()
            }
            R.id.close_iv ->{
                dismiss()
            }
        }
    }

    /**
     * Headers are detached and their fields nulled before the adapter is cleared, so a recreated
     * view builds new headers instead of reusing detached ones.
     */
    override fun onDestroyView() {
        removeInfoHeader()
        removeScreenShotHeader()
        removeRankHeader()
        removeListTitleHeader()
        roomAdapter.clear()
        super.onDestroyView()
    }

    override fun onLoadMoreRequested() {
        requestRoomList()
    }

    private fun removeInfoHeader() {
        infoHeaderView?.apply {
            roomAdapter.removeHeaderView(this)
            infoHeaderView = null
        }
    }

    private fun removeListTitleHeader() {
        listTitleHeaderView?.apply {
            roomAdapter.removeHeaderView(this)
            listTitleHeaderView = null
        }
    }

    private fun removeScreenShotHeader() {
        screenShotHeaderView?.apply {
            roomAdapter.removeHeaderView(this)
            screenShotHeaderView = null
        }
    }

    /**
     * The rank header alone gets recycle() before it is detached.
     */
    private fun removeRankHeader() {
        rankHeaderView?.apply {
            recycle()
            roomAdapter.removeHeaderView(this)
            rankHeaderView = null
        }
    }

    /**
     * Asks the server for a quick start target; on success with a non-null target it reports the
     * click, routes to its action and closes the sheet, and otherwise the sheet stays open.
     */
    private fun quickStartGame() {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = HotRoomListRepository.fetchQuickStart(this@RoomGameInfoDialog, gameCode)
            if (result is ApiResult.Success){
                if (!isShowing || !isAdded) {
                    return@launch
                }
                result.data.third?.apply {
                    LiveReport.reportClickRoomGame(actionTypeSrc, "2", "2")
                    ActionRouter.route(context, action)
                    dismiss()
                }
            }
        }
    }

    /**
     * Sums the heights of the sections that will appear: title and info header always, then
     * screenshot, rank and room list parts only when present, plus 100 dp.
     */
    private fun bindGameInfo(game: String?, gameInfo: GameInfoBean?) {
        gameCode = game
        this.gameInfo = gameInfo
        dialogHeight = AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_title_header_height) +
                AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_header_height)
        // For example, a screenShotHeight of 180 adds the top margin plus 180 dp in pixels; with
        // no rank and no rooms the total is title header + info header + that + 100 dp.
        if (!CollectionUtils.isListEmpty(gameInfo?.screenShot)) {
            dialogHeight += AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_screen_shot_top_margin) +
                    AndroidUtils.dpFloatToPx(gameInfo?.screenShotHeight ?: 0f)
        }
        if (gameInfo?.rankInfo != null) {
            dialogHeight += AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_rank_top_padding) +
                    AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_rank_height) +
                    AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_rank_bottom_padding)
        }
        // showRooms must be true, not null, to reserve room list height.
        if (gameInfo?.showRooms == true) {
            dialogHeight += AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_title_top_padding) +
                    AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_title_height) +
                    AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_title_bottom_padding) +
                    AndroidUtils.getDimensionPixelSize2(R.dimen.game_info_room_list_height)
        }
        dialogHeight += AndroidUtils.dpToPx(100)
    }
}
