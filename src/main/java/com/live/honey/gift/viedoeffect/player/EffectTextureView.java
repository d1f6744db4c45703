/*
 * Hosts a transparent, hardware-layered TextureView for an EffectPlayer and hands the player its
 * SurfaceTexture. After setPlayer, bindSurface attaches the player at once if the texture exists;
 * otherwise the surface listener attaches it when the texture becomes available. The released flag
 * makes teardown run once: release tears down on the calling thread, window detach on a
 * low-priority task, and a later setPlayer re-arms the view.
 */
package com.live.honey.gift.viedoeffect.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.LoganLogger;
import task.TaskExecutor;
import task.TaskPriority;

public class EffectTextureView extends TextureView implements EffectSurface {

    public EffectPlayer player;
    /**
     * Set when bindSurface finds no texture yet; cleared once the listener attaches the player.
     */
    public boolean pendingAttach = false;
    /**
     * True after a teardown has run; compareAndSet in releasePlayer turns repeated release and
     * detach calls into no-ops until setPlayer resets it.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);


    public EffectTextureView(Context context) {
        super(context);
        initView();
    }

    public EffectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EffectTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //初始化
    private void initView() {
        setOpaque(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // With no player the available texture stays unattached; bindSurface can attach it
                // later.
                if (player == null) return;
                player.attachSurface(surface);
                pendingAttach = false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (surface != null && width > 0 && height > 0) {
                    surface.setDefaultBufferSize(width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the texture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void releasePlayer(boolean async) {
        if (!released.compareAndSet(false, true)) {
            return;
        }
        // The player is captured and the field cleared, and the listener removed, before teardown
        // runs, so callbacks and bindSurface no longer reach the old player.
        final EffectPlayer oldPlayer = player;
        player = null;
        setSurfaceTextureListener(null);
        Runnable r = () -> {
            if (oldPlayer != null) {
                try {
                    oldPlayer.release();
                } catch (Exception e) {
                    LoganLogger.INSTANCE.error("GIFT_SHOW", "EffectTextureView onRelease error", e);
                }
            }
        };
        // Window detach passes true to move the player's release off the UI thread; release()
        // passes false and finishes before returning.
        if (async) {
            TaskExecutor.execute(TaskPriority.Low, r);
        } else {
            r.run();
        }
    }

    @Override
    public void release() {
        releasePlayer(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer(true);
    }

    @Override
    public void updateBufferSize(int width, int height) {
        if (!isAvailable() || player == null) return;
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null && width > 0 && height > 0) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public void setPlayer(EffectPlayer effectPlayer) {
        if (released.getAndSet(false)) {
            // A release removed the surface listener; install it again for the new player.
            initView();
        }
        this.player = effectPlayer;
    }

    @Override
    public void bindSurface() {
        if (player == null) {
            return;
        }
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            player.attachSurface(surfaceTexture);
        } else {
            pendingAttach = true;
        }
    }

    @Override
    public void detachPlayer() {
        // Drops the reference without releasing the player or setting the released flag.
        player = null;
    }

    @Override
    public void setOnBackgroundListener(EffectPlayer.EffectPlayerBackgroundListener listener){
    }
}
