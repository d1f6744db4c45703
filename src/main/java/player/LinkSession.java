package player;

/**
 * The calls of one audio link: the room engine (join, publish, mute) and the music player that
 * feeds it. A player implements the calls its engine supports; the others do nothing and
 * answer 0 (or -1 for a play state that is not known).
 */
public interface LinkSession {

    void setStreamType(int streamType);

    int onVolumeChange(int volume);

    void release();

    /** Starts the link: joins the room through startRecording. */
    default void startEngine() {
        startRecording();
    }

    default void prepare() {
    }

    default int prepare(boolean isSpeakOut) {
        return 0;
    }

    default void stop() {
    }

    default void resume() {
    }

    default void pauseStream() {
    }

    default int getPlayState() {
        return -1;
    }

    default void setSourcePath(String path) {
    }

    default void setMusicFile(String path) {
    }

    default void setLyricPath(String path) {
    }

    default int setLoopEnabled(boolean loop) {
        return 0;
    }

    default int setCaptureVolume(int volume) {
        return 0;
    }

    /** Mutes (true) or unmutes the microphone: the engines do it in mute. */
    default void muteLocalAudio(boolean mute) {
        mute(mute);
    }

    /** Turns the others' audio off (true) or on: the engines do it in muteRemote or muteAllPlayStreams. */
    default void muteRemoteAudio(boolean mute) {
        muteRemote(mute);
        muteAllPlayStreams(mute);
    }

    default void mute(boolean mute) {
    }

    default void unmuteLocal() {
    }

    default void muteRemote(boolean mute) {
    }

    default void muteAllPlayStreams(boolean mute) {
    }

    default int setMicState(int state) {
        return 0;
    }

    default int setClientRole(int clientRole) {
        return 0;
    }

    default int getMode() {
        return 0;
    }

    default int getType() {
        return 0;
    }

    default void updateChannelKey(String key) {
    }

    default void renewToken(String token) {
    }

    default void leaveRoom() {
    }

    default void startRecording() {
    }

    default void startPublishing() {
    }

    default void stopPublishing() {
    }

    default void startPlaying(String url) {
    }

    default void stopPlaying(String url) {
    }

    default void onStreamOpen(String url) {
    }

    default void onStreamClose(String url) {
    }

    default void start() {
        startEngine();
    }

    default int getState() {
        return 0;
    }

    default void setState(int state) {
    }

    default void setSpeakerEnabled(boolean enabled) {
    }

    /** The link provider the session was made for (1 Agora, 2 Zego). */
    default int getProviderType() {
        return config.AgoraConfig.getInstance().getProvider();
    }

    default void afterOffline() {
    }

    default void afterOnlineFail() {
    }

    default void handleTextChanged(String text) {
    }

    default void handleTextCleared(String text) {
    }
}
