package com.live.honey.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view for right-to-left layouts: its drawables mirror with the layout direction.
 */
public class RTLTextView extends DrawableTextView {

    public RTLTextView(Context context) {
        super(context);
    }

    public RTLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
