/*
 * Draws a two-colour PK bar. setProgress sets the red share, sliding to it over 300 ms when the
 * view is attached and applying it at once otherwise. onDraw fills the whole width blue, then
 * paints red from the leading edge, mirrored in right-to-left layouts. While startPK(true) is in
 * effect, it adds a white mark at the split. reset and detaching both cancel a running slide.
 */
package com.live.honey.live.component.pk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The PK bar: the red side's share of the score fills it from the start, the blue side the rest.
 * While a PK runs a light mark shows where the sides meet; changes of the share slide there.
 */
public class PKProgressBar extends View {
    private static final float DEFAULT_PROGRESS = 0.5f;

    private final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress = DEFAULT_PROGRESS;
    private boolean mRunning;
    private ValueAnimator mAnimator;

    public PKProgressBar(Context context) {
        this(context, null);
    }

    public PKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRedPaint.setColor(Color.parseColor("#FF4D6A"));
        mBluePaint.setColor(Color.parseColor("#3D8BFF"));
        mMarkPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the red share, 0 to 1.
     */
    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0; onDraw multiplies the width by this
        // share.
        float target = Math.max(0f, Math.min(1f, progress));
        // Cancelling first keeps two animators from writing mProgress at once; the new slide
        // starts from wherever the old one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // When detached, the value is stored directly, so the first draw after attaching shows it
        // without sliding.
        if (!isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * running is true while the PK runs.
     */
    public void startPK(boolean running) {
        mRunning = running;
        invalidate();
    }

    /**
     * Back to an even bar with no PK running.
     */
    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = DEFAULT_PROGRESS;
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, and nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: width 200 and mProgress 0.3 give split 60; left to right, red covers 0..60,
        // right to left, it covers 140..200.
        float split = width * mProgress;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float redStart = rtl ? width - split : 0;
        float redEnd = rtl ? width : split;
        mRect.set(0, 0, width, height);
        canvas.drawRect(mRect, mBluePaint);
        mRect.set(redStart, 0, redEnd, height);
        canvas.drawRect(mRect, mRedPaint);
        if (mRunning) {
            float mark = rtl ? width - split : split;
            // The mark is height/6 on each side of the split, but at least 1 px; a 30 px tall bar
            // gives a 10 px wide mark.
            float half = Math.max(1f, height / 6f);
            mRect.set(mark - half, 0, mark + half, height);
            canvas.drawRect(mRect, mMarkPaint);
        }
    }
}
