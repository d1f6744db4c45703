package com.live.honey.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of PickerViews of equal width (for example year, month and day).
 */
public class PickerViewGroup extends LinearLayout {

    public PickerViewGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PickerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public PickerViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /** Adds the picker as the next column. */
    public void settlePickerView(PickerView pickerView) {
        addView(pickerView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
