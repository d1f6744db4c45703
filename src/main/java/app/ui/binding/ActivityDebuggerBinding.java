/*
 * Wraps the debugger screen's layout so callers reach its root LinearLayout and fragment container
 * by field rather than by id lookup. Both inflate overloads build the view tree and then hand it
 * to bind, and callers holding an existing tree can call bind directly, so bind is the single
 * place where the container is located.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class ActivityDebuggerBinding implements ViewBinding{
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivityDebuggerBinding(
            @NonNull LinearLayout rootView,
            @NonNull FragmentContainerView fragmentContainer
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebuggerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebuggerBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // Inflating with attach set to false makes inflate return the layout's own root instead of
        // parent, while parent still supplies layout params; attachToParent true therefore needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_debugger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebuggerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            break missingId;
        }

        // The cast requires the tree's root to be a LinearLayout; any other root type fails here
        // with a ClassCastException.
        return new ActivityDebuggerBinding((LinearLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
