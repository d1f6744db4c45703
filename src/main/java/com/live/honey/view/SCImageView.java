package com.live.honey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.live.honey.util.glide.ImgLoadUtil;
import com.tortaria.svgaplayer.view.SVGAImageView;

/**
 * Image view for avatars and covers: loads urls, can also play SVGA, and can be shown as a
 * circle with a border. setCircle, setBorderWidth and setBorderColor take effect on applyStyle.
 */
public class SCImageView extends SVGAImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private int mBorderColor;
    private boolean mCircle;

    public SCImageView(Context context) {
        super(context);
    }

    public SCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Border width in px; 0 draws no border. */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    /** Applies the circle clip and border set so far. */
    public void applyStyle() {
        if (mCircle) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        invalidate();
    }

    /** Loads url into this view; as a circle when setCircle(true) was set. */
    public void loadImage(Object context, String url) {
        ImgLoadUtil.loadIntoView(context, this, url, mCircle);
    }

    public void loadUrl(Object context, String url) {
        loadImage(context, url);
    }

    /** Loads a cover image, filling the view. */
    public void loadCover(Object context, String url) {
        ImgLoadUtil.loadIntoView(context, this, url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderWidth <= 0) return;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        float half = mBorderWidth / 2f;
        if (mCircle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f - half;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBorderPaint);
        } else {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
