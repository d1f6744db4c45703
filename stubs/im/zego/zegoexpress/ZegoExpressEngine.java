/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * The RTC engine stand-in. It has no network and no audio path: it keeps the room, publish and play
 * state that the calls set and reports it back on the main thread through the registered handler,
 * as a room with no other members and no remote media would. Played streams therefore stay in
 * PLAY_REQUESTING, and sound levels are reported as silence.
 */
public final class ZegoExpressEngine {
    /** Error code reported when publishing is asked for outside a room. */
    public static final int ERROR_NOT_LOGGED_IN = 1000002;

    private static ZegoExpressEngine instance;

    private final Application application;
    private final IZegoEventHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> playingStreams = new HashSet<>();

    private String roomID;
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

    /** Creates the single engine, or returns the one that exists. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (profile == null || profile.application == null) {
            throw new IllegalArgumentException("profile with application required");
        }
        if (instance == null) {
            instance = new ZegoExpressEngine(profile, eventHandler);
        }
        return instance;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            engine = instance;
            instance = null;
        }
        if (engine != null) {
            engine.soundLevelConfig = null;
            engine.mainHandler.removeCallbacksAndMessages(null);
            engine.roomID = null;
            engine.publishingStreamID = null;
            engine.playingStreams.clear();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        post(() -> eventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject()));
        post(() -> eventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
        // Only the local user is in the room.
        post(() -> eventHandler.onRoomOnlineUserCountUpdate(roomID, 1));
        restartSoundLevelReports();
    }

    public void logoutRoom(String roomID) {
        if (this.roomID == null || (roomID != null && !roomID.equals(this.roomID))) {
            return;
        }
        stopPublishingStream();
        for (String streamID : new HashSet<>(playingStreams)) {
            stopPlayingStream(streamID);
        }
        this.roomID = null;
        mainHandler.removeCallbacks(soundLevelTask);
        post(() -> eventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
    }

    /** The stand-in checks no token, so a renewed one has nothing to replace. */
    public void renewToken(String roomID, String token) {
    }

    public void startPublishingStream(String streamID) {
        if (roomID == null) {
            post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH,
                    ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        if (streamID != null && streamID.equals(publishingStreamID)) {
            return;
        }
        publishingStreamID = streamID;
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0,
                new JSONObject()));
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        publishingStreamID = null;
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    /** No remote member publishes, so the stream is requested and never arrives. */
    public void startPlayingStream(String streamID) {
        if (!playingStreams.add(streamID)) {
            return;
        }
        post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
    }

    public void stopPlayingStream(String streamID) {
        if (!playingStreams.remove(streamID)) {
            return;
        }
        post(() -> eventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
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

    private void post(Runnable event) {
        if (eventHandler != null) {
            mainHandler.post(event);
        }
    }
}
