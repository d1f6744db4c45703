package com.live.honey.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose compound drawables follow the layout direction (start and end swap sides in a
 * right-to-left layout, and mirror).
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
        mirrorDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mirrorDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mirrorDrawables();
    }

    private void mirrorDrawables() {
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) drawable.setAutoMirrored(true);
        }
    }
}
