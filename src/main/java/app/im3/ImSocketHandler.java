/*
 * Receives callbacks from the socket layer and turns them into IM protocol steps, state codes and
 * metrics. Once the connection is ready it sends an auth packet and a ping. Incoming packets are
 * split by the header's type byte and handled in handlePacket, which pulls messages after auth,
 * posts synced messages on the event bus and answers send results. Pending send callbacks are kept
 * by sequence id from the moment a request is written until its reply, an error or a disconnect.
 * lastUniqueId is loaded by init, advanced by each non-empty sync and persisted, and is carried by
 * every ask and ack.
 */
package app.im3;

import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.download.listener.DownloadListenerAdapter;
import app.im.MessageDispatcher;
import app.log.LoganLogger;
import app.logging2.ConnectionEvent;
import app.logging2.TrackerRegistry;
import app.monitor.CrashReporter;
import app.monitor.MetricReporter;
import app.monitor.TraceReporter;
import app.star.StarMessageListener;


import chat.ChatManager;

import eventbus.EventBusHelper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.honey.bean.im.StarImUserKt;
import com.live.honey.bean.im.star.StarIMBaseBody;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.bean.im.star.StarPb;
import com.live.honey.bean.im.star.StarPbAckMsg;
import com.live.honey.bean.im.star.StarPbAskMsg;
import com.live.honey.bean.im.star.StarPbPacket;
import com.live.honey.bean.im.star.StarPbPing;
import com.live.honey.bean.im.star.StarPbSauth;
import com.live.honey.util.PreferenceKeys;
import com.welvavik.core.util.utilcode.util.SPUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import socket.PulseData;
import socket.SendCallback;
import socket.SendRequest;
import socket.SocketStateListener;

import socketdata.ResponseData;

import socketinfo.ConnectionInfo;

public class ImSocketHandler extends DownloadListenerAdapter {

    /**
     * Unique id of the last message in the newest sync batch, sent with ask and ack packets as the
     * resume point.
     */
    public String lastUniqueId;

    /**
     * Callbacks for requests in flight, keyed by sequence id: filled in onTaskStart, removed when
     * a packet with that id arrives, and failed all together on error or disconnect.
     */
    public ConcurrentHashMap<Integer, SendCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Recently seen message ids used for duplicate filtering; its size is capped by isDuplicate.
     */
    public ArrayList<String> recentIds = new ArrayList<>();

    /**
     * Receiver of state codes from notifyState; set by init and null before it.
     */
    public SocketStateListener listener;

    /**
     * Non-null while an auth request awaits its reply; cleared by the auth reply or by
     * failPendingAuth.
     */
    public String authAction;

    @Override
    public void onTaskStart(ConnectionInfo connectionInfo, String action, SendRequest request) {
        LoganLogger.INSTANCE.debug("IM_CLOUD", "socket写入成功 type=" + request.getSendType());
        SendCallback callBack = request.getCallBack();
        if (callBack != null) {
            this.callbacks.put(request.getSeqId(), callBack);
        }
    }

