package com.live.honey.live.component.voiceConnection.media;

import android.content.Context;
import android.text.TextUtils;

import com.live.honey.XApplication;
import com.live.honey.bean.ConnectionBean;
import com.live.honey.live.component.chat.LiveChatHandler;
import com.live.honey.live.service.RoomForegroundService;
import com.live.honey.util.AudioHelper;
import com.live.honey.util.DeviceUtils;

import account.AccountManager2;
import app.config3.AppConfigManager;
import app.log.LoganLogger;
import appcontext.AppContextHolder;
import call.link.LinkCallback;
import config.AgoraConfig;
import cydevex.CydeVexApi;
import cydevex.CydeVexManager;
import media.pipe.PipelineController;

/**
 * The voice connection of the live room the user is in: which room and channel, the user's role
 * in it (1 on a seat and heard, 2 listening), the mutes, and the room chat. init() takes the
 * room, initConnectParams() joins its voice channel through the link engine, release() leaves
 * it. One room at a time.
 */
public class ConnectManager implements ILinkServiceListener {
    private static final String TAG = "CONNECT_LINK";
    /** On a seat: the user's voice is sent. */
    public static final int ROLE_ONLINE = 1;
    /** Listening only. */
    public static final int ROLE_AUDIENCE = 2;

    private static volatile ConnectManager sInstance;

    private String roomId;
    private String roomName;
    private String channelId;
    private String masterId;
    private String showId;
    private String src;
    private int businessType;
    private int role = ROLE_AUDIENCE;
    private int mode = 1;
    private int audioScenario;
    private boolean isInRoom;
    private boolean hasNetwork = true;

    /** The user muted their own seat. */
    public boolean localMute;
    /** The user's seat was muted for them. */
    public boolean micMute;
    /** The room's voice is turned off for the user. */
    public boolean remoteMute;

    private LinkService mLinkService;
    private CydeVexApi mLinkChannel;
    private LiveChatHandler mChatPresent;
    private final RoomFlowManager mMainFlowManager = new RoomFlowManager();

    /** Keeps the room alive in the background; the service itself starts only while in a room. */
    public static void startRoomServiceSafely(Context context) {
        if (context != null) {
            RoomForegroundService.Companion.startService(context);
        }
    }

    public static void stopRoomServiceSafely(Context context) {
        if (context != null) {
            RoomForegroundService.Companion.stopService(context);
        }
    }

