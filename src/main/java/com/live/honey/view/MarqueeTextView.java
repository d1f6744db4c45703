/*
 * Text view that always reports itself focused, so marquee scrolling keeps running without real
 * focus. isFocused is forced to true. Focus-loss events from the view and its window are dropped,
 * so the superclass never handles an unfocused state.
 */
package com.live.honey.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.elmelin.hiui.textview.TypeCompatTextView;

public class MarqueeTextView extends TypeCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(true);
        }
    }
}
