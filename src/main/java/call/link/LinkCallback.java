/*
 * Callback contract for call link events; ConnectionUtil holds implementations weakly and calls
 * several of these methods from its RTC event handler.
 */
package call.link;

import app.audio2.AudioVolumeWeight;

public interface LinkCallback {

    void onSuccess();

    void onError(int code, String message);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onSeriousError(int code, String message);

    void onRtcError(int code);

    void retrySuccess();

    void onSocketIoError(int code, String message);

    /**
     * ConnectionUtil passes quality already reduced: 0 for raw quality 4 or more, otherwise 1.
     */
    void onAudioQuality(int uid, int quality);

    void audioVolumeChange(AudioVolumeWeight[] mAudioVolumes);

    void audioVolumeChange(boolean isLocal, AudioVolumeWeight audioVolume);

    void joinSuccess(int parseInt);

    /**
     * 结束
     */
    void onFinish();

    void onThrowError(int code, String message);
}
