/*
 * Binds a FrameLayout-rooted toolbar that holds a Toolbar, a title text and two action views. Each
 * action view is wrapped in its own ToolbarActionViewBinding. Only bind is offered, so the caller
 * supplies an already inflated root. bind finds the toolbar, the end and start action views and
 * the title in that order. It returns the binding once all are present and otherwise throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Refers to the same FrameLayout object as rootView; bind passes the one cast root for both.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * A nested binding over the view found under toolbar_end_action_view rather than a plain view,
     * so callers reach that subtree's children through it.
     */
    @NonNull
    public final ToolbarActionViewBinding endActionView;

    @NonNull
    public final ToolbarActionViewBinding startActionView;

    @NonNull
    public final TypeCompatTextView toolbarTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters run rootView, toolbar, container, while the fields are declared with toolbar
     * last; positional callers must follow this parameter order.
     */
    public ToolbarBinding2(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
            @NonNull FrameLayout container,
            @NonNull ToolbarActionViewBinding endActionView,
            @NonNull ToolbarActionViewBinding startActionView,
            @NonNull TypeCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.container = container;
        this.endActionView = endActionView;
        this.startActionView = startActionView;
        this.toolbarTitle = toolbarTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast runs only after the toolbar lookup succeeds; with no toolbar the
            // missing id is reported, and with a toolbar but a non-FrameLayout root a
            // ClassCastException is thrown.
            FrameLayout container = (FrameLayout) rootView;
            id = R.id.toolbar_end_action_view;
            View endActionView = ViewBindings.findChildViewById(rootView, id);
            if (endActionView == null) {
                break missingId;
            }
            // The found view is passed to ToolbarActionViewBinding.bind, so the end and start
            // action views share one binding class but each wraps its own subtree.
            ToolbarActionViewBinding _endActionView = ToolbarActionViewBinding.bind(endActionView);

            id = R.id.toolbar_start_action_view;
            View startActionView = ViewBindings.findChildViewById(rootView, id);
            if (startActionView == null) {
                break missingId;
            }
            ToolbarActionViewBinding _startActionView = ToolbarActionViewBinding.bind(startActionView);

            id = R.id.toolbar_title;
            TypeCompatTextView toolbarTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // container appears twice because it is both the root and the container field.
            return new ToolbarBinding2(container, toolbar, container, _endActionView,
                    _startActionView, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
