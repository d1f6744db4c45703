/*
 * Connects room events from the EventBus to a BottomGameIView and keeps the room's current bottom
 * game in GameRepository.roomGameMap, keyed by mRoomId. updateProfile sets that key, so it has to
 * run before handleGameData or micNumHeightChangeEvent can find the right entry. Incoming games
 * only reach the view when their gameId differs from the stored one. The map then serves as a
 * cache that is replayed when the table view first initialises. Detaching resets
 * RoomBottomGameManager's data.
 */
package com.live.honey.live.component.game.bottomgame

import android.app.Activity
import android.text.TextUtils
import org.greenrobot.eventbus.Subscribe
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.RoomGameUrlBean
import com.live.honey.live.component.game.RoomBottomGameManager
import com.live.honey.live.event.BottomGameEvent
import com.live.honey.live.event.BottomGameRefreshEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.proto.PbGameRefreshMessage
import com.live.honey.live.repository.GameRepository
import com.welvavik.core.util.utilcode.util.ActivityUtils
import org.greenrobot.eventbus.ThreadMode
import payment.NullableDoubleBox

class BottomGameComponent(activity: Activity, view: BottomGameIView) :
    OrderIComponent<BottomGameIView>(activity, view) {
    /**
     * Room id from the last profile event; it is null until that event arrives, and the map is
     * read and written under null until then.
     */
    private var mRoomId: String? = null
    override fun getName(): String {
        return "BottomGameComponent"
    }

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        view?.onDetach()
        RoomBottomGameManager.resetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bottomGame(event: BottomGameEvent) {
        handleGameData(event.bean)
    }

    private fun handleGameData(bean: RoomGameUrlBean?) {
        val newBean: RoomGameUrlBean? = GameRepository.roomGameMap[mRoomId]
        if (!ActivityUtils.isActivityAlive(activity)) return
        // TextUtils.equals treats two nulls as equal, so when stored id "7" meets incoming id "7",
        // or both are null, the view is not redrawn.
        if (TextUtils.equals(bean?.gameId, newBean?.gameId)) return
        view?.setData(bean)
        // Stored only after the view is updated, so a later event with the same gameId is dropped.
        GameRepository.roomGameMap[mRoomId] = bean
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(event: OnRoomProfileInitEvent?) {
        mRoomId = event?.bean?.roomId
        view?.init(event?.bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        view?.onReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        // Only the first table-view initialisation replays the stored game; later table changes
        // leave the view alone.
        if (!event.isFirstInitView) return
        val bean: RoomGameUrlBean? = GameRepository.roomGameMap[mRoomId]
        if (bean == null) return
        // The game strategy is set from the bean's partner before the view receives the data.
        GameRepository.handleGameStrategy(bean.partner)
        view?.setData(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        view?.changeRoomMode(event?.isChangeUi, event?.roomShowMode)
    }

    /***************************************** GAME  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBottomGameRefresh(event: BottomGameRefreshEvent?) {
        // A null event takes the refresh branch, not exit.
        if (event != null && event.isClose) {
            view.exitGame()
        } else {
            view.refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameCoinUpdate(event: NullableDoubleBox?) {
        // The payload is not read: any NullableDoubleBox posted on the bus refreshes the coin
        // display.
        view.refreshCoin()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameRefresh(message: PbGameRefreshMessage?) {
        view.refreshData()
    }
}
