/*
 * Base for audio players that keeps shared volume and gain values and forwards status changes to
 * an AudioFrame listener; subclasses supply playback, preparation, seeking, volume handling and
 * release.
 */
package player;

import app.audio2.RoomConfig;
import app.player.AudioFrame;
import app.player.PlayerControl;

public abstract class BasePlayer implements LinkSession, PlayerControl {
    public float volume = 1f;
    public float gain = 1F;
    public RoomConfig engine;
    public AudioFrame listener;

    public BasePlayer(RoomConfig engine) {
        this.engine = engine;
    }

    @Override
    public abstract void setStreamType(int streamType);

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        // Zero or negative input is clamped to 0, and 1.3 times the value is stored in gain, which
        // getSpeed returns; e.g. 0.5 gives 0.65.
        if (volume <= 0f) {
            volume = 0f;
        }
        gain = volume * 1.3f;
    }

    @Override
    public void setDataSource(String url) {
        // Reports status 1 to the listener when one is set.
        if (listener != null)
            listener.onStatusChanged(1);
    }

    @Override
    public void setSpeed(float volume) {
        // Zero or negative input is clamped to 0, and 0.8 times the value is stored in volume,
        // which getVolume returns; e.g. 2.0 stores 1.6.
        if (volume <= 0f) {
            volume = 0f;
        }
        this.volume = volume * 0.8f;
    }

    @Override
    public void setListener(AudioFrame listener) {
        this.listener = listener;
    }

    @Override
    public float getSpeed() {
        return gain;
    }

    public void notifyStatus(final int status) {
        // Only status 2 is forwarded; every other value is dropped.
        if (this.listener != null && status == 2) {
            listener.onStatusChanged(2);
        }
    }

    @Override
    public abstract void play();

    @Override
    public abstract void pause();

    @Override
    public abstract int prepare(boolean isMusicStart);

    @Override
    public abstract void release2();

    @Override
    public abstract int onVolumeChange(int volume);

    @Override
    public abstract void seekTo(long msec);

    @Override
    public abstract long getPosition();
}
