/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * The RTC engine stand-in. It has no network and no audio path: rooms are kept in this process, and
 * an engine reports on the main thread, through its registered handler, what the engine reports
 * when it logs into a room, publishes and logs out, and when other engines of this process log into
 * or out of the same room (users, with user status notification on) and publish or stop their
 * streams. A played stream is PLAYING while an engine of this process publishes it, else it stays
 * in PLAY_REQUESTING. Sound levels are reported as silence.
 */
public final class ZegoExpressEngine {
    /** Error code reported when publishing is asked for outside a room. */
    public static final int ERROR_NOT_LOGGED_IN = 1000002;

    /** The members of each room that engines of this process logged into. */
    private static final Map<String, List<ZegoExpressEngine>> ROOMS = new HashMap<>();
    private static ZegoExpressEngine instance;

    private final Application application;
    private final IZegoEventHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> playingStreams = new HashSet<>();

    private String roomID;
    private ZegoUser user;
    private boolean userStatusNotify;
    private String publishingStreamID;
    private ZegoSoundLevelConfig soundLevelConfig;
    private final Runnable soundLevelTask = new Runnable() {
        @Override
        public void run() {
            if (soundLevelConfig == null || roomID == null) {
                return;
            }
            if (eventHandler != null) {
                eventHandler.onCapturedSoundLevelInfoUpdate(new ZegoSoundLevelInfo());
                eventHandler.onRemoteSoundLevelInfoUpdate(new HashMap<String, ZegoSoundLevelInfo>());
            }
            mainHandler.postDelayed(this, Math.max(100, soundLevelConfig.millisecond));
        }
    };

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.application = profile.application;
        this.eventHandler = eventHandler;
    }

    /**
     * Creates an engine; it becomes the engine that destroyEngine releases. Each call makes a new one,
     * so that other engines of this process can be members of the same room.
     */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (profile == null || profile.application == null) {
            throw new IllegalArgumentException("profile with application required");
        }
        instance = new ZegoExpressEngine(profile, eventHandler);
        return instance;
    }

    /** Releases the engine made last: it logs out of its room and reports nothing more. */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            engine = instance;
            instance = null;
        }
        if (engine != null) {
            engine.logoutRoom(null);
            engine.soundLevelConfig = null;
            engine.mainHandler.removeCallbacksAndMessages(null);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        logoutRoom(null);
        List<ZegoExpressEngine> others;
        ArrayList<ZegoUser> users = new ArrayList<>();
        ArrayList<ZegoStream> streams = new ArrayList<>();
        int count;
        synchronized (ZegoExpressEngine.class) {
            List<ZegoExpressEngine> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            others = new ArrayList<>(members);
            for (ZegoExpressEngine other : others) {
                users.add(other.user);
                if (other.publishingStreamID != null) {
                    streams.add(stream(other.publishingStreamID));
                }
            }
            members.add(this);
            count = members.size();
            this.roomID = roomID;
            this.user = user;
            userStatusNotify = config != null && config.isUserStatusNotify;
        }
        post(h -> h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject()));
        post(h -> h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
        for (ZegoExpressEngine other : others) {
            other.reportUsers(roomID, ZegoUpdateType.ADD, user);
        }
        if (userStatusNotify && !users.isEmpty()) {
            post(h -> h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users));
        }
        if (!streams.isEmpty()) {
            post(h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, streams, new JSONObject()));
        }
        post(h -> h.onRoomOnlineUserCountUpdate(roomID, count));
        restartSoundLevelReports();
    }

    /** Logs out of the room (of the current one when roomID is null); the others in it see the user go. */
    public void logoutRoom(String roomID) {
        String left = this.roomID;
        if (left == null || (roomID != null && !roomID.equals(left))) {
            return;
        }
        stopPublishingStream();
        for (String streamID : new HashSet<>(playingStreams)) {
            stopPlayingStream(streamID);
        }
        List<ZegoExpressEngine> others;
        synchronized (ZegoExpressEngine.class) {
            List<ZegoExpressEngine> members = ROOMS.get(left);
            members.remove(this);
            if (members.isEmpty()) {
                ROOMS.remove(left);
            }
            others = new ArrayList<>(members);
            this.roomID = null;
        }
        for (ZegoExpressEngine other : others) {
            other.reportUsers(left, ZegoUpdateType.DELETE, user);
        }
        mainHandler.removeCallbacks(soundLevelTask);
        post(h -> h.onRoomStateChanged(left, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
    }

    /** The stand-in checks no token, so a renewed one has nothing to replace. */
    public void renewToken(String roomID, String token) {
    }

    public void startPublishingStream(String streamID) {
        if (roomID == null) {
            post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH,
                    ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        if (streamID != null && streamID.equals(publishingStreamID)) {
            return;
        }
        stopPublishingStream();
        synchronized (ZegoExpressEngine.class) {
            publishingStreamID = streamID;
        }
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0,
                new JSONObject()));
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        reportStream(streamID, ZegoUpdateType.ADD, ZegoPlayerState.PLAYING);
    }

    public void stopPublishingStream() {
        String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        synchronized (ZegoExpressEngine.class) {
            publishingStreamID = null;
        }
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        reportStream(streamID, ZegoUpdateType.DELETE, ZegoPlayerState.PLAY_REQUESTING);
    }

    /** The stream plays once an engine of this process publishes it; until then it is requested. */
    public void startPlayingStream(String streamID) {
        boolean published;
        synchronized (ZegoExpressEngine.class) {
            if (!playingStreams.add(streamID)) {
                return;
            }
            published = publisherOf(streamID) != null;
        }
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        if (published) {
            post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        }
    }

    public void stopPlayingStream(String streamID) {
        synchronized (ZegoExpressEngine.class) {
            if (!playingStreams.remove(streamID)) {
                return;
            }
        }
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    /** Reports the local and remote sound levels every config.millisecond while in a room. */
    public void startSoundLevelMonitor(ZegoSoundLevelConfig config) {
        soundLevelConfig = config != null ? config : new ZegoSoundLevelConfig();
        restartSoundLevelReports();
    }

    public ZegoMediaPlayer createMediaPlayer() {
        return new ZegoMediaPlayer(application);
    }

    // The stand-in has no audio path: microphone, playback volume, codec and routing calls are
    // taken and change nothing that could be observed.
    public void muteMicrophone(boolean mute) {
    }

    public void muteAllPlayAudioStreams(boolean mute) {
    }

    public void setCaptureVolume(int volume) {
    }

    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
    }

    private void restartSoundLevelReports() {
        mainHandler.removeCallbacks(soundLevelTask);
        if (soundLevelConfig != null && roomID != null) {
            mainHandler.postDelayed(soundLevelTask, Math.max(100, soundLevelConfig.millisecond));
        }
    }

    /** Tells this engine that a user came into or left its room, if it asked for user status. */
    private void reportUsers(String room, ZegoUpdateType type, ZegoUser changed) {
        if (userStatusNotify) {
            ArrayList<ZegoUser> users = new ArrayList<>();
            users.add(changed);
            post(h -> h.onRoomUserUpdate(room, type, users));
        }
    }

    /** Tells the others in this engine's room that its stream came or went, and its players their new state. */
    private void reportStream(String streamID, ZegoUpdateType type, ZegoPlayerState playerState) {
        List<ZegoExpressEngine> others;
        String room;
        synchronized (ZegoExpressEngine.class) {
            room = roomID;
            List<ZegoExpressEngine> members = room == null ? null : ROOMS.get(room);
            others = members == null ? new ArrayList<>() : new ArrayList<>(members);
            others.remove(this);
        }
        ArrayList<ZegoStream> streams = new ArrayList<>();
        streams.add(stream(streamID));
        for (ZegoExpressEngine other : others) {
            other.post(h -> h.onRoomStreamUpdate(room, type, streams, new JSONObject()));
        }
        List<ZegoExpressEngine> players = new ArrayList<>();
        synchronized (ZegoExpressEngine.class) {
            for (List<ZegoExpressEngine> members : ROOMS.values()) {
                for (ZegoExpressEngine member : members) {
                    if (member != this && member.playingStreams.contains(streamID)) {
                        players.add(member);
                    }
                }
            }
        }
        for (ZegoExpressEngine player : players) {
            player.post(h -> h.onPlayerStateUpdate(streamID, playerState, 0, new JSONObject()));
        }
    }

    private static ZegoExpressEngine publisherOf(String streamID) {
        for (List<ZegoExpressEngine> members : ROOMS.values()) {
            for (ZegoExpressEngine member : members) {
                if (streamID != null && streamID.equals(member.publishingStreamID)) {
                    return member;
                }
            }
        }
        return null;
    }

    private static ZegoStream stream(String streamID) {
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        return stream;
    }

    private interface Report {
        void to(IZegoEventHandler handler);
    }

    private void post(Report report) {
        if (eventHandler != null) {
            mainHandler.post(() -> report.to(eventHandler));
        }
    }
}
