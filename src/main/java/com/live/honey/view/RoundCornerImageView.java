/*
 * Image view that clips itself to a rounded outline and draws an optional stroke border over the
 * image. setCornerAndBorder sets both, and the outline provider and onDraw read the same radius.
 */
package com.live.honey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to rounded corners, with an optional border drawn along its edge.
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int mBorderWidth;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The outline reads mRadius on each request, so invalidateOutline is enough to apply a new
        // radius. Radius 0 gives square corners.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    /** Corner radius and border width in px, and the border colour. */
    public void setCornerAndBorder(int radius, int borderWidth, int borderColor) {
        mRadius = radius;
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderPaint.setColor(borderColor);
        invalidateOutline();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderWidth <= 0) return;
        // A stroke is centred on its path, so an inset of half its width keeps it inside the view.
        // The radius shrinks by the same half to stay parallel to the clip, e.g. radius 16 with
        // border 4 draws at inset 2 with radius 14.
        float half = mBorderWidth / 2f;
        canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half,
                Math.max(0, mRadius - half), Math.max(0, mRadius - half), mBorderPaint);
    }
}
