/*
 * Routes live-room seat and link messages from the event bus to one IMessageListener, for a single
 * room. attach registers this object with EventBusHelper, and detach unregisters it and drops the
 * listener. Nothing reaches a listener until setMessageListener is called. Each handler runs on
 * the main thread and forwards only when a listener is set and the event's room id matches the one
 * given to setRoomId. The one exception is UserOfflineEvent, which has no room id and is forwarded
 * for any room.
 */
package com.live.honey.live.component.voiceConnection.media;

import android.text.TextUtils;

import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.event.UserOfflineEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbHugDownMicSeat;
import com.live.honey.live.proto.PbHugUpMicSeat;
import com.live.honey.live.proto.PbInviteMember;
import com.live.honey.live.proto.PbKickOut;
import com.live.honey.live.proto.PbLinkVersion;
import com.live.honey.live.proto.PbLockMicSeat;
import com.live.honey.live.proto.PbMicStarLight;
import com.live.honey.live.proto.PbMuteMicSeat;
import com.live.honey.live.proto.PbUnMuteMicSeat;
import com.live.honey.live.proto.PbUpdateLink;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

public class LinkMessageManager {

    /**
     * Room whose events are let through; compared with TextUtils.equals, so a null here matches
     * only events whose room id is also null.
     */
    private String mRoomId;
    /**
     * The single receiver of forwarded events; setting a new one replaces the old one, and a null
     * listener makes every handler a no-op.
     */
    private IMessageListener messageListener;

    public void attach() {
        EventBusHelper.register(this);
    }

    /**
     * Unregistering first stops new deliveries, then the listener is released so this object no
     * longer holds it.
     */
    public void detach() {
        EventBusHelper.unregister(this);
        messageListener = null;
    }

//邀请上麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventInviteMember(PbInviteMember event) {
        // Guard repeated in every room-scoped handler: the listener must be set and the room must
        // match, or the event is silently dropped.
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.inviteMember(event);
        }
    }

    //锁麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLockMicSeat(PbLockMicSeat event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.lockMic(event);
        }
    }

    //禁麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMuteMicSeat(PbMuteMicSeat event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.muteSeat(event);
        }
    }
    //取消禁麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnMuteMicSeat(PbUnMuteMicSeat event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.unMuteMicSeat(event);
        }
    }
    //清空麦序
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHugDownMicSeat(PbHugDownMicSeat event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.hugDown(event);
            // The toast is shown only after a matching event was forwarded, so events for other
            // rooms, or with no listener, show nothing.
            Toaster.show(R.string.text_hug_down);
        }
    }
    //麦序变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHugUpMicSeat(PbHugUpMicSeat event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            // Only the inner message is passed on, which is why the listener method takes
            // Live.HugUpMicSeat rather than the bus event.
            messageListener.hugUp(event.getMsg());
        }
    }
    //踢走下麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKickOut(PbKickOut event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.kickOut(event);
            Toaster.show(R.string.text_kick_out);
        }
    }
    //麦序加锁解锁加减通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLinkVersion(PbLinkVersion event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.linkVersionChange(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLink(PbUpdateLink event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            // Unpacks the message into seat list, link version and use flag, so the listener gets
            // plain values instead of the wrapper event.
            messageListener.updateLinkData(event.getMsg().linkDataBeanList,event.getMsg().linkVersion,event.getMsg().isUse);
        }
    }
    //掉麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffline(UserOfflineEvent event) {
        // Only the listener is checked here, so an offline notice is forwarded whatever mRoomId is
        // set to.
        if (messageListener != null) {
            messageListener.userOffline(event.getRemoteId(),event.getSeatNo());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicStarLight(PbMicStarLight event) {
        if (messageListener != null && TextUtils.equals(mRoomId, event.getRoomId())) {
            messageListener.micStarLight(event);
        }
    }





    /**
     * Unlike detach, this leaves the bus registration in place; events keep arriving but are
     * dropped until a new listener is set.
     */
    public void reset() {
        messageListener = null;
    }



    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Call before events are expected; until then mRoomId is null and room-scoped events with a
     * real room id do not match.
     */
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public interface IMessageListener {
        void inviteMember(PbInviteMember event);

        /**
         * 锁麦
         *
         * @param event 事件
         */
        void lockMic(PbLockMicSeat event);

        /**
         * 禁麦
         *
         * @param event 事件
         */
        void muteSeat(PbMuteMicSeat event);
        /**
         * 取消禁麦
         *
         * @param event 事件
         */
        void unMuteMicSeat(PbUnMuteMicSeat event);
        /**
         * 清空麦序
         *
         * @param event 事件
         */
        void hugDown(PbHugDownMicSeat event);
        /**
         * 麦序变化
         *
         * @param event 事件
         */
        void hugUp(Live.HugUpMicSeat event);
        /**
         * 踢走下麦
         *
         * @param event 事件
         */
        void kickOut(PbKickOut event);
        /**
         * 麦序加锁解锁加减通知
         *
         * @param event 事件
         */
        void linkVersionChange(PbLinkVersion event);

        /**
         * The link version arrives as a long and isUse as the message's flag; both come straight
         * from PbUpdateLink's message.
         */
        void updateLinkData(List<LinkDataBean> linkDataBeanList, long onLineVerison,boolean isUse);
        /**
         * 掉麦
         */
        void userOffline(String remoteId,int seatNo);


        void micStarLight(PbMicStarLight event);
    }
}
