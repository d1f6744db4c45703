// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard through InputMethodManager. It detects the keyboard by
 * comparing the decor view's bottom with the window's visible frame on each global layout pass.
 */
public final class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public interface OnSoftInputVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable and focused first so that the show request has a focused
        // target.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing in the activity holds focus, the decor view's window token is used instead;
        // it belongs to the same window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /** Height the keyboard (or any bottom inset) covers of the window's decor view, in pixels. */
    public static int getKeyboardHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // For example, a decor bottom of 2400 and a visible bottom of 1600 give 800 px covered. A
        // negative difference is clamped to 0.
        int covered = decor.getBottom() - visible.bottom;
        return Math.max(covered, 0);
    }

    /**
     * The threshold is 200 * density / 2, that is 100 dp. At density 3.0 a covered height above
     * 300 px counts as visible, and a 144 px navigation bar does not.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        // a covered bottom taller than a navigation bar counts as the keyboard
        return activity != null && getKeyboardHeight(activity.getWindow())
                > 200 * activity.getResources().getDisplayMetrics().density / 2;
    }

    /** Returns the added layout listener, for unregisterSoftInputChangedListener; null when nothing was added. */
    public static ViewTreeObserver.OnGlobalLayoutListener registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return null;
        }
        final Window window = activity.getWindow();
        // A one-element array lets the anonymous listener update the remembered height. Seeding it
        // with the current height means no callback fires until the height actually changes.
        final int[] last = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getKeyboardHeight(window);
                // Layout passes run often; the comparison keeps repeated passes at the same height
                // from calling the listener again.
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        // The listener stays on the decor view's tree until unregisterSoftInputChangedListener is
        // given this returned object.
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /** Removes a listener that registerSoftInputChangedListener returned for this window. */
    public static void unregisterSoftInputChangedListener(Window window, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (window == null || layoutListener == null) {
            return;
        }
        window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public static void registerSoftInputVisibilityListener(Activity activity, OnSoftInputVisibilityListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Builds on the height listener. Only a flip of isSoftInputVisible reaches the caller, so
        // height changes that stay on one side of the 100 dp threshold are ignored.
        final boolean[] last = {isSoftInputVisible(activity)};
        registerSoftInputChangedListener(activity, height -> {
            boolean visible = isSoftInputVisible(activity);
            if (visible != last[0]) {
                last[0] = visible;
                listener.onVisibilityChanged(visible);
            }
        });
    }

    /** True when the event lies outside the bounds of view on screen. */
    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw coordinates are screen-relative, matching getLocationOnScreen. A touch exactly on an
        // edge counts as inside.
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }
}
