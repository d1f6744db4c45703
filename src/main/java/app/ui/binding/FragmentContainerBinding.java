/*
 * Wraps a layout whose root is itself a FragmentContainerView. The binding therefore needs no
 * child lookups and exposes the same view twice, once as root and once as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView root;

    @NonNull
    public final FragmentContainerView container;

    public FragmentContainerBinding(@NonNull FragmentContainerView root,
            @NonNull FragmentContainerView container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // There is no id lookup that would fail first, so without this guard a null rootView would
        // pass through the casts below and produce a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // container and root are the same object, so anything done to one is seen through the
        // other.
        FragmentContainerView container = (FragmentContainerView) rootView;

        return new FragmentContainerBinding((FragmentContainerView) rootView, container);
    }
}
