/*
 * FrameLayout that takes the full size offered by its parent, measures its children exactly to
 * that size minus its own margins, and hands FrameLayout's layout a box shifted by its left and
 * top margins.
 */
package com.live.honey.live.component.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class RootFrameLayout extends FrameLayout {

    public RootFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RootFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Expects the parent to supply MarginLayoutParams; other params throw ClassCastException.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        final int leftMargin = lp.leftMargin;
        final int topMargin = lp.topMargin;
        // The box keeps the full measured width and height, shifted only by the left and top
        // margins.
        super.onLayout(changed,
                leftMargin,
                topMargin,
                leftMargin + getMeasuredWidth(),
                topMargin + getMeasuredHeight());
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure modes are ignored and the spec sizes become this view's size; for example
        // 1080x2200 with 20 px side margins measures children exactly 1040 wide.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        // Clamped at 0 so margins larger than the size never produce a negative spec.
        int marginWidth = Math.max(0, width - lp.leftMargin - lp.rightMargin);
        int marginHeight = Math.max(0, height - lp.topMargin - lp.bottomMargin);
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(marginWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(marginHeight, View.MeasureSpec.EXACTLY));
    }


}
