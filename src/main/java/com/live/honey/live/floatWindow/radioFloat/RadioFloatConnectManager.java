/*
 * Keeps a radio room's voice link running while the room is shown as a floating window.
 * Construction takes the shared ConnectManager, attaches a LinkMessageManager and registers an RTC
 * callback. Seat messages (lock, kick, hug down, mute, link data) and RTC errors are then turned
 * into role switches, mic mute changes or a leave-seat request. setProfileFullBean must supply the
 * room first: until then userDownSeat does nothing and no seat list is cached, so
 * isCurrentUserOnline stays false. close detaches the listeners only, while release also releases
 * the ConnectManager; both clear connectManager and playVolumeHelper.
 */
package com.live.honey.live.floatWindow.radioFloat;

import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.component.voiceConnection.media.LinkMessageManager;
import com.live.honey.live.component.voiceConnection.media.PlayVolumeHelper;
import com.live.honey.live.floatWindow.base.listener.IConnectListener;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbHugDownMicSeat;
import com.live.honey.live.proto.PbInviteMember;
import com.live.honey.live.proto.PbKickOut;
import com.live.honey.live.proto.PbLinkVersion;
import com.live.honey.live.proto.PbLockMicSeat;
import com.live.honey.live.proto.PbMicStarLight;
import com.live.honey.live.proto.PbMuteMicSeat;
import com.live.honey.live.proto.PbUnMuteMicSeat;
import com.live.honey.live.request.UserFinishRequest;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;

import account.AccountManager2;

import app.audio2.AudioVolumeWeight;

import call.link.LinkCallback;

import java.util.List;

public class RadioFloatConnectManager {

    /**
     * Shared instance from ConnectManager.getConnectManager(); close and release set it to null,
     * which is why the message and error handlers check it first.
     */
    private ConnectManager connectManager;
    /**
     * Created by its field initializer, so it already exists when init runs; close and release
     * detach it but keep the reference.
     */
    private LinkMessageManager messageManager = new LinkMessageManager();
    private PlayVolumeHelper playVolumeHelper;

    /**
     * Set only by setProfileFullBean; gives the room id for the leave request and holds the cached
     * seat list that isCurrentUserOnline reads.
     */
    private RoomProfileFullBean profileFull;

    public RadioFloatConnectManager() {
        init();
    }

    private void init() {
        connectManager = ConnectManager.getConnectManager();
        messageManager.attach();
        // Instance field initializers run before the constructor body, so connectionCallBack is
        // already built when init registers it here; RTC events reach this object until close or
        // release removes it.
        connectManager.addConnectionCallback(connectionCallBack);
        playVolumeHelper = new PlayVolumeHelper();

        messageManager.setMessageListener(new LinkMessageManager.IMessageListener() {
            @Override
            public void lockMic(PbLockMicSeat message) {
                if (message.getMsg() != null) {
                    // Lock and hug down pass true, so the local role is switched to 2 before the
                    // leave request is sent for that seat.
                    userDownSeat(message.getMsg().getSeatNo(), true);
                }
            }

            @Override
            public void kickOut(PbKickOut message) {
                Toaster.show(R.string.text_kick_out);
                // A kick only sends the leave request when the cached seat list marks self, and
                // passes false so the role is not switched; the screen float window is released
                // either way.
                if (isCurrentUserOnline()) {
                    userDownSeat(message.getMsg().getSeatNo(), false);
                }
                ScreenFloatManager.getInstance().release();
            }

            @Override
            public void userOffline(String afterAccount, int beforeSeatNo) {

            }

            @Override
            public void inviteMember(PbInviteMember message) {
            }

            @Override
            public void micStarLight(PbMicStarLight message) {
            }

            @Override
            public void updateLinkData(List<LinkDataBean> linkData, long timestamp, boolean warning) {
                // Each link data push re-runs role and mute logic through updateLink.
                updateLink(linkData);
            }

            @Override
            public void hugDown(PbHugDownMicSeat message) {
                if (message.getMsg() != null) {
                    userDownSeat(message.getMsg().getSeatNo(), true);
                }
            }

            @Override
            public void hugUp(Live.HugUpMicSeat message) {
            }

            @Override
            public void muteSeat(PbMuteMicSeat message) {
                // Seat mute messages set the local mic mute directly; updateLink can later
                // override it from the self seat's isSelfMute.
                if (connectManager != null) {
                    connectManager.micMute(true);
                }
            }

            @Override
            public void unMuteMicSeat(PbUnMuteMicSeat message) {
                if (connectManager != null) {
                    connectManager.micMute(false);
                }
            }

            @Override
            public void linkVersionChange(PbLinkVersion message) {

            }

        });

    }


