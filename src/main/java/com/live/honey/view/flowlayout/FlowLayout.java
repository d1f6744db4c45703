/*
 * Arranges children in rows that wrap when the next child would pass the content width. onMeasure
 * runs the wrapping pass to add up the row widths and heights, and onLayout repeats the same break
 * rule on the measured sizes, handing each finished row to layoutLine to place it. Child sizes
 * include their margins throughout, and the layout-params overrides make sure every child carries
 * MarginLayoutParams for the casts to succeed.
 */
package com.live.honey.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit the width.
 * Rows start at the left, or at the right in a right-to-left layout. Child margins are kept.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit to wrap against, so every child stays on one
        // row while measuring.
        boolean bounded = modeWidth != MeasureSpec.UNSPECIFIED;

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // None of the width is counted as used, so each child may take the whole content
            // width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a child wider than the row on a row of its own instead of closing
            // an empty row first. Example: available 100, row at 70, child 40 gives 110 > 100, so
            // the row closes and the child opens the next one.
            if (bounded && lineWidth > 0 && lineWidth + childWidth > available) {
                // A closed row adds its tallest child to the height and widens the result if it is
                // the widest row so far.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row never reaches the break branch, so it is counted here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size, AT_MOST takes the content width capped at the limit, and
        // UNSPECIFIED takes the content width; any non-EXACTLY height takes the summed row heights
        // as they are.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : (bounded ? Math.min(width, sizeWidth) : width),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        // Rows break against the laid-out width here, not against the measure spec.
        int available = width - getPaddingLeft() - getPaddingRight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap test as in onMeasure: the collected row is placed before the current
            // child starts the next one.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                layoutLine(line, top, rtl);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Places the last row, which the loop leaves collected; with no visible children the list
        // is empty and nothing is placed.
        layoutLine(line, top, rtl);
    }

    /**
     * Children are top-aligned at top plus their own top margin; in right-to-left layouts they are
     * placed leftward from the right padding edge, so the first child of the row ends up
     * rightmost.
     */
    private void layoutLine(List<View> line, int top, boolean rtl) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int childTop = top + lp.topMargin;
            if (rtl) {
                int childRight = right - lp.rightMargin;
                child.layout(childRight - w, childTop, childRight, childTop + h);
                // Moves the right edge past this child and both of its margins, ready for the next
                // child.
                right = childRight - w - lp.leftMargin;
            } else {
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + w, childTop + h);
                left = childLeft + w + lp.rightMargin;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the params already have them; plain params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain params makes addView convert them through
        // generateLayoutParams, so the casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
