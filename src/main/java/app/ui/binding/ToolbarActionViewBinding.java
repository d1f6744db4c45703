/*
 * Wraps a single ToolbarActionView that serves as both the root and the start action, with no
 * lookup of child views. bind only checks for null and casts the given view, and this class offers
 * no inflate method.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.live.honey.base.ktx.ToolbarActionView;

public final class ToolbarActionViewBinding implements ViewBinding {
    @NonNull
    public final ToolbarActionView rootView;

    @NonNull
    public final ToolbarActionView startAction;

    public ToolbarActionViewBinding(@NonNull ToolbarActionView rootView,
            @NonNull ToolbarActionView startAction) {
        this.rootView = rootView;
        this.startAction = startAction;
    }

    @Override
    @NonNull
    public ToolbarActionView getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarActionViewBinding bind(@NonNull View rootView) {
        // A null argument fails here with a NullPointerException whose message is "rootView",
        // before any cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // startAction and rootView end up as the same object. A view of any other type fails here
        // with ClassCastException.
        ToolbarActionView startAction = (ToolbarActionView) rootView;
        return new ToolbarActionViewBinding((ToolbarActionView) rootView, startAction);
    }
}
