/*
 * Bridges RTC engine callbacks and IM signaling events to a single RtcEventHandler listener, and
 * drives the local client role in response. The constructor registers with EventBus, starts the IM
 * services and obtains and starts the pipeline from LinkManager, passing itself as the engine
 * callback. Engine callbacks mostly forward to the listener. EventBus delivers IM status events
 * and signal messages on the main thread; these are mapped to errors or listener calls, and
 * confirm or kick messages aimed at the local user switch roles through userOnline or userOffline.
 * Network quality, errors and the first join are reported through EventReporter. releaseLink
 * undoes the setup and clears the shared state.
 */
package cydevex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;

import org.greenrobot.eventbus.Subscribe;

import media.pipe.LinkManager;
import media.pipe.PipelineController;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import app.audio2.AudioVolumeWeight;
import app.debug.callback.RtcError;
import app.debug.callback.RtcEventListener;
import app.debug.liveim.SdkFacade;
import app.event2.TypeEvent;
import app.logging2.ConnectionEvent;
import app.logging2.EventReporter;
import config.AgoraConfig;
import eventbus.EventBusHelper;
import im.user.LinkUser;
import log.Logger2;
import live.LiveSessionService;
import rtc.RtcEventHandler;
import service.ServiceLocator;

import signal.ApplyLinkMessage;
import signal.CancelLinkMessage;
import signal.ConfirmLinkMessage;
import signal.CustomMessage;
import signal.DestroyChannelMessage;
import signal.InviteLinkMessage;
import signal.KickUserMessage;
import signal.LinkProfileMessage;
import signal.SignalMessage;

import app.im.proto.DownCustomMessage;
import app.im.proto.LinkProfile;
import app.im.proto.Linker;
import app.im.proto.ReceiveApplyLink;
import app.im.proto.ReceiveCancelLink;
import app.im.proto.ReceiveConfirmLink;
import app.im.proto.ReceiveInviteLink;
import app.im.proto.ReceiveKickUser;

/**
 * Every listener-forwarding method checks the listener for null first, because releaseLink clears
 * it while engine and IM callbacks may still arrive.
 */
public class CydeVexController implements RtcEventListener, CydeVexApi {
    /**
     * Held weakly and cleared by releaseLink, so initServices and initChannel can receive a null
     * context if they run after release or after the context is collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Volatile because callbacks read it outside any lock while releaseLink nulls it under the
     * class lock.
     */
    public volatile RtcEventHandler listener;
    /**
     * Makes reportJoin report at most once; only releaseLink resets it to false.
     */
    public boolean joinReported = false;
    /**
     * Pipeline taken from LinkManager during construction; it stays null if the manager has no
     * current pipeline, and the methods that use it check for null first.
     */
    public PipelineController channel;
    /**
     * Extra context attached as "link_state" to error reports; setCallState keeps it only for
     * scene type 901 and otherwise leaves it null.
     */
    public String callState;

    /**
     * Order matters: the context and listener fields are assigned first because initServices and
     * initChannel read contextRef, and initChannel hands this object to LinkManager as its
     * callback.
     */
    public CydeVexController(Context ctx, RtcEventHandler listener) {
        Logger2.logInit("HoneyLink初始化: " + AgoraConfig.getInstance().describe());
        this.contextRef = new WeakReference<>(ctx);
        this.listener = listener;

        registerEventBus();
        initServices();
        initChannel();
    }

    @Override
    public void onTextChanged(@Nullable String text) {
        if (channel != null) {
            channel.handleTextChanged(text);
        }
    }

    @Override
    public void audioVolumeChange(AudioVolumeWeight[] value) {
        if (listener != null) {
            listener.audioVolumeChange(value);
        }
    }

    @Override
    public void onTextCleared(@Nullable String text) {
        if (channel != null) {
            channel.handleTextCleared(text);
        }
    }

    /**
     * The warning text is only logged; any warning results in a channel-key request for the
     * current pipeline's provider type.
     */
    @Override
    public void onWarning(String warn) {
        Logger2.logLianMai("CydeVex#requestChannelKey: method = " + warn);
        if (listener != null && getChannel() != null) {
            listener.requestChannelKey(getChannel().getProviderType());
        }
    }

    @Override
    public void channelAdd(long uid, SurfaceView surfaceView) {
        Logger2.logLianMai("CydeVex#channelAdd");
        if (listener != null) {
            listener.channelAdd(uid, surfaceView);
        }
    }