    @Override
    public void onFailure(String action, Exception e) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket io thread shutdown, action=" + action);
    }

    @Override
    public void onTaskPrepared(ConnectionInfo connectionInfo, String action) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket连接成功 isRetry=" + isRetry() + ", action=" + action);
        // The socket-success code is emitted before auth is sent, and code 0 after auth and the
        // first ping have been queued.
        notifyState(11, action);
        ChatManager chatManager = ChatManager.instance;
        // Auth and ping go out only when both the connection and the heartbeat exist; otherwise
        // only the two state codes are emitted.
        if (chatManager.getConnection() != null && chatManager.getHeartbeat() != null) {
            boolean isConnect = chatManager.getConnection().isConnected();
            LoganLogger.INSTANCE.debug("IM_CLOUD", "socket连接成功 isRetry=" + isRetry() + ", action=" + action + ", 发送pb和ping, isConnect = " + isConnect);
            chatManager.getConnection().send(new StarPbSauth());
            // 追踪鉴权结果
            setAuthAction("im_auth");
            chatManager.getHeartbeat().request(new StarPbPing()).send();
        }
        notifyState(0, action);
    }

    @Override
    public void onTaskStatusChanged(ConnectionInfo connectionInfo, PulseData pulseData) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket PING ip=" + connectionInfo.getIp() + ":" + connectionInfo.getPort());
    }

    @Override
    public void onTaskProgress(ConnectionInfo connectionInfo, String action, int progress) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket PING - Pulse lost " + progress + " times, ip=" + connectionInfo.getIp() + ":" + connectionInfo.getPort());
        // Each lost pulse emits code 6, which reports a pulse-lost event and error reason 4.
        notifyState(6, action);
    }

    @Override
    public void onLogMessage(String action) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket io thread start, action=" + action);
    }

    @Override
    public void onTaskError(ConnectionInfo connectionInfo, String action, Exception exception) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket连接失败 isRetry=" + isRetry() + ", action=" + action + ", error=" + exception.getMessage());
        // Emits code 12 (socket result false) and then code 2 (connect result false plus reason
        // connect_fail).
        notifyState(12, action);
        notifyState(2, action);
        // Every in-flight request is failed with code -1 and the exception message, then the map
        // is emptied so a late reply finds no callback to call again.
        if (this.callbacks != null) {
            for (Integer num : this.callbacks.keySet()) {
                if (this.callbacks.get(num) != null) {
                    this.callbacks.get(num).error(-1, exception.getMessage());
                }
            }
            this.callbacks.clear();
        }
        CrashReporter.INSTANCE.recordException(exception);
    }

    @Override
    public void onTaskFailed(ConnectionInfo connectionInfo, String action, Exception exception) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "socket断开连接 isRetry=" + isRetry() + ", action=" + action + ", error=" + exception.getMessage());
        // Code 4 is forwarded to the listener but reported as no metric. Unlike onTaskError, a
        // disconnect also fails a still-pending auth.
        notifyState(4, action);
        if (this.callbacks != null) {
            for (Integer num : this.callbacks.keySet()) {
                if (this.callbacks.get(num) != null) {
                    this.callbacks.get(num).error(-1, exception.getMessage());
                }
            }
            this.callbacks.clear();
        }
        // 连接断开时，失败追踪中的鉴权结果
        failPendingAuth();
        CrashReporter.INSTANCE.recordException(exception);
    }

    @Override
    public void onTaskSuccess(ConnectionInfo connectionInfo, String action, ResponseData response) {
        ByteBuffer header = ByteBuffer.wrap(response.getHeadBytes());
        // header byte 5 holds the packet type, bytes 6..9 the sequence id
        byte packetType = header.get(5);
        // The sequence id lets handlePacket match a send result to its stored callback.
        handlePacket(packetType, header.getInt(6), response.getBodyBytes());
        LoganLogger.INSTANCE.debug("IM_CLOUD", "socket读取成功 type=" + packetType);
    }

    /**
     * Returns true when the id is in the recent list; otherwise it records a non-empty id and
     * returns false. The list is scanned linearly and capped near 200: adding the 201st id drops
     * the oldest 160, leaving 41. Null or empty ids are never stored, so they are never reported
     * as duplicates.
     */
    public final boolean isDuplicate(String messageId) {
        // The field is public and may be null, in which case a fresh list is made.
        if (this.recentIds == null) {
            this.recentIds = new ArrayList<>();
        }
        if (this.recentIds.contains(messageId)) {
            return true;
        }
        if (!TextUtils.isEmpty(messageId)) {
            this.recentIds.add(messageId);
            if (this.recentIds.size() > 200) {
                this.recentIds.subList(0, 160).clear();
            }
        }
        return false;
    }

    /**
     * Dispatches one packet by type. It returns the parsed packet for auth replies, syncs and send
     * results, and returns null for other types or when handling throws. Type 2 is a pong, 4 an
     * auth reply, 8 emits the kick code, 10 triggers an ask, 13 is a message sync and 15 a send
     * result. Any other type only frees the callback slot.
     */
    public StarPbPacket handlePacket(int type, int seqId, byte[] bodyBytes) {

        StarPbPacket starPbPacket = null;
        try {
            if (type == 2) {
                LoganLogger.INSTANCE.debug("IM_CLOUD", "PONG");
                // The pong is not passed to the heartbeat while the debug pulse-lost flag is on.
                if (ChatManager.instance.getHeartbeat() != null && !DebugFlags.INSTANCE.isPulseLost()) {
                    ChatManager.instance.getHeartbeat().onPong();
                }
            } else if (type == 4) {
                LoganLogger.INSTANCE.debug("IM_CLOUD", "SAUTH_RET");
                starPbPacket = new StarPbPacket(StarPb.SKSauthRet.parseFrom(bodyBytes));
                // After the auth reply, the dispatcher is registered and messages after
                // lastUniqueId are requested. Clearing authAction stops a later disconnect from
                // reporting auth failure, and code 1 reports auth success and stops the connect
                // trace.
                MessageDispatcher.INSTANCE.register();
                sendAskMsg();
                // 追踪鉴权结果
                setAuthAction(null);
                notifyState(1, "auth_success");
            } else if (type != 8) {
                if (type == 10) {
                    LoganLogger.INSTANCE.debug("IM_CLOUD", "NOTICE");
                    sendAskMsg();
                } else if (type == 13) {
                    LoganLogger.INSTANCE.debug("IM_CLOUD", "SYN_MSG");
                    starPbPacket = new StarPbPacket(StarPb.SKSynMsg.parseFrom(bodyBytes));
                    List<StarPb.SKMsg> msgListList = ((StarPb.SKSynMsg) starPbPacket.getMsg()).getMsgListList();
                    LoganLogger.INSTANCE.debug("IM_CLOUD", "StarPbPacket.SYN_MSG: body = init, size = " + (msgListList == null ? 0 : msgListList.size()));
                    // An empty or missing list skips dispatch and leaves lastUniqueId unchanged,
                    // but the ack below is still sent with the old id.
                    if (msgListList != null && !msgListList.isEmpty()) {
                        for (StarPb.SKMsg msg : msgListList) {
                            LoganLogger.INSTANCE.debug("IM_CLOUD", "StarPbPacket.SYN_MSG: , message.id = " + msg.getUniqueId() + ", message.from = " + msg.getFr() + ", message.to = " + msg.getTo() + ", message.time = " + msg.getTimeStamp() + ", message.arg1 = " + msg.getType() + ", data = " + new String(msg.getData().toByteArray()));
                            StarIMMessage message = new StarIMMessage();
                            String uniqueId = msg.getUniqueId();
                            // Duplicates are dropped here; only new messages are mapped into
                            // StarIMMessage and posted on the event bus.
                            boolean duplicate = isDuplicate(uniqueId);
                            LoganLogger.INSTANCE.debug("IM_CLOUD", "StarPbPacket.SYN_MSG: 收到消息 uniqueId: " + uniqueId + ", 是否重复: " + duplicate);
                            if (!duplicate) {
                                message.id = uniqueId;
                                message.from = msg.getFr();
                                message.to = msg.getTo();
                                message.time = msg.getTimeStamp();
                                message.fromUser = StarImUserKt.constructSKUserToStarImUser(
                                        msg.getFrUser());
                                message.groupId = msg.getGid();
                                StarIMBaseBody body = new StarIMBaseBody();
                                body.data = msg.getData().toByteArray();
                                body.arg1 = msg.getType();
                                message.body = body;
                                EventBusHelper.post(message);
                            }
                        }
                        // The resume point is the last id of the batch even when that message was
                        // a duplicate, and it is stored so init can load it again.
                        this.lastUniqueId = msgListList.get(msgListList.size() - 1).getUniqueId();
                        SPUtils.getInstance().put(PreferenceKeys.STAR_IM_LAST_UNIQUEID, this.lastUniqueId);
                    }
                    // Every sync packet is acknowledged, whether or not it carried messages.
                    sendAckMsg();
                } else if (type == 15) {
                    starPbPacket = new StarPbPacket(StarPb.SKSendMsgRet.parseFrom(bodyBytes));
                    StarPb.SKSendMsgRet sendMsgRet = (StarPb.SKSendMsgRet) starPbPacket.getMsg();
                    // The callback stored under this sequence id is taken out. An ec of 0 passes
                    // the sent message on, and any other ec passes ec and em to error. With no
                    // stored callback, the result is only logged.
                    StarMessageListener callback = (StarMessageListener) this.callbacks.remove(seqId);
                    LoganLogger.INSTANCE.debug("IM_CLOUD", "SEND_MSG_RET: ec = " + sendMsgRet.getEc());
                    if (callback != null) {
                        if (sendMsgRet.getEc() == 0) {
                            callback.onMessage(sendMsgRet.getMsg());
                        } else {
                            callback.error(sendMsgRet.getEc(), sendMsgRet.getEm());
                        }
                    }
                }
            } else {
                notifyState(3, "kick_out");
            }
            // Whatever the type, the slot for this sequence id is freed, so a callback whose reply
            // is not a send result is dropped without being called. When handling throws, this
            // step is skipped and the callback stays.
            ConcurrentHashMap<Integer, SendCallback> concurrentHashMap = this.callbacks;
            if (concurrentHashMap != null) {
                concurrentHashMap.remove(Integer.valueOf(seqId));
            }
            return starPbPacket;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            CrashReporter.INSTANCE.recordException(e);
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            CrashReporter.INSTANCE.recordException(e2);
            return null;
        }
    }

    /**
     * An attempt counts as a retry when the connection manager's retry count is above zero; every
     * metric below carries this flag.
     */
    public final boolean isRetry() {
        return ChatManager.instance.getConnectionManager().getRetryCount() > 0;
    }

    /**
     * Success stops the connect trace started in startConnectTrace. Both outcomes are reported as
     * the im_auth stage.
     */
    public final void reportAuthResult(boolean success) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "star im auth result is " + success + ", isRetry = " + isRetry());
        if (success) {
            TraceReporter.INSTANCE.stopTrace("t_star_im_Connect");
        }
        ConnectionEvent actionEnum = success ? ConnectionEvent.SUCCESS : ConnectionEvent.FAIL;
        MetricReporter.INSTANCE.reportImConnStage(actionEnum, "im_auth", isRetry());
    }

    /**
     * Starts the connect trace tagged with the retry flag and reports the request stage.
     */
    public void startConnectTrace() {
        TraceReporter traceReporter = TraceReporter.INSTANCE;
        traceReporter.startTrace("t_star_im_Connect");
        traceReporter.putTraceAttribute("t_star_im_Connect", "is_retry", String.valueOf(isRetry()));
        MetricReporter.INSTANCE.reportImConnStage(ConnectionEvent.REQUEST, "request", isRetry());
    }

    public final void reportConnectResult(boolean success) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "star im connect result is " + success + ", isRetry = " + isRetry());
        ConnectionEvent actionEnum = success ? ConnectionEvent.SUCCESS : ConnectionEvent.FAIL;
        MetricReporter.INSTANCE.reportImConnStage(actionEnum, "im_connect", isRetry());
    }

    public final void reportConnectError(int code, String msg) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "star im connect error code is " + code + ", msg = " + msg + ", isRetry = " + isRetry());
        MetricReporter.INSTANCE.reportImConnReason(code, msg);
    }

    public final void reportPulseLost() {
        AnalyticsTracker.INSTANCE.track(TrackerRegistry.INSTANCE.issueKey("star_im_pulse_lost"), null);
    }

    public final void reportSocketResult(boolean success) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "star im connect result is " + success + ", isRetry = " + isRetry());
        ConnectionEvent actionEnum = success ? ConnectionEvent.SUCCESS : ConnectionEvent.FAIL;
        MetricReporter.INSTANCE.reportImConnStage(actionEnum, "im_socket", isRetry());
    }

    /**
     * Acknowledges messages up to lastUniqueId. Without a connection it only logs at fatal level
     * and sends nothing.
     */
    public final void sendAckMsg() {
        ChatManager chatManager = ChatManager.instance;
        if (chatManager.getConnection() == null) {
            LoganLogger.INSTANCE.fatal("IM_CLOUD", "sendStarPbAckMsg: lastUniqueId = " + this.lastUniqueId + ", getImConnectionManager is NULL");
            return;
        }
        LoganLogger.INSTANCE.warn("IM_CLOUD", "sendStarPbAckMsg: lastUniqueId = " + this.lastUniqueId);
        chatManager.getConnection().send(new StarPbAckMsg(this.lastUniqueId));
    }

    /**
     * Requests messages after lastUniqueId, following the same null-connection rule as sendAckMsg.
     */
    public final void sendAskMsg() {
        ChatManager chatManager = ChatManager.instance;
        if (chatManager.getConnection() == null) {
            LoganLogger.INSTANCE.fatal("IM_CLOUD", "sendStarPbAskMsg: lastUniqueId = " + this.lastUniqueId + ", getImConnectionManager is NULL");
            return;
        }
        LoganLogger.INSTANCE.warn("IM_CLOUD", "sendStarPbAskMsg: lastUniqueId = " + this.lastUniqueId);
        chatManager.getConnection().send(new StarPbAskMsg(this.lastUniqueId));
    }

    /**
     * Forwards a state code to the listener, then maps it to metrics. When the device is offline,
     * the listener also gets code 10 right after, so the last state it sees is 10. That extra code
     * is not reported as a metric; reason network is reported only when code 10 is passed in
     * directly. Metrics are reported even when no listener is set.
     */
    public final void notifyState(int state, String action) {
        SocketStateListener stateListener = this.listener;
        if (stateListener != null) {
            stateListener.onStateChange(state, action);
            if (!com.welvavik.core.util.utilcode.util.NetworkUtils.isConnected()) {
                this.listener.onStateChange(10, action);
            }
        }
        switch (state) {
            case 1:
                reportAuthResult(true);
                return;
            case 2:
                reportConnectResult(false);
                reportConnectError(2, "connect_fail");
                return;
            case 3:
                reportConnectError(3, "kick");
                return;
            case 4:
            case 7:
            case 8:
            case 9:
            // Codes 0, 4, 7, 8, 9 and any unlisted code reach the listener only.
            default:
                return;
            case 5:
                reportAuthResult(false);
                reportConnectError(5, "auth_fail");
                return;
            case 6:
                reportPulseLost();
                reportConnectError(4, "pulse_lost");
                return;
            case 10:
                reportConnectError(1, "network");
                return;
            case 11:
                reportSocketResult(true);
                return;
            case 12:
                reportSocketResult(false);
                return;
        }
    }

    /**
     * Sets the listener and loads the stored resume id, using "0" when none is stored. Until this
     * runs, state codes reach no listener and lastUniqueId is null.
     */
    public void init(SocketStateListener stateListener) {
        this.listener = stateListener;
        this.lastUniqueId = SPUtils.getInstance().getString(PreferenceKeys.STAR_IM_LAST_UNIQUEID, "0");
    }

    public final void setAuthAction(String action) {
        this.authAction = action;
    }

    /**
     * Reports auth failure with code 5 only if an auth request is still pending, then clears the
     * mark so the failure is reported at most once.
     */
    public final void failPendingAuth() {
        if (this.authAction != null) {
            notifyState(5, "auth_fail");
            this.authAction = null;
        }
    }

}
