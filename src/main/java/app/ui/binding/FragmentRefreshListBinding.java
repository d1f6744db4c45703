/*
 * Binds the refresh-list fragment layout, whose root view is itself the SwipeRefreshLayout, so no
 * child lookup is needed. inflate creates the tree without attaching it, optionally adds it to
 * parent, and passes it to bind, which casts the root once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.live.honeylite.R;

// Binding for fragment_refresh_list.xml
public final class FragmentRefreshListBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FragmentRefreshListBinding(
            @NonNull SwipeRefreshLayout rootView,
            @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRefreshListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_refresh_list, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRefreshListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        SwipeRefreshLayout sw = (SwipeRefreshLayout) rootView;
        // rootView and refreshLayout are the same object, and a root that is not a
        // SwipeRefreshLayout fails at the cast above.
        return new FragmentRefreshListBinding(sw, sw);
    }
}
