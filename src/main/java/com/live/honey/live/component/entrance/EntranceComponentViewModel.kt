/*
 * Forwards room events received through EventBus on the main thread to the entrance component's
 * view, doing only light filtering and reshaping on the way. The master uid taken from the profile
 * init event is cached in mMasterId and handed to the view with every operations update. If an ext
 * event or a single operations push arrives before the profile event, the view gets a null master
 * id. initRoomExt turns the operations list into an ordered id-to-bean map before passing it on.
 */
package com.live.honey.live.component.entrance

import android.text.TextUtils

import org.greenrobot.eventbus.Subscribe

import com.live.honey.live.base.event.OnRoomExtEvent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.OperationsBean
import com.live.honey.live.component.AbsComponentViewModel
import com.live.honey.live.event.BottomGameChangeEvent
import com.live.honey.live.event.HandlePKEvent
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.proto.PbRoomOperations

import org.greenrobot.eventbus.ThreadMode

class EntranceComponentViewModel : AbsComponentViewModel<EntranceComponent>() {

    /**
     * Written only by initProfile and read by both operations handlers; it is not cleared by
     * onRoomReset.
     */
    private var mMasterId: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bottomRoomGameChangeEvent(event: BottomGameChangeEvent?) {
        component?.view?.bottomRoomGameChangeEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        if (event != null) {
            component?.view?.changeRoomMode(event.isChangeUi, event.roomShowMode)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePkEvent(event: HandlePKEvent?) {
        // A null event, or a null isOpen, is passed to the view as closed (false).
        component?.view?.handlePkEvent(event?.isOpen == true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initProfile(event: OnRoomProfileInitEvent) {
        // Overwrites any earlier value; a profile with no bean or no master sets this back to
        // null.
        mMasterId = event.bean?.run { master }?.run { uid }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initRoomExt(event: OnRoomExtEvent?) {
        val extBean = event?.getmExtBean()
        val operations = extBean?.operationsLocation

        if (event == null || extBean == null || operations == null) return

        // linkedMapOf keeps list order, and a repeated id keeps its first slot but takes the later
        // bean, e.g. [a(x), b, a(y)] gives {a=y, b}.
        val result = linkedMapOf<String, OperationsBean?>()
        operations.forEach {
            it?.id?.let { id ->
                if (TextUtils.isEmpty(id)) return@forEach
                result[id] = it
            }
        }

        // When every entry is null or has an empty id, the view is not called at all.
        if (result.isEmpty()) return

        component?.view?.initOperations(result, mMasterId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        component?.view?.initLayoutTopParams(event.topMargin, event.bottomMargin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomOperations(operations: PbRoomOperations?) {
        // A push without msg is dropped before an OperationsBean is built.
        operations?.msg ?: return

        val data = OperationsBean(operations.msg)
        component?.view?.updateSingleOperations(data, mMasterId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomReset(event: OnRoomResetEvent?) {
        component?.view?.onReset()
    }
}
