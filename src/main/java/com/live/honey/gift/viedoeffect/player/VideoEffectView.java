package com.live.honey.gift.viedoeffect.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel;

import app.log.LoganLogger;

/**
 * Plays a video effect in an {@link EffectTextureView} that fills this view. Set the config, then
 * prepare; start once the prepared listener runs. The listeners are read when their event
 * happens, so they may be set after prepare. Several callers name the same action differently:
 * load is prepare, play is start, stopPlayback and stopPlay are stop.
 */
public class VideoEffectView extends FrameLayout {
    private static final String TAG = "VideoEffectView";

    private EffectTextureView textureView;
    private EffectPlayer player;
    private VideoEffectConfig config;
    private EffectPlayer.OnPreparedListener preparedListener;
    private EffectPlayer.OnCompletionListener completionListener;
    private EffectPlayer.OnErrorListener errorListener;

    public VideoEffectView(Context context) {
        super(context);
    }

    public VideoEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectConfig(VideoEffectConfig config) {
        this.config = config;
    }

    /**
     * Drops any earlier playback and prepares the config's video.
     */
    public void prepare() {
        stop();
        if (textureView == null) {
            textureView = new EffectTextureView(getContext());
            addView(textureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        player = new EffectPlayer(this::onPrepared, this::onCompletion, this::onError);
        textureView.setPlayer(player);
        textureView.bindSurface();
        try {
            player.prepare(config);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error(TAG, "prepare error", e);
            // Posted, so a listener set right after prepare still hears of it.
            EffectPlayer failed = player;
            post(() -> {
                if (player == failed) {
                    onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void load() {
        prepare();
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void play() {
        start();
    }

    /**
     * Plays the model once with sound, starting as soon as it is prepared.
     */
    public void play(VideoEffectModel model) {
        setEffectConfig(new VideoEffectConfig.VideoEffectConfigBuilder().setModel(model).build());
        prepare();
        setOnPreparedListener(this::start);
    }

    /**
     * Ends playback and frees the player; the view keeps its surface for the next prepare.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        textureView.detachPlayer();
        player.release();
        player = null;
    }

    public void stopPlayback() {
        stop();
    }

    public void stopPlay() {
        stop();
    }

    /**
     * Frees the player and the surface view.
     */
    public void release() {
        player = null;
        if (textureView != null) {
            textureView.release();
            removeView(textureView);
            textureView = null;
        }
    }

    public void setOnPreparedListener(EffectPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(EffectPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(EffectPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    private void onPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    private void onCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private boolean onError(EffectPlayer effectPlayer, int what, int extra) {
        return errorListener != null && errorListener.onError(effectPlayer, what, extra);
    }
}
