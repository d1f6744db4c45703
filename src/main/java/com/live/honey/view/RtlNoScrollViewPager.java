package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * RtlViewPager that does not page on swipes; pages change only through setCurrentItem. Touches
 * still reach the pages.
 */
public class RtlNoScrollViewPager extends RtlViewPager {

    public RtlNoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlNoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
