/*
 * Holds the state of one voice call at a time and drives its media link. init stores the call's
 * session fields, takes a wake lock, builds the link config through configureLink and starts the
 * foreground service. Events from the RTC layer arrive through rtcListener, which passes them to
 * weakly held LinkCallback listeners and sends status reports keyed by callId. Once channelAdd
 * fires, a timer calls onHeartTick, which sends a heartbeat report every heartInterval ticks.
 * Audio is routed between speakerphone, wired headset and Bluetooth SCO through AudioManager.
 * release tears down the timer, wake lock, service, engine and listeners so the shared instance
 * can serve the next call.
 */
package call.link;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceView;

import media.pipe.PipelineController;
import appcontext.AppContextHolder;
import life.LifeHoldable;
import account.AccountManager2;
import app.monitor.CrashReporter;
import rtc.RtcEventHandler;
import eventbus.EventBusHelper;
import config.AgoraConfig;
import app.log.LoganLogger;
import im.user.LinkUser;
import app.config3.AppConfigManager;
import permission.PermissionHelper;
import cydevex.CydeVexManager;
import cydevex.CydeVexApi;
import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;
import app.audio2.AudioVolumeWeight;
import app.debug.liveim.SdkFacade;

import com.live.honey.XApplication;
import com.live.honey.bean.ConnectionBean;
import com.live.honey.bean.DynamicKeyBean;
import com.live.honey.bean.call.CallInfoBean;
import com.live.honey.bean.event.LinkServiceDestroyEvent;
import com.live.honey.live.event.ImCallNetworkWeakEvent;
import com.live.honey.live.request.ConnectionStatusReportRequest;
import com.live.honey.live.request.DynamicKeyDefaultRequest;
import com.live.honey.module.voice.CallTimer;
import com.live.honey.module.voice.VoiceCallMessageManager;
import com.live.honey.module.voice.service.VoiceCallForegroundService;
import com.live.honey.util.AudioHelper;
import com.live.honey.util.DeviceUtils;
import com.live.honey.util.timer.AccurateTimer;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * 连接工具类
 */
public class ConnectionUtil {


    /**
     * Starts the voice call foreground service; init and joinSuccess both call it, so it may be
     * started more than once per call.
     */
    public static void startService(Context context) {
        VoiceCallForegroundService.Companion.startService(context);
    }
    /**
     * Stops the same foreground service; release calls it first during teardown.
     */
    public static void stopService(Context context) {
        VoiceCallForegroundService.Companion.stopService(context);
    }
    /**
     * Partial wake lock created lazily by acquireWakeLock; releaseWakeLock sets it back to null
     * after releasing it.
     */
    public PowerManager.WakeLock wakeLock;

    public boolean paused = false;
    /**
     * Callbacks are held weakly so the singleton does not keep a registered screen alive; entries
     * whose listener was collected stay in the list and are skipped because getListener returns
     * null for them.
     */
    public final ArrayList<WeakReference<LinkCallback>> listeners = new ArrayList<>();
    /**
     * Controller taken from CydeVexManager in configureLink; setChannelInfo does nothing while it
     * is null.
     */
    public CydeVexApi linkChannel;
    /**
     * Media engine read from linkChannel in configureLink and set to null in release, so each
     * engine call first checks for null.
     */
    public PipelineController engine;
    /**
     * Stored mute flag; setAudioMuted only records it and applyMute pushes it to the engine.
     */
    public boolean audioMuted = false;
    /**
     * Stored speaker choice; updateSpeakerState can turn it off when a headset is present, and
     * resetAudioState turns it back on.
     */
    public boolean speakerEnabled = true;

    /**
     * 通话id
     */
    public String callId;
    /**
     * Passed to the link config as both the call type and the media type.
     */
    public int callType;

