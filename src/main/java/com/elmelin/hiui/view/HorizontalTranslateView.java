// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Moves its content from the right edge out past the left edge, over and over, when the content is
 * wider than the view; narrower content stays still.
 */
public class HorizontalTranslateView extends FrameLayout {

    private static final float PX_PER_SECOND = 120f;
    private ValueAnimator animator;

    public HorizontalTranslateView(Context context) {
        this(context, null);
    }

    public HorizontalTranslateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTranslateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends a line of text to the moving content, after the lines already there.
     */
    public void addText(CharSequence text) {
        LinearLayout row;
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            row = (LinearLayout) getChildAt(0);
        } else {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        TextView line = new TextView(getContext());
        line.setSingleLine(true);
        line.setText(text);
        line.setPadding(0, 0, (int) (24 * getResources().getDisplayMetrics().density), 0);
        row.addView(line);
    }

    /**
     * Removes every line and stops the movement.
     */
    public void clear() {
        release();
        removeAllViews();
    }

    /**
     * Stops the movement.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(unbounded, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        restart();
    }

    private void restart() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (getChildCount() == 0) {
            return;
        }
        final View child = getChildAt(0);
        final int width = getWidth();
        final int contentWidth = child.getMeasuredWidth();
        if (contentWidth <= width || width == 0) {
            child.setTranslationX(0);
            return;
        }
        animator = ValueAnimator.ofFloat(width, -contentWidth);
        animator.setDuration((long) ((width + contentWidth) / PX_PER_SECOND * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> child.setTranslationX((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
