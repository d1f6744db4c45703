/*
 * Wraps an already created FrameLayout as a binding without any id lookups; the caller must supply
 * the view, since no inflate method exists here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root FrameLayout is also its only bound view.
 */
public final class FrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    public FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // A null view is rejected explicitly. A view that is not a FrameLayout fails on the cast
        // below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout rootView_ = (FrameLayout) rootView;
        return new FrameBinding(rootView_, rootView_);
    }
}
