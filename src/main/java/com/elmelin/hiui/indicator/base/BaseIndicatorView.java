// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the page-tracking base of IndicatorView.
package com.elmelin.hiui.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import indicator.IndicatorConfig;

/**
 * Holds the indicator options and keeps their page count, current page and slide progress in
 * step with a ViewPager2; subclasses draw from the options.
 */
public abstract class BaseIndicatorView extends View {

    protected IndicatorConfig mIndicatorOptions = new IndicatorConfig();
    private ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int size = mIndicatorOptions.getPageSize();
            if (size > 0) {
                mIndicatorOptions.setCurrentPosition(position % size);
                mIndicatorOptions.setSlideProgress(positionOffset);
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            int size = mIndicatorOptions.getPageSize();
            if (size > 0) {
                mIndicatorOptions.setCurrentPosition(position % size);
                mIndicatorOptions.setSlideProgress(0f);
                invalidate();
            }
        }
    };

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rebuilds what draws the indicator after the options changed; then redraws. */
    protected void initDrawer() {
        requestLayout();
        invalidate();
    }

    public void setIndicatorOptions(IndicatorConfig options) {
        mIndicatorOptions = options;
    }

    /** Follows the pager's pages from now on; its adapter gives the page count. */
    public void setupWithViewPager(ViewPager2 pager) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = pager;
        if (pager != null) {
            pager.registerOnPageChangeCallback(pageCallback);
            if (pager.getAdapter() != null) {
                mIndicatorOptions.setPageSize(pager.getAdapter().getItemCount());
                mIndicatorOptions.setCurrentPosition(pager.getCurrentItem());
            }
        }
        notifyDataChanged();
    }

    public void setIndicatorWidth(float width) {
        mIndicatorOptions.setSliderWidth(width, width);
    }

    public void setSelectedIndicatorHeight(int height) {
        mIndicatorOptions.setSliderHeight(height);
    }

    public void setPageSize(int pageSize) {
        mIndicatorOptions.setPageSize(pageSize);
    }

    public void setCurrentPosition(int position) {
        mIndicatorOptions.setCurrentPosition(position);
    }

    public void notifyDataChanged() {
        initDrawer();
    }
}
