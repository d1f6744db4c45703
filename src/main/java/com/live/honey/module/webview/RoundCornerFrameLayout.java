/*
 * Rounds the corners of this layout and its children in one of two ways. With a single radius, the
 * outline is a rounded rectangle and clipToOutline clips to it. With per-corner radii, the outline
 * radius is zero and both draw passes clip the canvas to a rounded path instead. Setting either
 * mode clears the other.
 */
package com.live.honey.module.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips itself and its children to a rectangle with rounded corners
 * (setRadius, in px; 0 for square corners). setCornerRadius rounds each corner on its own.
 */
public class RoundCornerFrameLayout extends FrameLayout {

    private float mRadius;
    private float[] mCornerRadii;
    private final Path mClipPath = new Path();

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The outline reads mRadius each time it is built, so invalidateOutline in setRadius is
        // enough to apply a new value.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        mRadius = Math.max(0f, radius);
        mCornerRadii = null;
        invalidateOutline();
        invalidate();
    }

    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    public float getRadius() {
        return mRadius;
    }

    /** Radii in px, clockwise from the top-left corner; the plain outline radius is cleared. */
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // setRadius(0f) nulls mCornerRadii, so the array has to be assigned after this call.
        setRadius(0f);
        // Path wants an x and a y radius for each corner, hence each value twice: (8, 0, 0, 8)
        // rounds only the two left corners by 8 px.
        mCornerRadii = new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = clipCorners(canvas);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = clipCorners(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    private int clipCorners(Canvas canvas) {
        int save = canvas.save();
        // Without per-corner radii no clip is added, but the save still happens so the caller can
        // always restore to the returned count.
        if (mCornerRadii != null) {
            mClipPath.reset();
            mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadii, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        return save;
    }
}
