/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves. Not the SDK:
 * only what this project calls, written from its callers.
 */
package im.zego.zegoexpress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

/**
 * Plays a resource locally through media3. Nothing is mixed into a published stream (the stand-in
 * engine sends no audio), so enableAux and setPublishVolume change nothing. Every call is run on
 * the main thread, where the player lives; state changes go to the event handler there.
 */
public class ZegoMediaPlayer {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExoPlayer player;
    private IZegoMediaPlayerEventHandler eventHandler;
    private IZegoMediaPlayerLoadResourceCallback pendingLoad;
    private volatile long progress;

    ZegoMediaPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        this.eventHandler = handler;
    }

    public void enableAux(boolean enable) {
    }

    public void setPublishVolume(int volume) {
    }

    /** Prepares the resource; the callback gets 0 once it can play, else the player's error code. */
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        onMain(() -> {
            if (path == null || path.isEmpty()) {
                if (callback != null) {
                    // A null or empty path fails at once with media3's file-not-found code, not an
                    // SDK error code.
                    callback.onLoadResourceCallback(PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
                }
                return;
            }
            ensurePlayer();
            pendingLoad = callback;
            player.setMediaItem(MediaItem.fromUri(path));
            player.setPlayWhenReady(false);
            player.prepare();
        });
    }

    public void start() {
        onMain(() -> {
            if (player != null) {
                player.play();
            }
        });
    }

    public void pause() {
        onMain(() -> {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        });
    }

    public void resume() {
        start();
    }

    public void stop() {
        onMain(() -> {
            if (player != null) {
                player.stop();
                progress = 0;
                report(ZegoMediaPlayerState.NO_PLAY, 0);
            }
        });
    }

    /** Playing position in milliseconds. */
    public long getCurrentProgress() {
        if (player != null && Looper.myLooper() == Looper.getMainLooper()) {
            progress = player.getCurrentPosition();
        }
        return progress;
    }

    private void ensurePlayer() {
        if (player != null) {
            return;
        }
        player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && pendingLoad != null) {
                    IZegoMediaPlayerLoadResourceCallback callback = pendingLoad;
                    pendingLoad = null;
                    callback.onLoadResourceCallback(0);
                } else if (state == Player.STATE_ENDED) {
                    progress = player.getCurrentPosition();
                    report(ZegoMediaPlayerState.PLAY_ENDED, 0);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                progress = player.getCurrentPosition();
                if (isPlaying) {
                    report(ZegoMediaPlayerState.PLAYING, 0);
                } else if (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady()) {
                    report(ZegoMediaPlayerState.PAUSING, 0);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (pendingLoad != null) {
                    IZegoMediaPlayerLoadResourceCallback callback = pendingLoad;
                    pendingLoad = null;
                    // Load failures here and playback errors below carry media3 PlaybackException
                    // codes rather than the SDK's own error codes; only the success value 0 passed
                    // at load matches what the SDK reports.
                    callback.onLoadResourceCallback(error.errorCode);
                } else {
                    report(ZegoMediaPlayerState.NO_PLAY, error.errorCode);
                }
            }
        });
    }

    private void report(ZegoMediaPlayerState state, int errorCode) {
        if (eventHandler != null) {
            eventHandler.onMediaPlayerStateUpdate(this, state, errorCode);
        }
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
