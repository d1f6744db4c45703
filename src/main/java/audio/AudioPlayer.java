/*
 * Plays one audio file at a time through a single shared instance, wrapping
 * app.cache.api.AudioPlayer and relaying its events to one PlayListener. play acts as a toggle: if
 * a player is already playing, it stops that playback and returns; otherwise it releases any old
 * player, then creates and starts a new one. One lazily built PlaybackListener is reused across
 * players. Error and completion events are posted through MainThread before they reach the
 * PlayListener, while onStart reaches it directly on the callback's thread.
 */
package audio;

import android.media.AudioManager;

import task.MainThread;

import java.io.File;

public class AudioPlayer {
    public volatile static AudioPlayer instance;
    public String currentFile;

    public PlayListener listener;
    public app.cache.api.AudioPlayer player = null;
    public app.cache.api.AudioPlayer.PlaybackListener playerListener = null;

    /**
     * Double-checked locking; the volatile field stops another thread from seeing a partly
     * constructed instance.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public final app.cache.api.AudioPlayer.PlaybackListener getPlayerListener() {
        if (playerListener == null) {
            playerListener = new app.cache.api.AudioPlayer.PlaybackListener() {
                @Override
                public void onStart() {
                    if (listener != null)
                        listener.onStart();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError(int code) {
                    // currentFile is cleared here at once, and again when the posted notification
                    // runs.
                    MainThread.post(() -> notifyError());
                    clearCurrentFile();
                }

                @Override
                public void onComplete() {
                    MainThread.post(() -> notifyComplete());
                }

                private void notifyError() {

                    if (listener != null)
                        listener.onError();

                    clearCurrentFile();
                }

                private void notifyComplete() {

                    if (listener != null)
                        listener.onCompletion();

                    clearCurrentFile();
                }
            };
        }
        return playerListener;
    }

    public final void clearCurrentFile() {
        currentFile = null;
    }

    public boolean isPlaying() {
        // True only when a player exists and its prepare() call returns true.
        return player != null && player.prepare();
    }

    public void play(File file, PlayListener listener) {
        if (isPlaying()) {
            if (this.listener != null)
                this.listener.onStop();
            player.release();
            currentFile = null;
            return;
        }

        // Releases any previous player that is not playing and sends onStop to the previous
        // listener before the new listener replaces it.
        stop();

        this.listener = listener;
        if (this.listener != null)
            this.listener.onPrepared();

        player = app.cache.api.AudioPlayer.create(true, null);

        player.setFile(file);
        player.setStreamType(AudioManager.STREAM_MUSIC);
        player.setListener(getPlayerListener());
        player.start();
    }

    public void release() {
        this.listener = null;
        // Dropping the cached PlaybackListener makes the next play build a fresh one.
        this.playerListener = null;
    }

    public void stop() {
        if (player != null) {
            player.release();
            currentFile = null;
        }
        // onStop is sent whenever a listener is set, even if no player exists.
        if (listener != null)
            listener.onStop();
    }

    public void stopIfPlaying() {
        if (player != null && player.prepare()) {
            player.release();
            currentFile = null;

            if (listener != null)
                listener.onStop();
        }
    }
}
