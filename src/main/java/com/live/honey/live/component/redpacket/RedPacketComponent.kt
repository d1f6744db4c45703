/*
 * Keeps the room's red packet state in RedPacketRepository in step with the server and opens red
 * packet dialogs when event bus requests arrive. On attach, if the card config flag allows, it
 * fetches the room list and replaces the repository contents. Room push messages then remove or
 * upsert single packets. After each successful list load, and after each push that changes the
 * repository, a RedPacketListChangeEvent carrying the active bags is posted. Room reset and detach
 * both clear the repository.
 */
package com.live.honey.live.component.redpacket

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.Subscribe
import com.live.honey.bean.User
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.RedPacketBean
import com.live.honey.live.bean.RedPacketListBean
import com.live.honey.live.component.AbstractComponent
import com.live.honey.live.event.OpenRedPacketEvent
import com.live.honey.live.event.PublishRedPacketEvent
import com.live.honey.live.event.RedPacketListChangeEvent
import com.live.honey.live.event.ShowRedPacketQueueEvent
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbRoomRedPacket
import com.live.honey.live.request.RedPacketRoomListRequest
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.common.component.IView
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.config3.AppConfigManager
import eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.ThreadMode

class RedPacketComponent(activity: Activity?) : AbstractComponent<IView>(activity) {

    override fun getName(): String = "RedPacketComponent"

    override fun onAttach() {
        super.onAttach()
        // With the card flag off, nothing is loaded here, and pushes in onRoomRedPacketUpdate are
        // ignored by the same check.
        if (!AppConfigManager.isShowCard()) return

        loadRoomList()
    }

    override fun onDetach() {
        super.onDetach()
        RedPacketRepository.clear()
    }

    private fun loadRoomList() {
        RedPacketRoomListRequest()
            .holdBy(this)
            .execute(object : ApiCallback<RedPacketListBean>() {
                override fun onSuccess(code: Int, result: RedPacketListBean?) {
                    super.onSuccess(code, result)
                    // A null result or null list goes straight to setAll, and the change event is
                    // posted after every successful response.
                    RedPacketRepository.setAll(result?.list)
                    notifyEntryChanged()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRedPacket(event: OpenRedPacketEvent?) {
        event ?: return
        val activity = activity
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (activity !is FragmentActivity) return

        val id = event.redPacketId
        // A packet still held in the repository opens the queue dialog on that id; an id the
        // repository does not know shows the receive result dialog instead.
        if (RedPacketRepository.getById(id) != null) {
            RedPacketQueueDialog.newInstance(id).show(activity)
        } else {
            RedPacketReceiveResultDialog.newInstance(id).show(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRedPacketQueue(event: ShowRedPacketQueueEvent?) {
        val activity = activity
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (activity !is FragmentActivity) return
        // The queue dialog opens only while there are active packets to list.
        if (RedPacketRepository.activeBags().isEmpty()) return

        RedPacketQueueDialog.newInstance().show(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoRedPacket(event: PublishRedPacketEvent?) {
        val activity = activity
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (activity !is FragmentActivity) return
        RedPacketPublishDialog.newInstance().show(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomReset(event: OnRoomResetEvent?) {
        RedPacketRepository.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomRedPacketUpdate(room: PbRoomRedPacket?) {
        if (!AppConfigManager.isShowCard()) return
        // A push without a message body is dropped.
        val roomRedPacket = room?.msg ?: return
        val bean = toBean(roomRedPacket) ?: return
        // status 2 removes the packet; any other status inserts or updates it
        val changed = if (bean.status == 2) {
            RedPacketRepository.remove(bean.redPacketId)
        } else {
            RedPacketRepository.upsert(bean)
        }
        // remove and upsert report whether the repository changed, and listeners are notified only
        // when one of them did.
        if (changed) notifyEntryChanged()
    }

    /**
     * Copies the protobuf fields in constructor order; the user is null when the message carries
     * no user field.
     */
    private fun toBean(packet: Live.RoomRedPacket): RedPacketBean {
        return RedPacketBean(
            packet.redPacketId,
            if (packet.hasUser()) User.wrap(packet.user?.uid, packet.user?.nickname, packet.user?.avatar) else null,
            packet.coin,
            packet.receiveStartTime,
            packet.expireTime,
            packet.taskType,
            packet.chatText,
            packet.receiveStatus,
            packet.status,
        )
    }

    private fun notifyEntryChanged() {
        // Listeners receive the activeBags result as it stands when the event is posted.
        EventBus.post(RedPacketListChangeEvent(RedPacketRepository.activeBags()))
    }

}