    public String providerId;
    public String encryptId;
    /**
     * Numeric form of encryptId parsed in init; dispatchVolumes compares each volume's uid against
     * it to set the flag given to listeners.
     */
    public int encryptIdValue;
    /**
     * Key handed to the link config at start; later keys from fetchDynamicKey go straight to the
     * engine and leave this field unchanged.
     */
    public String dynamicKey;
    /**
     * fetchDynamicKey skips the key request while this is null or empty; release sets it back to
     * null.
     */
    public String channelId;
    /** The call's link session, as its call info gave it. */
    public ConnectionBean linkSession;
    /**
     * 连接的类型
     */
    public int linkType = 1;

    /**
     * Set in init; fetchDynamicKey passes its current view to holdBy on each key request.
     */
    public WeakReference<LifeHoldable> viewRef;
    /**
     * Set when channelAdd fires and cleared by release.
     */
    public boolean linked;
    /**
     * Looked up lazily from the app context by setSpeakerphone or isWiredHeadsetOn, whichever runs
     * first.
     */
    public AudioManager audioManager;

    /**
     * Non-null while the heartbeat timer runs; initTimerReport will not start a second one, and
     * release stops it and sets it to null.
     */
    public AccurateTimer timer;
    /**
     * 心跳频率
     */
    public int heartInterval = 12;
    /**
     * Ticks counted since the last heartbeat; onHeartTick sends a report and resets this to 0 once
     * it reaches heartInterval, which is 12 until init replaces it.
     */
    public int heartCount = 0;

    /**
     * 当前亲密度
     */
    public int intimacy = 0;
    /**
     * 当前亲密度的等级
     */
    public int intimacyLevel = -1;
    /**
     * Set by the first stopStatusReport so the stop report goes out once per call; release clears
     * it for the next call.
     */
    public boolean statusStopped = false;
    /**
     * Receives RTC events once configureLink registers it with CydeVexManager; most handlers only
     * log, while the rest notify listeners, send status reports or start the heartbeat.
     */
    public RtcEventHandler rtcListener = new RtcEventHandler() {
        @Override
        public void receiveLinkedList(List<LinkUser> linkUserList, List<LinkUser> presentUserList
                , String attachInfo) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK", "receiveLinkedList");
        }


