/*
 * ViewPager whose touch callbacks skip the superclass and just return scrollLocked, so swiping
 * between pages never happens. When scrollLocked is true, the pager swallows touches. When it is
 * false, touches pass to children or parents.
 */
package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean scrollLocked = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent p) {
        return scrollLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent p) {
        return scrollLocked;
    }

    @Override
    public void scrollTo(int position, int offset) {
        super.scrollTo(position, offset);
    }
}
