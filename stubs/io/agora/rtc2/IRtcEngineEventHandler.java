/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2): the served AAR's native engine doesn't load on the JVM that runs
 * the app here. Only what this project calls, written from its callers.
 */
package io.agora.rtc2;

/** The engine's callbacks; each does nothing unless overridden. */
public abstract class IRtcEngineEventHandler {

    /** One speaker's volume (0..255) in a volume report; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    /** Statistics of a channel session. */
    public static class RtcStats {
        /** Seconds since the channel was joined. */
        public int totalDuration;
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onLocalAudioStateChanged(int state, int reason) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onPermissionError(int permission) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }
}
