package com.live.honey.live.component.voiceConnection.media;

/**
 * What the voice link service reports back to its owner.
 */
public interface ILinkServiceListener {
    /**
     * The channel was joined (or, in the later calls, went online); errorCode is the engine's
     * result.
     */
    void joinSuccess(int errorCode);

    void connectSuccess();

    /**
     * A recoverable error: the owner may join again.
     */
    void onRetry(int err, String msg);

    void onKickOut();

    void onSocketIoError(int err, String msg);

    void onThrowError(int err, String msg);

    void reportLog(String uid, String reporter, String log);

    /**
     * The engine needs a new channel key.
     */
    void requestChannelKey(int code);
}
