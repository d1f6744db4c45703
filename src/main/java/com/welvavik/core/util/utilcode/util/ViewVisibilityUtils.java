// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    /** Shows the views, or sets them GONE. */
    public static void setVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void setPairVisible(boolean visible, View first, View second) {
        setVisible(visible, first, second);
    }

    /** Adds child to parent, first taking it from any other parent; nothing when it is there already. */
    public static void addView(ViewGroup parent, View child) {
        addView(parent, child, -1);
    }

    public static void addView(ViewGroup parent, View child, int index) {
        addViewWithParams(parent, child, index, null);
    }

    public static void addViewWithParams(ViewGroup parent, View child, int index, ViewGroup.LayoutParams params) {
        if (parent == null || child == null) {
            return;
        }
        ViewParent old = child.getParent();
        if (old == parent) {
            return;
        }
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(child);
        }
        if (params != null) {
            parent.addView(child, index, params);
        } else {
            parent.addView(child, index);
        }
    }

    public static void attachView(ViewGroup parent, View child) {
        addView(parent, child);
    }

    /** Puts text (an emotion code) into the EditText at cursor and moves the cursor after it. */
    public static void insertEmotion(EditText editText, String current, String text, int cursor) {
        SpanInputUtils.insertText(editText, current, text, cursor);
    }
}
