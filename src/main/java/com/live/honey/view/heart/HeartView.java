/*
 * A plain FrameLayout whose three constructors chain to the three-argument one. Its onMeasure and
 * onSizeChanged overrides defer to FrameLayout and add no layout or sizing of their own.
 */
package com.live.honey.view.heart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeartView extends FrameLayout {

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getWidth();
        getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getWidth();
        getHeight();
    }

}
