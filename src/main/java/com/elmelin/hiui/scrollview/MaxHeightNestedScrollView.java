// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers.
package com.elmelin.hiui.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView no taller than its maximum height (android:maxHeight or setMaxHeight; 0 = none). */
public class MaxHeightNestedScrollView extends NestedScrollView {

    private int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (maxHeight > 0 && heightMode != View.MeasureSpec.EXACTLY) {
            int limit = heightMode == View.MeasureSpec.AT_MOST
                    ? Math.min(View.MeasureSpec.getSize(heightMeasureSpec), maxHeight) : maxHeight;
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
