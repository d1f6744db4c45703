package com.live.honey.gift.viedoeffect.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Stand-in for the video effect renderer: plays the effect's video file as it is onto the
 * surface, with the configured play count and sound. It does not blend the alpha half of the
 * video or draw the matched images and texts into it.
 */
public class EffectPlayer {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(EffectPlayer player, int what, int extra);
    }

    public interface EffectPlayerBackgroundListener {
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Surface surface;
    private int playsLeft;

    public EffectPlayer(OnPreparedListener prepared, OnCompletionListener completion,
                        OnErrorListener error) {
        mediaPlayer.setOnPreparedListener(mp -> prepared.onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            // Each finished run counts one play; the video restarts until the count is used up.
            if (--playsLeft > 0) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } else {
                completion.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> error.onError(this, what, extra));
    }

    /**
     * Starts preparing the config's video; the prepared listener runs when it can start.
     */
    public void prepare(VideoEffectConfig config) throws Exception {
        playsLeft = config.getLoopCount();
        float volume = config.isSoundEnabled() ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setDataSource(config.getModel().getVideoPath());
        mediaPlayer.prepareAsync();
    }

    public void attachSurface(SurfaceTexture surfaceTexture) {
        Surface old = surface;
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        if (old != null) {
            old.release();
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void release() {
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
