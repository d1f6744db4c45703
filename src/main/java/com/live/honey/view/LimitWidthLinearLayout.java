/*
 * Caps the measured width of a LinearLayout at maxWidth, read from the LimitWidthLinearLayout
 * styleable or set directly on the public field. onMeasure lets LinearLayout measure as usual,
 * then applyMaxWidth replaces only the final width, and only when the parent imposes an exact
 * size.
 */
package com.live.honey.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.live.honeylite.R;

/**
 * LinearLayout类型的可限制最大宽度的容器
 */
public class LimitWidthLinearLayout extends LinearLayout {

    //最大宽度
    public int maxWidth;

    public LimitWidthLinearLayout(Context context) {
        super(context);
    }

    public LimitWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public LimitWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Reads styleable index 0 as a pixel dimension with a default of 0, which means no cap. The
     * one-argument constructor skips this step, so maxWidth stays 0 there.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.LimitWidthLinearLayout);
            maxWidth = attr.getDimensionPixelSize(0, 0);
            attr.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxWidth != 0) {
            applyMaxWidth(widthMeasureSpec);
        }
    }

    /**
     * Only EXACTLY specs are capped: a size of 400 px with maxWidth 300 reports 300, and a size of
     * 250 keeps 250. AT_MOST and UNSPECIFIED keep the width that super measured. Children have
     * already been measured against the full spec.
     */
    public final void applyMaxWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            if (maxWidth != 0) {
                setMeasuredDimension((widthSize < maxWidth ? widthSize : maxWidth), getMeasuredHeight());
            }
        }
    }
}
