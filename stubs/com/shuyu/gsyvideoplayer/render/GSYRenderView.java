/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import player.listener.SurfaceStateListener;

/**
 * The view video is drawn into: a TextureView or SurfaceView (GSYVideoType render type) sized to
 * the video's aspect ratio by the show type, reporting its surface to a SurfaceStateListener.
 */
public class GSYRenderView {
    /** Gives the current video size, so the view can keep its aspect ratio. */
    public interface VideoSize {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private View renderView;

    public void addView(Context context, ViewGroup container, SurfaceStateListener listener, VideoSize size) {
        // Only TEXTURE gives a TextureView here, and every other render type gives a plain
        // SurfaceView; the library also has a GL surface render type, which this stub does not
        // build.
        View view = GSYVideoType.getRenderType() == GSYVideoType.TEXTURE
                ? new RenderTexture(context, listener, size) : new RenderSurface(context, listener, size);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView = view;
    }


    public void showTexture() {
        if (renderView != null) {
            renderView.setVisibility(View.VISIBLE);
        }
    }

    /** Lays the view out again after the video size changed. */
    public void requestLayout() {
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    /** The render view holds nothing beyond its surface, which its window releases. */
    public void release() {
    }

    static void measureVideo(VideoSize size, int widthSpec, int heightSpec, int[] out) {
        int width = View.getDefaultSize(0, widthSpec);
        int height = View.getDefaultSize(0, heightSpec);
        int videoWidth = size.getCurrentVideoWidth();
        int videoHeight = size.getCurrentVideoHeight();
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Only SCREEN_TYPE_FULL crops here, and any other show type fits the whole frame; the
            // library's fixed-ratio show types, such as 16:9 and 4:3, have no effect in this stub.
            boolean fill = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL;
            float scale = fill ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                    : Math.min((float) width / videoWidth, (float) height / videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        out[0] = width;
        out[1] = height;
    }

    private static final class RenderTexture extends TextureView implements TextureView.SurfaceTextureListener {
        private final SurfaceStateListener listener;
        private final VideoSize size;
        private final int[] measured = new int[2];
        private Surface surface;

        RenderTexture(Context context, SurfaceStateListener listener, VideoSize size) {
            super(context);
            this.listener = listener;
            this.size = size;
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureVideo(size, widthMeasureSpec, heightMeasureSpec, measured);
            setMeasuredDimension(measured[0], measured[1]);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            listener.onSurfaceAvailable(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            listener.onSurfaceSizeChanged(surface, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            boolean release = listener.onSurfaceDestroyed(surface);
            if (surface != null) {
                surface.release();
            }
            return release;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            listener.onSurfaceUpdated(surface);
        }
    }

    private static final class RenderSurface extends SurfaceView implements SurfaceHolder.Callback {
        private final SurfaceStateListener listener;
        private final VideoSize size;
        private final int[] measured = new int[2];

        RenderSurface(Context context, SurfaceStateListener listener, VideoSize size) {
            super(context);
            this.listener = listener;
            this.size = size;
            getHolder().addCallback(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureVideo(size, widthMeasureSpec, heightMeasureSpec, measured);
            setMeasuredDimension(measured[0], measured[1]);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            listener.onSurfaceAvailable(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            listener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            listener.onSurfaceDestroyed(holder.getSurface());
        }
    }
}
