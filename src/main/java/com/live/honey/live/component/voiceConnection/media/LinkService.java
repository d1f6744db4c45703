/*
 * Adapts the RTC engine's RtcEventHandler callbacks for one voice link session into calls on a
 * single ILinkServiceListener and a list of LinkCallbacks. Errors are sorted by code: some go to
 * dedicated listener methods, some are hidden from the callbacks, and connection-level codes are
 * also raised through onThrowError. Join, online and offline results share one joinTime field. A
 * success starts the timer and the room status report. A failure that follows a success reports
 * how many seconds the user stayed on the mic and stops that report. Many engine callbacks have
 * empty bodies and are ignored.
 */
package com.live.honey.live.component.voiceConnection.media;

import android.view.SurfaceView;

import app.audio2.AudioVolumeWeight;
import app.debug.callback.RtcError;
import app.log.LoganLogger;
import app.monitor.TraceReporter;
import call.link.LinkCallback;
import com.live.honey.live.LiveReport;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.manager.RoomStatusReportManager;
import com.live.honeylite.R;
import appcontext.AppContextHolder;
import im.user.LinkUser;
import rtc.RtcEventHandler;
import task.MainThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦service
 */
public class LinkService implements RtcEventHandler {
    /**
     * Result codes compared with the values passed to joinSuccess, onlineSuccess and
     * offlineSuccess; of these, only JOIN_SUCCESS and JOIN_FAIL are checked in this class.
     */
    private static final int JOIN_SUCCESS = 1; //加入连麦频道成功
    private static final int JOIN_FAIL = 2;// 加入连麦频道失败
    private static final int CONNECT_SUCCESS = 3; //服务器连接成功
    private static final int CHANNEL_REMOVE = 4; //有人退出连麦频道
    private static final int CLOSE_CONNECT = 5; //系统关闭连麦服务
    public static final int DESTROY_ROOM = 6; //解散连麦房间
    private static final int CONNECT_ERROR = 7;  //连麦服务器连接出错

    /**
     * Negative codes given to LinkCallback.onError; joinFail uses CONNECTION_JOIN_FAIL.
     */
    public static final int CONNECTION_TIMEOUT = -1;// 连麦超时
    public static final int CONNECTION_JOIN_FAIL = -2;// 加入连麦频道失败
    public static final int CONNECTION_PARAMS_FAIL = -3;// 连麦参数配置错误
    private String masterId = "";
    private ILinkServiceListener mLinkServiceListener;
    /**
     * Callbacks are called in the order they were added; adding the same one twice makes it
     * receive each event twice.
     */
    private List<LinkCallback> connectionCallBackList = new ArrayList<>();
    /**
     * Time of the last successful join in milliseconds, or 0 when no session is being timed; the
     * failure paths use 0 to report an exit at most once per join.
     */
    private long joinTime;
    private int mBusinessType;

    private String mChannelId;
    private String mRoomId;

    public LinkService(String masterId, String channelId, String roomId, int businessType) {
        this.masterId = masterId;
        this.mChannelId = channelId;
        this.mRoomId = roomId;
        this.mBusinessType = businessType;
    }

    public void addConnectionCallback(LinkCallback connectionCallBack) {
        connectionCallBackList.add(connectionCallBack);
    }