    //RTC事件回调
    LinkCallback connectionCallBack = new LinkCallback() {

        @Override
        public void audioVolumeChange(boolean isSpeaking, AudioVolumeWeight weight) {


        }

        @Override
        public void onError(int errorCode, String msg) {
            // RTC errors carry no seat number, so -1 is sent as the seat with the leave request.
            userDownSeat(-1, true);

        }

        @Override
        public void onRtcError(int errorCode) {
        }

        @Override
        public void onSeriousError(int errorCode, String errorMsg) {
            // A serious error also reports the exception, shows the network error and releases the
            // screen float window; onSocketIoError does the same except for that release.
            userDownSeat(-1, true);
            LiveReport.INSTANCE.reportRoomExceptionStatus("im_connect_time_out");
            Toaster.show(AndroidUtils.getString2(R.string.error_msg_network));
            ScreenFloatManager.getInstance().release();
        }

        @Override
        public void onSocketIoError(int errorCode, String errorMsg) {
            //IM 异常
            userDownSeat(-1, true);
            LiveReport.INSTANCE.reportRoomExceptionStatus("im_socket_io_exception");
            Toaster.show(AndroidUtils.getString2(R.string.error_msg_network));
        }

        @Override
        public void audioVolumeChange(AudioVolumeWeight[] weights) {
            // Per-speaker volume weights go to the helper, which also holds the IConnectListener
            // set through setConnectListener.
            if (playVolumeHelper != null) {
                playVolumeHelper.setVolume(weights);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        }

        @Override
        public void onAudioQuality(int uid, int quality) {

        }

        @Override
        public void joinSuccess(final int count) {
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onThrowError(int errorCode, String msg) {

        }

        @Override
        public void retrySuccess() {
        }

        @Override
        public void onFinish() {
        }
    };

    private void changeRole(List<LinkDataBean> linkData) {
        // Role 1 when the current account's uid sits on any seat, otherwise 2; for example a list
        // whose only seated user has another uid gives switchRole(2).
        if (isOnline(linkData)) {
            connectManager.switchRole(1);
        } else {
            connectManager.switchRole(2);
        }
    }


    /**
     * 判断自己是否在麦位上
     *
     * @param linkDataBeans 麦位信息
     * @return 是否在麦位
     */
    private boolean isOnline(List<LinkDataBean> linkDataBeans) {
        // Seats with a null user are skipped; an empty list returns false. Matching is by uid from
        // AccountManager2, unlike isCurrentUserOnline and muteState, which use isSelf.
        boolean isOnLine = false;
        for (LinkDataBean linkDataBean : linkDataBeans) {
            if (linkDataBean.getUser() != null) {
                if (AccountManager2.getUid2().equals(linkDataBean.getUser().getUid())) {
                    isOnLine = true;
                    break;
                }
            }
        }
        return isOnLine;
    }

    /**
     * 关闭
     */
    public void close() {

        // Unlike release, close does not call connectManager.release(), so the shared connection
        // itself stays up.
        if (connectManager != null) {
            connectManager.removeConnectionCallback(connectionCallBack);
        }

        if (playVolumeHelper != null) {
            playVolumeHelper.release();
        }

        if (messageManager != null) {
            messageManager.detach();
        }

        profileFull = null;
        connectManager = null;
        playVolumeHelper = null;

    }


    /**
     * release
     */
    public void release() {

        if (connectManager != null) {
            connectManager.removeConnectionCallback(connectionCallBack);
            connectManager.release();
        }

        if (playVolumeHelper != null) {
            playVolumeHelper.release();
        }
        if (messageManager != null) {
            messageManager.detach();
        }

        profileFull = null;
        connectManager = null;
        playVolumeHelper = null;
    }

    /**
     * 用户当前状态信息（是否上麦）
     *
     * @param linkData 麦位信息
     */
    private void updateLink(List<LinkDataBean> linkData) {
        // The cached seat list is replaced before role and mute are applied, so a later kick check
        // in isCurrentUserOnline sees the newest seats.
        if (profileFull != null) {
            profileFull.setLinkData(linkData);
        }
        changeRole(linkData);
        muteState(linkData);

    }

    private void muteState(List<LinkDataBean> linkData) {
        // Only the seat flagged isSelf drives the mic; if no seat is self, the mic mute state is
        // left as it was.
        for (int index = 0; index < linkData.size(); index++) {
            LinkDataBean b = linkData.get(index);
            if (b.isSelf()) {
                connectManager.micMute(b.isSelfMute());
            }
        }
    }

    /**
     * 当前用户是否在连麦位
     *
     * @return 是否在麦位
     */
    private boolean isCurrentUserOnline() {
        // False when no profile or no cached seat list exists, so a kick arriving before any link
        // data sends no leave request.
        if (profileFull != null && profileFull.getLinkData() != null) {
            for (LinkDataBean linkDataBean : profileFull.getLinkData()) {
                if (linkDataBean.isSelf()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setConnectListener(IConnectListener connectListener) {
        // playVolumeHelper is used without a null check, so this must run before close or release
        // clear it.
        playVolumeHelper.setConnectListener(connectListener);
    }


    /**
     * 用户强制下麦
     *
     * @param seatNo         麦位号
     * @param changeLocalRtc 是否修改本地流角色
     */
    private void userDownSeat(int seatNo, boolean changeLocalRtc) {
        // Without a room nothing happens, not even the role switch.
        if (profileFull == null) {
            return;
        }
        // changeLocalRtc false (the kick path) leaves the RTC role untouched.
        if (connectManager != null && changeLocalRtc) {
            connectManager.switchRole(2);
        }
        // Both callbacks only call super, so the request's outcome does not change any state here.
        new UserFinishRequest(profileFull.getRoomId(), seatNo).executeSingleFirst(new ApiCallback<BaseApiBean>() {
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }

            @Override
            public void onSuccess(int errorCode, BaseApiBean bean) {
                super.onSuccess(errorCode, bean);
            }
        });
    }

    public void setProfileFullBean(RoomProfileFullBean profileFullBean) {
        this.profileFull = profileFullBean;
        // A null bean clears profileFull but leaves the previous room id on messageManager.
        if (messageManager != null && profileFullBean != null) {
            messageManager.setRoomId(this.profileFull.getRoomId());
        }
    }


}
