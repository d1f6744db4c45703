/*
 * Bottom sheet that lists room game announcements, sized to 65% of the screen height with a 0.4
 * dim. setupViews wires the list and buttons, logs a show event and requests the announcement
 * list. A non-null result fills the list, the total player count, up to three avatars of followed
 * players and the following count. Tapping an announcement fetches that game's info, opens a
 * RoomGameInfoDialog on the top activity and dismisses this sheet. The random button fetches a
 * quick-start action, routes to it and dismisses. onDestroyView releases the adapter's references
 * to the dialog and the views.
 */
package com.live.honey.module.hot.live.game

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base2.SystemUiConfiguration
import app.profile.nav.PersonalNavigator
import app.ui.binding.RoomGameAnnounceDialogBinding as LayoutRoomGameAnnounceDialogBinding
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.roomlistgame.GameInfoBean
import com.live.honey.bean.roomlistgame.RoomGameAnnounceListBean
import com.live.honey.live.LiveReport
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.module.hot.live.HotRoomListRepository
import com.live.honey.module.hot.live.RoomGameAnnounceRepository
import com.live.honey.module.hot.live.adapter.RoomGameAnnounceListAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter
import decoration.SpaceItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Locale

/**
 * 房间玩法列表入口
 */
class RoomGameAnnounceDialog :
    BottomDialogBase<LayoutRoomGameAnnounceDialogBinding>(LayoutRoomGameAnnounceDialogBinding::inflate),
    View.OnClickListener {

    companion object {
        fun newInstance(): RoomGameAnnounceDialog {
            return RoomGameAnnounceDialog()
        }
    }

    override fun layoutId(): Int = R.layout.layout_room_game_announce_dialog

    /**
     * Created on first use in initView. Because it is lazy, the same adapter instance stays with
     * the dialog object.
     */
    private val announceAdapter by lazy {
        RoomGameAnnounceListAdapter(R.layout.list_item_room_game_dialog_announce)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        LiveReport.send("show_game_announcement")
    }

    private fun initView() {
        announceAdapter.setType(1)
        mViewBinding.recyclerView.layoutManager =
            SCLinearLayoutManager(context)
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpToPx(6), false
            )
        )
        // The adapter keeps a reference to this dialog, which onDestroyView clears again.
        announceAdapter.setObject(this)
        mViewBinding.recyclerView.adapter = announceAdapter
        announceAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val data = announceAdapter.data[position]
                when (view.id) {
                    R.id.announce_tv -> {
                        // Only items with a non-empty gameId fetch game info and send the report.
                        // Items without one ignore the tap.
                        if (!TextUtils.isEmpty(data?.gameId)) {
                            getRoomGameInfoData(data?.gameId)
                            LiveReport.reportRoomGameType(
                                "click_announcement_game",
                                data.gameTypeSrc
                            )
                        }
                    }
                    R.id.avatar_rl -> {
                        // Opens the profile of the item's user. The uid is passed through even
                        // when it is null.
                        PersonalNavigator.startProfile(context, data?.user?.uid)
                    }
                }
            }
        mViewBinding.randomGameView.setOnClickListener(this)
        mViewBinding.closeImage.setOnClickListener(this)
        // 添加一个空位置的header
        announceAdapter.addHeaderView(View(context))
        // The callback only acts on a non-null body. showAnnounceData then checks again that the
        // dialog is still showing before it touches any views.
        RoomGameAnnounceRepository.fetchAnnounceList(
            context, 1, this,
            object : ApiCallback<RoomGameAnnounceListBean>() {
                override fun onSuccess(code: Int, data: RoomGameAnnounceListBean?) {
                    super.onSuccess(code, data)
                    if (data != null) {
                        showAnnounceData(data)
                    }
                }
            })
    }

    private fun getRoomGameInfoData(gameId: String?) {
        // Runs on the main dispatcher in the dialog's lifecycleScope, so the coroutine is
        // cancelled with the dialog's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            HotRoomListRepository.fetchGameInfo(this@RoomGameAnnounceDialog, gameId)
                .let { apiResult ->
                    when (apiResult) {
                        is ApiResult.Success -> {
                            // The game info is the third element of the result. If it is null, or
                            // the request fails, the sheet stays open with no feedback.
                            val data = apiResult.data.third
                            if (data != null) {
                                // The new dialog is shown on the top activity before this one is
                                // dismissed, so it does not depend on this sheet staying attached.
                                showGameDialog(gameId, data)
                                dismiss()
                            }
                        }
                        is ApiResult.Failure -> {
                        }
                    }
                }
        }
    }

    private fun showAnnounceData(data: RoomGameAnnounceListBean) {
        // A late response after dismissal or detachment is dropped.
        if (isShowing && isAdded) {
            announceAdapter.setNewData(data.announceList)

            mViewBinding.roomGamePlayingCountText.text = String.format(
                Locale.ENGLISH,
                AndroidUtils.getString2(R.string.text_room_list_game_playing_people),
                AndroidUtils.formatCompact(data.totalPlayUserCnt, false)
            )
            // Avatar slots fill in order, and each one needs the previous one. For example, two
            // entries make images one and two visible, and image three keeps its layout
            // visibility.
            if (!CollectionUtils.isListEmpty(data.followingPlay?.lists)) {
                mViewBinding.playingGameOneImage.loadImage(
                    this,
                    data.followingPlay?.lists?.get(0)?.avatar
                )
                mViewBinding.playingGameOneImage.visibility = View.VISIBLE

                if ((data.followingPlay?.lists?.size ?: 0) > 1) {
                    mViewBinding.playingGameTwoImage.loadImage(
                        this,
                        data.followingPlay?.lists?.get(1)?.avatar
                    )
                    mViewBinding.playingGameTwoImage.visibility = View.VISIBLE

                    if ((data.followingPlay?.lists?.size ?: 0) > 2) {
                        mViewBinding.playingGameThreeImage.loadImage(
                            this,
                            data.followingPlay?.lists?.get(2)?.avatar
                        )
                        mViewBinding.playingGameThreeImage.visibility = View.VISIBLE
                    }
                }
            }

            // A positive count shows the text. Zero or a null followingPlay hides both the text
            // and the guide line. The if branch never makes the guide line visible.
            if ((data.followingPlay?.playUserCnt ?: 0L) > 0L) {
                mViewBinding.gameCountText.visibility = View.VISIBLE
                mViewBinding.gameCountText.text = String.format(
                    Locale.ENGLISH,
                    AndroidUtils.getString2(R.string.text_game_room_dialog_following_playing_people),
                    AndroidUtils.formatCompact(data.followingPlay?.playUserCnt ?: 0L, false)
                )
            } else {
                mViewBinding.gameCountText.visibility = View.GONE
                mViewBinding.guildLineView.visibility = View.GONE
            }
        }
    }

    private fun showGameDialog(gameId: String?, data: GameInfoBean) {
        val topActivity = ActivityUtils.getTopActivity()
        // If the top activity is gone, no dialog is shown. The caller still dismisses this sheet
        // afterwards.
        if (!ActivityUtils.isActivityAlive(topActivity)) {
            return
        }
        val dialog = RoomGameInfoDialog.newInstance(gameId, data)
        dialog.show(topActivity as FragmentActivity)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.random_game_view -> {
                quickStartGame()
            }
            R.id.close_iv -> {
                dismiss()
            }
        }
    }

    private fun quickStartGame() {
        LiveReport.send("click_game_announcement_random")
        lifecycleScope.launch(Dispatchers.Main) {
            HotRoomListRepository.fetchQuickStart(this@RoomGameAnnounceDialog, "")
                .let { apiResult ->
                    when (apiResult) {
                        is ApiResult.Success -> {
                            // The check runs after the request has suspended, because the sheet
                            // may have been closed in the meantime. In that case the action is
                            // neither reported nor routed.
                            if (!isShowing || !isAdded) {
                                return@launch
                            }
                            val data = apiResult.data.third
                            if (data != null) {
                                LiveReport.reportClickRoomGame(
                                    data.actionTypeSrc,
                                    "2",
                                    "3"
                                )
                                // Routes to the returned action and then closes the sheet. A null
                                // result leaves the sheet open.
                                ActionRouter.route(context, data.action)
                                dismiss()
                            }
                        }
                        is ApiResult.Failure -> {
                        }
                    }
                }
        }
    }


    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // Adds the random button and the list to the base configuration's navigation-bar
            // margin views.
            marginNavigationBarWindowInsetsViews.add(mViewBinding.randomGameView)
            marginNavigationBarWindowInsetsViews.add(mViewBinding.recyclerView)
        }
    }

    override fun onDestroyView() {
        // Clears the adapter's dialog reference, the click listener and the RecyclerView's adapter
        // before the view is torn down. The lazily held adapter then no longer points at destroyed
        // views or this dialog.
        announceAdapter.setObject(null)
        announceAdapter.onItemChildClickListener = null
        mViewBinding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun getDim(): Float {
        return 0.4f
    }

    override fun getHeight(): Int {
        // The fraction is truncated by toInt. For example, a SCREEN_HEIGHT of 2001 gives 1300.65,
        // which becomes 1300.
        return (SCREEN_HEIGHT * 0.65F).toInt()
    }

}
