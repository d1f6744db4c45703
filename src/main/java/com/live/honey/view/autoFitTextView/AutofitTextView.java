package com.live.honey.view.autoFitTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.widget.TextViewCompat;

import com.elmelin.hiui.textview.TypeCompatTextView;

/**
 * Single-line text view in the app's typefaces whose text shrinks (down to 8sp) to fit its
 * width.
 */
public class AutofitTextView extends TypeCompatTextView {

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(1);
        int max = Math.max(9, (int) (getTextSize() / getResources().getDisplayMetrics().scaledDensity));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, max, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /** Switches to the app typeface of this type (the typeFont attribute's values). */
    public void setTextTypeFont(int type) {
        switchTypeface(getContext(), type);
    }
}
