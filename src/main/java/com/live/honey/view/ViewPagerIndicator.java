/*
 * Draws one dot per page of the attached ViewPager and colours the dot of the current page.
 * setupWithViewPager wires two listeners: a page-change listener that stores the raw pager
 * position, and a data observer on the adapter that re-measures and redraws when the pages change.
 * Measuring and drawing both get the dot count from the adapter, minus the two copy pages in loop
 * mode, and drawing maps the stored pager position to a dot index. Re-attaching first removes both
 * listeners from the previous pager and adapter.
 */
package com.live.honey.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted. For a
 * looping pager (one extra copy page at each end) the copies get no dot of their own.
 */
public class ViewPagerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotSize;
    private final float mDotGap;
    private int mSelectedColor = Color.WHITE;
    private int mNormalColor = 0x80FFFFFF;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private boolean mLoop;
    private int mPosition;

    /**
     * Stores the raw pager position; the loop offset is applied only when the selected dot is
     * worked out.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setPosition(position);
        }
    };

    /**
     * A change in page count changes the measured width, so a layout pass is requested as well as
     * a redraw.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 6dp dot diameter in pixels; the gap between dots is the same size.
        mDotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mDotGap = mDotSize;
    }

    public void setColors(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        invalidate();
    }

    /** Follows pager; loop: the pager has a copy page at each end. */
    public void setupWithViewPager(@NonNull ViewPager pager, boolean loop) {
        // Detaches from the previous pager so only the current one moves the highlight.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        if (mAdapter != null) {
            // DataSetObservable throws IllegalStateException for an observer it does not hold;
            // that case is ignored here.
            try {
                mAdapter.unregisterDataSetObserver(mDataObserver);
            } catch (IllegalStateException ignored) {
            }
        }
        mViewPager = pager;
        mLoop = loop;
        // The adapter is read once; an adapter set on the pager later is not observed until
        // setupWithViewPager runs again.
        mAdapter = pager.getAdapter();
        if (mAdapter != null) mAdapter.registerDataSetObserver(mDataObserver);
        pager.addOnPageChangeListener(mPageListener);
        // Seeds the position, because onPageSelected only reports later changes.
        setPosition(pager.getCurrentItem());
        requestLayout();
    }

    public void setViewPager(@NonNull ViewPager pager, boolean loop) {
        setupWithViewPager(pager, loop);
    }

    public void attachViewPager(@NonNull ViewPager pager) {
        setupWithViewPager(pager, false);
    }

    /** The pager page now shown. */
    public void setPosition(int position) {
        mPosition = position;
        invalidate();
    }

    private int getDotCount() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Loop mode drops the two copy pages, so 5 pages give 3 dots; with 2 or fewer pages
        // nothing is subtracted.
        if (mLoop && count > 2) count -= 2;
        return count;
    }

    private int getSelectedDot(int dots) {
        if (dots <= 0) return -1;
        // In loop mode pager page 1 is the first real page, so the index shifts down by one; the
        // double modulo wraps the copies onto real dots: with 3 dots, page 0 gives -1 and then 2,
        // and page 4 gives 3 and then 0.
        int index = mLoop && mAdapter != null && mAdapter.getCount() > 2 ? mPosition - 1 : mPosition;
        return ((index % dots) + dots) % dots;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = getDotCount();
        // Dots plus the gaps between them: with dot size d, 3 dots need 3d + 2d = 5d, plus
        // horizontal padding; no dots give only padding.
        int width = (int) (dots * mDotSize + Math.max(0, dots - 1) * mDotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) mDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dots = getDotCount();
        // With one page or none no dots are drawn, although onMeasure still reserves room for a
        // single dot.
        if (dots <= 1) return;
        int selected = getSelectedDot(dots);
        float total = dots * mDotSize + (dots - 1) * mDotGap;
        // The row is centred in the whole view width, not the padded area; x starts at the centre
        // of the first dot.
        float x = (getWidth() - total) / 2f + mDotSize / 2f;
        float y = getHeight() / 2f;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < dots; i++) {
            // In right-to-left layouts the leftmost circle is the last dot, so the pages read from
            // the right.
            int dot = rtl ? dots - 1 - i : i;
            mPaint.setColor(dot == selected ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mDotSize / 2f, mPaint);
            x += mDotSize + mDotGap;
        }
    }
}
