// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout whose corners (each with its own radius, in px) clip what it draws. */
public class RoundConstraintLayout extends ConstraintLayout {

    /**
     * Clips everything this layout draws, children included, to a rounded rectangle whose four
     * corners each take their own radius. The corner setters write pairs into the shared radii
     * array and invalidate, and draw builds the clip path from the current size on each pass,
     * drawing unclipped when no radius is above zero. radii holds an x and a y radius per corner,
     * in the order Path.addRoundRect reads them: left-top, right-top, right-bottom, left-bottom.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    public void setCornerLeftTop(float radius) {
        setCorner(0, radius);
    }

    public void setCornerRightTop(float radius) {
        setCorner(1, radius);
    }

    public void setCornerRightBottom(float radius) {
        setCorner(2, radius);
    }

    public void setCornerLeftBottom(float radius) {
        setCorner(3, radius);
    }

    private void setCorner(int corner, float radius) {
        // The corner index times two gives the x slot and the next slot holds y, so
        // setCornerRightBottom (corner 2) writes slots 4 and 5.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        invalidate();
    }

    private boolean hasCorners() {
        for (float r : radii) {
            // Zero or negative radii count as no rounding.
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasCorners()) {
            super.draw(canvas);
            return;
        }
        // Bounds are set again on every draw so the clip follows size changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        // Saving before the clip and restoring to that count keeps the clip off whatever the
        // canvas draws after this view.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