    /**
     * When the uid matches the link uid stored in AgoraConfig, the local user is demoted through
     * userOffline before the listener hears about the removal; other uids are only forwarded. The
     * state argument plays no part in the decision.
     */
    @Override
    public void onRemoteStateChanged(long uid, int state) {
        Logger2.logLianMai("CydeVex#channelRemove");
        if (TextUtils.equals(AgoraConfig.getInstance().getLinkUid(), String.valueOf(uid))) {
            userOffline();
        }
        if (listener != null) {
            listener.channelRemove(uid);
        }
    }

    /**
     * Restarts the engine and then re-runs the IM service setup; it does nothing when there is no
     * pipeline.
     */
    @Override
    public void retryLink() {
        Logger2.logLianMai("CydeVex#retryLink");
        if (channel != null) {
            channel.startEngine();
            retryIM();
        }
    }

    /**
     * Teardown order: stop EventBus delivery first so no signal or status event reaches a
     * half-released controller, then stop the services, destroy LinkManager and clear the link
     * info and per-session flags, then drop the listener, release the pipeline and drop the
     * context.
     */
    @Override
    public void releaseLink() {
        Logger2.logLianMai("CydeVex#releaseLink");
        unregisterEventBus();
        ServiceLocator.getInstance().stopServices();
        LinkManager.INSTANCE.destroy();

        AgoraConfig.getInstance().setLinkInfo(null);
        joinReported = false;
        callState = null;

        // Clears the listener under the class-level lock; readers take no lock and rely on the
        // field being volatile.
        synchronized (CydeVexController.class) {
            if (listener != null) {
                listener = null;
            }
        }

        if (channel != null) {
            channel.release();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * Asks the engine for role 1. A non-negative result is treated as success, so the role is
     * stored in AgoraConfig and the listener is told. A negative result goes to onOnlineFailed,
     * which falls back to role 2.
     */
    @Override
    public void userOnline() {
        Logger2.logLianMai("CydeVex#userOnline");
        if (channel != null) {
            int result = channel.setClientRole(1);
            if (result >= 0) {
                Logger2.logLianMai("CydeVex#userOnline#joinSuccess: 1");
                AgoraConfig.getInstance().setClientRole(1);
                if (listener != null) {
                    listener.onlineSuccess(1);
                }
            } else {
                onOnlineFailed(result);
            }
        }
    }

    /**
     * Returns the channel field, which may be null.
     */
    @Override
    public PipelineController getChannel() {
        return (channel != null) ? channel : null;
    }

    /**
     * Leaving also counts as a join report; because of the joinReported guard, joinSuccess and
     * onLeaveChannel together report at most once.
     */
    @Override
    public void onLeaveChannel(int stats) {
        reportJoin();
    }

    /**
     * The previous state is cleared before the check, so a value set earlier never outlives a
     * switch to another scene. For example, with scene type 900 the field ends up null and
     * reportError sends no bundle.
     */
    @Override
    public void setCallState(String callState) {
        //设置通话状态
        Logger2.logPipeline("CydeVex#setCallState - " + callState);
        this.callState = null;
        if (901 == AgoraConfig.getInstance().getSceneType()) {
            this.callState = callState;
        }
    }

    /**
     * Reports the join once, then forwards the uid to the listener.
     */
    @Override
    public void joinSuccess(int uid) {
        Logger2.logLianMai("CydeVex#joinSuccess: " + uid);
        reportJoin();
        if (listener != null) {
            listener.joinSuccess(uid);
        }
    }

    /**
     * Asks the engine for role 2. Only on a non-negative result is the role stored and
     * afterOffline run. A negative result changes nothing and sends no callback.
     */
    @Override
    public void userOffline() {
        Logger2.logLianMai("CydeVex#userOffline");
        if (channel != null) {
            int result = channel.setClientRole(2);
            if (result >= 0) {
                AgoraConfig.getInstance().setClientRole(2);
                channel.afterOffline();
                if (listener != null) {
                    Logger2.logLianMai("CydeVex#userOffline#joinSuccess: audience");
                    listener.offlineSuccess(2);
                }
            }
        }
    }

    @Override
    public void localAudioVolumeChange(AudioVolumeWeight[] speakers, int totalVolume) {
        if (listener != null) {
            listener.localAudioVolumeChange(speakers, totalVolume);
        }
    }

    /**
     * Describes only poor quality levels; any other level yields null, and a null description
     * means onNetworkQuality reports nothing for that direction. Link type 1 uses plain codes 4 to
     * 6, link type 2 compares against Zego quality levels, and any other type yields two nulls.
     * For example, (1, 5, 2) gives ("QUALITY_VBAD (5)", null).
     */
    public final Pair<String, String> buildQualityPair(int linkType, int txQuality, int rxQuality) {
        String txQualityDesc = null;
        String rxQualityDesc = null;
        if (linkType == 1) {
            switch (txQuality) {
                case 4:
                    txQualityDesc = "QUALITY_BAD (4)";
                    break;
                case 5:
                    txQualityDesc = "QUALITY_VBAD (5)";
                    break;
                case 6:
                    txQualityDesc = "QUALITY_DOWN (6)";
                    break;
                default:
                    break;
            }

            switch (rxQuality) {
                case 4:
                    rxQualityDesc = "QUALITY_BAD (4)";
                    break;
                case 5:
                    rxQualityDesc = "QUALITY_VBAD (5)";
                    break;
                case 6:
                    rxQualityDesc = "QUALITY_DOWN (6)";
                    break;
                default:
                    break;
            }
        } else if (linkType == 2) {
            // Compared through value() so the raw int from the callback matches the Zego enum
            // constant.
            if (ZegoStreamQualityLevel.BAD.value() == txQuality) {
                txQualityDesc = "ZegoStreamQualityLevelBad (3)";
            } else if (ZegoStreamQualityLevel.DIE.value() == txQuality) {
                txQualityDesc = "ZegoStreamQualityLevelDie (4)";
            }

            if (ZegoStreamQualityLevel.BAD.value() == rxQuality) {
                rxQualityDesc = "ZegoStreamQualityLevelBad (3)";
            } else if (ZegoStreamQualityLevel.DIE.value() == rxQuality) {
                rxQualityDesc = "ZegoStreamQualityLevelDie (4)";
            }
        }

        return new Pair<>(txQualityDesc, rxQualityDesc);
    }

    /**
     * Reads the context through the weak reference each time, so a cleared reference passes null
     * to SdkFacade.init.
     */
    public final void initServices() {
        SdkFacade.init(contextRef.get());
        ServiceLocator.getInstance().startService(LiveSessionService.class);
    }

    /**
     * LinkManager receives this object as its callback. The engine is started only when a pipeline
     * exists.
     */
    public final void initChannel() {
        LinkManager manager = LinkManager.INSTANCE;
        manager.init(contextRef.get(), this);
        channel = manager.getCurrentPipeline();
        if (channel != null) {
            channel.startEngine();
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        if (listener != null) {
            listener.onAudioQuality(uid, quality, delay, lost);
        }
    }

    /**
     * Maps IM connection status codes to an RtcError. Codes 9 and 8 produce no error: 9 notifies
     * the listener that the link engine connected, and 8 is only logged. Unknown codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventImStatusWarn(TypeEvent event) {
        int type = event.getType();
        RtcError error = null;
        switch (type) {
            case 7:
                error = RtcError.IM_NOT_CONNECT;
                Logger2.logConnection("CydeVex#重试超时、或超过最大上限: " + error.code());
                break;
            case 2:
                error = RtcError.NETWORK;
                Logger2.logConnection("CydeVex#网络连接断开: " + error.code());
                break;
            case 9:
                Logger2.logConnection("CydeVex#IM连接成功");
                if (listener != null) {
                    listener.linkEngineDidConnected();
                }
                break;
            case 8:
                Logger2.logConnection("CydeVex#网络连上了，尝试连接");
                break;
            case 10:
                //服务被销毁
                Logger2.logConnection("CydeVex#service destroyed");
                error = RtcError.SERVICE_DESTROYED;
                break;
            case 11:
                //被挤下线
                Logger2.logConnection("CydeVex#kicked");
                error = RtcError.IM_KICK;
                break;
            case 1:
                //socket connect failed
                Logger2.logConnection("CydeVex#socket connect failed");
                error = RtcError.IM_SOCKET_FAILED;
                break;
            case 3:
                //auth failed
                Logger2.logConnection("CydeVex#auth failed");
                error = RtcError.IM_AUTH_FAILED;
                break;
            case 12:
                Logger2.logConnection("CydeVex#socket io error");
                error = RtcError.IM_SOCKET_IO_ERROR;
                break;
            case 13:
                Logger2.logConnection("CydeVex#server disconnection");
                error = RtcError.IM_SERVER_DISCONNECTION;
                break;
            case 14:
                Logger2.logConnection("CydeVex#im pulse lost");
                error = RtcError.IM_PULSE_LOST;
                break;
            case 15:
                Logger2.logConnection("CydeVex#im pulse stability");
                error = RtcError.IM_PULSE_STABILITY;
                break;
            default:
                break;
        }

        // The error is reported to EventReporter even when the listener is already gone.
        if (error != null) {
            EventReporter.INSTANCE.reportConnectionError(error.code(), error.msg());
            if (listener != null) {
                listener.error(error.code(), error.msg());
            }
        }
    }

    /**
     * A null input gives an empty list from Collections.emptyList, which cannot be modified.
     * Otherwise the result is a new list in the same order. Each element must be non-null because
     * its fields are read directly.
     */
    public static List<LinkUser> toLinkUsers(List<Linker> linkUsers) {
        if (linkUsers == null) {
            return Collections.emptyList();
        }

        List<LinkUser> list = new ArrayList<>();
        for (Linker l : linkUsers) {
            LinkUser user = new LinkUser(l.userId, l.encryptUserId, l.extJson);
            list.add(user);
        }
        return list;
    }

    /**
     * Dispatches on the concrete message subclass and casts the body to the matching proto type.
     * When the listener is null the whole message is dropped, including the role switches for
     * confirm and kick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SignalMessage message) {
        if (listener == null) {
            return;
        }

        if (message instanceof ApplyLinkMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveApplyLink: " + message.getMsgId());
            String userId = ((ReceiveApplyLink) ((ApplyLinkMessage) message).getBody()).userId;
            List<LinkUser> users = toLinkUsers(((ReceiveApplyLink) ((ApplyLinkMessage) message).getBody()).waitUserList);
            // The volatile field is read again here because releaseLink may clear it between the
            // early check and this call.
            if (listener != null) {
                listener.receiveUserApply(userId, users, message.getExtra());
            }
        } else if (message instanceof InviteLinkMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveInviteLink: " + message.getMsgId());
            String userId = ((ReceiveInviteLink) ((InviteLinkMessage) message).getBody()).userId;
            if (listener != null) {
                listener.receiveUserInvite(userId, message.getExtra());
            }
        } else if (message instanceof ConfirmLinkMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveConfirmLink: " + message.getMsgId());
            List<LinkUser> users = toLinkUsers(((ReceiveConfirmLink) ((ConfirmLinkMessage) message).getBody()).waitUserList);
            String userId = ((ReceiveConfirmLink) ((ConfirmLinkMessage) message).getBody()).userId;
            if (listener != null) {
                listener.receiveConfirmLink(userId, users, message.getExtra());
            }

            // The listener is told about the confirmation before the role switch, and only a
            // confirmation naming the local user id puts this client online.
            if (TextUtils.equals(AgoraConfig.getInstance().getUserId(), userId)) {
                userOnline();
            }
        } else if (message instanceof LinkProfileMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbLinkProfile: " + message.getMsgId());
            List<LinkUser> successUsers = toLinkUsers(((LinkProfile) ((LinkProfileMessage) message).getBody()).successUserList);
            List<LinkUser> waitUsers = toLinkUsers(((LinkProfile) ((LinkProfileMessage) message).getBody()).waitUserList);
            if (listener != null) {
                listener.receiveLinkedList(successUsers, waitUsers, message.getExtra());
            }
        } else if (message instanceof KickUserMessage) {
            String userId = ((ReceiveKickUser) ((KickUserMessage) message).getBody()).userId;
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveKickUser: "
                + message.getMsgId()
                + ", " + userId + ", " + AgoraConfig.getInstance().getUserId());

            if (listener != null) {
                listener.receiveKickUser(userId, message.getExtra());
            }
            // A kick naming the local user demotes this client after the listener has been told.
            if (TextUtils.equals(AgoraConfig.getInstance().getUserId(), userId)) {
                userOffline();
            }
        } else if (message instanceof DestroyChannelMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveDestroyChannel: " + message.getMsgId());
            if (listener != null) {
                listener.receiveDestroyChannel(message.getExtra());
            }
        } else if (message instanceof CancelLinkMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbReceiveCancelLink: " + message.getMsgId());
            List<LinkUser> waitUsers = toLinkUsers(((ReceiveCancelLink) ((CancelLinkMessage) message).getBody()).waitUserList);
            String userId = ((ReceiveCancelLink) ((CancelLinkMessage) message).getBody()).userId;
            if (listener != null) {
                listener.receiveCancelLink(userId, waitUsers, message.getExtra());
            }
        } else if (message instanceof CustomMessage) {
            Logger2.logLianMai("CydeVex#收到消息: PbCustomMessage: " + message.getMsgId());
            if (listener != null) {
                listener.receiveCustomMessage(((DownCustomMessage) ((CustomMessage) message).getBody()).type, message.getExtra());
            }
        }
    }

    /**
     * Only entries for uid 0 are checked for reporting, and each poor direction is reported
     * separately with its raw level as the error code. For example, provider type 1 with tx 4 and
     * rx 1 gives one report: code 4 with message "txQuality: QUALITY_BAD (4)". The listener
     * receives every update regardless of uid.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (channel != null && uid == 0) {
            Pair<String, String> pair = buildQualityPair(channel.getProviderType(), txQuality, rxQuality);

            String txQualityDesc = pair.first;
            if (!TextUtils.isEmpty(txQualityDesc)) {
                reportError(txQuality, "txQuality: " + txQualityDesc);
            }

            String rxQualityDesc = pair.second;
            if (!TextUtils.isEmpty(rxQualityDesc)) {
                reportError(rxQuality, "rxQuality: " + rxQualityDesc);
            }
        }

        if (listener != null) {
            listener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    /**
     * Reports the code with a null message when a pipeline exists, then forwards it.
     */
    @Override
    public void onRtcError(int err) {
        Logger2.logLianMai("CydeVex#onSdkError: errorCode = " + err);
        if (channel != null) {
            reportError(err, null);
        }
        if (listener != null) {
            listener.onRtcError(err);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if (listener != null) {
            listener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
        Logger2.logLianMai("CydeVex#onStreamMessageError: " + uid + ", " + streamId + ", " + code);
        if (listener != null) {
            listener.onStreamMessageError(uid, streamId, code, missed, cached);
        }
    }

    /**
     * Requires a non-null channel; it is called only from userOnline after that check. It reverts
     * the engine and AgoraConfig to role 2, runs the pipeline's failure hook, then passes the
     * failing result to the listener.
     */
    public final void onOnlineFailed(int result) {
        Logger2.logLianMai("CydeVex#onlineFail: " + result);
        channel.setClientRole(2);
        AgoraConfig.getInstance().setClientRole(2);
        channel.afterOnlineFail();
        if (listener != null) {
            listener.onlineFail(result);
        }
    }

    public final void registerEventBus() {
        EventBusHelper.register(this);
    }

    /**
     * The provider description combines the pipeline's provider type with the scene type. The
     * extra bundle is added only when callState is non-empty, so most scenes report with a null
     * bundle.
     */
    public final void reportError(int error, String message) {
        if (channel != null) {
            EventReporter reporter = EventReporter.INSTANCE;
            String providerDesc = reporter.describeProvider(
                channel.getProviderType(), AgoraConfig.getInstance().getSceneType());

            Bundle bundle = null;
            if (!TextUtils.isEmpty(callState)) {
                bundle = new Bundle();
                bundle.putString("link_state", callState);
            }

            reporter.reportNativeError(providerDesc, error, message, bundle);
        }
    }

    /**
     * The flag is set before reporting, so a second call arriving during the report is still
     * skipped.
     */
    public final void reportJoin() {
        if (channel != null && !joinReported) {
            joinReported = true;
            EventReporter reporter = EventReporter.INSTANCE;
            String providerDesc = reporter.describeProvider(
                channel.getProviderType(), AgoraConfig.getInstance().getSceneType());

            reporter.reportVoiceRoomEvent(ConnectionEvent.SUCCESS,
                providerDesc, "join", false);
        }
    }

    /**
     * Re-runs initServices, which initialises SdkFacade again and asks ServiceLocator to start the
     * session service again.
     */
    public final void retryIM() {
        Logger2.logLianMai("CydeVex#retryIM");
        initServices();
    }

    public final void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }
}
