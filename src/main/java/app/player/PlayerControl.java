/*
 * Declares playback controls: position and seeking, play and pause, speed, volume, data source, a
 * listener and release.
 */
package app.player;

public interface PlayerControl {
    long getPosition();

    void seekTo(long position);

    void play();

    void pause();

    void setSpeed(float speed);

    float getSpeed();

    float getVolume();

    void setVolume(float volume);

    void release2();

    void setDataSource(String path);

    void setListener(AudioFrame listener);
}