    public static ConnectManager getConnectManager() {
        if (sInstance == null) {
            synchronized (ConnectManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Enters a room: remembers it, makes its link service and starts its chat. The voice channel
     * is joined by initConnectParams().
     */
    public synchronized void init(ConnectionBean data, String masterId, String channelId, String showId,
                                  int businessType, String roomId, int role, String roomName, String src) {
        if (isInRoom && !TextUtils.equals(this.roomId, roomId)) {
            release();
        }
        this.masterId = masterId;
        this.channelId = channelId;
        this.showId = showId;
        this.businessType = businessType;
        this.roomId = roomId;
        this.role = role;
        this.roomName = roomName;
        this.src = src;
        if (mLinkService != null) {
            mLinkService.release();
        }
        mLinkService = new LinkService(masterId, channelId, roomId, businessType);
        mLinkService.setRetryListener(this);
        isInRoom = true;
        LiveChatHandler chat = getChatPresent();
        chat.setRoomID(roomId);
        chat.start();
        LoganLogger.INSTANCE.debug(TAG, "init room " + roomId + ", channel " + channelId + ", role " + role);
    }

    /**
     * Joins the room's voice channel with the connection data, in the current role.
     */
    public synchronized void initConnectParams(ConnectionBean data) {
        if (data == null || mLinkService == null) {
            LoganLogger.INSTANCE.warn(TAG, "initConnectParams without connection data or room");
            return;
        }
        AgoraConfig.create()
                .setRole(role)
                .setAudioEnabled(true)
                .setLinkType(data.getLinkType())
                .setProviderId(data.getProviderId())
                .setChannelId(channelId)
                .setEncryptId(data.getEncryptId())
                .setDynamicKey(data.getDynamicKey())
                .setCallType(businessType)
                .setMediaType(businessType)
                .setAppId(AppConfigManager.instance.getMediaAppId())
                .setAppSecret(AppConfigManager.instance.getMediaSecret())
                .setVersionName(DeviceUtils.getVersionName())
                .setVersionCode(DeviceUtils.getVersionCode())
                .setLogEnabled(true)
                .setUserId(AccountManager2.getUid2())
                .setMediaConfig(AppConfigManager.instance.getMediaConfig())
                .setMaxVolume(AudioHelper.instance.getMaxVolume())
                .setLinkSession(data)
                .init(XApplication.getInstance());
        CydeVexManager.getInstance().init(AppContextHolder.getContext(), mLinkService);
        mLinkChannel = CydeVexManager.getInstance().getController();
        applyMutes();
    }

    public void addConnectionCallback(LinkCallback callback) {
        if (mLinkService != null) {
            mLinkService.addConnectionCallback(callback);
        }
    }

    public void removeConnectionCallback(LinkCallback callback) {
        if (mLinkService != null) {
            mLinkService.removeConnectionCallback(callback);
        }
    }

    /**
     * Takes the user onto a seat (ROLE_ONLINE) or off it (ROLE_AUDIENCE).
     */
    public synchronized void switchRole(int role) {
        this.role = role;
        if (mLinkChannel == null) {
            return;
        }
        if (role == ROLE_ONLINE) {
            mLinkChannel.userOnline();
        } else {
            mLinkChannel.userOffline();
        }
        applyMutes();
    }

    /**
     * The room switched show mode; the voice channel stays.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        LoganLogger.INSTANCE.debug(TAG, "switchMode " + mode);
    }

    public void setAudioScenario(int audioScenario) {
        this.audioScenario = audioScenario;
    }

    /** The user's seat was muted (true) or unmuted for them. */
    public void micMute(boolean mute) {
        micMute = mute;
        applyMutes();
    }

    /** The user muted (true) or unmuted their own seat. */
    public void localMute(boolean mute) {
        localMute = mute;
        applyMutes();
    }

    /** Turns the room's voice off (true) or on for the user. */
    public void remoteMute(boolean mute) {
        remoteMute = mute;
        applyMutes();
    }

    private void applyMutes() {
        PipelineController channel = getChannel();
        if (channel == null) {
            return;
        }
        channel.muteLocalAudio(role != ROLE_ONLINE || localMute || micMute);
        channel.muteRemoteAudio(remoteMute);
    }

    /**
     * The audio pipeline of the joined voice channel; null before initConnectParams or after release.
     */
    public PipelineController getChannel() {
        return mLinkChannel != null ? mLinkChannel.getChannel() : null;
    }

    /** The device volume changed to level. */
    public void onVolumeChange(int level) {
        PipelineController channel = getChannel();
        if (channel != null) {
            channel.onVolumeChange(level);
        }
    }

    public void setHasNetwork(boolean hasNetwork) {
        boolean regained = hasNetwork && !this.hasNetwork;
        this.hasNetwork = hasNetwork;
        if (regained && mLinkChannel != null) {
            mLinkChannel.retryLink();
        }
    }

    /**
     * Leaves the room: the voice channel, its link service and the chat.
     */
    public synchronized void release() {
        LoganLogger.INSTANCE.debug(TAG, "release room " + roomId);
        CydeVexManager.getInstance().release();
        mLinkChannel = null;
        if (mLinkService != null) {
            mLinkService.release();
            mLinkService = null;
        }
        if (mChatPresent != null) {
            mChatPresent.stop();
            mChatPresent.clear();
        }
        isInRoom = false;
        roomId = null;
        roomName = null;
        channelId = null;
        masterId = null;
        showId = null;
        src = null;
        role = ROLE_AUDIENCE;
        localMute = false;
        micMute = false;
        remoteMute = false;
    }

    public synchronized LiveChatHandler getChatPresent() {
        if (mChatPresent == null) {
            mChatPresent = new LiveChatHandler();
        }
        return mChatPresent;
    }

    public RoomFlowManager getMainFlowManager() {
        return mMainFlowManager;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public boolean isMaster() {
        return !TextUtils.isEmpty(masterId) && TextUtils.equals(masterId, AccountManager2.getUid2());
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getRole() {
        return role;
    }

    public String getShowId() {
        return showId;
    }

    public String getSrc() {
        return src;
    }

    public int getMode() {
        return mode;
    }

    public int getAudioScenario() {
        return audioScenario;
    }

    // Link service callbacks

    @Override
    public void joinSuccess(int errorCode) {
        LoganLogger.INSTANCE.debug(TAG, "joinSuccess " + errorCode);
        applyMutes();
    }

    @Override
    public void connectSuccess() {
        LoganLogger.INSTANCE.debug(TAG, "connectSuccess");
    }

    @Override
    public void onRetry(int err, String msg) {
        LoganLogger.INSTANCE.warn(TAG, "retry " + err + " " + msg);
        if (mLinkChannel != null && hasNetwork) {
            mLinkChannel.retryLink();
        }
    }

    @Override
    public void onKickOut() {
        LoganLogger.INSTANCE.warn(TAG, "kicked out of the voice channel");
        switchRole(ROLE_AUDIENCE);
    }

    @Override
    public void onSocketIoError(int err, String msg) {
        LoganLogger.INSTANCE.warn(TAG, "socket error " + err + " " + msg);
    }

    @Override
    public void onThrowError(int err, String msg) {
        LoganLogger.INSTANCE.warn(TAG, "link error " + err + " " + msg);
    }

    @Override
    public void reportLog(String uid, String reporter, String log) {
        LoganLogger.INSTANCE.warn(TAG, "report " + uid + " " + reporter + " " + log);
    }

    @Override
    public void requestChannelKey(int code) {
        LoganLogger.INSTANCE.warn(TAG, "channel key requested: " + code);
    }
}
