package com.live.honey.module.webview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips itself and its children to a rectangle with rounded corners
 * (setRadius, in px; 0 for square corners).
 */
public class RoundCornerFrameLayout extends FrameLayout {

    private float mRadius;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        invalidateOutline();
    }

    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    public float getRadius() {
        return mRadius;
    }
}
