// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A band of light that sweeps across the view from left to right, again and again, once started. */
public class LightingAnimationView extends View {

    /**
     * Draws a white gradient band that moves across the view while an animator runs. startLighting
     * replaces any animator with one that repeats forever, and on each 1.5 s pass it moves offset
     * from -1 to 2 and redraws. onDraw turns offset into the band's position. stopAnimation, also
     * run on detach, cancels the animator and drops it, so onDraw then draws nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Measured in view widths; -1 puts the band wholly off the left edge.
     */
    private float offset = -1f;

    public LightingAnimationView(Context context) {
        this(context, null);
    }

    public LightingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLighting() {
        // Stopping first leaves only one animator writing offset.
        stopAnimation();
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(1500);
        animator.setStartDelay(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = -1f;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null || getWidth() == 0) {
            return;
        }
        // The band is a third of the width, centred at offset times the width. For a width of 300
        // the band is 100: offset 0 spans -50 to 50, and offset 2 spans 550 to 650, past the right
        // edge.
        float band = getWidth() / 3f;
        float x = offset * getWidth() - band / 2;
        // The gradient fades from clear to half-opaque white and back. With CLAMP, everything
        // outside the band stays clear, so only the band shows.
        paint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the endless animator from invalidating a view that is off
        // screen.
        stopAnimation();
    }
}
