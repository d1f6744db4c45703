/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2): the served AAR's native engine doesn't load on the JVM that runs
 * the app here. Only what this project calls, written from its callers.
 */
package io.agora.rtc2;

/** The engine constants the app passes. */
public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    /** onUserOffline reason: the user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** onLocalAudioStateChanged states: capture started, first frame encoded (publishing). */
    public static final int LOCAL_AUDIO_STREAM_STATE_RECORDING = 1;
    public static final int LOCAL_AUDIO_STREAM_STATE_ENCODING = 2;
    /** onConnectionStateChanged states and the reasons the stand-in reports. */
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
}
