/*
 * Draws a scrolling column of adapter texts around a fixed middle row, driven by one pixel offset:
 * item i sits in the middle when mOffset is i times the row height. Drags change the offset
 * directly; on release a fling or a short snap runs through the OverScroller, and computeScroll
 * copies the scroller's position into the offset each frame. When motion stops, settle rounds to
 * the nearest row, snapping first if needed, and onSettled updates the selection and calls the
 * listener. Adapters hold the view weakly and call onDataChanged to clamp the selection after
 * their data changes.
 */
package com.live.honey.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

/**
 * A vertical wheel of text items from an Adapter. The item in the middle row is the selected
 * one; dragging or flinging scrolls the wheel, which then settles on the nearest item and tells
 * the listener when the selection changed.
 */
public class PickerView extends View {

    /** An entry of the wheel. */
    public interface Item {
        String getText();
    }

    /** An entry that a picker shows; the same as Item. */
    public interface PickerItem extends Item {
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView pickerView, int previousPosition, int selectedItemPosition);
    }

    /** Supplies the items; call notifyDataSetChanged after they change. */
    public abstract static class Adapter<T extends Item> {
        /**
         * Weak, so an adapter kept elsewhere does not keep the picker alive; setAdapter fills it
         * in.
         */
        private WeakReference<PickerView> mPickerView;

        public abstract int getCount();

        public abstract T getItem(int index);

        public String getText(int index) {
            T item = getItem(index);
            // Null items and null texts both show as an empty string.
            return item == null || item.getText() == null ? "" : item.getText();
        }

        public void notifyDataSetChanged() {
            PickerView view = mPickerView != null ? mPickerView.get() : null;
            if (view != null) view.onDataChanged();
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }
    }

    /**
     * Rows shown at once; this sets the wanted height and, with one extra row on each side, the
     * range that is drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final float mTextSize;
    private final int mItemHeight;
    private int mSelectedColor = Color.parseColor("#1A1A1A");
    private int mNormalColor = Color.parseColor("#999999");

    private Adapter<?> mAdapter;
    private OnSelectedItemChangedListener mListener;
    /** Scroll offset in px; item i is centred at i * itemHeight. */
    private int mOffset;
    private int mSelectedPosition;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Each row is 2.2 times the 18sp text size, leaving room above and below the text.
        mItemHeight = (int) (mTextSize * 2.2f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
    }

    public void setTextColors(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        invalidate();
    }

    public Adapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        if (adapter != null) adapter.mPickerView = new WeakReference<>(this);
        mScroller.forceFinished(true);
        // A new adapter starts at its first item, without a listener call.
        mSelectedPosition = 0;
        mOffset = 0;
        onDataChanged();
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    void onDataChanged() {
        int count = getCount();
        // Clamps the selection when the list shrank: going from 10 items to 4 with item 7 selected
        // selects item 3; an empty list gives 0.
        if (mSelectedPosition >= count) mSelectedPosition = Math.max(0, count - 1);
        // Drops any partial scroll, so the wheel rests on the selected row.
        mOffset = mSelectedPosition * mItemHeight;
        // Text widths may have changed, so the width is measured again.
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** Moves to position at once; out-of-range positions are clamped. No listener call. */
    public void setSelectedItemPosition(int position) {
        int count = getCount();
        if (count == 0) return;
        mScroller.forceFinished(true);
        mSelectedPosition = Math.max(0, Math.min(position, count - 1));
        mOffset = mSelectedPosition * mItemHeight;
        invalidate();
    }

    /** The selected item, or null when the wheel is empty. */
    public <T extends Item> T getSelectedItem(Class<T> type) {
        if (getCount() == 0) return null;
        Object item = mAdapter.getItem(mSelectedPosition);
        // A null item, or one not of the requested type, gives null instead of a
        // ClassCastException.
        return type.isInstance(item) ? type.cast(item) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        float maxText = 0;
        for (int i = 0; i < getCount(); i++) {
            maxText = Math.max(maxText, mPaint.measureText(mAdapter.getText(i)));
        }
        // The longest text's width plus one row height of spare room.
        int wantedWidth = (int) maxText + getPaddingLeft() + getPaddingRight() + mItemHeight;
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) return;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Only rows near the middle are drawn: two on each side of the current row plus one more
        // each way, clamped to the list. At an offset of 5.3 rows, rows 2 to 8 are drawn.
        int first = Math.max(0, mOffset / mItemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(count - 1, mOffset / mItemHeight + VISIBLE_ITEMS / 2 + 1);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Shifts the baseline so the middle of the glyphs, between ascent and descent, lies on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            // Only a row within half a row of the middle is highlighted, so at most one row at a
            // time draws as selected.
            boolean selected = distance < 0.5f;
            mPaint.setColor(selected ? mSelectedColor : mNormalColor);
            // Alpha is set after setColor, since setColor also sets alpha; opacity drops by 30%
            // per row from the middle down to at least 25%, so a row two rows away gets 0.4, which
            // is alpha 102.
            mPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance * 0.3f)));
            // The highlighted row is drawn 10% larger.
            mPaint.setTextSize(selected ? mTextSize * 1.1f : mTextSize);
            canvas.drawText(mAdapter.getText(i), centerX, y + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not consume touches, so they reach the parent.
        if (getCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = mDownY = event.getY();
                mDragging = false;
                // Keeps parent views from intercepting the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a tap, not a drag.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    // Moving the finger up raises the offset, so the rows follow the finger.
                    scrollByOffset((int) (mLastY - event.getY()));
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Pixels per second, capped at the platform's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // The velocity is negated because the offset grows as the finger moves up;
                        // the fling stays between the first and last rows, and computeScroll
                        // settles onto a row when it ends.
                        mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, (getCount() - 1) * mItemHeight);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap above or below the middle moves one row that way.
                    float centerY = getHeight() / 2f;
                    // The tap's distance from the middle, rounded to whole rows: a tap 1.4 rows
                    // below moves one row down, and a tap within half a row of the middle snaps to
                    // the current row.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    smoothScrollTo(Math.round(mOffset / (float) mItemHeight) + rows);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps onto a row.
                settle();
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        // Clears the drag flag so the next gesture starts as a tap until it passes the slop.
        mDragging = false;
    }

    private void scrollByOffset(int dy) {
        int max = (getCount() - 1) * mItemHeight;
        // Dragging stops at the first and last rows.
        mOffset = Math.max(0, Math.min(mOffset + dy, max));
        invalidate();
    }

    private void smoothScrollTo(int position) {
        int target = Math.max(0, Math.min(position, getCount() - 1)) * mItemHeight;
        // A 200 ms animation from the current offset to the target row.
        mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
        postInvalidateOnAnimation();
    }

    private void settle() {
        int position = Math.round(mOffset / (float) mItemHeight);
        // Snaps when the offset lies between rows; only an exact rest reports a selection. With
        // 60px rows, an offset of 130 rounds to row 2, so a 10px scroll back to 120 runs before
        // the settle that reports it.
        if (position * mItemHeight != mOffset) {
            smoothScrollTo(position);
        } else {
            onSettled(position);
        }
    }

    @Override
    public void computeScroll() {
        // When the fling or snap ends, settle runs again: it either snaps onto a row or reports
        // the selection.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) settle();
            else postInvalidateOnAnimation();
        }
    }

    private void onSettled(int position) {
        int previous = mSelectedPosition;
        // The listener hears only of real changes, with the old and new positions.
        mSelectedPosition = Math.max(0, Math.min(position, getCount() - 1));
        if (previous != mSelectedPosition && mListener != null) {
            mListener.onSelectedItemChanged(this, previous, mSelectedPosition);
        }
    }
}
