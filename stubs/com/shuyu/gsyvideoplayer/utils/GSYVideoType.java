/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.utils;

/** How video is drawn (render type) and fitted into its view (show type), for all players. */
public final class GSYVideoType {
    /** Render through a TextureView. */
    public static final int TEXTURE = 0;
    /** Render through a SurfaceView. */
    public static final int SURFACE = 1;

    /** Fit the whole frame inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Fill the view, cropping what overflows. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int renderType = TEXTURE;
    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