        @Override
        public void receiveUserInvite(String attachInfo, String linkerId) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveUserInvite");
        }

        @Override
        public void receiveUserApply(String type, List<LinkUser> linkUsers,
                                     String linkerId) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveUserApply");
        }

        @Override
        public void receiveDestroyChannel(String channelId) {
            LoganLogger.INSTANCE.warn("CONNECT_LINK",
                    "receiveDestroyChannel" + channelId);

            // Each live listener is told the call finished when the channel is destroyed.
            for (WeakReference<LinkCallback> listener : listeners) {

                if (getListener(listener) != null) {
                    getListener(listener).onFinish();
                }
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "onAudioQuality" + uid + "--" + quality
                            + "--" + delay + "---" + lost);
            // Raw quality is reduced to two values: 4 or more is passed on as 0 and anything lower
            // as 1, so quality 5 becomes 0 and quality 2 becomes 1.
            for (WeakReference<LinkCallback> listener : listeners) {
                if (getListener(listener) != null) {
                    getListener(listener).onAudioQuality(uid,
                            quality >= 4 ? 0 : 1);
                }
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "onNetworkQuality" + uid + "--" + txQuality
                            + "--" + rxQuality);
            for (WeakReference<LinkCallback> listener : listeners) {
                LinkCallback netListener = getListener(listener);
                if (netListener != null) {
                    netListener.onNetworkQuality(uid, txQuality, rxQuality);
                }
            }
        }

        @Override
        public void onlineSuccess(int userId) {

        }

        @Override
        public void offlineSuccess(int userId) {

        }

        @Override
        public void onlineFail(int userId) {
            LoganLogger.INSTANCE.warn("CONNECT_LINK", "onlineFail");
        }

        @Override
        public void receiveConfirmLink(String type, List<LinkUser> linkUsers, String
                linkerId) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveConfirmLink");
        }

        @Override
        public void receiveCancelLink(String attachInfo, List<LinkUser> linkUsers, String
                linkerId) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveCancelLink" + attachInfo);
        }

        // Marks the call linked, tells listeners it succeeded, starts the engine if it is in state
        // 2, and begins status and heartbeat reporting.
        @Override
        public void channelAdd(long uid, SurfaceView surfaceView) {
            ConnectionUtil.this.linked = true;
            for (WeakReference<LinkCallback> listener : listeners) {
                if (getListener(listener) != null) {
                    getListener(listener).onSuccess();
                }
            }
            if (engine != null && engine.getState() == 2) {
                engine.start();
            }
            // States 2 and 3 are reported back to back, in this order, for the same event.
            reportHeartStatus(2);
            reportHeartStatus(3);

            // initTimerReport ignores the call while a timer exists, so repeated channelAdd events
            // do not stack heartbeat timers.
            initTimerReport();
            VoiceCallStatusReportManager.INSTANCE.startTimerReport();
        }

        @Override
        public void channelRemove(long uid) {
            // Removal of a user ends the call for every live listener, the same way a destroyed
            // channel does.
            for (WeakReference<LinkCallback> listener : listeners) {
                if (getListener(listener) != null) {
                    getListener(listener).onFinish();
                }
            }
        }

        @Override
        public void onRtcError(int code) {
            LoganLogger.INSTANCE.info("CONNECT_LINK",
                    "errorCode" + code);
            for (WeakReference<LinkCallback> listener : listeners) {
                LinkCallback netListener = getListener(listener);
                if (netListener != null) {
                    netListener.onRtcError(code);
                }
            }
            // After listeners are told, the error code is sent to the server as the state of a
            // type 5 report.
            reportConnectionStatus(code);
        }

        @Override
        public void joinSuccess(int id) {
            LoganLogger.INSTANCE.warn("CONNECT_LINK",
                    "joinSuccess");
            // Moves the engine to state 1 and reports state 1 before starting the foreground
            // service.
            if (engine != null) {
                engine.setState(1);
            }
            reportHeartStatus(1);
            startService(AppContextHolder.getContext());
        }

        @Override
        public void receiveCustomMessage(int uid, String customMsg) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveCustomMessage" + uid);
        }

        @Override
        public void linkEngineDidConnected() {
            LoganLogger.INSTANCE.warn("CONNECT_LINK",
                    "linkEngineDidConnected");
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
        }

        @Override
        public void receiveKickUser(String attachInfo, String linkerId) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "receiveKickUser" + attachInfo);
        }

        @Override
        public void audioVolumeChange(AudioVolumeWeight[] volumes) {
            LoganLogger.INSTANCE.debug("CONNECT_LINK",
                    "audioVolumeChange:mEncryptId = " + encryptIdValue);
            // Volume events are moved to the main thread, so listeners are called there.
            MainThread.post(() -> dispatchVolumes(volumes));
        }

        // For every volume entry each live listener is called once, with a flag that is true when
        // the entry's uid equals encryptIdValue; 2 entries and 3 listeners give 6 calls.
        public final void dispatchVolumes(AudioVolumeWeight[] volumes) {
            for (AudioVolumeWeight volume : volumes) {
                for (WeakReference<LinkCallback> listener : listeners) {
                    if (getListener(listener) != null) {

                        getListener(listener).audioVolumeChange(volume.uid == encryptIdValue, volume);
                    }
                }

            }
        }

        @Override
        public void localAudioVolumeChange(AudioVolumeWeight[] volume, int totalVolume) {
            // Only the first entry's vad is added to the running total in
            // VoiceCallStatusReportManager; a null or empty array adds nothing there, while
            // totalVolume is added in every case.
            if (volume != null && volume.length > 0) {
                VoiceCallStatusReportManager.INSTANCE.setVad(VoiceCallStatusReportManager.INSTANCE.getVad() + volume[0].vad);
            }
            VoiceCallStatusReportManager.INSTANCE.setTotalMicVolume(VoiceCallStatusReportManager.INSTANCE.getTotalMicVolume() + totalVolume);
        }

        @Override
        public void error(int code, String message) {
            LoganLogger.INSTANCE.info("CONNECT_LINK",
                    "error" + code);
        }

        @Override
        public void requestChannelKey(int changeType) {
            // The change type from the RTC layer is passed straight into the key request.
            fetchDynamicKey(changeType);
        }
    };

    /**
     * Shared singleton; volatile so the double-checked creation in getInstance publishes a fully
     * built object.
     */
    public static volatile ConnectionUtil instance;

    public static ConnectionUtil getInstance() {

        if (instance == null) {
            synchronized (ConnectionUtil.class) {
                // Checked again inside the lock so two threads racing past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new ConnectionUtil();
                }
            }

        }
        return instance;
    }

    /**
     * True only when BLUETOOTH_CONNECT is granted, an adapter exists and is enabled, and the
     * headset profile reports STATE_CONNECTED.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothConnected() {

        boolean hasPermission;

        try {
            hasPermission = PermissionHelper
                    .hasPermission(AppContextHolder.getContext(),
                            "android.permission.BLUETOOTH_CONNECT");

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A missing or disabled adapter returns false before the permission result is used.
            if (adapter == null || !adapter.isEnabled()) {
                return false;
            }

            return hasPermission && adapter.getProfileConnectionState
                    (BluetoothHeadset.HEADSET)
                    == BluetoothProfile.STATE_CONNECTED;

        } catch (SecurityException e) {
            // A SecurityException from the Bluetooth calls is logged, sent to the crash reporter
            // and treated as not connected.
            LoganLogger.INSTANCE.error("CONNECT_LINK",
                    "ConnectionUtil", e);
            CrashReporter.instance.recordException(e);
            return false;

        }
    }

    /**
     * Switches audio between speakerphone and call routing; any failure is printed and swallowed,
     * so callers get no error.
     */
    public final void setSpeakerphone(boolean on) {


        if (audioManager == null) {
            audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context
                    .AUDIO_SERVICE);
        }
        try {
            audioManager.setSpeakerphoneOn(on);
            if (on) {
                // Speaker on uses normal mode and closes the Bluetooth SCO link so sound does not
                // stay on the headset.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setBluetoothScoOn(false);  //关闭蓝牙通道
                audioManager.stopBluetoothSco();    //关闭蓝牙通道
            } else {
                // Speaker off uses communication mode and opens SCO only when isBluetoothConnected
                // holds.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                if (isBluetoothConnected()) {
                    audioManager.setBluetoothScoOn(true);  //打开蓝牙通道
                    audioManager.startBluetoothSco();    //打开蓝牙通道
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down one call so the singleton can serve the next; the engine is reset to unmuted
     * speaker before it is dropped, and listeners are cleared only after LinkServiceDestroyEvent
     * is posted.
     */
    public void release() {
        LoganLogger.INSTANCE.debug("ConnectionUtil", "release()");

        stopService(AppContextHolder.getContext());
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        heartCount = 0;
        // heartInterval becomes 0 here and stays so until the next init sets it from the call
        // info.
        heartInterval = 0;
        intimacy = 0;
        intimacyLevel = -1;

        releaseWakeLock();

        if (engine != null) {
            engine.muteLocalAudio(false);
            engine.setSpeakerEnabled(true);
        }
        SdkFacade.startLiveService();

        EventBusHelper.post(new LinkServiceDestroyEvent());
        channelId = null;
        CydeVexManager.getInstance().release();
        listeners.clear();
        engine = null;
        linkChannel = null;
        linked = false;
        // Cleared so stopStatusReport sends its stop report again for the next call.
        statusStopped = false;

        CallTimer.INSTANCE.reset();
        VoiceCallMessageManager.INSTANCE.release();

    }

    /** Same as {@link #release()}. */
    public void release3() {
        release();
    }

    /**
     * Releases the lock if it is held, then drops the reference so acquireWakeLock builds a new
     * one next time; failures are only logged.
     */
    public final void releaseWakeLock() {

        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                LoganLogger.INSTANCE.warn("WAKE_LOCK",
                        "ConnectionUtil releaseWakeLock");
            }
            wakeLock = null;
        } catch (Throwable e) {

            LoganLogger.INSTANCE.error("WAKE_LOCK", "ConnectionUtil releaseWakeLock fail", e);
        }

    }

    /**
     * Removes each live entry that refers to this exact listener by identity; entries whose
     * listener was collected are left in place.
     */
    public void removeListener(LinkCallback listener) {
        synchronized (listeners) {
            Iterator<WeakReference<LinkCallback>> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<LinkCallback> weakReference = iterator.next();
                if (weakReference != null && weakReference.get() != null && weakReference.get() ==
                        listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Requests the speaker on a background task, so the route changes after this returns.
     */
    public void routeAudioToSpeaker() {
        setSpeakerphoneAsync(true);
    }

    /**
     * Restores the defaults of speaker on and unmuted; the route changes only if the speaker was
     * off, and the engine is not touched here.
     */
    public void resetAudioState() {
        if (!speakerEnabled) {
            routeAudioToSpeaker();
        }
        speakerEnabled = true;
        audioMuted = false;
    }

    /**
     * Skipped when callId is null or empty; otherwise sends a type 5 report carrying the given
     * state, with no callback.
     */
    public final void reportConnectionStatus(int state) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        ConnectionStatusReportRequest request = new ConnectionStatusReportRequest(callId, 5, state);
        request.execute(null);
    }

    public void setSpeakerphoneAsync(boolean on) {
        // Runs setSpeakerphone on the high priority task executor instead of the calling thread.
        TaskExecutor.execute(TaskPriority.High, () -> setSpeakerphone(on));
    }

    public void setChannelInfo(String callState) {
        if (linkChannel != null) {
            // Passes the call state to the link controller; does nothing before configureLink has
            // set linkChannel.
            linkChannel.setCallState(callState);
        }

    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
    }

    /** The speaker choice the user made; same as {@link #setSpeakerEnabled(boolean)}. */
    public void setSpeakerEnabledForUser(boolean speakerEnabled) {
        setSpeakerEnabled(speakerEnabled);
    }

    /**
     * Sends a status report with the given state for the current callId; nothing is sent when
     * callId is null or empty.
     */
    public final void reportHeartStatus(int state) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        ConnectionStatusReportRequest request = new ConnectionStatusReportRequest(callId,  state);
        // Only state 6, the periodic heartbeat from onHeartTick, carries intimacy and
        // intimacyLevel.
        if (6 == state) {
            request.setIntimacyReport(intimacy, intimacyLevel);
        }
        request.execute(new ApiCallback<BaseApiBean>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // A failed state 6 report posts ImCallNetworkWeakEvent, with true only for error
                // code 20504 and false for any other code.
                if (6 == state) {
                    EventBusHelper.post(new ImCallNetworkWeakEvent(20504 == code));
                }
            }
        });
    }

    /**
     * Stops VoiceCallStatusReportManager and sends state 4 for the given callId at most once until
     * release clears statusStopped.
     */
    public void stopStatusReport(String callId) {
        if (!statusStopped) {
            statusStopped = true;
            VoiceCallStatusReportManager.INSTANCE.release();
            LoganLogger.INSTANCE.debug("ConnectionStatusReportRequest", "statusStopReport: callId = " + callId);
            ConnectionStatusReportRequest request = new ConnectionStatusReportRequest(callId, 4);
            request.setIntimacyReport(intimacy, intimacyLevel);
            request.execute(null);
        }
    }

    /**
     * Applies the stored mute flag to the engine; call it after setAudioMuted for the change to
     * take effect.
     */
    public void applyMute() {
        if (engine != null) {
            engine.muteLocalAudio(audioMuted);
        }
    }

    public void updateSpeakerState() {
        // The speaker stays on only if it was on and neither a wired nor a Bluetooth headset is
        // present; with a wired headset plugged in it becomes false, and that value goes to both
        // the audio route and the engine.
        speakerEnabled = !isWiredHeadsetOn() && !isBluetoothConnected() && speakerEnabled;
        setSpeakerphoneAsync(speakerEnabled);
        if (engine != null) {
            engine.setSpeakerEnabled(speakerEnabled);
        }
    }


    /**
     * Creates the lock once, not reference counted so one release undoes any number of acquires,
     * and acquires it only when it is not already held.
     */
    public final void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
                // Returns without a lock when the power service is unavailable.
                if (pm == null) {
                    return;
                }
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "honey:VoiceCallWakeLock");
                wakeLock.setReferenceCounted(false);
            }
            if (!wakeLock.isHeld()) {
                // Timeout of 10 × 60 × 1000 = 600000 ms, so the lock lapses after ten minutes even
                // if releaseWakeLock is never reached.
                wakeLock.acquire(10 * 60 * 1000L);
                LoganLogger.INSTANCE.warn("WAKE_LOCK", "ConnectionUtil acquireWakeLock");
            }

        } catch (Throwable e) {
            LoganLogger.INSTANCE.error("WAKE_LOCK", "ConnectionUtil acquireWakeLock fail", e);
        }
    }

    /**
     * Scans the whole list and adds the listener only if no live entry already holds it by
     * identity.
     */
    public void addListener(final LinkCallback listener) {
        boolean isViewAttach = false;
        synchronized (listeners) {

            Iterator<WeakReference<LinkCallback>> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<LinkCallback> weakReference = iterator.next();

                if (weakReference != null && weakReference.get() != null
                        && weakReference.get() == listener) {
                    isViewAttach = true;
                }
            }
            if (!isViewAttach) {
                listeners.add(new WeakReference<>(listener));
            }

        }

    }

    /**
     * Unwrap used by every dispatch loop; returns null for a null reference or a collected
     * listener.
     */
    public final LinkCallback getListener(WeakReference<LinkCallback> weakReference) {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public String getCallId() {
        return callId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Requests a fresh channel key for the current channel and hands a non-empty key to the
     * engine; without a channelId it only logs.
     */
    public final void fetchDynamicKey(int changeType) {
        if (TextUtils.isEmpty(channelId)) {
            LoganLogger.INSTANCE.info("CONNECT_LINK", "mLinkChannelId is Null");
            return;
        }

        new DynamicKeyDefaultRequest(channelId, changeType).holdBy(viewRef.get())
                .execute(new ApiCallback<DynamicKeyBean>() {
                    @Override
                    public void onSuccess(int code, DynamicKeyBean data) {
                        super.onSuccess(code, data);
                        // Ignores a null body, an empty key, or an engine released before the
                        // response arrived.
                        if (data != null && engine != null && !TextUtils.isEmpty(data.getDynamicKey())) {
                            engine.updateChannelKey(data.getDynamicKey());
                        }
                    }
                });
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public final boolean isWiredHeadsetOn() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context
                    .AUDIO_SERVICE);
        }
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Stores one call's session fields, then takes the wake lock, runs configureLink, which reads
     * those fields, and starts the service; a null call info or link session only logs and leaves
     * earlier state unchanged.
     */
    public void init(LifeHoldable viewRef, int callType, CallInfoBean callInfoBean) {
        if (callInfoBean == null || callInfoBean.getLinkSession() == null) {
            LoganLogger.INSTANCE.fatal("CONNECT_LINK", "ConnectionUtil init fail");
            return;
        }
        LoganLogger.INSTANCE.debug("CONNECT_LINK", "init == mCallId : " + callInfoBean.getCallId());
        this.viewRef = new WeakReference<>(viewRef);
        this.channelId = callInfoBean.getChannelId();
        this.callId = callInfoBean.getCallId();
        this.callType = callType;
        linkSession = callInfoBean.getLinkSession();
        encryptId = callInfoBean.getLinkSession().getEncryptId();
        providerId = callInfoBean.getLinkSession().getProviderId();
        dynamicKey = callInfoBean.getLinkSession().getDynamicKey();
        linkType = callInfoBean.getLinkSession().getLinkType();
        // encryptId must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException and the remaining setup does not run.
        encryptIdValue = Integer.valueOf(encryptId);
        // With a heart value of 12 from the call info, a heartbeat goes out on every 12th timer
        // tick.
        heartInterval = callInfoBean.getHeart();
        intimacy = callInfoBean.getHeart();
        acquireWakeLock();
        configureLink();
        startService(AppContextHolder.getContext());
    }


    /**
     * Must run after init has set the session fields. It registers rtcListener with
     * CydeVexManager and takes linkChannel and engine from that manager.
     */
    public final void configureLink() {
        // Builds and initialises the link config from the fields set in init, with role 1, audio
        // on, and the media type given the same value as callType.
        AgoraConfig.create()
                .setRole(1)
                .setAudioEnabled(true)
                .setLinkType(linkType)
                .setProviderId(providerId)
                .setChannelId(channelId)
                .setEncryptId(encryptId)
                .setDynamicKey(dynamicKey)
                .setCallType(callType)
                .setMediaType( callType)
                .setAppId(AppConfigManager.instance.getMediaAppId())
                .setAppSecret(AppConfigManager.instance.getMediaSecret())
                .setVersionName(DeviceUtils.getVersionName())
                .setVersionCode(DeviceUtils.getVersionCode())
                .setLogEnabled(true)
                .setUserId(AccountManager2.getUid2())
                .setMediaConfig( AppConfigManager.instance.getMediaConfig())
                .setMaxVolume(AudioHelper.instance.getMaxVolume())
                .setLinkSession(linkSession)
                .init(XApplication.getInstance());

        // The status report manager gets linkType as its call type and callId as its session id
        // before the link starts.
        VoiceCallStatusReportManager.INSTANCE.setCallType(linkType);
        VoiceCallStatusReportManager.INSTANCE.setSessionId(callId);
        // rtcListener is registered here, and linkChannel and engine are read from the manager
        // only after this init.
        CydeVexManager.getInstance().init(AppContextHolder.getContext(), rtcListener);
        linkChannel = CydeVexManager.getInstance().getController();
        engine = linkChannel.getChannel();
    }

    /**
     * 初始化定时上报
     */
    public final void initTimerReport() {
        // A second call while a timer exists only logs, so heartbeats never run on two timers.
        if (timer != null) {
            LoganLogger.INSTANCE.warn("ConnectionUtil", "initTimerReport ignored, timer already running");
            return;
        }
        // Resets the count so the first heartbeat comes a full heartInterval after the timer
        // starts.
        heartCount = 0;
        timer = new AccurateTimer();
        timer.start(this::onHeartTick);
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    /** Same as {@link #isAudioMuted()}. */
    public boolean getAudioMuted() {
        return audioMuted;
    }

    public boolean isLinked() {
        return linked;
    }



    /**
     * Counts one tick per timer callback; with heartInterval 12, calls 12, 24, 36 and so on send a
     * state 6 report, and with heartInterval 0 every tick sends one. Returns Kotlin's Unit so it
     * can serve as the timer's callback.
     */
    public final Unit onHeartTick(Long elapsedSecond){
        if (++heartCount >= heartInterval) {
            heartCount = 0;
            reportHeartStatus(6);
        }
        return Unit.INSTANCE;
    }

}
