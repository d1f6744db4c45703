/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.placeholder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * A surface that shows nothing, for a decoder to draw into while no view surface is attached.
 * It owns its texture and frees it on release.
 */
public final class PlaceholderSurface extends Surface {
    private final SurfaceTexture texture;

    private PlaceholderSurface(SurfaceTexture texture) {
        super(texture);
        this.texture = texture;
    }

    /** secure asks for a protected-content surface, which a placeholder cannot give. */
    public static PlaceholderSurface newInstance(Context context, boolean secure) {
        if (secure) {
            throw new IllegalStateException("secure placeholder surfaces are not supported");
        }
        return new PlaceholderSurface(new SurfaceTexture(false));
    }

    @Override
    public void release() {
        super.release();
        texture.release();
    }
}
