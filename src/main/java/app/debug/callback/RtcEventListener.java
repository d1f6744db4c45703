/*
 * Declares the callbacks a real-time call session reports to its client, on top of those in
 * TextCallback: warnings, channel joins and leaves, remote user state, audio and network quality,
 * volume levels, error codes, and stream data messages with their errors.
 */
package app.debug.callback;

import android.view.SurfaceView;

import app.audio2.AudioVolumeWeight;

public interface RtcEventListener extends TextCallback {
    void onWarning(String error);

    void channelAdd(long uid, SurfaceView surfaceView);

    void onRemoteStateChanged(long uid, int state);

    void onLeaveChannel(int reason);

    void joinSuccess(int uid);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRtcError(int code);

    void audioVolumeChange(AudioVolumeWeight[] weight);

    void localAudioVolumeChange(AudioVolumeWeight[] weight, int totalVolume);

    void onStreamMessage(int uid, int streamId, byte[] data);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);
}
