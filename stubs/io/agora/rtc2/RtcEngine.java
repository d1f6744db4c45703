/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2): the served AAR's native engine doesn't load on the JVM that runs
 * the app here. Only what this project calls, written from its callers.
 */
package io.agora.rtc2;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The RTC engine stand-in. It has no network and no audio path: channels are kept in this process, and an engine
 * reports to its handler what the engine reports when it joins, publishes in and leaves a channel, and when other
 * engines of this process join, mute or leave the same channel. Music mixing keeps only its position; no sound is
 * played, captured or sent. With no microphone, what an engine records is taken as a steady sound at the middle of the
 * volume scale, scaled by its recording volume; when that volume is set, the other members that enabled volume reports
 * get one with the level they hear of it (0 when it doesn't publish), unless they muted all remote audio: an engine
 * that plays no remote audio reports no one else's volume. A real engine reports every interval.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** The level (of 255) of the sound recorded at recording volume 100. */
    private static final int RECORDED_LEVEL = 128;

    /** The members of each joined channel. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private int mixingPosition;
    private boolean publishing;
    private volatile boolean volumeReports;
    private volatile boolean remoteAudioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Creates an engine for the app id; it becomes the engine that destroy() releases. */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || TextUtils.isEmpty(config.mAppId)) {
            throw new IllegalArgumentException("RtcEngine: context and app id required");
        }
        current = new RtcEngine(config.mEventHandler);
        return current;
    }

    /** Releases the engine made last: it leaves its channel. */
    public static void destroy() {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = current;
            current = null;
        }
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (TextUtils.isEmpty(channelId)) {
            return ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            if (options != null && options.clientRoleType != null) {
                clientRole = options.clientRoleType;
            }
            List<RtcEngine> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            others = new ArrayList<>(members);
            channel = channelId;
            this.uid = uid;
            joinedAt = SystemClock.elapsedRealtime();
            members.add(this);
        }
        report(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, 0));
        report(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        report(handler, h -> h.onJoinChannelSuccess(channelId, uid, 0));
        for (RtcEngine other : others) {
            report(handler, h -> h.onUserJoined(other.uid, 0));
            report(other.handler, h -> h.onUserJoined(uid, 0));
        }
        reportPublishing();
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        int stayed;
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
            channel = null;
            publishing = false;
            stayed = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        }
        for (RtcEngine other : others) {
            report(other.handler, h -> h.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = stayed;
        report(handler, h -> h.onLeaveChannel(stats));
        report(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        clientRole = role;
        reportPublishing();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            boolean changed = localAudioMuted != muted;
            localAudioMuted = muted;
            others = channel == null || !changed ? new ArrayList<>() : new ArrayList<>(CHANNELS.get(channel));
            others.remove(this);
        }
        for (RtcEngine other : others) {
            report(other.handler, h -> h.onUserMuteAudio(uid, muted));
        }
        reportPublishing();
        return 0;
    }

    public int renewToken(String token) {
        return TextUtils.isEmpty(token) ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        IRtcEngineEventHandler.AudioVolumeInfo heard = new IRtcEngineEventHandler.AudioVolumeInfo();
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            heard.uid = uid;
            heard.volume = publishing ? Math.min(255, RECORDED_LEVEL * volume / 100) : 0;
            others = channel == null ? new ArrayList<>() : new ArrayList<>(CHANNELS.get(channel));
            others.remove(this);
        }
        for (RtcEngine other : others) {
            if (other.volumeReports && !other.remoteAudioMuted) {
                report(other.handler, h -> h.onAudioVolumeIndication(
                        new IRtcEngineEventHandler.AudioVolumeInfo[]{heard}, heard.volume));
            }
        }
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setAudioScenario(int scenario) {
        return 0;
    }

    public int setAudioProfile(int profile) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeReports = interval > 0;
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (TextUtils.isEmpty(filePath)) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPosition = Math.max(0, startPos);
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int stopAudioMixing() {
        mixingPosition = 0;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return volume < 0 || volume > 100 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setAudioMixingPosition(int position) {
        mixingPosition = Math.max(0, position);
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    /** A broadcaster in a channel with its audio on publishes: capture starts, then the first frame is encoded. */
    private void reportPublishing() {
        boolean was = publishing;
        publishing = channel != null && clientRole == Constants.CLIENT_ROLE_BROADCASTER && !localAudioMuted;
        if (publishing && !was) {
            report(handler, h -> h.onLocalAudioStateChanged(Constants.LOCAL_AUDIO_STREAM_STATE_RECORDING, 0));
            report(handler, h -> h.onLocalAudioStateChanged(Constants.LOCAL_AUDIO_STREAM_STATE_ENCODING, 0));
        }
    }

    private interface Report {
        void to(IRtcEngineEventHandler handler);
    }

    private static void report(IRtcEngineEventHandler handler, Report report) {
        if (handler != null) {
            report.to(handler);
        }
    }
}