    @Override
    public void audioVolumeChange(final AudioVolumeWeight[] speakers) {
        // Posted to the main thread, so callbacks get volume updates there rather than on the
        // engine's calling thread.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (LinkCallback connectionCallBack : connectionCallBackList) {
                    connectionCallBack.audioVolumeChange(speakers);
                }
            }
        });
    }

    @Override
    public void channelAdd(long channel, SurfaceView view) {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "channelAdd " + channel);
    }

    @Override
    public void channelRemove(long channel) {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "channelRemove " + channel);
    }

    @Override
    public void error(final int err, final String msg) {
        LoganLogger.INSTANCE.info("CONNECT_LINK", "err " + err + " " + msg);
        // Not-connected, kick and socket IO errors go only to the listener's dedicated methods
        // here, not to the callbacks.
        if (err == RtcError.IM_NOT_CONNECT.code()) {
            if (mLinkServiceListener != null) {
                mLinkServiceListener.onRetry(err, msg);
            }
        } else if (err == RtcError.IM_KICK.code()) {
            if (mLinkServiceListener != null) {
                mLinkServiceListener.onKickOut();
            }
        }else if (err == RtcError.IM_SOCKET_IO_ERROR.code()) {
            if (mLinkServiceListener != null) {
                mLinkServiceListener.onSocketIoError(err, msg);
            }
        } else if (err == RtcError.IM_SOCKET_FAILED.code() || err == RtcError.IM_PULSE_LOST.code() || err == RtcError.IM_PULSE_STABILITY.code()) {
            // these errors are not passed on to the connection callbacks
        } else {
            // Any code not matched above, including NETWORK and IM_AUTH_FAILED, reaches every
            // connection callback.
            for (LinkCallback connectionCallBack : connectionCallBackList) {
                connectionCallBack.onError(err, msg);
            }
        }
        // Runs after the routing above, so IM_NOT_CONNECT and IM_KICK reach the listener twice,
        // once through their own method and once through onThrowError, while IM_SOCKET_FAILED and
        // the pulse errors reach it only here.
        if (err == RtcError.NETWORK.code() ||
                err == RtcError.IM_SOCKET_FAILED.code() ||
                err == RtcError.IM_AUTH_FAILED.code() ||
                err == RtcError.IM_NOT_CONNECT.code() ||
                err == RtcError.IM_KICK.code() ||
                err == RtcError.IM_SERVER_DISCONNECTION.code() ||
                err == RtcError.IM_PULSE_LOST.code() ||
                err == RtcError.IM_PULSE_STABILITY.code()) {
            if(mLinkServiceListener != null) {
                mLinkServiceListener.onThrowError(err, msg);
            }
        }
    }

    /**
     * Sends a localized join-failure message with CONNECTION_JOIN_FAIL to every callback; the
     * listener is not told.
     */
    public void joinFail() {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "joinFail");
        for (LinkCallback connectionCallBack : connectionCallBackList) {
            connectionCallBack.onError(CONNECTION_JOIN_FAIL, AppContextHolder.getContext().getString(R.string.connection_join_fail));
        }
    }

    @Override
    public void joinSuccess(int errorCode) {
        if (mLinkServiceListener != null) {
            mLinkServiceListener.joinSuccess(errorCode);
        }
        TraceReporter.INSTANCE.stopTrace("r_live_RoomChannelJoin");
        // The listener is told first, for every code, before the trace stop and the timing logic
        // below.
        if (errorCode == JOIN_SUCCESS) {
            joinTime = System.currentTimeMillis();
            RoomStatusReportManager.INSTANCE.initTimerReport();
        } else if (errorCode == JOIN_FAIL) {
            if (joinTime > 0) {
                // Whole seconds on the mic; integer division truncates, so a failure 95,400 ms
                // after joining reports 95.
                long duration = (System.currentTimeMillis() - joinTime) / 1000;
                String identity = AdminManager.getInstance().isIdentity(masterId);
                LiveReport.INSTANCE.reportExitRoomMic(duration, identity, masterId);
                // Cleared so that a second failure without a new success does not report again or
                // cancel the report twice.
                joinTime = 0;
                RoomStatusReportManager.INSTANCE.cancel();
            }
        }
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "joinSuccess " + errorCode);
    }

    @Override
    public void linkEngineDidConnected() {
        if (mLinkServiceListener != null) {
            mLinkServiceListener.connectSuccess();
        }
        // The listener's connectSuccess runs before any callback's onSuccess.
        for (LinkCallback connectionCallBack : connectionCallBackList) {
            connectionCallBack.onSuccess();
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void localAudioVolumeChange(AudioVolumeWeight[] speakers, int totalVolume) {
        LoganLogger.INSTANCE.debug("CONNECT_LINK", "localAudioVolumeChange: totalVolume = " + totalVolume + "speakers = " + (speakers.length > 0 ? speakers[0].toString() : "[]"));
        // Only the first speaker's vad is added, and only when the array is non-empty; the running
        // sums are kept in RoomStatusReportManager.
        if (speakers.length > 0) {
            RoomStatusReportManager.INSTANCE.setVad(RoomStatusReportManager.INSTANCE.getVad() + speakers[0].vad);
        }
        RoomStatusReportManager.INSTANCE.setTotalMicVolume(RoomStatusReportManager.INSTANCE.getTotalMicVolume() + totalVolume);
    }

    @Override
    public void offlineSuccess(int result) {
        if (mLinkServiceListener != null) {
            // Offline results are passed through the listener's joinSuccess method, the same entry
            // used for join and online results.
            mLinkServiceListener.joinSuccess(result);
        }
        // Same exit report as a failed join: only when a join was timed, after which joinTime is
        // reset to 0.
        if (result == JOIN_FAIL) {
            if (joinTime > 0) {
                long duration = (System.currentTimeMillis() - joinTime) / 1000;
                String identity = AdminManager.getInstance().isIdentity(masterId);
                LoganLogger.INSTANCE.trace("CONNECT_LINK", "offlineSuccess time = " + duration + ", identity = " + identity);
                LiveReport.INSTANCE.reportExitRoomMic(duration, identity, masterId);
                joinTime = 0;
                RoomStatusReportManager.INSTANCE.cancel();
            }
        }
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "offlineSuccess " + result);
    }

    @Override
    public void onlineFail(int result) {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "onlineFail " + result);
    }

    @Override
    public void onlineSuccess(int result) {
        if (mLinkServiceListener != null) {
            mLinkServiceListener.joinSuccess(result);
        }
        // Restarts the timer on every successful online result, so a later failure measures from
        // the most recent success.
        if (result == JOIN_SUCCESS) {
            joinTime = System.currentTimeMillis();
            RoomStatusReportManager.INSTANCE.initTimerReport();
        }
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "onlineSuccess " + result);
    }

    @Override
    public void onRtcError(int errorCode) {
        LoganLogger.INSTANCE.info("CONNECT_LINK", "errorCode = " + errorCode);
    }

    public void pcmDateCallback(byte[] data, int len, boolean high) {

    }

    @Override
    public void receiveCancelLink(String uid, List<LinkUser> userList, String addAttr) {

    }

    @Override
    public void receiveConfirmLink(String uid, List<LinkUser> userList, String addAttr) {

    }

    @Override
    public void receiveCustomMessage(int type, String data) {

    }

    @Override
    public void receiveDestroyChannel(String tip) {

    }

    @Override
    public void receiveKickUser(String uid, String addAttr) {

    }

    @Override
    public void receiveLinkedList(List<LinkUser> userList, List<LinkUser> linkUserPairs, String addAttr) {

    }

    @Override
    public void receiveUserApply(String uid, List<LinkUser> userList, String addAttr) {

    }

    @Override
    public void receiveUserInvite(String uid, String addAttr) {

    }

    /**
     * Drops the listener and all callbacks; engine events received afterwards are only logged or
     * ignored.
     */
    public void release() {
        mLinkServiceListener = null;
        connectionCallBackList.clear();
    }

    public void removeConnectionCallback(LinkCallback connectionCallBack) {
        connectionCallBackList.remove(connectionCallBack);
    }

    public void reportLog(String uid, String reporter, String log) {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "reportLog " + uid + " type " + reporter + " msg " + log);
        if (mLinkServiceListener != null) {
            mLinkServiceListener.reportLog(uid, reporter, log);
        }
    }

    @Override
    public void requestChannelKey(int code) {
        LoganLogger.INSTANCE.warn("CONNECT_LINK", "requestChannelKey ");
        if (mLinkServiceListener != null) {
            mLinkServiceListener.requestChannelKey(code);
        }
    }

    /**
     * Sets the one listener used for retries, kicks, errors, join results, logs and channel key
     * requests; passing null turns these forwards off.
     */
    public void setRetryListener(ILinkServiceListener retryListener) {
        mLinkServiceListener = retryListener;
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }
}
