/*
 * Wraps the fragment_focus_base_list layout, whose root is a single SwipeRefreshLayout with no
 * child views bound. inflate creates the tree and can add it to a parent. bind only null-checks
 * and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.live.honeylite.R;

/** View binding for {@code fragment_focus_base_list.xml}. */
public final class FocusBaseListBinding implements ViewBinding {

    @NonNull
    public final SwipeRefreshLayout root;

    /**
     * Same object as root: the layout root is itself the bound view, so both fields point to one
     * SwipeRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FocusBaseListBinding(@NonNull SwipeRefreshLayout root, @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static FocusBaseListBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final android.view.View root = inflater.inflate(R.layout.fragment_focus_base_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FocusBaseListBinding bind(@NonNull android.view.View rootView) {
        // Checked at runtime because the @NonNull annotation is not enforced. The exception
        // message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a SwipeRefreshLayout.
        final SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;
        return new FocusBaseListBinding(root, root);
    }
}
